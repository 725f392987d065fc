package com.alvalia.fzbx.beans;

import java.util.List;

/**
 * Share data for joining a shop (/saleteam/shareJoin): title, description, link and the poster
 * image addresses.
 */
public class JoinShopBean {
    private String title;
    private String content;
    private String url;
    private List<String> sharePoster;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public List<String> getSharePoster() {
        return sharePoster;
    }
}
