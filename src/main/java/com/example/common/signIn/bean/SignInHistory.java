/*
 * One sign-in record: the credit earned and the sign-in date, both kept as strings.
 */
package com.example.common.signIn.bean;

/**
 * 一条签到记录
 */
public class SignInHistory {
    private String credit;
    private String signInDate;

    public String getCredit() {
        return credit;
    }

    public String getSignInDate() {
        return signInDate;
    }
}
