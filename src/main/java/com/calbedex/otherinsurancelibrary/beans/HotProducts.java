/*
 * Holds the hot-product configuration: a visibility flag plus a list of product entries, each made
 * of flat string fields. The flag is stored as received but read back as a boolean. The list is
 * returned as stored, so it may be null when absent.
 */
package com.calbedex.otherinsurancelibrary.beans;

import java.io.Serializable;
import java.util.List;

public class HotProducts implements Serializable {

    private String display;
    private List<HotBean> hot;

    /**
     * True only for the exact lowercase string "yes"; null, "", "YES" or any other value yield
     * false, so a missing flag reads as false.
     */
    public boolean getDisplay() {
        return "yes".equals(display);
    }

    /**
     * Takes the raw string, but no getter returns it unchanged, only the boolean view above.
     */
    public void setDisplay(String display) {
        this.display = display;
    }

    public List<HotBean> getHot() {
        return hot;
    }

    public void setHot(List<HotBean> hot) {
        this.hot = hot;
    }

    /**
     * Uses the same field names as OtherInsurancesBean except detailUrl, but every getter here
     * returns the raw value, nulls included, with no empty-string fallback.
     */
    public static class HotBean implements Serializable {

        private String conditions;
        private String goodsPackageId;
        private String imgUrl;
        private String insuerId;
        private String introduction;
        private String minPrice;
        private String packageName;

        public String getConditions() {
            return conditions;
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
            return minPrice;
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
    }
}
