/*
 * Represents one row of an insurance order list, holding order, policy, product, price, people and
 * date fields as strings. Several getters turn null or empty into "" so the text can be shown
 * without null checks. Three getters build display text: a currency sign in front of the final
 * amount, and a Chinese label in front of the applicant and insured values. A few fields, such as
 * the renewal days, rebuy link, insurer name, applicant phone, page link and vehicle order id,
 * have getters only.
 */
package com.calbedex.otherinsurancelibrary.beans;

import android.text.TextUtils;

import java.io.Serializable;

public class OtherInsurancesItemBean implements Serializable {

    private String syApplyNo;
    private int numberOfInsured;
    private String sourceCode;
    private String appntName;
    private String startDate;
    private String insuredPhone;
    private String insuerName;
    private boolean validOrder;
    private String finalAmount;
    private String applied;
    private String insuredName;
    private String orderStatus;
    private String insuerId;
    private String orderStatusName;
    private String commercialApplyPolicyNo;
    private String goodsName;
    private String appliedTel;
    private String rebuyUrl;
    private String orderId;
    private String orderDiscount;
    private String commercialPolicyNo;
    private String h5Url;
    private String goodsId;
    private String platformDiscount;
    private String insured;
    private String renewalExpireDays;
    private String unitPrice;
    private String endDate;
    private String orderDate;
    private String vehicleOrderId;//车辆订单id
    private String orderAmount;

    /**
     * Defaults to "yes", like the flag of the same name in OtherInsuranceOrderInfoPrepareBean. The
     * getter returns the raw string for the caller to compare.
     */
    private String isNeedInsured = "yes";// 出行险 默认有被保人信息

    public String getRenewalExpireDays() {
        return renewalExpireDays;
    }

    public String getRebuyUrl() {
        return rebuyUrl;
    }

    /**
     * Returns insuerName. The getter is spelled differently from the field, so a search for one
     * name will not find the other.
     */
    public String getInsureName() {
        return insuerName;
    }

    public String getAppliedTel() {
        return appliedTel;
    }

    /**
     * Exposes h5Url under the shorter name getUrl; the field has no setter.
     */
    public String getUrl() {
        return h5Url;
    }

    public String getVehicleOrderId() {
        return vehicleOrderId;
    }

    public String getAppntName() {
        // TextUtils.isEmpty is true for both null and "", so this returns "" rather than null. The
        // same pattern is used for endDate, insuredName, orderDate, orderId, startDate and
        // unitPrice.
        return TextUtils.isEmpty(appntName) ? "" : appntName;
    }

    public void setAppntName(String appntName) {
        this.appntName = appntName;
    }

    public String getCommercialApplyPolicyNo() {
        return commercialApplyPolicyNo;
    }

    public void setCommercialApplyPolicyNo(String commercialApplyPolicyNo) {
        this.commercialApplyPolicyNo = commercialApplyPolicyNo;
    }

    public String getEndDate() {
        return TextUtils.isEmpty(endDate) ? "" : endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getFinalAmount() {
        // Always adds the ￥ sign, even when there is no amount: "99.00" gives "￥99.00", while null
        // or "" gives just "￥". Strip the sign before parsing the result as a number.
        return "￥" + (TextUtils.isEmpty(finalAmount) ? "" : finalAmount);
    }

    public void setFinalAmount(String finalAmount) {
        this.finalAmount = finalAmount;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getInsuerId() {
        return insuerId;
    }

    public void setInsuerId(String insuerId) {
        this.insuerId = insuerId;
    }

    public String getInsuredName() {
        return TextUtils.isEmpty(insuredName) ? "" : insuredName;
    }

    public void setInsuredName(String insuredName) {
        this.insuredName = insuredName;
    }

    public String getInsuredPhone() {
        return insuredPhone;
    }

    public void setInsuredPhone(String insuredPhone) {
        this.insuredPhone = insuredPhone;
    }

    public int getNumberOfInsured() {
        return numberOfInsured;
    }

    public void setNumberOfInsured(int numberOfInsured) {
        this.numberOfInsured = numberOfInsured;
    }

    /**
     * Unlike finalAmount, orderAmount is returned raw, with no currency sign and no null fallback.
     */
    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getOrderDate() {
        return TextUtils.isEmpty(orderDate) ? "" : orderDate;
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
        // A missing id comes back as "", so callers that put it into the {orderId} paths must
        // check for "" themselves rather than for null.
        return TextUtils.isEmpty(orderId) ? "" : orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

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
        return TextUtils.isEmpty(startDate) ? "" : startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public boolean isValidOrder() {
        return validOrder;
    }

    public void setValidOrder(boolean validOrder) {
        this.validOrder = validOrder;
    }

    public String getUnitPrice() {
        return TextUtils.isEmpty(unitPrice) ? "" : unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getIsNeedInsured() {
        return isNeedInsured;
    }

    public void setIsNeedInsured(String isNeedInsured) {
        this.isNeedInsured = isNeedInsured;
    }

    public String getApplied() {
        // Returns a labelled string, not the raw value. After setApplied("A"), this gives the
        // label followed by "A", and an empty value yields the label alone. Passing this output
        // back into setApplied would repeat the label.
        return "投保人：" + (TextUtils.isEmpty(applied) ? "" : applied);
    }

    public void setApplied(String applied) {
        this.applied = applied;
    }

    public String getCommercialPolicyNo() {
        return commercialPolicyNo;
    }

    public void setCommercialPolicyNo(String commercialPolicyNo) {
        this.commercialPolicyNo = commercialPolicyNo;
    }

    public String getInsured() {
        // Uses the same labelling as getApplied, but puts the insured-person label in front of the
        // insured value.
        return "被保人：" + (TextUtils.isEmpty(insured) ? "" : insured);
    }

    public void setInsured(String insured) {
        this.insured = insured;
    }

    public String getSourceCode() {
        return sourceCode;
    }

    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }

    public String getSyApplyNo() {
        return syApplyNo;
    }

    public void setSyApplyNo(String syApplyNo) {
        this.syApplyNo = syApplyNo;
    }
}
