/*
 * Pairs an account ID with a string choose flag. Both are set and read as given, with no
 * validation or conversion to boolean.
 */
package com.alvalia.fzbx.beans;

import java.io.Serializable;

public class SubmitAccountBean implements Serializable {
    private String accountId;
    private String chooseFlag;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getChooseFlag() {
        return chooseFlag;
    }

    public void setChooseFlag(String chooseFlag) {
        this.chooseFlag = chooseFlag;
    }

}
