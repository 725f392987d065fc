package com.renmeza.mylibrary.bean;

/**
 * A mini program share as the server gives it (/external/hihigashi/share); pyq is set by the app.
 */
public class ExternalShareBean {
    private String title;
    private String describe;
    private String shareLink;
    private String picUrl;
    private boolean pyq;

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }

    public String getShareLink() {
        return shareLink;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPyq(boolean pyq) {
        this.pyq = pyq;
    }
}
