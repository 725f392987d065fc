/*
 * Holds one poster record as a Serializable bean: its id, description, large and small image URLs,
 * share count, collect flag, and collect and share times. Two of the getters change the raw values
 * on the way out. The time getters turn null into an empty string, and the collect getter turns
 * the stored string flag into a boolean.
 */
package com.example.common.poster.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * @describe 海报信息
 */

public class PosterBean implements Serializable {

    private String pid;
    private String describe;
    //已分享的次数
    private int shareNumber;
    //1 是收藏 0 未收藏
    private String isCollect;
    private String bigUrl;
    private String smallUrl;
    private String collectTime;//收藏时间
    private String shareTime;//分享时间

    /**
     * Never returns null. Both null and "" come back as "", so callers can show or compare the
     * value without a null check. getShareTime below follows the same rule.
     */
    public String getCollectTime() {
        return TextUtils.isEmpty(collectTime) ? "" : collectTime;
    }

    public String getShareTime() {
        return TextUtils.isEmpty(shareTime) ? "" : shareTime;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public int getShareNumber() {
        return shareNumber;
    }

    public void setShareNumber(int shareNumber) {
        this.shareNumber = shareNumber;
    }

    /**
     * True only when the stored string is exactly "1". Null, "0" or any other value gives false.
     * The setter takes the raw string, so the getter and setter types differ.
     */
    public boolean getIsCollect() {
        return "1".equals(isCollect);
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getBigUrl() {
        return bigUrl;
    }

    public void setBigUrl(String BigUrl) {
        this.bigUrl = BigUrl;
    }

    public String getSmallUrl() {
        return smallUrl;
    }

    public void setSmallUrl(String SmallUrl) {
        this.smallUrl = SmallUrl;
    }
}
