/*
 * Serializable data holder that pairs three boolean flags with three string identifiers and an
 * integer premium total. Each value is exposed through a plain getter and setter with no further
 * logic or validation.
 */
package com.example.common.bean;

import java.io.Serializable;

public class ZancunBean implements Serializable {
    /**
     * Boolean fields default to false when never set, so a missing value reads the same as an
     * explicit false.
     */
    private boolean applyCommercial;
    private boolean applyCompulsory;
    private String bizTemporaryId;
    private boolean orderStatus;
    private String temporaryNo;
    /**
     * An int holds whole numbers only, so the premium is stored without any fractional part; it
     * reads 0 when never set.
     */
    private int totalPremium;
    private String tpfTemporaryId;

    public boolean isApplyCommercial() {
        return applyCommercial;
    }

    public void setApplyCommercial(boolean applyCommercial) {
        this.applyCommercial = applyCommercial;
    }

    public boolean isApplyCompulsory() {
        return applyCompulsory;
    }

    public void setApplyCompulsory(boolean applyCompulsory) {
        this.applyCompulsory = applyCompulsory;
    }

    public String getBizTemporaryId() {
        return bizTemporaryId;
    }

    public void setBizTemporaryId(String bizTemporaryId) {
        this.bizTemporaryId = bizTemporaryId;
    }

    public boolean isOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(boolean orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getTemporaryNo() {
        return temporaryNo;
    }

    public void setTemporaryNo(String temporaryNo) {
        this.temporaryNo = temporaryNo;
    }

    public int getTotalPremium() {
        return totalPremium;
    }

    public void setTotalPremium(int totalPremium) {
        this.totalPremium = totalPremium;
    }

    public String getTpfTemporaryId() {
        return tpfTemporaryId;
    }

    public void setTpfTemporaryId(String tpfTemporaryId) {
        this.tpfTemporaryId = tpfTemporaryId;
    }
}
