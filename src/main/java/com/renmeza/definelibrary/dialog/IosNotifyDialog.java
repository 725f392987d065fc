/*
 * Builds a confirm-style Dialog with a title, a message and two tappable text actions, sized to
 * the screen width minus 30dp. Setters return this so calls can be chained before show(). show()
 * only displays the dialog when the context is still usable and the dialog is not already up.
 * Tapping either action dismisses first and then runs the matching listener. Cancelling by back
 * press or an outside touch goes to the negative listener, with the cancel view as its argument.
 */
package com.renmeza.definelibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.renmeza.definelibrary.R;
import com.renmeza.mylibrary.SociaxUIUtils;

/**
 * ios 风格Dialog
 */

public class IosNotifyDialog {

    public Dialog dialog;//dialog
    private Context context;
    private TextView tvTitle;//标题
    private TextView tvContent;//信息
    private TextView tvCancel;//取消
    private TextView tvSure;//确定
    /**
     * Either listener may be null; a tap then only dismisses.
     */
    private View.OnClickListener mPositiveListener;
    private View.OnClickListener mNegativeListener;


    public IosNotifyDialog(Context con) {
        this.context = con;
        dialog = new Dialog(context, R.style.CustomTheme_Dialog);
        dialog.setContentView(R.layout.layout_dialog_notify_ios);
        dialog.setCanceledOnTouchOutside(true);
        // 设置宽度
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // E.g. a 1080px-wide screen at 3x density gets a 1080 - 90 = 990px wide dialog.
        lp.width = SociaxUIUtils.getWindowWidth(con)
                - SociaxUIUtils.dip2px(con, 30);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
        tvContent = (TextView) dialog.findViewById(R.id.tv_content);
        tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        tvSure = (TextView) dialog.findViewById(R.id.tv_sure);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissDialog uses dismiss rather than cancel, so the cancel listener below does
                // not also fire and the negative listener runs once per tap.
                dismissDialog();
                if (mNegativeListener != null) mNegativeListener.onClick(v);
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                if (mPositiveListener != null) mPositiveListener.onClick(v);
            }
        });

        // Back press or an outside touch counts as the negative choice; setOnCancelListener
        // replaces this routing.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mNegativeListener != null) mNegativeListener.onClick(tvCancel);
            }
        });
    }

    public void setCancelableOutside(boolean flag) {
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(flag);
        }
    }

    public IosNotifyDialog setPositiveButton(String rightStr, View.OnClickListener listener) {
        // Empty text keeps the label from the layout; the listener is replaced even when it is
        // null.
        if (!TextUtils.isEmpty(rightStr)) {
            tvSure.setText(rightStr);
        }
        mPositiveListener = listener;
        return this;
    }

    public IosNotifyDialog setPositiveButton(String rightStr) {
        if (!TextUtils.isEmpty(rightStr)) {
            tvSure.setText(rightStr);
        }
        return this;
    }

    /**
     * Changes only the action and leaves the label as it is.
     */
    public IosNotifyDialog setPositiveButton(View.OnClickListener listener) {
        mPositiveListener = listener;
        return this;
    }

    public IosNotifyDialog setNegativeButton(String leftStr, View.OnClickListener listener) {
        if (!TextUtils.isEmpty(leftStr)) {
            // Supplying text also makes the cancel action visible.
            tvCancel.setVisibility(View.VISIBLE);
            tvCancel.setText(leftStr);
        }
        mNegativeListener = listener;
        return this;
    }

    public IosNotifyDialog setNegativeButton(String leftStr) {
        if (!TextUtils.isEmpty(leftStr)) {
            tvCancel.setVisibility(View.VISIBLE);
            tvCancel.setText(leftStr);
        }
        return this;
    }

    public void show() {
        // Does not show when SociaxUIUtils rejects the context, and does not show a second time
        // while the dialog is visible.
        if (SociaxUIUtils.isValidContext(context) && dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }


    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        dialog.setOnCancelListener(listener);
    }

    public void setNegativeButton(View.OnClickListener listener) {
        mNegativeListener = listener;
    }

    public void setTitleTextColor(int color) {
        // color is a resource id, resolved through the context's resources.
        tvTitle.setTextColor(context.getResources().getColor(color));
    }

    public void setMessageTextColor(int color) {
        tvContent.setTextColor(context.getResources().getColor(color));
    }

    /**
     * 标题
     *
     * @param title
     */
    public IosNotifyDialog setTitle(String title) {
        // Null or empty hides the title; other text is set without changing visibility.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        return this;
    }

    /**
     * 内容
     *
     * @param content
     */
    public IosNotifyDialog setMessage(CharSequence content) {
        // Takes a CharSequence so styled text can be passed; empty text hides the message.
        if (TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setText(content);
        }
        return this;
    }

    /**
     * 关闭
     */
    public void dismissDialog() {
        // Does nothing when the dialog is not showing, so repeated calls have no effect.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
