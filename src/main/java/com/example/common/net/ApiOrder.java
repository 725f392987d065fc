/*
 * Lists the order and quotation endpoint paths for the purchase flow: preparing and pricing
 * quotations, pre-underwriting, applying, cancelling and listing orders by state, authorisation
 * codes and signatures, electronic policy delivery, certificate images, refreshing, and sharing.
 * Paths sit mainly under /order, /quotation and /orderShare, with a few under /insuer and
 * /accident. Placeholders such as {orderId}, {quotationId}, {batchQuotationId} and {vehicleId} are
 * left for the caller to replace.
 */
package com.example.common.net;

/**
 * 订单接口
 */

public class ApiOrder {
    //订单准备
    public static final String ORDER_PREPARE = "/order/prepare";
    //外网分享数据获取
    public static final String ORDER_DETAIL_BY_BIZID = "/orderShare/detail";
    //外网分享 报价信息
    public static final String ORDER_DETAIL_PRICE_BY_BIZID = "/orderShare/detail/price";
    //预核保
    public static final String PRE_UNDERWRITE = "/order/preUnderwrite";
    //再次报价
    public static final String RE_ORDER = "/quotation/reQuotation/{batchQuotationId}";
    //再次报价（配置化）
    public static final String REQUOTATION_BY_CONFIG = "/quotation/reQuotationByConfig/{batchQuotationId}";
    //查询上传地址
    public static final String DL_CHECK_PHOTO_URL = "/order/queryUploadUrl";
    //拆分联合订单
    public static final String SPLIT_ORDER = "/order/splitUnionOrder/{orderId}";
    //校验订单是否重复
    public static final String CHECK_ORDER_REPEAT = "/order/checkOrderRepeat";
    //   校验车辆验证码
    public static final String CHECK_VERSION_CODE = "/order/checkVehicleCode";
    // 授权签名
    public static final String AUTH_SIGN = "/order/authSign";
    // 申请投保
    public static final String APPLY_ORDER = "/order/apply";
    // 删除订单
    public static final String DELETE_ORDER = "/order/cancel";
    // 删除订单列表
    public static final String DELETE_ORDER_LIST = "/order/cancelbatch";


    // 全部订单列表

    public static final String ORDER_LIST_ALL = "/order/list";

    // 待支付列表

    public static final String ORDER_LIST_WAIT_PAY = "/order/list/waitpay";

    // 待核保列表

    public static final String ORDER_LIST_UNDER_WRITE = "/order/list/underwrite";

    // 已生效列表

    public static final String ORDER_LIST_PAID = "/order/list/paid";

    // 暂存报价
    public static final String ORDER_ZANCUN = "/quotation/temporaryStorage";

    /*
     * 报价详情
     */
    public static final String ORDER_DETAIL = "/quotation/detail/{quotationId}";

    /*
     * 直接报价
     */
    public static final String ORDER_DIRECT = "/quotation/direct";
    /**
     * Second-step companion to ORDER_DIRECT; both are plain /quotation paths with no placeholder.
     */
    public static final String ORDER_DIRECT_SECOND = "/quotation/directSecond";


    /**
     * 是否显示代码
     */
    public static final String DEPARTMENT_CODE = "/quotation/isViewCode";

    /* 报价结果汇总
     */

    public static final String ORDER_RESULT_SUMMARY = "/quotation/summary/{batchQuotationId}";

    /**
     * Starts a small uncommented quotation group; this and the next two take no placeholder and
     * are sent as written.
     */
    public static final String QUOTATION_PREPARE = "/quotation/prepare";
    /**
     * The path segment is insuerConfig while the constant's name says PREPARE_CONFIG, so trace
     * server routes by the string value, not by the name.
     */
    public static final String QUOTATION_PREPARE_CONFIG = "/quotation/insuerConfig";
    /**
     * Delete path with no id segment, unlike the /order detail paths that embed {orderId}.
     */
    public static final String QUOTATION_DELETE = "/quotation/delete";
    /**
     * Only member of this group keyed in the URL: {vehicleId} must be replaced before the request
     * is made.
     */
    public static final String QUOTATION_LIST = "/quotation/list/{vehicleId}";


    /*
     * 申请保单的默认数据
     */
    public static final String DEFAULT_INVOICE_DATA = "/order/getInsureInfo";

