/*
 * Collects payment endpoint paths: insurer payment links, QR-code and confirmation steps for
 * several payment channels, switching an order to cheque or offline payment, bound-card payment
 * with apply and confirm steps, bank card management and non-vehicle payment. Order-specific paths
 * embed {orderId}, which the caller must fill in.
 */
package com.example.common.net;

/**
 * 支付相关
 */

public class ApiPay {

    //获取支付链接
    public static final String GET_PAY_URL = "/order/insuerpay";
    /**
     * 中安
     */
    //中安支付接口
    public static final String GET_Zking_PAY_URL = "/order/zkingpay";
    //获取微信支付二维码
    public static final String WECHAT_PAY = "/order/wechatForAxatp/apply";
    //获取微信支付二维码图片
    public static final String WECHAT_PAY_PIC = "/order/wechatForAxatp/pic";
    //微信支付确认
    public static final String WECHAT_PAY_CONFIRM = "/order/wechatForAxatp/confirm";
    //永诚
    public static final String YONGCHENG = "/order/yongchengpay";
    //更新至支票
    public static final String ZHIPIAO = "/order/modifyAxatpPayZhipiao/{orderId}";
    //更新至线下
    public static final String KEY_PAY_OFF_LINE = "/order/modifyAxatpPaymentMode/{orderId}";
    //仟信更新至线下
    public static final String KEY_PAY_OFF_LINE_16 = "/order/updateAxatpPaymentMode/{orderId}";
    // 绑卡支付-----------------------

    //查询银行卡
    public static final String HISTORY_CARD_LIST = "/card/list";
    //申请支付
    public static final String APPLY_PAY = "/card/applyPay";
    //申请合并支付
    public static final String APPLY_PAY_MERGE = "/card/applyMergePay";
    //确认支付
    public static final String COMFIRM_PAY = "/card/confirmPay";
    //删除卡
    public static final String DELETE_CARD = "/card/del";
    // 添加银行卡
    public static final String ADD_OUT_BANK = "/account/addBankcard";
    // 删除银行卡
    public static final String DEL_OUT_BANK = "/account/removeBankcard";
    /**
     * Holds the same "/order/insuerpay" value as GET_PAY_URL, so both names reach one endpoint,
     * and changing one leaves the other pointing at the old path.
     */
    public static final String DINGHE = "/order/insuerpay";
    //获取支付宝二维码图片
    public static final String RB_ALIPAY_PIC = "/order/alipayForQpicc/pic";
    /**
     * Confirm step placed beside the QR picture paths; unlike ALIPAY and ALIPAY_MERGE it has no
     * {orderId} placeholder.
     */
    public static final String APPLY_CONFIRM = "/order/alipayConfirm";
    //获取支付宝二维码链接
    public static final String ALIPAY = "/order/alipay/{orderId}";
    //获取合并支付宝二维码链接
    public static final String ALIPAY_MERGE = "/order/mergeAlipay/{orderId}";
    //获取微信支付二维码
    public static final String RB_WECHAT_PAY_PIC = "/order/wechatForQpicc/pic";
    //支付验证码
    public static final String PAY_CODE = "/order/cardForQpicc";
    //非车险支付
    public static final String PAYMENT_RB = "/order/unauto/insuerpay";
    //检测是否委托书
    public static final String CHECK_ATTRONEY = "/order/checkAttroney";

}
