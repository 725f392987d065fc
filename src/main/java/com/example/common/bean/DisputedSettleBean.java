/*
 * Holds the two dispute-settlement choices of a quotation, the settlement mode and the arbitration
 * committee, each as a QuotationValueBean with a getter and a setter.
 */
package com.example.common.bean;

import java.io.Serializable;

/**
 * 纠纷处理
 */
public class DisputedSettleBean implements Serializable {

    private QuotationValueBean disputedSettleMode;   //纠纷处理方式
    private QuotationValueBean arbitralDepartment;   //纠纷处理仲裁委员会

    public QuotationValueBean getArbitralDepartment() {
        return arbitralDepartment;
    }

    public void setArbitralDepartment(QuotationValueBean arbitralDepartment) {
        this.arbitralDepartment = arbitralDepartment;
    }

    public QuotationValueBean getDisputedSettleMode() {
        return disputedSettleMode;
    }

    public void setDisputedSettleMode(QuotationValueBean disputedSettleMode) {
        this.disputedSettleMode = disputedSettleMode;
    }
}
