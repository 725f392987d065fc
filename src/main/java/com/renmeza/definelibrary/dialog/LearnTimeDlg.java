/*
 * Builds a dialog showing a year's study time below a fixed heading; its one button only dismisses
 * it, and callers show the public dialog field themselves.
 */
package com.renmeza.definelibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renmeza.definelibrary.R;

public class LearnTimeDlg {

    public Dialog dialog;
    private TextView tvContent;
    private TextView knowBtn;

    public LearnTimeDlg(final Context con) {
        dialog = new Dialog(con, R.style.CustomTheme_Dialog);
        dialog.setContentView(R.layout.dlg_learn_time);
        dialog.setCanceledOnTouchOutside(true);

        tvContent = (TextView) dialog.findViewById(R.id.contentTv);
        knowBtn = (TextView) dialog.findViewById(R.id.knowBtn);
        knowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * String.format puts the value after a line break, so it lands on the second line; null prints
     * as "null".
     */
    public void setTvContent(String studyTime) {
        tvContent.setText(String.format("您本年度的监管学习时长为\n%s", studyTime));
    }
}
