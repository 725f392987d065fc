/*
 * Wraps a plain Dialog that shows a reward description with a single confirm button. It spans the
 * window width minus 60dp, wraps its content in height, and closes on outside taps. show() opens
 * it only when the context passes SociaxUIUtils.isValidContext.
 */
package com.example.common.passwordWithdraw.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.common.R;
import com.renmeza.mylibrary.SociaxUIUtils;

public class RewardDescDialog {

    public Dialog dialog;

    private Context context;

    private TextView tvSure;


    public RewardDescDialog(Context con) {
        this.context = con;
        dialog = new Dialog(context, R.style.CustomTheme_Dialog);
        dialog.setContentView(R.layout.layout_dialog_reward_desc);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The 60dp is converted to pixels before being subtracted from the window width in pixels.
        lp.width = SociaxUIUtils.getWindowWidth(con) - SociaxUIUtils.dip2px(con, 60);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        tvSure = (TextView) dialog.findViewById(R.id.tv_sure);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog.cancel();
            }
        });
    }

    /**
     * 显示弹框
     */
    public void show() {
        // This check keeps the dialog from showing on a context that SociaxUIUtils reports as not
        // valid.
        if (SociaxUIUtils.isValidContext(context)) {
            dialog.show();
        }
    }


}
