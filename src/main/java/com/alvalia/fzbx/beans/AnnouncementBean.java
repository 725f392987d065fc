/*
 * Serializable holder of an announcement text and its update time, with getters but no setters or
 * constructor.
 */
package com.alvalia.fzbx.beans;

import java.io.Serializable;

public class AnnouncementBean implements Serializable {

    private String announcement;
    private String updateTime;

    public String getAnnouncement() {
        return announcement;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
