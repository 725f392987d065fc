package com.example.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The wallet screens' advertising banners: each has a picture and the page it opens.
 */
public class PromotionBean implements Serializable {
    private List<Promotion> promotions;

    public List<Promotion> getPromotions() {
        return promotions;
    }

    public static class Promotion implements Serializable {
        private String photoUrl;
        private String targetUrl;

        public String getPhotoUrl() {
            return photoUrl;
        }

        public String getTargetUrl() {
            return targetUrl;
        }
    }
}
