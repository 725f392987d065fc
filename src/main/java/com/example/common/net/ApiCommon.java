package com.example.common.net;

/**
 * 通用接口
 */

public interface ApiCommon {

    /**
     * 外网接口
     */
    //保险公司信息
    String GET_INSURE_COMPANY = "/insuer/insuerList";
    //保险公司详情
    String COMPANY_INFO = "/insuer/introduction";
    //公共 banner/消息
    String GET_HOME_BANNER = "/insuer/bannersInfo";
    //公共 顶部公告资讯
    String TOP_VIEW_INFO = "/insuer/topViewInfo";
    //公共 底部提示信息
    String BOTTOM_TIP_INFO = "/insuer/bottomInfo";
    //公共 订单申请 获取保险公司key
    String GET_INSURE_KEY = "/insuer/pubkey";
    //公共 获取分享链接
    String SHARE_LINK = "/invitation/link";
    //公共 获取保险公司 费率
    String GET_REGULATION = "/insuer/regulations";
    //公共 获取帮助地址
    String GET_HELP_URL = "/insuer/help";
    //公共 获取保险公司 属性
    String ATTR_LIST = "/insuer/attrList";
    //公共 获取保险公司 属性-查询
    String ATTR_QUERY_LIST = "/insuer/attrQueryList";
    //公共 获取保险公司 属性-关系
    String ATTR_RELATION_LIST = "/insuer/attrRelationList";
    //公共 查看学习时长
    String VIEW_LEARN_TIME= "/user/viewLearnTime";
    //公共 更新学习时长
    String UPDATE_LEARN_TIME= "/user/updataLearnTime";
    //公共 增加学习时长
    String ADD_LEARN_TIME= "/user/addLearnTime";
    //公共 经纪人承诺签署
    String BROKER_UNDERTAKING= "/user/agentSubSign";


    /**
     * 以下是内部接口
     */
    //公共 非车险配置
    String XR_OTHER_INSURANCE_CONFIG = "/accident/config";
    //公共 获取省
    String GET_PROVINCE = "/region/province";
    //公共获取城市
    String GET_CITY_BY_PROVINCE = "/region/cities/{provinceCode}";
    //公共获取区县
    String GET_AREA_BY_CITY = "/region/cities/{cityCode}";
    //公共获取跑马灯内容
    String GET_MARQUEUE_CONTENT = "/account/detail4Top";
    //公共-第三方入口
    String EXTERNAL_INFO = "/external/open";
    //公共-第三方入口二维码
    String EXTERNAL_SHARE_INFO = "/external/hihigashi/share";
    //公共获取交易接口开关
    String XR_BUY_SELL_CONFIG = "/business/isViewControl";
    //公共 商品包
    String OTHER_INSURANCE_HOT_LCB = "/user/goodsPackage";
    //公共 热门非车险配置
    String OTHER_INSURANCE_HOT = "/accident/hotConfig";
    /**
     * 其他
     */
    //意见反馈
    String FANKUI = "/feedback/create";
    //上传图片
    String UPLOAD_IMG = "/file/upload";
    //读身份证
    String READ_ID_CARD = "/vehicle/idcard";
    //- 得到帮助 银行列表
    String BANK_LIST = "/bank/list";
    //上传视频
    String UPLOAD_VIDEO = "/file/uploadvideo";
    //上传双录视频
    String UPLOAD_SHUANGLU = "/file/uploadShuangLu";
    //非车险配置
    String ACCIDENT_CONFIG ="/accident/config";
    //查询账号
    String  ACCOUNT_QUERY ="/accident/queryAccount";
    //申请账号
    String ACCOUNT_REQUEST="/accident/chooseAccount";
    //中安配置
    String ZHONGAN_CONFIG = "/insuer/zhongan";
    //广场 是否显示
    String LCB_SQURAE_SHOW = "/piazza/isViewPiazza";

    //广场 详情
    String SQUARE_DETAIL = "/piazza/queryPiazza";
    //广场 广场消息
    String LCB_SQURAE = "/piazza/content";


}
