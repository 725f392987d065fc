/*
 * Immutable pair of a day's credit text and whether that day is signed, built by
 * SignInInfoBean.getSignInItems and Serializable.
 */
package com.example.common.signIn.bean;

import java.io.Serializable;

public class SignInItem implements Serializable {
    private String credit;
    private boolean hasSign;

    public SignInItem(String credit,boolean hasSign){
        this.credit = credit;
        this.hasSign = hasSign;
    }

    public String getCredit(){
        return credit;
    }

    public boolean isHasSign(){
        return hasSign;
    }
}
