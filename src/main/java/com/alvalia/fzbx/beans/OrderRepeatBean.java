/*
 * Carries a repeat flag for a licence number and quotation id, together with a repeat message, a
 * repeatNoStr text and a list of repeating order ids. Every getter returns its field unchanged.
 */
package com.alvalia.fzbx.beans;

import java.io.Serializable;
import java.util.List;

public class OrderRepeatBean implements Serializable {
    private String licenseNo;
    private String quotationId;
    /**
     * A primitive boolean, so isRepeat returns false until setRepeat(true) is called.
     */
    private boolean repeat;
    private String repeatMessage;
    private String repeatNoStr;
    /**
     * getRepeatOrderId returns this list itself rather than a copy, and it stays null until
     * setRepeatOrderId is called.
     */
    private List<String> repeatOrderId;

    public String getLicenseNo() {
        return licenseNo;
    }

    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }

    public String getQuotationId() {
        return quotationId;
    }

    public void setQuotationId(String quotationId) {
        this.quotationId = quotationId;
    }

    public boolean isRepeat() {
        return repeat;
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    public String getRepeatMessage() {
        return repeatMessage;
    }

    public void setRepeatMessage(String repeatMessage) {
        this.repeatMessage = repeatMessage;
    }

    public String getRepeatNoStr() {
        return repeatNoStr;
    }

    public void setRepeatNoStr(String repeatNoStr) {
        this.repeatNoStr = repeatNoStr;
    }

    public List<String> getRepeatOrderId() {
        return repeatOrderId;
    }

    public void setRepeatOrderId(List<String> repeatOrderId) {
        this.repeatOrderId = repeatOrderId;
    }
}
