/*
 * One square category, identified by code and name, with the articles listed under it.
 */
package com.example.common.square;

import com.example.common.bean.SquareContentBean;

import java.util.ArrayList;

/**
 * 广场分类及其文章(/piazza/content)
 */
public class SquareBean {
    private String code;
    private String name;
    private ArrayList<SquareContentBean> contentList;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the field itself, so changes made through this list change the bean.
     */
    public ArrayList<SquareContentBean> getContentList() {
        return contentList;
    }
}
