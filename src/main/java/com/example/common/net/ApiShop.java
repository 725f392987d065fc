package com.example.common.net;

/**
 * 店铺接口
 */

public class ApiShop {
    /**外网接口*/
    //开店
    public static final String OPEN_SHOP = "/saleteam/build";
    //开店后修改店铺信息
    public static final String EDIT_MESSAGE = "/saleteam/edit";
    //取店铺声明记录
    public static final String ANNOUNCEMENT_HISTORY = "/saleteam/announcementList/{teamId}";
    //修改店铺声明
    public static final String EDIT_ANNOUNCEMENT = "/saleteam/editAnnouncement";
    //取消建店申请
    public static final String CANCEL_BUILD = "/saleteam/cancelbuild";

    //分享 申请加入店铺
    public static final String REQUEST_JOIN_TEAM = "/saleteam/shareJoin";
    // 经纪人点击我的店铺
    public static final String MY_SHOP = "/saleteam/myteam";
    // 查看店铺详情
    public static final String LAST_SHOP_DETAIL = "/saleteam/view/{teamId}";
    //外网 排行榜, 月/ 周/ 天/ 总
    //本月
    public static final String RANK_MONTH = "/saleteam/chart/presentMonth";
    //本周
    public static final String RANK_WEEK = "/saleteam/chart/presentWeek";
    //今天
    public static final String RANK_DAY = "/saleteam/chart/presentDay";
    //全部
    public static final String RANK_TOTAL = "/saleteam/chart/total";
    //邀请
    public static final String INVITE = "/saleteam/invite/{teamId}/{telephoneNo}";
    //同意
    public static final String ACCEPT_JOININ = "/saleteam/invite/agree/{teamInviteId}";
    //拒绝
    public static final String REFUSE_JOININ = "/saleteam/invite/disagree/{teamInviteId}";
    //被邀请列表
    public static final String INIVITE_LIST = "/saleteam/invite/list";
    //我的邀請
    public static final String MY_INVITE = "/saleteam/invite/myinvite";
    //点击加入
    public static final String JOIN_TEAM = "/saleteam/join/{teamId}";

    /**内网接口*/

    //审批加入
    public static final String JOIN_TEAM_XR = "/saleteam/approvalJoin";
    //取现金奖励提示信息
    public static final String REWARD_XR_PREPARE = "/account/prepareReward";
    //最终确认申请奖励
    public static final String REWARD_XR = "/account/confirmReward";

    //用户扫码 加入店铺
    public static final String SCAN_JOIN = "/saleteam/scanJoin";

    //踢人
    public static final String REMOVE_MEMBER= "/saleteam/kickMember";
}
