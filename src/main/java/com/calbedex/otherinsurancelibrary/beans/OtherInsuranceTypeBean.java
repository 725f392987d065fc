package com.calbedex.otherinsurancelibrary.beans;

/**
 * One goods (package type) of a non-auto product, from /accident/loadGoods: its name, the product
 * page (url), the insurance notice (clauseUrl) and the clause document (protectionUrl).
 */
public class OtherInsuranceTypeBean {

    private String id;
    private String goodsName;
    private String url;
    private String clauseUrl;
    private String protectionUrl;

    public String getId() {
        return id;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getUrl() {
        return url;
    }

    public String getClauseUrl() {
        return clauseUrl;
    }

    public String getProtectionUrl() {
        return protectionUrl;
    }
}
