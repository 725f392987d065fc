/*
 * Serializable, read-only share data: two top-level strings plus a nested object holding title,
 * content, link and picture URL. Every field has a getter and none has a setter.
 */
package com.renmeza.definelibrary.bean;

import java.io.Serializable;

/**
 * 报价分享到微信的内容。
 */
public class QuotationWechatShareBean implements Serializable {
    private String quote;
    private String shareurl;
    private QuotationwechatDtoBean quotationwechatDto;

    public String getQuote() {
        return quote;
    }

    public String getShareurl() {
        return shareurl;
    }

    public QuotationwechatDtoBean getQuotationwechatDto() {
        return quotationwechatDto;
    }

    /**
     * Static nested class, so it holds no reference to the outer object. It is Serializable itself
     * so the outer object can be serialized with it.
     */
    public static class QuotationwechatDtoBean implements Serializable {
        private String title;
        private String content;
        private String url;
        private String picUrl;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }

        public String getPicUrl() {
            return picUrl;
        }
    }
}
