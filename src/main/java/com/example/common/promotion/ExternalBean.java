/*
 * One home-page recommendation slot. It is either read from the response or built locally as a
 * placeholder.
 */
package com.example.common.promotion;

/**
 * 首页推荐位(/external/open)
 */
public class ExternalBean {
    private String platform;
    private boolean isOpen;
    private String picUrl;
    private String url;
    /**
     * 本地加的占位图, 不来自接口
     */
    private boolean isDefault;

    /**
     * A locally built bean has only this flag set. Platform, urls and isOpen stay null or false.
     */
    public ExternalBean(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public String getPlatform() {
        return platform;
    }

    public boolean getIsOpen() {
        return isOpen;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getUrl() {
        return url;
    }

    public boolean isDefault() {
        return isDefault;
    }
}
