/*
 * Adapts an insurer id and name to ListDialogBean by overriding getCode and getName, so code that
 * reads these items through the base type gets the insurer id and name.
 */
package com.example.common.bean;

import com.renmeza.mylibrary.bean.ListDialogBean;

public class InsureCompanyBean extends ListDialogBean{
    private String insuerId;
    private String insuerName;
    private String paymentMode;

    /**
     * paymentMode is not set here and stays null until setPaymentMode is called.
     */
    public InsureCompanyBean(String insuerId, String insuerName) {
        this.insuerId = insuerId;
        this.insuerName = insuerName;
    }

    public String getInsuerId() {
        return insuerId;
    }

    /**
     * getCode and getName read these same fields, so changing the id or name also changes what
     * they return.
     */
    public void setInsuerId(String insuerId) {
        this.insuerId = insuerId;
    }

    public String getInsuerName() {
        return insuerName;
    }

    public void setInsuerName(String insuerName) {
        this.insuerName = insuerName;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    @Override
    public String getCode() {
        return insuerId;
    }

    @Override
    public String getName() {
        return insuerName;
    }

}
