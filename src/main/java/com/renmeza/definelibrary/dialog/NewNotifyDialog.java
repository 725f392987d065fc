/*
 * Builds a message dialog with a title, a body and confirm and cancel buttons, widened to the
 * window width less dip2px(con, 30). Text, colors and listeners are set through setters before
 * show, and most of those setters return this for chaining. A button tap closes the dialog first
 * and then calls the listener stored for that button, if any.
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

public class NewNotifyDialog {
    private Context context;
    public Dialog dialog;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvCancel;
    private TextView tvSure;
    private OnClickListener mNegativeListener, mPositiveListener;

    public NewNotifyDialog(Context con) {
        this.context = con;
        dialog = new Dialog(this.context, R.style.CustomTheme_Dialog);
        dialog.setContentView(R.layout.layout_dialog_notify_new);
        dialog.setCanceledOnTouchOutside(true);
        // setAttributes is what applies the changed width and height to the window; the height
        // wraps the content.
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = SociaxUIUtils.getWindowWidth(con) - SociaxUIUtils.dip2px(con, 30);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);
        tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
        tvContent = (TextView) dialog.findViewById(R.id.tv_content);
        tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        tvSure = (TextView) dialog.findViewById(R.id.tv_sure);

        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() after dismiss() still reports a cancel, so a listener from
                // setOnCancelListener runs on this tap as on an outside touch, and the button's
                // own listener is called after dismiss.
                dialog.dismiss();
                dialog.cancel();
                if (mNegativeListener != null) {
                    mNegativeListener.onClick(v);
                }
            }
        });
        tvSure.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same order as the cancel button: close, report a cancel, then call the confirm
                // listener.
                dialog.dismiss();
                dialog.cancel();
                if (mPositiveListener != null) {
                    mPositiveListener.onClick(v);
                }
            }
        });
    }

    /**
     * Both values are resource IDs: a drawable for the background and a color resolved through the
     * dialog's context.
     */
    public void setPositiveBackground(int positiveBackgroundId, int positiveTextColor) {
        tvSure.setBackgroundResource(positiveBackgroundId);
        tvSure.setTextColor(dialog.getContext().getResources().getColor(positiveTextColor));
    }

    public void setNegativeBackground(int negativeBackgroundId, int negativeTextColor) {
        tvCancel.setBackgroundResource(negativeBackgroundId);
        tvCancel.setTextColor(dialog.getContext().getResources().getColor(negativeTextColor));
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
    public NewNotifyDialog setPositiveButton(String rightStr,
                                             OnClickListener listener) {
        // Null or empty text keeps the layout's label, but the listener is replaced even by null,
        // which turns the tap into a plain close.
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
    public NewNotifyDialog setPositiveButton(String rightStr) {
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
    public NewNotifyDialog setPositiveButton(OnClickListener listener) {
        // Changes only the listener; the label stays as it is.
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
    public NewNotifyDialog setNegativeButton(String leftStr,
                                             OnClickListener listener) {
        // Only non-empty text makes the cancel button visible; otherwise its visibility and label
        // stay as they were, while the listener is still stored.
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
    public NewNotifyDialog setNegativeButton(String leftStr) {
        // Same visibility rule as the two-argument form, but the listener is left untouched.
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
     * Returns void, so unlike the other setters it cannot be chained.
     */
    public void setNegativeButton(View.OnClickListener listener) {
        mNegativeListener = listener;
    }

    public void setTitleTextColor(int color) {
        // color is a color resource ID resolved through the constructor's context, not a color
        // value.
        tvTitle.setTextColor(context.getResources().getColor(color));
    }

    public void setMessageTextColor(int color) {
        tvContent.setTextColor(context.getResources().getColor(color));
    }

    public NewNotifyDialog setTitle(String title) {
        // Empty input hides the title; non-empty input sets the text without making the view
        // visible, so a title hidden by an earlier empty call stays hidden.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        return this;
    }

    public NewNotifyDialog setMessage(CharSequence content) {
        // Same rule as setTitle for the message, which accepts styled CharSequence text.
        if (TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setText(content);
        }
        return this;
    }
}
