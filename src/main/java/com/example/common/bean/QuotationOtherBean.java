/*
 * Groups the extra quotation fields, each a QuotationValueBean that carries its own label, input
 * type and display and required flags. Only isOnlineProducts can be replaced through a setter.
 * Every other field is read-only here and stays null unless it is assigned outside these methods.
 */
package com.example.common.bean;

import java.io.Serializable;

public class QuotationOtherBean implements Serializable {
    /**
     * The only field in this class that has a setter.
     */
    private QuotationValueBean isOnlineProducts;
    private QuotationValueBean comCode;
    private QuotationValueBean handler1Code;
    private QuotationValueBean makeCom;
    private QuotationValueBean userCode;
    private QuotationValueBean handlerCode;
    private QuotationValueBean repairPlant;
    private QuotationValueBean floatName;

    /**
     * 上年保单信息
     */
    private QuotationValueBean lastCommercialInsureCompany;
    /**
     * The comment above also covers this field and the next two, which split last year's data into
     * commercial and compulsory insurer-and-policy-number pairs.
     */
    private QuotationValueBean lastCommercialPolicyNo;
    private QuotationValueBean lastCompulsoryInsureCompany;
    private QuotationValueBean lastCompulsoryPolicyNo;

    public QuotationValueBean getIsOnlineProducts() {
        return isOnlineProducts;
    }

    public void setIsOnlineProducts(QuotationValueBean isOnlineProducts) {
        this.isOnlineProducts = isOnlineProducts;
    }

    public QuotationValueBean getComCode() {
        return comCode;
    }

    public QuotationValueBean getHandler1Code() {
        return handler1Code;
    }

    public QuotationValueBean getMakeCom() {
        return makeCom;
    }

    public QuotationValueBean getUserCode() {
        return userCode;
    }

    public QuotationValueBean getHandlerCode() {
        return handlerCode;
    }

    public QuotationValueBean getRepairPlant() {
        return repairPlant;
    }

    public QuotationValueBean getFloatName() {
        return floatName;
    }

    public QuotationValueBean getLastCommercialInsureCompany() {
        return lastCommercialInsureCompany;
    }

    public QuotationValueBean getLastCommercialPolicyNo() {
        return lastCommercialPolicyNo;
    }

    public QuotationValueBean getLastCompulsoryInsureCompany() {
        return lastCompulsoryInsureCompany;
    }

    public QuotationValueBean getLastCompulsoryPolicyNo() {
        return lastCompulsoryPolicyNo;
    }
}
