/*
 * Holds the data for one dialog entry: a begin date and an end date (both strings), a day name and
 * type, a deprecated flag and a renewal count. It is a plain Serializable bean, and each field has
 * a getter and a matching setter with no checks or conversions.
 */
package com.renmeza.definelibrary.bean;

import java.io.Serializable;

public class XubaoDialogBean implements Serializable {

    private String beginDate;
    private String dayName;
    private String dayType;
    /**
     * Stays false until setDeprecated is called; the string fields stay null until they are set.
     */
    private boolean deprecated;
    private String endDate;
    private String renewalCount;

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getDayName() {
        return dayName;
    }

    public void setDayName(String dayName) {
        this.dayName = dayName;
    }

    public String getDayType() {
        return dayType;
    }

    public void setDayType(String dayType) {
        this.dayType = dayType;
    }

    public boolean isDeprecated() {
        return deprecated;
    }

    public void setDeprecated(boolean deprecated) {
        this.deprecated = deprecated;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getRenewalCount() {
        return renewalCount;
    }

    public void setRenewalCount(String renewalCount) {
        this.renewalCount = renewalCount;
    }
}
