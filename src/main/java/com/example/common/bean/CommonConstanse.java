/*
 * Collects shared keys and codes: Intent extra names, withdrawal method names, request codes for
 * activity results, coverage keys for each insurance type, and dictionary keys for education,
 * political outlook and nationality.
 */
package com.example.common.bean;

public class CommonConstanse {
    //获取跳转
    public static final String DATA = "data";
    public static final String SEARCH_KEY = "key";
    public static final String LOGIN_MODEL_VISIT = "visit";
    /**
     * AuthStatusBean.getNextStepIntent stores the bean under this key.
     */
    public static final String AUTH_ADD = "auth_add";
    public static final String IDENTIFY_UPLOAD = "uploadBean";
    public static final String GROUP = "group";
    public static final String PERSON = "personnel";
    /**
     * Not final, unlike most keys here: an assignment anywhere changes the key for every reader.
     * The same holds for ORDER_DETAIL, ORDER_ID, QUOTATION_ID, RECORE_BEAN and UPDATE_RECORE_BEAN.
     */
    public static String TEAM_SUMMARY = "teamSummary";

    //提现方式
    public static final String OUT_METHOD_ALIPAY = "alipay";
    public static final String OUT_METHOD_WECHAT = "wechat";
    public static final String OUT_METHOD_BANK = "bank";
    //alipay, wechat, bank
    public static final String CAN_BACK = "canBack";

    public static String ORDER_DETAIL = "orderDetail";
    public static String ORDER_ID = "orderId";
    public static final String STEP_4_COUNT = "count4Sl";
    public static final String IS_NEED_GET_LAST_QUOTATION = "isNeedGetLastQuotation";

    //requestCode
    public static final int TIME = 1001;

    /**
     * Request codes must stay distinct so a result handler can tell the calls apart. The values in
     * use are 1001, 1010 to 1013 and 1019 to 1023.
     */
    public static final int OUT_BY_BANK = 1010;
    public static final int OUT_BY_WECAHT = 1011;
    public static final int OUT_BY_ALIPAY = 1012;
    public static final int QUOTATION = 1013;//报价
    public static final int CHOOSE_PHOTO = 1019;
    public static final int CHOOSE_PHOTO_4_ID_OWNER = 1020;
    public static final int CHOOSE_PHOTO_4_ID_INSURED = 1021;
    public static final int CHOOSE_PHOTO_4_ID_APPLICANT = 1022;
    public static final int CROP_PHOTO = 1023;

    //各个险的key
    public static final String KEY_MAIN = "main";    //交强险
    public static final String KEY_CHELUN_CODE = "R23";    //车轮
    public static final String KEY_IRRESPECTIVE = "irrespective";    //不计免赔险
    public static final String KEY_JDMPL_CODE = "R22";    //绝对免赔率
    public static final String KEY_QUANMIAN_CODE = "R21";    // 全面盗抢险
    public static final String KEY_CLSS_CODE = "R2";    //车损险
    public static final String KEY_DSZZR_CODE = "R3";    //第三者责任险(3-7)
    public static final String KEY_SJZW_CODE = "R4";    //司机座位险(0.1-2)
    public static final String KEY_CKZW_CODE = "R5";    //乘客座位险(1-20)
    public static final String KEY_DAOQIANG_CODE = "R6";    //盗抢险
    public static final String KEY_BLPS_CODE = "R7";    //玻璃破碎险
    public static final String KEY_HUAHEN_CODE = "R8";    // 划痕险
    public static final String KEY_ZIRAN_CODE = "R9";    //自燃险
    public static final String KEY_SHESHUI_CODE = "R10";    //涉水险
    public static final String KEY_THIRD_CODE = "R16";    //非法营运责任险(协议商业险)
    public static final String KEY_THIRD_ADDITION_CODE = "R24";    //非执法营运责任附加险(协议商业险)
    public static final String KEY_ZHUANXIU_CODE = "R17";    //专修条款(协议商业险)
    public static final String KEY_ADD_DEVICE_ADDITION_CODE = "R25";    //新增设备险
    public static final String KEY_REIMBURSEMENT_COSTS_CODE = "R26";    //车辆损失补偿费用保险

    public static final String QUOTATION_DETAIL = "quotationDetail";   //报价详情
    public static String QUOTATION_ID = "quotationId";
    public static String RECORE_BEAN = "recordBean";
    public static String UPDATE_RECORE_BEAN = "updateRecordBean";


    public static final String KEY_EDUCATION = "EDUCATIONALITY";    //学历
    public static final String KEY_POLITICAL_OUTLOOK = "POLITICAL_OUTLOOK";    //政治面貌
    public static final String KEY_NATION = "NATIONALITY";    //国籍

    public static final String VEHICLE_ID = "vehicleId";
}
