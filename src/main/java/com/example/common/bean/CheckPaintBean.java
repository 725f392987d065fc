package com.example.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of /order/checkAttroney. needAuth "yes" means the customer must sign the power of
 * attorney (title, content, day and marks fill the signing page) before paying; "no" means not.
 */
public class CheckPaintBean implements Serializable {
    private String needAuth;
    private String title;
    private String content;
    private String day;
    private List<String> marks;

    public String getNeedAuth() {
        return needAuth;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDay() {
        return day;
    }

    public List<String> getMarks() {
        return marks;
    }
}
