package com.calbedex.otherinsurancelibrary.beans;

/**
 * One coverage row of a goods, from /accident/loadDetail: an optional group title, the item name
 * and the item comment (its sum insured).
 */
public class OtherInsurancesDetailBean {

    private String title;
    private String name;
    private String itemComment;

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getItemComment() {
        return itemComment;
    }
}
