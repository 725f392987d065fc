/*
 * Describes one quotation summary entry, the element type of CustomerOrder's quotation summary
 * list. Every field except the region summary is stored and returned as raw text. Unlike
 * CustomerOrder, no getter here converts a value into a flag or blanks a "0". Outcome fields such
 * as status, priced and successQuotation stay strings, so callers compare the text themselves.
 */
package com.alvalia.fzbx.beans;

import com.renmeza.mylibrary.bean.RegionSummary;

import java.io.Serializable;

/**
 * 订单。
 */

public class Dingdan implements Serializable {
    /**
     * Implements Serializable; the RegionSummary field is serialized with the entry, so a non-null
     * summary must be serializable too.
     */
    private String commercialStart;
    /**
     * Has the same name as CustomerOrder's batchQuotationId, but nothing in this class links or
     * checks the two values.
     */
    private String batchQuotationId;
    /**
     * Returned exactly as stored, so "0" stays "0" here, while CustomerOrder's getMinPremium turns
     * "0" into "".
     */
    private String minPremium;
    private String priced;
    private String quotationApplyTime;
    private String quotationFinishTime;
    private String status;
    private String successQuotation;
    private String vehicleId;
    /**
     * The only field that is not a String; it stays null until setRegionSummary is called.
     */
    private RegionSummary regionSummary;
    private String specifyInsuerName;
    private String specifyInsuerId;
    public String getSpecifyInsuerId() {
        return specifyInsuerId;
    }

    public void setSpecifyInsuerId(String specifyInsuerId) {
        this.specifyInsuerId = specifyInsuerId;
    }

    public String getSpecifyInsuerName() {
        return specifyInsuerName;
    }

    public void setSpecifyInsuerName(String specifyInsuerName) {
        this.specifyInsuerName = specifyInsuerName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBatchQuotationId() {
        return batchQuotationId;
    }

    public void setBatchQuotationId(String batchQuotationId) {
        this.batchQuotationId = batchQuotationId;
    }

    public String getCommercialStart() {
        return commercialStart;
    }

    public void setCommercialStart(String commercialStart) {
        this.commercialStart = commercialStart;
    }

    public String getMinPremium() {
        return minPremium;
    }

    public void setMinPremium(String minPremium) {
        this.minPremium = minPremium;
    }

    public String getQuotationApplyTime() {
        return quotationApplyTime;
    }

    public void setQuotationApplyTime(String quotationApplyTime) {
        this.quotationApplyTime = quotationApplyTime;
    }

    public String getQuotationFinishTime() {
        return quotationFinishTime;
    }

    public void setQuotationFinishTime(String quotationFinishTime) {
        this.quotationFinishTime = quotationFinishTime;
    }

    public String getPriced() {
        return priced;
    }

    public void setPriced(String priced) {
        this.priced = priced;
    }

    public String getSuccessQuotation() {
        return successQuotation;
    }

    public void setSuccessQuotation(String successQuotation) {
        this.successQuotation = successQuotation;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public RegionSummary getRegionSummary() {
        return regionSummary;
    }

    public void setRegionSummary(RegionSummary regionSummary) {
        this.regionSummary = regionSummary;
    }
}
