/*
 * Adapts a sales user to the ListDialogBean base: getCode returns userId and getName returns
 * userName, so both views read the same two fields.
 */
package com.example.common.bean;

import com.renmeza.mylibrary.bean.ListDialogBean;

public class SalesUserBean extends ListDialogBean {

    private String userId;
    private String userName;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    @Override
    public String getCode() {
        return userId;
    }

    @Override
    public String getName() {
        return userName;
    }
}
