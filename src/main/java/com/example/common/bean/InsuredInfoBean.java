/*
 * Read-only record of one insured person in a non-auto order: relation to the applicant, name, ID
 * type name and number, mobile and email, each kept as the string sent.
 */
package com.example.common.bean;

import java.io.Serializable;

/**
 * 非车险订单中的一位被保险人
 */
public class InsuredInfoBean implements Serializable {

    private String appliRelationName;//与投保人关系
    private String insuredName;
    /**
     * The type name is display text paired with the number below.
     */
    private String identifyTypeName;
    private String identifyNumber;
    private String mobilephone;
    private String email;

    public String getAppliRelationName() {
        return appliRelationName;
    }

    public String getInsuredName() {
        return insuredName;
    }

    public String getIdentifyTypeName() {
        return identifyTypeName;
    }

    public String getIdentifyNumber() {
        return identifyNumber;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public String getEmail() {
        return email;
    }
}
