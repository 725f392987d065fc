/*
 * Square article: title, content, link, date, a layout type, labels and pictures. The layout type
 * tells how many pictures the article shows, and pictureList holds their file addresses.
 * PictureBean is Serializable too, so a whole article can travel in an Intent.
 */
package com.example.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 广场文章
 */
public class SquareContentBean implements Serializable {

    private String title;
    private String content;
    private String articleUrl;
    private String articleDate;
    //"1" 一张图, "2" 多张图, "3" 无图
    private String layoutType;
    /**
     * Labels are plain strings shown with the article.
     */
    private List<String> lableList;
    private List<PictureBean> pictureList;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getArticleUrl() {
        return articleUrl;
    }

    public String getArticleDate() {
        return articleDate;
    }

    public String getLayoutType() {
        return layoutType;
    }

    public List<String> getLableList() {
        return lableList;
    }

    public List<PictureBean> getPictureList() {
        return pictureList;
    }

    /**
     * Wraps one picture address; the list holds these objects rather than bare strings.
     */
    public static class PictureBean implements Serializable {
        private String fileUrl;

        public String getFileUrl() {
            return fileUrl;
        }
    }
}
