package com.example.common.bean;

/**
 * WeChat Pay request fields from the server. aspackage carries the "package" value, a name Java
 * does not allow.
 */
public class WechatPayBean {
    private String partnerid;
    private String prepayid;
    private String aspackage;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getAspackage() {
        return aspackage;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
