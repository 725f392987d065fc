/*
 * Adapts a LIC company to ListDialogBean, so a list dialog can show and return it through getCode
 * and getName.
 */
package com.example.common.bean;

import com.renmeza.mylibrary.bean.ListDialogBean;

/**
 * LIC公司
 */
public class LicBean extends ListDialogBean {
    private String licCode;
    private String licName;

    public LicBean(String licCode, String licName) {
        this.licCode = licCode;
        this.licName = licName;
    }

    public String getLicCode() {
        return licCode;
    }

    public String getLicName() {
        return licName;
    }

    /**
     * getCode and getName return the same fields as getLicCode and getLicName, so both pairs
     * always agree.
     */
    @Override
    public String getCode() {
        return licCode;
    }

    @Override
    public String getName() {
        return licName;
    }
}
