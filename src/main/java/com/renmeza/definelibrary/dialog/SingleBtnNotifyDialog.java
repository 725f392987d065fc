/*
 * Builds a one-button dialog with a main title, a second title and an HTML-rendered body; the
 * button closes it and then calls the listener from setBtnListener. Titles take strings or string
 * resource IDs, and a blank string or an ID of 0 or less hides the matching view.
 */
package com.renmeza.definelibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renmeza.definelibrary.NewTextView;
import com.renmeza.definelibrary.R;

public class SingleBtnNotifyDialog {
    public Dialog dialog;
    private TextView tvMainTitle;
    private TextView tvSecondMainTitle;
    private NewTextView tvFirstContent;
    private TextView tv_sure;

    private View.OnClickListener sureBtnListener;

    public SingleBtnNotifyDialog(Context con) {
        dialog = new Dialog(con, R.style.CustomTheme_Dialog);
        dialog.setContentView(R.layout.layout_dialog_notify_single_btn);
        dialog.setCanceledOnTouchOutside(true);

        tvMainTitle = (TextView) dialog.findViewById(R.id.tv_main_title);
        tvSecondMainTitle = (TextView) dialog.findViewById(R.id.tv_second_main_title);
        tvFirstContent = (NewTextView) dialog.findViewById(R.id.tv_first_content);
        tv_sure = (TextView) dialog.findViewById(R.id.tv_sure);

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // cancel() after dismiss() still reports a cancel to any OnCancelListener on the
                // public dialog.
                dialog.cancel();
                if (sureBtnListener != null) {
                    sureBtnListener.onClick(v);
                }
            }
        });
    }

    public void setContent(String content) {
        // Html.fromHtml renders markup, so tags in content format the text instead of appearing in
        // it.
        tvFirstContent.setText(Html.fromHtml(content));
    }

    public SingleBtnNotifyDialog setBtnListener(String label, View.OnClickListener listener) {
        // The label is set as given, with no empty check, unlike the title setters.
        tv_sure.setText(label);
        sureBtnListener = listener;
        return this;
    }

    public void setBtnLabel(String label) {
        tv_sure.setText(label);
    }

    public void setTitle(String title) {
        setContent(tvMainTitle, title);
    }

    public void setMainTitle(int title) {
        setContentById(tvMainTitle, title);
    }

    public void setSecondMainTitle(int secondMainTitle) {
        setContentById(tvSecondMainTitle, secondMainTitle);
    }

    /**
     * It sets the view visible again for non-empty text, so a later call can undo an earlier hide.
     */
    public void setContent(TextView textView, String content) {
        if (TextUtils.isEmpty(content)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(content);
        }
    }

    private void setContentById(TextView textView, int contentId) {
        // App resource IDs are positive, so 0 serves as no title; toString drops any styling in
        // the string resource.
        if (contentId > 0) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(dialog.getContext().getText(contentId).toString());
        } else {
            textView.setVisibility(View.GONE);
        }
    }
}
