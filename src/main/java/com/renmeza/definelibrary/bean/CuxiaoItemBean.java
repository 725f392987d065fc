/*
 * Pairs two display strings that the constructor sets once; with getters and no setters, an
 * instance keeps those values, nulls included.
 */
package com.renmeza.definelibrary.bean;

import java.io.Serializable;

public class CuxiaoItemBean implements Serializable {

    /**
     * baofei : 1 万
     * price : ￥24
     */

    private String baofei;
    private String price;

    public CuxiaoItemBean(String baofei, String price) {
        this.baofei = baofei;
        this.price = price;
    }

    public String getBaofei() {
        return baofei;
    }

    public String getPrice() {
        return price;
    }

}
