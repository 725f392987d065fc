/*
 * Groups a tag's name and id with that tag's list of PosterBean items. All three values are set
 * only in the constructor, and no setters exist.
 */
package com.example.common.poster.bean;

import java.util.List;

/**
 * @describe 推荐海报数据对象
 */

public class RecommendPosterBean {
    private String tagName;
    private String tagId;
    private List<PosterBean> posterList;

    /**
     * The list reference is stored as given, and getPosterList returns that same reference.
     * Changes the caller makes to the list afterwards show up here.
     */
    public RecommendPosterBean(String tagName, String tagId, List<PosterBean> posterList) {
        this.tagName = tagName;
        this.tagId = tagId;
        this.posterList = posterList;
    }

    public String getTagName() {
        return tagName;
    }

    public String getTagId() {
        return tagId;
    }

    public List<PosterBean> getPosterList() {
        return posterList;
    }

}
