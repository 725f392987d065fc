/*
 * Describes one insurance product package for display: name, image, introduction, conditions,
 * lowest price, insurer and package ids, and a detail link. It has the same fields as
 * HotProducts.HotBean plus detailUrl, so the two can be converted field by field. Only
 * getConditions and getMinPrice replace null or empty with ""; every other getter returns the
 * stored value unchanged.
 */
package com.renmeza.definelibrary.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class OtherInsurancesBean implements Serializable {

    private String detailUrl;
    private String conditions;
    private String goodsPackageId;
    private String imgUrl;
    private String insuerId;
    private String introduction;
    private String minPrice;
    private String packageName;

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getConditions() {
        return TextUtils.isEmpty(conditions) ? "" : conditions;
    }

    public void setConditions(String conditions) {
        this.conditions = conditions;
    }

    public String getGoodsPackageId() {
        return goodsPackageId;
    }

    public void setGoodsPackageId(String goodsPackageId) {
        this.goodsPackageId = goodsPackageId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getInsuerId() {
        return insuerId;
    }

    public void setInsuerId(String insuerId) {
        this.insuerId = insuerId;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getMinPrice() {
        // minPrice stays a string with no currency sign and no number parsing, so "" here means no
        // price was given, not a price of zero.
        return TextUtils.isEmpty(minPrice) ? "" : minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }
}
