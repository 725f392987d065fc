/*
 * Holds one customer order record: its dates, amounts, owner, vehicle and quotation ids, plus a
 * list of Dingdan quotation summaries, all kept as strings except that list. Most getters return
 * the stored value unchanged, but a few turn raw text into display values or flags. The "yes"
 * fields become booleans, an amount of "0" becomes empty text, and a missing owner name becomes
 * empty text. Two getter and setter pairs read and write the same insurer id field.
 */
package com.alvalia.fzbx.beans;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, so serializing an order also serializes the Dingdan list, and every
 * non-null element must be serializable too, or Java serialization throws
 * NotSerializableException.
 */
public class CustomerOrder implements Serializable {
    private String endDate;
    private String orderAmount;
    private String orderDate;
    private String finalAmount;
    private String ownerName;
    private String batchQuotationId;
    /**
     * Kept as text; getExpired converts it with Boolean.parseBoolean, not with the "yes" test that
     * the other flags use.
     */
    private String expired;
    private String latestQuotation;
    private String licenseNo;
    private String minPremium;
    private String quotationId;
    private String remainingDays;
    private String startDate;
    private String vehicleId;
    private String ownerTelephone;
    private String lastBatchQuotationId;
    /**
     * Elements are Dingdan summaries; the field stays null until setQuotationSummaryResponseList
     * is called.
     */
    private List<Dingdan> quotationSummaryResponseList;
    private String orderStatus;
    private String priceOrderId;
    /**
     * Shared by getInsureId/setInsureId and getInsuerId/setInsuerId, so all four work on this one
     * value.
     */
    private String insuerId;
    private String realNameSystem;
    private String orderId;
    private String nextInsureStartRemains;
    private String openHihigashi;
    private String needAuthCode;//是否需要验证码
    private String isTuoBao;
    private String applicantPhone;
    public boolean isRealNameSystem() {
        // Putting the constant first makes a null field read as false; the match is
        // case-sensitive, so "Yes" also gives false.
        return "yes".equals(realNameSystem);
    }

    public boolean getOpenHihigashi() {
        // TextUtils.equals accepts null on either side, so an unset value gives false instead of
        // throwing.
        return TextUtils.equals("yes", openHihigashi);
    }

    public boolean isNeedAuthCode() {
        return "yes".equals(needAuthCode);
    }

    public String getApplicantPhone() {
        return applicantPhone;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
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

    public String getFinalAmount() {
        // Only the exact text "0" is blanked, so a zero amount displays as empty; "0.00" or "12.5"
        // come back unchanged, and null stays null.
        return "0".equals(finalAmount) ? "" : finalAmount;
    }

    public void setFinalAmount(String finalAmount) {
        this.finalAmount = finalAmount;
    }

    public String getOwnerName() {
        // Null and "" both become "", so callers can display or concatenate the name without a
        // null check.
        return TextUtils.isEmpty(ownerName) ? "" : ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getBatchQuotationId() {
        return batchQuotationId;
    }

    public void setBatchQuotationId(String batchQuotationId) {
        this.batchQuotationId = batchQuotationId;
    }

    public boolean getExpired() {
        // parseBoolean is true only for "true" in any letter case; null, "yes" or "1" all give
        // false.
        return Boolean.parseBoolean(expired);
    }

    public void setExpired(String expired) {
        this.expired = expired;
    }

    public String getLatestQuotation() {
        return latestQuotation;
    }

    public void setLatestQuotation(String latestQuotation) {
        this.latestQuotation = latestQuotation;
    }

    public String getLicenseNo() {
        return licenseNo;
    }

    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }

    public String getMinPremium() {
        // Same rule as getFinalAmount: "0" becomes "", and any other text, including null, passes
        // through.
        return "0".equals(minPremium) ? "" : minPremium;
    }

    public void setMinPremium(String minPremium) {
        this.minPremium = minPremium;
    }

    public String getQuotationId() {
        return quotationId;
    }

    public void setQuotationId(String quotationId) {
        this.quotationId = quotationId;
    }

    public String getRemainingDays() {
        return remainingDays;
    }

    public void setRemainingDays(String remainingDays) {
        this.remainingDays = remainingDays;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getOwnerTelephone() {
        return ownerTelephone;
    }

    public void setOwnerTelephone(String ownerTelephone) {
        this.ownerTelephone = ownerTelephone;
    }

    public String getLastBatchQuotationId() {
        return lastBatchQuotationId;
    }

    public void setLastBatchQuotationId(String lastBatchQuotationId) {
        this.lastBatchQuotationId = lastBatchQuotationId;
    }

    public List<Dingdan> getQuotationSummaryResponseList() {
        // Returns the stored list itself, so a caller that changes the returned list also changes
        // this order's list.
        return quotationSummaryResponseList;
    }

    public void setQuotationSummaryResponseList(List<Dingdan> quotationSummaryResponseList) {
        this.quotationSummaryResponseList = quotationSummaryResponseList;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getPriceOrderId() {
        return priceOrderId;
    }

    public void setPriceOrderId(String priceOrderId) {
        this.priceOrderId = priceOrderId;
    }

    public String getInsureId() {
        // Reads the same field as getInsuerId, so both spellings always return the same value.
        return insuerId;
    }

    public void setInsureId(String insureId) {
        this.insuerId = insureId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getNextInsureStartRemains() {
        return nextInsureStartRemains;
    }

    public void setNextInsureStartRemains(String nextInsureStartRemains) {
        this.nextInsureStartRemains = nextInsureStartRemains;
    }

    /**
     * 是否是脱保
     */
    public String getIsTuoBao() {
        return isTuoBao;
    }

    public boolean isTuoBao() {
        // Boolean view of the value that getIsTuoBao returns raw; only the exact text "yes" gives
        // true, and null gives false.
        return TextUtils.equals("yes", isTuoBao);
    }

    public void setIsTuoBao(String isTuoBao) {
        this.isTuoBao = isTuoBao;
    }

    public String getInsuerId() {
        return insuerId;
    }

    public void setInsuerId(String insuerId) {
        // Writes the field that setInsureId also writes, so whichever call runs last decides the
        // value.
        this.insuerId = insuerId;
    }
}
