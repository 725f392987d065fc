/*
 * Carries the home page banner list together with two text values, productUse and teamBuild, each
 * stored and returned unchanged.
 */
package com.alvalia.fzbx.beans;

import com.renmeza.definelibrary.bean.BannerBean;

import java.io.Serializable;
import java.util.List;

/**
 * 主页广告。
 */
public class HomeBannerBean implements Serializable {
    private String productUse;
    private String teamBuild;
    /**
     * getBanners returns this list itself, so a caller's edits change it; it stays null until set.
     */
    private List<BannerBean> banners;

    public String getProductUse() {
        return productUse;
    }

    public void setProductUse(String productUse) {
        this.productUse = productUse;
    }

    public String getTeamBuild() {
        return teamBuild;
    }

    public void setTeamBuild(String teamBuild) {
        this.teamBuild = teamBuild;
    }

    public List<BannerBean> getBanners() {
        return banners;
    }

    public void setBanners(List<BannerBean> banners) {
        this.banners = banners;
    }
}
