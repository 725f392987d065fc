/*
 * Personal details shown on a poster or card. Three fields have two getters each: the plain getter
 * gives a placeholder for display when the value is missing, and the Real getter gives the stored
 * value for editing.
 */
package com.example.common.poster.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 海报/名片上的个人信息
 */
public class PosterUserInfoBean implements Serializable {

    private String name;
    private String phone;
    private String company;
    /**
     * These fields have no setters here and are only read back through the getters.
     */
    private String motto;//座右铭
    private String headImgUrl;
    private String appletCode;//小程序码
    private String wechat;
    private String profile;//个人简介
    private String remark;//优惠说明
    private String relateDescribe;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getCompany() {
        return company;
    }

    public String getMotto() {
        return motto;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getAppletCode() {
        return appletCode;
    }

    public String getRelateDescribe() {
        return relateDescribe;
    }

    /**
     * 名片展示用: 未填写时给出提示文字; 编辑时用 getRealWechat
     */
    public String getWechat() {
        // TextUtils.isEmpty treats null and "" alike, so both show the placeholder text.
        return TextUtils.isEmpty(wechat) ? "未填写" : wechat;
    }

    public String getProfile() {
        return TextUtils.isEmpty(profile) ? "未填写" : profile;
    }

    public String getRemark() {
        return TextUtils.isEmpty(remark) ? "未填写" : remark;
    }

    /**
     * Returns the stored value unchanged, which may be null or empty.
     */
    public String getRealWechat() {
        return wechat;
    }

    public String getRealProfile() {
        return profile;
    }

    public String getRealRemark() {
        return remark;
    }
}
