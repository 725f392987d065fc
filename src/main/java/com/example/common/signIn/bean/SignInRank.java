/*
 * One ranking row with a credit string, a user name and a rank. rank has only a getter, and
 * nothing in this class assigns it.
 */
package com.example.common.signIn.bean;

public class SignInRank {
    private String originalCredit;
    private int rank;
    private String userName;

    public String getOriginalCredit() {
        return originalCredit;
    }

    public void setOriginalCredit(String originalCredit) {
        this.originalCredit = originalCredit;
    }

    public int getRank() {
        return rank;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
