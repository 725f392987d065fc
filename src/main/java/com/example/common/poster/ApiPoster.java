/*
 * Holds the relative request paths for the poster screens, which hand them to
 * VolleyUtils.requestString, plus two negative type codes for the recent-share and collection
 * lists.
 */
package com.example.common.poster;

/**
 * 海报Api
 *
 */
public class ApiPoster {

    // 获取海报列表与热门推荐海报
    public static final String POSTERS = "/poster/pictureList";
    public static final String POSTERS_RECOMMEND = "/poster/hotRecommend";

    // 获取海报标签
    public static final String TAGS = "/poster/tagList";

    // 分享海报
    public static final String SHARE_POSTER = "/poster/sharePoster";
    // 收藏/取消收藏
    public static final String CHANGE_COLLECT_STATUS = "/poster/collect";

    // 获取最近分享
    public static final String POSTER_MY_SHARE = "/poster/recentlyShare";
    /**
     * Sent as the "type" extra and compared as a string with TabBean tag ids in MyPostersActivity.
     */
    public static final int TYPE_MY_SHARE = -1;
    // 获取我的收藏
    public static final String POSTER_MY_COLLECT = "/poster/myCollect";
    public static final int TYPE_MY_COLLECT = -2;

    // 获取当前用户名片信息
    public static final String USER_INFO = "/poster/showCard";

    // 编辑名片信息
    public static final String EDIT_POSTER_USER_INFO = "/poster/updateCard";
}
