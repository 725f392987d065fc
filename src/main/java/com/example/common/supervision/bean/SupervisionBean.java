/*
 * Settings for the supervision-learning entry, read as a response and passed between screens. Its
 * display, type, url and image fields choose how the entry opens, and context holds the article
 * entries.
 */
package com.example.common.supervision.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 监管学习入口: type 为 "view" 时打开 viewUrl, 否则列出 context 中的文章
 */
public class SupervisionBean implements Serializable {

    /**
     * Compared as a string: "yes" shows the entry.
     */
    private String display;//"yes" 显示入口
    private String type;
    private String viewUrl;
    private String imgUrl;
    private List<ContextBean> context;

    public String getDisplay() {
        return display;
    }

    public String getType() {
        return type;
    }

    public String getViewUrl() {
        return viewUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public List<ContextBean> getContext() {
        return context;
    }

    /**
     * One article in the list: its title text and its link.
     */
    public static class ContextBean implements Serializable {
        private String text;
        private String url;

        public String getText() {
            return text;
        }

        public String getUrl() {
            return url;
        }
    }
}
