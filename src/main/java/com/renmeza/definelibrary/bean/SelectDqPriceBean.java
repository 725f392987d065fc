/*
 * Holds one boolean selection flag and four text values as a Serializable get/set bean with no
 * logic, so every String starts null and selectPrice starts false until set.
 */
package com.renmeza.definelibrary.bean;

import java.io.Serializable;

public class SelectDqPriceBean implements Serializable{

    private boolean selectPrice;
    /**
     * The four Strings are independent: setting one never changes another, and no check ties them
     * to selectPrice.
     */
    private String etXsStr;
    private String tvDqStr;
    private String etDqStr;
    private String tvXsStr;

    public boolean isSelectPrice() {
        return selectPrice;
    }

    public void setSelectPrice(boolean selectPrice) {
        this.selectPrice = selectPrice;
    }

    public String getEtXsStr() {
        return etXsStr;
    }

    public void setEtXsStr(String etXsStr) {
        this.etXsStr = etXsStr;
    }

    public String getTvDqStr() {
        return tvDqStr;
    }

    public void setTvDqStr(String tvDqStr) {
        this.tvDqStr = tvDqStr;
    }

    public String getEtDqStr() {
        return etDqStr;
    }

    public void setEtDqStr(String etDqStr) {
        this.etDqStr = etDqStr;
    }

    public String getTvXsStr() {
        return tvXsStr;
    }

    public void setTvXsStr(String tvXsStr) {
        this.tvXsStr = tvXsStr;
    }
}
