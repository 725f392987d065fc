/*
 * Shows a tip dialog that cannot be cancelled and whose button counts down ten seconds. showDlg
 * starts a CountDownTimer and shows the dialog. Each tick writes the remaining whole seconds on
 * the button; when the countdown finishes, the button reads "确定" and is enabled. Clicking the
 * button dismisses the dialog and cancels the timer.
 */
package com.renmeza.definelibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.renmeza.definelibrary.R;

/**
 * 绑定提示对话框
 */

public class BindTipDialog {
    private Dialog dialog;
    private TextView contentTv;
    private TextView button;
    private CountDownTimer countDownTimer;

    public BindTipDialog(Context cxt) {
        dialog = new Dialog(cxt, R.style.CustomTheme_Dialog);
        dialog.setContentView(R.layout.dlg_bind_tip);
        // Neither the back key nor an outside touch closes the dialog, so the button is the only
        // way out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        initView();
        initData();
    }

    private void initView() {
        contentTv = (TextView) dialog.findViewById(R.id.contentTv);
        button = (TextView) dialog.findViewById(R.id.knowBtn);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                countDownTimer.cancel();
            }
        });
    }

    /**
     * 事先设置按钮10秒倒数事件
     */
    private void initData() {
        countDownTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, so a tick with 9,600 ms left shows "9S".
                String str = millisUntilFinished / 1000 + "S";
                button.setText(str);
            }

            @Override
            public void onFinish() {
                button.setText("确定");
                button.setEnabled(true);
            }
        };
    }

    public void setContent(String content) {
        contentTv.setText(content);
    }

    public void showDlg() {
        countDownTimer.start();
        dialog.show();
    }
}
