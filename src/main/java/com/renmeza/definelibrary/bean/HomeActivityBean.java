/*
 * Describes one home-page activity through read-only fields, and derives a checkbox flag from the
 * numeric activity type instead of storing it.
 */
package com.renmeza.definelibrary.bean;

import java.io.Serializable;

public class HomeActivityBean implements Serializable {
    private String id;
    /**
     * 活动图片
     */
    private String activityImage;
    /**
     * 活动的url地址
     */
    private String activePage;
    /**
     * 活动唯一标识
     */
    private String shortKey;
    /**
     * 活动类型
     */
    private int activeType;
    private String memo;

    public int getActiveType() {
        return activeType;
    }

    public String getId() {
        return id;
    }

    public String getActivityImage() {
        return activityImage;
    }

    public String getActivePage() {
        return activePage;
    }

    public String getShortKey() {
        return shortKey;
    }

    /**
     * True only when activeType is exactly 1; an unset type is 0 and, like 2, gives false.
     */
    public boolean getIsCheckBox() {
        return activeType == 1;
    }

    public String getMemo() {
        return memo;
    }
}
