/*
 * Summarizes one quotation result for one insurer: policy periods, premiums, status, identifiers
 * and error messages. All values, premiums and dates included, are kept as Strings, so callers
 * parse them before doing arithmetic or comparisons. Each setter stores its argument unchanged.
 */
package com.example.common.bean;

import java.io.Serializable;

public class QuotationSummary implements Serializable {

    private String insuerName;
    private String insuerId;

    /**
     * The commercial and compulsory start and end dates are four separate Strings. Nothing here
     * checks that a start comes before its end, or that a start has a matching end.
     */
    private String commercialStartDate;
    private String commercialEndDate;
    private String compulsoryStartDate;
    private String compulsoryEndDate;
    /**
     * The two split premiums and totalPremium are independent fields. Nothing checks that the
     * total equals their sum, so "1000" and "950" with a total of "2000" is stored as given.
     */
    private String applyCommercial; // 投保商业险保费
    private String applyCompulsory; // 投保交强险金额

    /**
     * status and statusName are set separately and are not kept in step here.
     */
    private String status;
    private String statusName;
    /**
     * batchQuotationId and quotationId are separate identifiers, and this class checks no link
     * between them.
     */
    private String batchQuotationId;

    private String quotationId;
    private String totalPremium; // 总保费

    /**
     * errorMessage can be set and read. The field below has only a getter, so it stays null unless
     * it is assigned outside these methods.
     */
    private String errorMessage;
    private String libertyErrorMessage;

    public String getLibertyErrorMessage() {
        return libertyErrorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getApplyCommercial() {
        return applyCommercial;
    }

    public void setApplyCommercial(String applyCommercial) {
        this.applyCommercial = applyCommercial;
    }

    public String getApplyCompulsory() {
        return applyCompulsory;
    }

    public void setApplyCompulsory(String applyCompulsory) {
        this.applyCompulsory = applyCompulsory;
    }

    public String getBatchQuotationId() {
        return batchQuotationId;
    }

    public void setBatchQuotationId(String batchQuotationId) {
        this.batchQuotationId = batchQuotationId;
    }

    public String getCommercialStartDate() {
        return commercialStartDate;
    }

    public void setCommercialStartDate(String commercialStartDate) {
        this.commercialStartDate = commercialStartDate;
    }

    public String getCommercialEndDate() {
        return commercialEndDate;
    }

    public void setCommercialEndDate(String commercialEndDate) {
        this.commercialEndDate = commercialEndDate;
    }

    public String getCompulsoryStartDate() {
        return compulsoryStartDate;
    }

    public void setCompulsoryStartDate(String compulsoryStartDate) {
        this.compulsoryStartDate = compulsoryStartDate;
    }

    public String getCompulsoryEndDate() {
        return compulsoryEndDate;
    }

    public void setCompulsoryEndDate(String compulsoryEndDate) {
        this.compulsoryEndDate = compulsoryEndDate;
    }

    public String getInsuerId() {
        return insuerId;
    }

    public void setInsuerId(String insuerId) {
        this.insuerId = insuerId;
    }

    public String getInsuerName() {
        return insuerName;
    }

    public void setInsuerName(String insuerName) {
        this.insuerName = insuerName;
    }

    public String getQuotationId() {
        return quotationId;
    }

    public void setQuotationId(String quotationId) {
        this.quotationId = quotationId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getTotalPremium() {
        return totalPremium;
    }

    public void setTotalPremium(String totalPremium) {
        this.totalPremium = totalPremium;
    }
}
