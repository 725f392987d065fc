/*
 * Describes one vehicle model offered for selection, with its codes, names, prices and year.
 * Almost all members are plain accessors over String fields. getRbCode turns a missing code into
 * "", and selectedFlag holds a per-item selection state that the bean itself never changes.
 */
package com.example.common.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 车辆型号
 */
public class CarModel implements Serializable {
    private String rbCode;      //车型编码
    private String complexName;      //车型全名称
    private String standardName;      //车辆型号名称
    private String remark;      //额外信息，确认界面显示
    private String purchasePrice;      //去除税价款
    private String purchasePriceTax;      //购置价
    private String yearPattern;     //车型年款
    private String viewName;     //显示的车型名称
    private String paCode;     //平安的车型编码
    private boolean selectedFlag;   //是否选中

    /**
     * Creates a model known only by its code; every other field stays null and selectedFlag stays
     * false.
     */
    public CarModel(String rbCode) {
        this.rbCode = rbCode;
    }

    public CarModel() {
    }

    public String getPaCode() {
        return paCode;
    }

    public void setPaCode(String paCode) {
        this.paCode = paCode;
    }

    public String getViewName() {
        return viewName;
    }

    public String getComplexName() {
        return complexName;
    }

    public void setComplexName(String complexName) {
        this.complexName = complexName;
    }

    /**
     * Both null and "" come back as "", so callers can compare or join the code without a null
     * check. Every other getter here returns its field unchanged, null included.
     */
    public String getRbCode() {
        return TextUtils.isEmpty(rbCode) ? "" : rbCode;
    }

    public void setRbCode(String rbCode) {
        this.rbCode = rbCode;
    }

    public String getStandardName() {
        return standardName;
    }

    public void setStandardName(String standardName) {
        this.standardName = standardName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Prices are kept as text, so any arithmetic must parse them and handle null.
     */
    public String getPurchasePrice() {
        return purchasePrice;
    }

    public void setPurchasePrice(String purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    public String getPurchasePriceTax() {
        return purchasePriceTax;
    }

    public void setPurchasePriceTax(String purchasePriceTax) {
        this.purchasePriceTax = purchasePriceTax;
    }

    public String getYearPattern() {
        return yearPattern;
    }

    public void setYearPattern(String yearPattern) {
        this.yearPattern = yearPattern;
    }

    public boolean isSelectedFlag() {
        return selectedFlag;
    }

    public void setSelectedFlag(boolean selectedFlag) {
        this.selectedFlag = selectedFlag;
    }
}
