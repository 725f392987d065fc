/*
 * Builds a message dialog with a title, a body and confirm and cancel buttons at the layout's own
 * size. Setters, mostly returning this for chaining, fill in text, color and listeners before
 * show. show does nothing unless SociaxUIUtils.isValidContext accepts the constructor's context. A
 * button tap closes the dialog and then calls that button's listener if one is set.
 */
package com.renmeza.definelibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.renmeza.definelibrary.R;
import com.renmeza.mylibrary.SociaxUIUtils;

public class NotifyDialog {
    private Context context;
    public Dialog dialog;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvCancel;
    private TextView tvSure;
    private OnClickListener mNegativeListener, mPositiveListener;

    public NotifyDialog(Context con) {
        this.context = con;
        dialog = new Dialog(this.context, R.style.CustomTheme_Dialog);
        dialog.setContentView(R.layout.layout_dialog_notify);
        dialog.setCanceledOnTouchOutside(true);

        tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
        tvContent = (TextView) dialog.findViewById(R.id.tv_content);
        tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        tvSure = (TextView) dialog.findViewById(R.id.tv_sure);

        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // cancel() after dismiss() still reports a cancel, so a listener given to
                // setOnCancelListener also runs on this tap; the button's listener is called after
                // dismiss.
                dialog.cancel();
                if (mNegativeListener != null) {
                    mNegativeListener.onClick(v);
                }
            }
        });
        tvSure.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog.cancel();
                if (mPositiveListener != null) {
                    mPositiveListener.onClick(v);
                }
            }
        });
    }

    /**
     * Affects only outside touches; the buttons close the dialog either way.
     */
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
    public NotifyDialog setPositiveButton(String rightStr,
                                          OnClickListener listener) {
        // Null or empty text leaves the current label, but the listener is always replaced, and
        // null makes the tap only close the dialog.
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
    public NotifyDialog setPositiveButton(String rightStr) {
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
    public NotifyDialog setPositiveButton(OnClickListener listener) {
        this.mPositiveListener = listener;
        return this;
    }

    /**
     * 设置取消按钮 文字
     *
     * @param leftStr
     * @param listener
     * @return
     */
    public NotifyDialog setNegativeButton(String leftStr,
                                          OnClickListener listener) {
        // Non-empty text is what makes the cancel button visible; with empty text only the
        // listener changes.
        if (!TextUtils.isEmpty(leftStr)) {
            this.tvCancel.setVisibility(View.VISIBLE);
            this.tvCancel.setText(leftStr);
        }

        this.mNegativeListener = listener;
        return this;
    }

    /**
     * 设置取消按钮 文字
     *
     * @param leftStr
     * @return
     */
    public NotifyDialog setNegativeButton(String leftStr) {
        // Same visibility rule, without touching the listener.
        if (!TextUtils.isEmpty(leftStr)) {
            this.tvCancel.setVisibility(View.VISIBLE);
            this.tvCancel.setText(leftStr);
        }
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
     * Unlike the chainable setters this returns void.
     */
    public void setNegativeButton(View.OnClickListener listener) {
        mNegativeListener = listener;
    }

    /**
     * color is a color resource ID, resolved through the constructor's context.
     */
    public void setTitleTextColor(int color) {
        tvTitle.setTextColor(context.getResources().getColor(color));
    }

    public NotifyDialog setTitle(String title) {
        // Empty hides the title, but non-empty text never sets it visible, so a hidden title stays
        // hidden after later calls.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        return this;
    }

    public NotifyDialog setMessage(CharSequence content) {
        // The message follows the same rule and may carry styled CharSequence text.
        if (TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setText(content);
        }
        return this;
    }
}