    /*
     * 订单价格详情
     */
    public static final String ORDER_DETAIL_PRICE = "/order/detail/price/{orderId}";
    /**
     * Sibling of ORDER_DETAIL_PRICE: both take {orderId}, one under /order/detail/price and this
     * one directly under /order/detail.
     */
    public static final String ORDER_DETAIL_BY_ORDERID = "/order/detail/{orderId}";
    /*
     * 生成电子保单
     */
    public static final String SEND_EPOLICY = "/order/sendEInsurancePolicy";
    /**
     * Shares the /order/send prefix with SEND_EPOLICY; this and the next constant have no comment
     * of their own and neither takes a placeholder.
     */
    public static final String SEND_EPOLICY_INVOICE = "/order/sendEletronicInvoice";
    /**
     * Email delivery variant in the same /order/send family; the path spelling must match the
     * server exactly, so keep it as written.
     */
    public static final String SEND_EPOLICY_EMAIL = "/order/sendEmailPoliceDZ";


    /*
     * 获取非车险详情
     */
    public static final String GET_UN_AUTO_DETAIL = "/accident/getUnAutoDetail";

    /*
     * 发送授权码
     */
    public static final String SEND_AUTH_CODE = "/order/sendAuthCode";
    /**
     * Variant of SEND_AUTH_CODE that embeds {quotationId} in the URL, while SEND_AUTH_CODE and the
     * next constant carry no placeholder.
     */
    public static final String SEND_AUTH_CODE_LIBERTY = "/order/sendLibertyAuthCode/{quotationId}";
    /**
     * Pre-order variant of SEND_AUTH_CODE; like it, used verbatim with no path parameter.
     */
    public static final String SEND_AUTH_CODE_PRE_ORDER = "/order/sendAuthCodePreOrder";

    /**
     * 校验授权码
     */
    public static final String COMMIT_AUTH_CODE = "/order/submitAuthCode";

    /**
     * 初始化授权签名信息
     */
    public static final String INIT_AUTH_INFO = "/order/initauthSign";
    //根据编码获取特别约定
    public static final String GET_AGREEMENT_DETAIL = "/order/specialAgreementByCode";


    /**
     * Payment path kept in this class rather than ApiPay, and the only one here outside the
     * /order, /orderShare, /quotation, /insuer and /accident prefixes.
     */
    public static final String KQ_PAY_URL = "/99bill/direct";
    //城市方案信息
    public static final String CITY_PLAN_INFO = "/insuer/city";


    /**
     * 绑定委托书
     */
    public static final String BIND_ATTORNEY = "/order/bindAttorney";

    /**
     * 获取驾驶证公司信息
     */
    public static final String GET_LIC_COMPANY = "/insuer/licCompany";
    /**
     * 保存驾驶证信息
     */
    public static final String SAVE_LIC_INfO = "/order/saveAxatpLicInfo";

    /**
     * 取车行证影像
     */
    public static final String ORDER_CERT_LIST = "/order/cert/list";
    /**
     * 删除车行证影像
     */
    public static final String DEL_ORDER_CERT = "/order/cert/remove";
    /**
     * 保存车行证影像
     */
    public static final String ADD_ORDER_CERT = "/order/cert/add";
    /**
     * 撤回订单
     */
    public static final String RECALL_ORDER = "/order/recall";

    /**
     * 计算协商价格
     */
    public static final String GET_PRIZE = "/quotation/calcNegoPrice";
    /**
     * 计算起保日期
     */
    public static final String GET_START_DATE = "/quotation/calcInsureDate";

/**
 * 刷新订单
 */
    public static final String REFRESH_ORDER = "/order/refresh/{orderId}";
    /**
     * Shares the /order/refresh prefix with REFRESH_ORDER but adds a literal vehicle segment and
     * takes {vehicleId} instead of {orderId}.
     */
    public static final String REFRESH_VEHICLE = "/order/refresh/vehicle/{vehicleId}";


    /***************************报价金管家**********************************/
    /**
     * 获取当前保单包
     */
    public static final String GET_PLAN_PACKAGE = "/quotation/planPackage";
    /***************************报价金管家结束********************************/

    /***************************报价结果页双录*******************************/
    /**
     * 双录发送链接
     */
    public static final String AUTH_SIGN_GET_CODE = "/order/sendAuthPass";

    /**
     * 双录校验签名
     */
    public static final String AUTH_SIGN_CHECK_CODE = "/order/checkAuthPass";


    /************************报价结果页双录结束**************************/
    /***************************分享*******************************/
    /**
     * 分享 微信分享
     */
    public static final String SHARE_WECHAT = "/orderShare/quotation/wechat";
    /**
     * 分享 短信分享
     */
    public static final String SHARE_SMS = "/orderShare/quotation/sms";

    /**
     * 分享 微信分享H5
     */
    public static final String SHARE_WECHAT_DETAIL = "/orderShare/quotation/wechatUrl";

    /**
     * 分享微信支付界面
     */
    public static final String SHARE_WECHAT_PAY = "/orderShare/payment/wechat";


    /************************分享结束**************************/
}
