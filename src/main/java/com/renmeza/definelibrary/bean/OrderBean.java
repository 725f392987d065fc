/*
 * Carries one order's details as strings and turns several of them into display decisions. Flag
 * fields count as true only when their text equals "yes" exactly, so "YES" or null give false. Fee
 * getters map "0" to an empty string or to null, and the isHide* checks combine three such values
 * to decide whether a whole group is empty. Only the core order fields, such as id, status, dates,
 * amounts and insurer, also have setters.
 */
package com.renmeza.definelibrary.bean;

import android.text.TextUtils;

import com.renmeza.mylibrary.bean.AttributeBean;

import java.io.Serializable;
import java.util.List;

public class OrderBean implements Serializable {

    private String bizName;
    private List<String> memoList;
    private String jqxBizName;


    /**
     * 状态,分别有以下几种:
     * ORDER_STATUS_NO_PAY 1 待支付
     * ORDER_STATUS_PAYED 2 待核保
     * ORDER_STATUS_APPLYED 3 已核保/待支付
     * ORDER_STATUS_CANCEL 4 取消
     * ORDER_STATUS_PAY_SUCC 5 支付成功
     * ORDER_STATUS_FINISH 6 支付成
     * ORDER_STATUS_HEXIAO 7 核销中
     * ORDER_STATUS_CONFIRMED 8 核销成功
     * ORDER_FAIL 9 失败(已支付,待退款)
     * ORDER_STATUS_HEXIAO_FAIL 10 核销失败
     * ORDER_STATUS_WAIT_CONFIRM 11 待确认
     * ORDER_FULL_FAIL 12 失败(已退款)
     * ORDER_BACK_CAR_ING 13 收车办理中
     * ORDER_BACK_CAR_SUCCESS 14 收车办理成功
     * ORDER_BACK_CAR_FAIL 15 收车办理失败
     * ORDER_SYBXZ 16 投保中(受益人审核中)
     * ORDER_SYBSHTG 17 投保中(受益人审核通过)
     * ORDER_INSURE_FAIL 18 投保失败(受益人审核不通过)
     01 待支付
     02 查号中
     03 核保中
     04 投保成功
     05 投保失败
     */
    private String orderStatus;
    /**
     * 对应OrderStatus字段的文本值
     */
    private String orderStatusName;

    private String startDate;
    private String endDate;
    /**
     * 费用
     *
     */
    private String finalAmount;


    /**
     * 车牌号
     *
     */
    private String licenseNo;
    /**
     * 电话号
     *
     */
    private String insuredPhone;
    /**
     * 保险公司名称
     *
     */
    private String insuerName;
    /**
     * 保险公司id
     */
    private String insuerId;
    /**
     * Raw values as received; their getters below turn "0" into null, while the xiaoer*Fee getters
     * turn "0" into an empty string.
     */
    private String lanhuXiaoerSy;
    private String lanhuXiaoerTx;
    private String lanhuXiaoerJq;
    private String xiaoerSy;
    private String xiaoerTx;
    private String xiaoerJq;
    private String orderId;
    private String openHihigashi;
    private String orderDiscount;
    private String orderDate;
    private String platformDiscount;
    private String realNameSystem;
    private String xiaoerTxFee;
    private String xiaoerSyFee;
    private String xiaoerJqFee;
    private String orderAmount;
    private String isNeedFloat;
    private String floatName;
    private String appntMobile;
    private String needAuthCode;
    private String certTip;
    // 身份证姓名类型。1:身份证，2：其他（默认为身份证）
    private List<AttributeBean> certType;
    private String ownerName;
    private String vehicleId;

    /**
     * Null-safe comparison: a null field gives false rather than throwing.
     */
    public boolean getOpenHihigashi() {
        return TextUtils.equals("yes", openHihigashi);
    }

    /**
     * Same test as isNeedAuthCode; both read needAuthCode, so changing one without the other makes
     * them disagree.
     */
    public boolean getNeedAuthCode(){
        return "yes".equals(needAuthCode);
    }

