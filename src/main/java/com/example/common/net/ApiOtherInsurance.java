/*
 * Holds endpoint paths for non-vehicle insurance: product and package catalogues, solvency data,
 * order preparation, application, detail, listing by payment or renewal state, cancellation and
 * page-view recording. Most live under /accident or /accidentOrder; a few sit under /order or
 * /pageView.
 */
package com.example.common.net;

/**
 * 第三方保险接口
 */

public class ApiOtherInsurance {
    /*热门保*/
    public static final String HOT = "/accident/hotConfig";
    /*取险种列表*/
    public static final String INSURANCE_TYPE = "/accident/loadGoods";
    /*获取险种详情列表*/
    public static final String INSURANCE_DETAIL = "/accident/loadDetail";
    /*获取险种列表*/
    public static final String INSURANCE_LIST = "/accident/loadPackage";

    /*获取偿付能力信息*/
    public static final String INSURANCE_SOLVENCY = "/accident/solvency";

    public static final String INSURANCE_PERSON_INFO = "/accidentOrder/loadPersonByVehicle";

    public static final String INSURANCE_MAKE_ORDER = "/accidentOrder/apply";

    /**
     * One of two paths here under /order rather than /accident; it takes no placeholder.
     */
    public static final String CUSTOMER_LCB = "/order/accident/list";
    /*投保单准备接口 */
    public static final String INSURANCE_ORDER_PREPARE = "/accidentOrder/prepare";
    /*投保单详情接口 */
    public static final String INSURANCE_ORDER_DETAIL = "/accidentOrder/detail/{orderId}";


    /*待支付*/
    public static final String INSURANCE_CUSTOMER_2PAY = "/accidentOrder/list/waitpay";
    /*已出单*/
    public static final String INSURANCE_CUSTOMER_PAID = "/accidentOrder/list/paid";
    /*待续保*/
    public static final String INSURANCE_CUSTOMER_2XUBAO = "/accidentOrder/list/toBeRenewal";

    public static final String INSURANCE_CANCEL_ORDER = "/accidentOrder/cancel/{orderId}";
    public static final String INSURANCE_URL2_SERVER = "/pageView/record";
    /**
     * Takes {orderId} like INSURANCE_ORDER_DETAIL, but sits under /order/detail/priceorder.
     */
    public static final String LCB_DETAIL = "/order/detail/priceorder/{orderId}";
}
