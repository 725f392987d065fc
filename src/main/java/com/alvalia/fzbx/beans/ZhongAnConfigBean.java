/*
 * Holds a display flag with a picture URL and a link URL; getDisplay returns true only for the
 * exact string "yes".
 */
package com.alvalia.fzbx.beans;

public class ZhongAnConfigBean {

    private String display;//是否显示
    private String picUrl;
    private String url;

    public boolean getDisplay() {
        return "yes".equals(display);
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getUrl() {
        return url;
    }
}
