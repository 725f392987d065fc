/*
 * Shows a notice dialog with a title, a message, a confirm label and a "do not prompt again"
 * checkbox. Confirm closes the dialog and then calls the positive listener, if one is set. Every
 * dismiss writes false to the "sendEpolicyNotify" preference when the box is checked, whatever
 * closed the dialog. Most setters return this, so calls can be chained.
 */
package com.renmeza.definelibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renmeza.definelibrary.R;
import com.renmeza.mylibrary.PreferenceUtils;
import com.renmeza.mylibrary.SociaxUIUtils;

public class CanRemoveNotifyDialog {
    private Context context;

    public Dialog dialog;

    private TextView tvTitle, tvContent,tvSure;
    private View.OnClickListener mPositiveListener, mNegativeListener;
    private CheckBox rbNotPrompt;

    public CanRemoveNotifyDialog(Context con) {
        this.context = con;
        dialog = new Dialog(context, R.style.CustomTheme_Dialog);
        dialog.setContentView(R.layout.layout_dialog_notify_can_remove);
        dialog.setCanceledOnTouchOutside(true);//触摸外部可消失
        tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
        tvContent = (TextView) dialog.findViewById(R.id.tv_content);
        tvSure = (TextView) dialog.findViewById(R.id.tv_sure);
        rbNotPrompt = (CheckBox) dialog.findViewById(R.id.rb_not_prompt);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog.cancel();
                if (mPositiveListener != null) {
                    mPositiveListener.onClick(v);
                }
            }
        });

        // The preference is saved on dismiss rather than on confirm, so the choice is kept however
        // the dialog closes; an unchecked box leaves the stored value as it was.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(rbNotPrompt.isChecked()){
                    PreferenceUtils.setPrefBoolean(context,"sendEpolicyNotify",false);
                }
            }
        });
    }

    public void setCancelableOutside(boolean flag) {
        dialog.setCanceledOnTouchOutside(flag);
    }

    /**
     * A null or empty label keeps the layout's text, but the listener is always replaced, even by
     * null.
     */
    public CanRemoveNotifyDialog setPositiveButton(String rightStr, View.OnClickListener listener) {
        if (!TextUtils.isEmpty(rightStr)) {
            tvSure.setText(rightStr);
        }
        this.mPositiveListener = listener;
        return this;
    }


    public CanRemoveNotifyDialog setPositiveButton(String rightStr) {
        if (!TextUtils.isEmpty(rightStr)) {
            tvSure.setText(rightStr);
        }
        return this;
    }

    public CanRemoveNotifyDialog setPositiveButton(View.OnClickListener listener) {
        this.mPositiveListener = listener;
        return this;
    }

    public void show() {
        // The dialog is shown only when SociaxUIUtils.isValidContext accepts the context;
        // otherwise nothing happens.
        if(SociaxUIUtils.isValidContext(context)){
            dialog.show();
        }
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        dialog.setOnCancelListener(listener);
    }

    public void setNegativeButton(View.OnClickListener listener) {
        this.mNegativeListener = listener;
    }

    /**
     * Takes a color resource id, not a color value, and resolves it through the context's
     * resources.
     */
    public void setTitleTextColor(int color){
        tvTitle.setTextColor(context.getResources().getColor(color));
    }

    /**
     * An empty title hides the view. A non-empty title sets the text but does not make a hidden
     * view visible again.
     */
    public CanRemoveNotifyDialog setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        return this;
    }

    public CanRemoveNotifyDialog setMessage(CharSequence content) {
        if (TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setText(content);
        }
        return this;
    }
}
