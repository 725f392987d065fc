/*
 * Callback through which a list row hands the bean to be removed to the list's owner.
 */
package com.example.common.passwordWithdraw.adapter;

import com.example.common.bean.WalletBean;

public interface OnRemoveItemListener {
    void remove(WalletBean.PolicyCommissions bean);
}
