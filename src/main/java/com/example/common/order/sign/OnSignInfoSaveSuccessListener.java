/*
 * Callback through which a sign-info dialog returns its filled SignCommitBean.
 */
package com.example.common.order.sign;

public interface OnSignInfoSaveSuccessListener {
    void onSignInfoSaveSuccess(SignCommitBean signCommitBean);
}
