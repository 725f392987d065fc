/*
 * A Serializable holder, so the whole object, including its WxShareBean, can travel in an intent
 * extra. Every field it holds must therefore stay Serializable.
 */
package com.renmeza.mylibrary.bean;

import java.io.Serializable;

/**
 * What the web screen opens, passed as the intent's "data" extra by BrowserUtils.
 */
public class BrowserIntent implements Serializable {
    private String url;
    private String title;
    private WxShareBean wxShareBean;
    private int shareType;
    /**
     * False unless the isHihigashi(boolean) setter below sets it.
     */
    private boolean hihigashi;
    private int from;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public WxShareBean getWxShareBean() {
        return wxShareBean;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public boolean isHihigashi() {
        return hihigashi;
    }

    /**
     * A setter despite its name; it overloads the getter above by taking an argument.
     */
    public void isHihigashi(boolean hihigashi) {
        this.hihigashi = hihigashi;
    }

    public int getFrom() {
        return from;
    }
}
