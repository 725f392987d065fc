/*
 * Home page configuration: product categories, recommended groups and partners. Categories reuse
 * the product bean, and recommendations reuse the group bean, so the home page binds them with the
 * same fields as product lists. All fields are read-only.
 */
package com.example.common.home.bean;

import com.example.common.bean.OtherInsuranceListBean;
import com.example.common.bean.OtherInsuranceProductBean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页配置(/accident/config): 产品分类、推荐分组、合作伙伴
 */
public class HomeConfigBean implements Serializable {

    private List<OtherInsuranceProductBean> goodsClass;
    private List<OtherInsuranceListBean> recommend;
    private List<CpBean> cp;

    public List<OtherInsuranceProductBean> getGoodsClass() {
        return goodsClass;
    }

    public List<OtherInsuranceListBean> getRecommend() {
        return recommend;
    }

    public List<CpBean> getCp() {
        return cp;
    }

    /**
     * 合作伙伴
     */
    public static class CpBean implements Serializable {
        /**
         * Partner name with the address it links to.
         */
        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
