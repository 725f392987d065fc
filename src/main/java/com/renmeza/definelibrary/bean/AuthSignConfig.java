/*
 * Serializable holder of two lists with getters only. label holds plain strings, and values holds
 * ValuesBean entries, each with text, a type and a URL.
 */
package com.renmeza.definelibrary.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 授权委托书配置：正文各行及其中可点击的文件。
 */
public class AuthSignConfig implements Serializable {
    /**
     * The getters return these lists themselves, so a caller that changes them changes this
     * object.
     */
    private List<String> label;
    private List<ValuesBean> values;

    public List<String> getLabel() {
        return label;
    }

    public List<ValuesBean> getValues() {
        return values;
    }

    /**
     * 正文中可点击的文字，type 为 PDF、IMG 或网页。
     */
    public static class ValuesBean implements Serializable {
        private String content;
        private String type;
        private String url;

        public String getContent() {
            return content;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }
    }
}
