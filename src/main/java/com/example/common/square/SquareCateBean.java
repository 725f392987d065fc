/*
 * One square tab, holding a code and a name that are set through the setters.
 */
package com.example.common.square;

/**
 * 广场分类(tab)
 */
public class SquareCateBean {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }
}
