/*
 * Builds a tip dialog whose one button only dismisses it. The title and message are fixed once in
 * the constructor from the running app's package name, and callers show the public dialog field
 * themselves.
 */
package com.renmeza.definelibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renmeza.definelibrary.R;

public class ShopTipDialog {
    public Dialog dialog;

    private TextView titleTv;
    private TextView contentTv;
    private Button knowBtn;

    public ShopTipDialog(Context context) {
        // Unlike the notify dialogs, no outside-touch setting is made here, so that behavior comes
        // from Dialog and the shopTipDialog style.
        dialog = new Dialog(context, R.style.shopTipDialog);
        dialog.setContentView(R.layout.dlg_shop_tip);
        knowBtn = (Button) dialog.findViewById(R.id.knowBtn);
        knowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        titleTv = (TextView) dialog.findViewById(R.id.titleTv);
        contentTv = (TextView) dialog.findViewById(R.id.contentTv);
        // Only package "com.alvalia.lcb" gets the 准店长 wording; every other package gets the 小二
        // wording.
        if ("com.alvalia.lcb".equals(context.getPackageName())) {
            titleTv.setText("邀请准店长");
            contentTv.setText("邀请准店长并关联到自己名下需先申请开店，如无需关联可直接让邀请人通过店铺名称加入。");
        } else {
            titleTv.setText("邀请小二");
            contentTv.setText("邀请小二并关联到自己名下需先申请开店，如无需关联可直接让邀请人通过店铺名称加入。");
        }
    }

}
