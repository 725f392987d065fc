/*
 * Shows a notice that no password is set. Confirming closes it and starts the Activity class given
 * to the constructor. Cancelling closes it and, if the radio button is checked, stores false under
 * the "notifyFillPassword" preference.
 */
package com.renmeza.definelibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.renmeza.definelibrary.R;
import com.renmeza.mylibrary.PreferenceUtils;

/**
 * 描    述：未设置密码提示Dialog
 * 说明：1、跳转到设置密码页面 2、不再提示
 */

public class FillPasswordNotifyDialog {

    private Context context;
    public Dialog dialog;
    private TextView tvSure;
    private RadioButton rbNotPrompt;
    private TextView tvCancel;

    public FillPasswordNotifyDialog(final Context ctx, final Class<?> firstSetPasswordActivity) {
        this.context = ctx;
        // Closing by an outside tap writes no preference, so the notice can appear again.
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.layout_dialog_password_notify);
        dialog.setCanceledOnTouchOutside(true);

        tvSure = (TextView) dialog.findViewById(R.id.tv_sure);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog.cancel();

                // ctx starts the activity; if ctx is not an Activity, Android requires
                // FLAG_ACTIVITY_NEW_TASK, which is not set here.
                Intent intent = new Intent(ctx, firstSetPasswordActivity);
                ctx.startActivity(intent);
            }
        });
        rbNotPrompt = (RadioButton) dialog.findViewById(R.id.rb_not_prompt);
        tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog.cancel();

                // The preference is written only on this cancel path, and only when the radio
                // button is checked.
                if (rbNotPrompt.isChecked()) {
                    PreferenceUtils.setPrefBoolean(ctx, "notifyFillPassword", false);
                }
            }
        });
    }

}
