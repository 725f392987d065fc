/*
 * Wraps a themed Dialog with an HTML-formatted body text, a tip line and two buttons. The
 * constructor inflates the layout and finds the views once; callers then fill the texts, attach
 * click listeners and show or dismiss the public dialog field themselves.
 */
package com.example.common;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class BindWxDlg {

    private TextView contentTv, tipTv;
    private Button bindBtn, cancelBtn;

    public Dialog dialog;

    public BindWxDlg(Context context) {
        dialog = new Dialog(context, com.renmeza.definelibrary.R.style.CustomTheme_Dialog);
        dialog.setContentView(R.layout.bind_wx_dlg);// 初始化布局
        // The back key and outside touches don't close it, and the buttons have no listener of
        // their own, so the listeners passed in must dismiss the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        initView();
    }

    private void initView() {
        contentTv = (TextView) dialog.findViewById(R.id.contentTv);
        tipTv = (TextView) dialog.findViewById(R.id.tipTv);
        bindBtn = (Button) dialog.findViewById(R.id.bindBtn);
        cancelBtn = (Button) dialog.findViewById(R.id.cancelBtn);
    }

    public void setContent(String content) {
        contentTv.setText(Html.fromHtml(content));
    }

    public void setTipTitle(String tipTitle) {
        tipTv.setText(Html.fromHtml(tipTitle));
    }

    public void setBindBtnClick(View.OnClickListener onClickListener) {
        bindBtn.setOnClickListener(onClickListener);
    }

    public void setCancelBtn(View.OnClickListener onClickListener) {
        cancelBtn.setOnClickListener(onClickListener);
    }
}
