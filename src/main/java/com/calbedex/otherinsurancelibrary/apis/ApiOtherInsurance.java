/*
 * Collects the relative endpoint paths used for insurance requests: product lists and details,
 * hot-product settings, order preparation, application and cancellation, the unpaid, renewal and
 * paid order lists, and page-view recording. Every path starts with "/" and names no host, so a
 * base address has to be joined in front of it. The class holds only constants and has no state or
 * methods.
 */
package com.calbedex.otherinsurancelibrary.apis;

/**
 * Three paths (LCB_DETAIL, INSURANCE_ORDER_DETAIL, INSURANCE_CANCEL_ORDER) contain an {orderId}
 * template segment that the caller must replace with a concrete order id before sending. The three
 * order-list paths differ only in their last segment under /accidentOrder/list/.
 */
public class ApiOtherInsurance {

    /**
     * 获取乐车保列表
     */
    public static final String CUSTOMER_LCB = "/order/accident/list";

    /**
     * 获取乐车保详情
     */
    public static final String LCB_DETAIL = "/order/detail/priceorder/{orderId}";

    /**
     * 热销产品配置
     */
    public static final String HOT = "/accident/hotConfig";

    /**
     * 车险保单详情
     */
    public static final String INSURANCE_ORDER_DETAIL = "/accidentOrder/detail/{orderId}";

    /**
     * 取消车险订单
     */
    public static final String INSURANCE_CANCEL_ORDER = "/accidentOrder/cancel/{orderId}";

    /**
     * 车险详情
     */
    public static final String INSURANCE_DETAIL = "/accident/loadDetail";

    /**
     * 获取保险种类
     */
    public static final String INSURANCE_TYPE = "/accident/loadGoods";

    /**
     * 购买车险前 准备
     */
    public static final String INSURANCE_ORDER_PREPARE = "/accidentOrder/prepare";
    /**
     * 根据车辆获取投保人员信息
     */
    public static final String INSURANCE_PERSON_INFO = "/accidentOrder/loadPersonByVehicle";

    /**
     * 页面访问记录
     */
    public static final String INSURANCE_URL2_SERVER = "/pageView/record";

    /**
     * 购买车险前 投保责任说明 - 被保人同意告知
     */
    public static final String INSURANCE_SOLVENCY = "/accident/solvency";

    /**
     * 车险下单
     */
    public static final String INSURANCE_MAKE_ORDER = "/accidentOrder/apply";

    /**
     * 获取车险的列表
     */
    public static final String INSURANCE_LIST = "/accident/loadPackage";

    /**
     * 待支付列表
     */
    public static final String INSURANCE_CUSTOMER_2PAY = "/accidentOrder/list/waitpay";

    /**
     * 待续保列表
     */
    public static final String INSURANCE_CUSTOMER_2XUBAO = "/accidentOrder/list/toBeRenewal";

    /**
     * 已支付列表
     */
    public static final String INSURANCE_CUSTOMER_PAID = "/accidentOrder/list/paid";

}
