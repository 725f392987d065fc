/*
 * A poster tag, also used as an event to switch to a tag's page.
 */
package com.example.common.poster.bean;

/**
 * 海报分类标签(/poster/tagList), 也作为 EventBus 事件用于切换到指定标签页
 */
public class TabBean {
    private String tagId;
    private String tagName;
    //是否为推荐标签
    private boolean recommend;

    /**
     * Only the id is set here, so a tag built this way has a null name and recommend false.
     */
    public TabBean(String tagId) {
        this.tagId = tagId;
    }

    public String getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public boolean isRecommend() {
        return recommend;
    }
}
