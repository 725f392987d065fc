/*
 * Builds a dialog that lists one row per renewal item plus two totals. The constructor sets the
 * dialog up once: it rounds the corners of the top image and wires the close button. setData can
 * then be called any number of times. Each call discards the old rows, adds a fresh
 * XuBaoNotifyItemView per bean with the shared day listener, writes both totals and shows the
 * dialog.
 */
package com.renmeza.definelibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmeza.definelibrary.R;
import com.renmeza.definelibrary.bean.RenewalBean;
import com.renmeza.definelibrary.bean.XubaoDialogBean;
import com.renmeza.mylibrary.ImageUtils;
import com.renmeza.mylibrary.SociaxUIUtils;

public class XubaoNotifyDialog {
    private Context context;
    public Dialog dialog;
    private ImageView ivTop;
    private LinearLayout llContent;
    private TextView tvToday;
    private TextView tvAll;

    public XubaoNotifyDialog(Context con) {
        context = con;
        dialog = new Dialog(context, R.style.CustomTheme_Dialog);
        dialog.setContentView(R.layout.layout_dialog_xubao_notify);
        dialog.setCanceledOnTouchOutside(true);

        llContent = (LinearLayout) dialog.findViewById(R.id.ll_content);
        ivTop = (ImageView) dialog.findViewById(R.id.iv_top);
        // The cast requires the drawable that the layout gives iv_top to be a BitmapDrawable; any
        // other drawable type throws ClassCastException here. The corner radius is 9 dp converted
        // to pixels for the current screen.
        ivTop.setImageBitmap(ImageUtils.fillet(547120,
                ((BitmapDrawable) ivTop.getDrawable()).getBitmap(), SociaxUIUtils.dip2px(con, 9)));

        dialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tvToday = (TextView) dialog.findViewById(R.id.tv_added_today);
        tvAll = (TextView) dialog.findViewById(R.id.tv_added_all);
    }

    public void setData(RenewalBean renewalBean, XuBaoNotifyItemView.OnItemDayClickListner listner) {
        // Clearing first stops repeated calls from stacking rows left over from earlier data.
        llContent.removeAllViews();
        for (XubaoDialogBean xubaoDialogBean : renewalBean.getRenewalList()) {
            XuBaoNotifyItemView view = new XuBaoNotifyItemView(dialog.getContext()).setData(xubaoDialogBean);
            view.setOnItemDayClickListener(listner);
            llContent.addView(view);
        }

        // String.valueOf turns whatever getToday and getAll return into text, so the values never
        // reach the setText(int) overload, which looks up a string resource instead.
        tvToday.setText(String.valueOf(renewalBean.getToday()));
        tvAll.setText(String.valueOf(renewalBean.getAll()));
        dialog.show();
    }
}
