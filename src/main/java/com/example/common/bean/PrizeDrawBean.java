/*
 * Describes one prize-draw entry with a name, a link and a locally kept clickable flag.
 */
package com.example.common.bean;

import java.io.Serializable;

/**
 * 投保抽奖
 */
public class PrizeDrawBean implements Serializable {

    /**
     * Has a getter but no setter, so this class offers no way to assign it.
     */
    private String prizeDrawName;
    private String prizeDrawUrl; // 抽奖的h5链接

    /**
     * Defaults to false, so a new entry is not clickable until setIsViewControl(true) is called.
     */
    private boolean isViewControl; // 本地加的 是否可点击

    public String getPrizeDrawName() {
        return prizeDrawName;
    }

    public String getPrizeDrawUrl() {
        return prizeDrawUrl;
    }

    public void setPrizeDrawUrl(String prizeDrawUrl) {
        this.prizeDrawUrl = prizeDrawUrl;
    }

    public boolean isIsViewControl() {
        return isViewControl;
    }

    public void setIsViewControl(boolean isViewControl) {
        this.isViewControl = isViewControl;
    }

}
