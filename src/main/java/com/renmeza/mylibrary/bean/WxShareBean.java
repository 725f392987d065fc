/*
 * A Serializable bean, so it can ride inside a BrowserIntent extra. Its fields stay primitives and
 * Strings. sharePyq picks the target and defaults to false; shareType defaults to 0 until
 * setShareType is called.
 */
package com.renmeza.mylibrary.bean;

import java.io.Serializable;

/**
 * What a page shares to WeChat, handed to the web screen in its intent: the arguments of
 * ShareUtils.shareWX.
 */
public class WxShareBean implements Serializable {
    private boolean sharePyq;
    private String shareTitle;
    private String shareUrl;
    private String shareContent;
    private String imageUri;
    private int shareType;

    public boolean isSharePyq() {
        return sharePyq;
    }

    public void setSharePyq(boolean sharePyq) {
        this.sharePyq = sharePyq;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    /**
     * Has a getter and no setter, so it stays null unless the object is filled some other way, for
     * example by deserialization.
     */
    public String getImageUri() {
        return imageUri;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }
}
