/*
 * Wraps one ProgressDialog that shows and hides a loading message, using a default text when none
 * is given. Dismissing drops the dialog, so each instance shows through at most one cycle and a
 * new instance is needed afterwards.
 */
package com.renmeza.mylibrary;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

public class DlgGenerator {

    private ProgressDialog progressDialog;
    private Context mContext;

    public DlgGenerator(Context mContext, String titleMsg) {
        this.mContext = mContext;
        progressDialog = new ProgressDialog(mContext);
        // Both a null and an empty message fall back to the default loading text.
        if (!TextUtils.isEmpty(titleMsg))
            progressDialog.setMessage(titleMsg);
        else
            progressDialog.setMessage("正在玩命加载中...");
    }

    /**
     * @param can
     * 设置对话框是否可以取消
     */
    public void setDlgCanCancel(boolean can){
        if (can){
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(true);
        }else {
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
    }

    public void showDlg(){
        // Skips the call when the dialog was already dismissed and cleared, or when it is already
        // on screen.
        if (progressDialog!=null&&!progressDialog.isShowing())
            progressDialog.show();
    }

    public void dismissDlg(){
        if (progressDialog!=null&&progressDialog.isShowing()){
            progressDialog.dismiss();
            // Clearing the reference makes later showDlg calls do nothing, so this dialog cannot
            // be shown again.
            progressDialog = null;
        }
    }
}
