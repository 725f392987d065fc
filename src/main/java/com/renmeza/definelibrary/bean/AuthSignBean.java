/*
 * Exposes the identity, link, person type and display flag for an authorization signature through
 * getters only; with no setters or constructor, isNeedSign starts false and every other field
 * starts null.
 */
package com.renmeza.definelibrary.bean;

import java.io.Serializable;

/*
 * 授权签名需要的参数
 */
public class AuthSignBean implements Serializable {
    /**
     * 授权人身份证号
     */
    private String authIdno;
    /**
     * 授权人姓名
     */
    private String authName;
    /**
     * 授权签名链接
     */
    private String authSignUrl;
    /**
     * 是否显示签名页面，true：显示；false：不显示
     */
    private boolean isNeedSign = false;

    /**
     * 授权类型：1：投保人，2：被保人
     */
    private String personType;


    private AuthSignConfig authSignConfig;


    public String getAuthIdno() {
        return authIdno;
    }

    public String getAuthName() {
        return authName;
    }

    public String getAuthSignUrl() {
        return authSignUrl;
    }

    /**
     * The getter takes the field's own name instead of a get prefix, and it gives false whenever
     * nothing has set the flag to true.
     */
    public boolean isNeedSign() {
        return isNeedSign;
    }

    public String getPersonType() {
        return personType;
    }

    public AuthSignConfig getAuthSignConfig() {
        return authSignConfig;
    }
}
