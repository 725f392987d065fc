/*
 * Builds a single-button message dialog sized to the window width less dip2px(con, 30). A title,
 * message, button text and listener are set before show. The one button closes the dialog and then
 * calls the stored listener, which setPositiveButton and setNegativeButton both write.
 */
package com.renmeza.definelibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.TextView;

import com.renmeza.definelibrary.R;
import com.renmeza.mylibrary.SociaxUIUtils;

public class OnlyNotifyDialog {
    private Context context;
    public Dialog dialog;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvSure;
    private OnClickListener mPositiveListener;

    public OnlyNotifyDialog(Context con) {
        this.context = con;
        dialog = new Dialog(this.context, R.style.CustomTheme_Dialog);
        dialog.setContentView(R.layout.layout_dialog_only_notify);
        // The width change takes effect only once setAttributes writes the attributes back; the
        // height wraps the content.
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = SociaxUIUtils.getWindowWidth(con) - SociaxUIUtils.dip2px(con, 30);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.setCanceledOnTouchOutside(true);

        tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
        tvContent = (TextView) dialog.findViewById(R.id.tv_content);
        tvSure = (TextView) dialog.findViewById(R.id.tv_sure);

        tvSure.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // cancel() after dismiss() still reports a cancel, so a listener from
                // setOnCancelListener runs on this tap as well.
                dialog.cancel();
                if (mPositiveListener != null) {
                    mPositiveListener.onClick(v);
                }
            }
        });
    }

    public void setCancelableOutside(boolean flag) {
        dialog.setCanceledOnTouchOutside(flag);
    }

    /**
     * 设置确定按钮 文字
     *
     * @param rightStr
     * @param listener
     * @return
     */
    public OnlyNotifyDialog setPositiveButton(String rightStr,
                                              OnClickListener listener) {
        // Null or empty text keeps the label; the listener is replaced regardless, and null leaves
        // a tap that only closes the dialog.
        if (!TextUtils.isEmpty(rightStr)) {
            this.tvSure.setText(rightStr);
        }

        this.mPositiveListener = listener;
        return this;
    }

    /**
     * 设置确定按钮 文字
     *
     * @param rightStr
     * @return
     */
    public OnlyNotifyDialog setPositiveButton(String rightStr) {
        if (!TextUtils.isEmpty(rightStr)) {
            this.tvSure.setText(rightStr);
        }
        return this;
    }

    /**
     * 设置确定监听
     *
     * @param listener
     * @return
     */
    public OnlyNotifyDialog setPositiveButton(OnClickListener listener) {
        this.mPositiveListener = listener;
        return this;
    }

    public void show() {
        if (SociaxUIUtils.isValidContext(context)) {
            dialog.show();
        }
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        dialog.setOnCancelListener(listener);
    }

    /**
     * Writes mPositiveListener, the one button's listener, so this and setPositiveButton replace
     * each other and the later call wins.
     */
    public void setNegativeButton(View.OnClickListener listener) {
        mPositiveListener = listener;
    }

    public void setTitleTextColor(int color) {
        // color is a color resource ID looked up through the constructor's context.
        tvTitle.setTextColor(context.getResources().getColor(color));
    }

    public void setMessageTextColor(int color) {
        tvContent.setTextColor(context.getResources().getColor(color));
    }

    public OnlyNotifyDialog setTitle(String title) {
        // Empty hides the title; non-empty input sets its text but never restores visibility after
        // an earlier hide.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        return this;
    }

    public OnlyNotifyDialog setMessage(CharSequence content) {
        // Same rule for the message, which may be styled CharSequence text.
        if (TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setText(content);
        }
        return this;
    }
}