    public List<AttributeBean> getCertType() {
        return certType;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getCertTip() {
        return certTip;
    }

    public boolean isNeedAuthCode() {
        return "yes".equals(needAuthCode);
    }

    /**
     * Returns appntMobile under a different name than the field.
     */
    public String getApplicantPhone() {
        return appntMobile;
    }

    /**
     * Goes through the normalizing getters, so "0" counts as empty: xiaoerSyFee "0", xiaoerJqFee
     * null and xiaoerTxFee "" together give true.
     */
    public boolean isHideSyAllowance() {
        return TextUtils.isEmpty(getXiaoerSyFee()) && TextUtils.isEmpty(getXiaoerJqFee()) && TextUtils.isEmpty(getXiaoerTxFee());
    }

    /**
     * Maps only the exact text "0" to ""; "0.00" or null pass through unchanged, and the null
     * still counts as empty.
     */
    public String getXiaoerJqFee() {
        return "0".equals(xiaoerJqFee)?"":xiaoerJqFee;
    }

    public String getXiaoerSyFee() {
        return "0".equals(xiaoerSyFee)?"":xiaoerSyFee;
    }

    public String getXiaoerTxFee() {
        return "0".equals(xiaoerTxFee)?"":xiaoerTxFee;
    }

    public boolean isRealNameSystem() {
        return "yes".equals(realNameSystem);
    }

    /**
     * Maps "0" to null rather than to "", unlike the fee getters; either result satisfies
     * TextUtils.isEmpty.
     */
    public String getLanhuXiaoerJq() {
        return "0".equals(lanhuXiaoerJq)?null:lanhuXiaoerJq;
    }

    public String getLanhuXiaoerSy() {
        return "0".equals(lanhuXiaoerSy)?null:lanhuXiaoerSy;
    }

    public String getLanhuXiaoerTx() {
        return "0".equals(lanhuXiaoerTx)?null:lanhuXiaoerTx;
    }

    /**
     * Uses the getters, so three values of "0" hide the group just as three nulls do.
     */
    public boolean isHideLanhuSy() {
        return TextUtils.isEmpty(getLanhuXiaoerSy()) && TextUtils.isEmpty(getLanhuXiaoerJq()) && TextUtils.isEmpty(getLanhuXiaoerTx());
    }

    public String getJqxBizName() {
        return jqxBizName;
    }

    public String getBizName() {
        return bizName;
    }

    public List<String> getMemoList() {
        return memoList;
    }

    public boolean getIsNeedFloat() {
        return "yes".equals(isNeedFloat);
    }

    public String getFloatName() {
        return floatName;
    }

    /**
     * Reads the raw fields, not normalizing getters, so a value of "0" counts as present: xiaoerSy
     * "0" with the other two null gives false.
     */
    public boolean isHideSy(){
        return TextUtils.isEmpty(xiaoerJq) && TextUtils.isEmpty(xiaoerSy) && TextUtils.isEmpty(xiaoerTx);
    }

    public String getXiaoerJq() {
        return xiaoerJq;
    }

    public String getXiaoerSy() {
        return xiaoerSy;
    }

    public String getXiaoerTx() {
        return xiaoerTx;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * Returned as received; unlike the fee getters above, "0" is not turned into an empty string.
     */
    public String getFinalAmount() {
        return finalAmount;
    }

    public void setFinalAmount(String finalAmount) {
        this.finalAmount = finalAmount;
    }

    public String getInsuerName() {
        return insuerName;
    }

    public void setInsuerName(String insuerName) {
        this.insuerName = insuerName;
    }

    public String getInsuredPhone() {
        return insuredPhone;
    }

    public void setInsuredPhone(String insuredPhone) {
        this.insuredPhone = insuredPhone;
    }

    public String getLicenseNo() {
        return licenseNo;
    }

    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getOrderDiscount() {
        return orderDiscount;
    }

    public void setOrderDiscount(String orderDiscount) {
        this.orderDiscount = orderDiscount;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Codes are compared as text, so "1" and "01" from the two lists on the field are different
     * values.
     */
    public String getOrderStatus() {
        return orderStatus;
    }

    /**
     * Stores any string unchanged; nothing checks it against the listed status codes.
     */
    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    /**
     * Kept separate from orderStatus, so setting one does not update the other.
     */
    public void setOrderStatusName(String orderStatusName) {
        this.orderStatusName = orderStatusName;
    }

    public String getPlatformDiscount() {
        return platformDiscount;
    }

    public void setPlatformDiscount(String platformDiscount) {
        this.platformDiscount = platformDiscount;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getInsuerId() {
        return insuerId;
    }

    /**
     * Stored as given with no validation; null or empty ids are accepted.
     */
    public void setInsuerId(String insuerId) {
        this.insuerId = insuerId;
    }
}
