/*
 * Holds one banner's id, image URL and target URL as strings, read through getters only, with no
 * setters or constructor.
 */
package com.renmeza.definelibrary.bean;

import java.io.Serializable;

/**
 * Banner bean
 */
public class BannerBean implements Serializable {

    private String bannerId;
    private String photoUrl;
    private String targetUrl;

    public String getBannerId() {
        return bannerId;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

}
