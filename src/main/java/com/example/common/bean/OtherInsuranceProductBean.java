/*
 * Home page product of other commercial insurance: title, description, price, insurer name, image
 * and H5 link, monthly sales and commission rate. Price, sales and rate stay strings as sent; no
 * numeric parsing happens in this class.
 */
package com.example.common.bean;

import java.io.Serializable;

/**
 * 首页其他商业险产品
 */
public class OtherInsuranceProductBean implements Serializable {

    private String title;
    private String desc;
    private String price;
    private String insuerName;
    private String imgUrl;
    /**
     * Page this product opens, separate from the image address above.
     */
    private String h5Url;
    private String monthlySales;//月销量
    private String commissionRate;//佣金比例

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getPrice() {
        return price;
    }

    public String getInsuerName() {
        return insuerName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getH5Url() {
        return h5Url;
    }

    public String getMonthlySales() {
        return monthlySales;
    }

    public String getCommissionRate() {
        return commissionRate;
    }
}
