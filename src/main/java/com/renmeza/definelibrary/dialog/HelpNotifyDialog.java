/*
 * Wraps a themed Dialog with a main title, a second main title, two title-and-content sections and
 * an addition line. Each part is filled by a setter that shows its view when given text or a
 * positive string resource id, and hides it otherwise. The constructor builds and wires the dialog
 * but does not show it, so callers fill the sections and then show the public dialog field. It
 * closes from the confirm view or a touch outside.
 */
package com.renmeza.definelibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renmeza.definelibrary.R;

/**
 * 提示dialog
 */
public class HelpNotifyDialog {

    private TextView tvMainTitle, tvFirstTitle, tvFirstContent, tvSecondMainTitle, tvSecondTitle, tvSecondContent, tvAddition;
    /**
     * Exposed so callers can show, dismiss or further configure the dialog that every setter
     * writes into.
     */
    public Dialog dialog;

    public HelpNotifyDialog(Context con) {
        dialog = new Dialog(con, R.style.CustomTheme_Dialog);
        dialog.setContentView(R.layout.layout_dialog_notify_help);
        dialog.setCanceledOnTouchOutside(true);
        tvMainTitle = (TextView) dialog.findViewById(R.id.tv_main_title);
        tvSecondMainTitle = (TextView) dialog.findViewById(R.id.tv_second_main_title);
        tvFirstTitle = (TextView) dialog.findViewById(R.id.tv_first_title);
        tvFirstContent = (TextView) dialog.findViewById(R.id.tv_first_content);
        tvSecondTitle = (TextView) dialog.findViewById(R.id.tv_second_title);
        tvSecondContent = (TextView) dialog.findViewById(R.id.tv_second_content);
        tvAddition = (TextView) dialog.findViewById(R.id.tv_addition);
        // The confirm view is the only control inside the dialog that closes it; a touch outside
        // also closes it, because of the line above.
        dialog.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog.cancel();
            }
        });
    }

    /**
     * 设置第一标题
     *
     * @param title
     */
    public void setMainTitle(String title) {
        setContent(tvMainTitle, title);
    }

    /**
     * 设置第一标题
     *
     * @param title
     */
    public void setMainTitle(int title) {
        setContentById(tvMainTitle, title);
    }

    /**
     * 设置第二主标题
     *
     * @param secondMainTitle
     */
    public void setSecondMainTitle(int secondMainTitle) {
        setContentById(tvSecondMainTitle, secondMainTitle);
    }

    /**
     * 设置第一项内容
     */
    public void setFirst(String firstTitle, String firstContent) {
        setContent(tvFirstTitle, firstTitle);
        setContent(tvFirstContent, firstContent);
    }

    /**
     * 设置第一项内容
     */
    public void setFirst(int firstTitle, int firstContent) {
        setContentById(tvFirstTitle, firstTitle);
        setContentById(tvFirstContent, firstContent);
    }

    /**
     * 设置第二项内容
     */
    public void setSecond(String secondTitle, String secondContent) {
        setContent(tvSecondTitle, secondTitle);
        setContent(tvSecondContent, secondContent);
    }

    /**
     * 设置第二项内容
     */
    public void setSecond(int secondTitle, int secondContent) {
        setContentById(tvSecondTitle, secondTitle);
        setContentById(tvSecondContent, secondContent);
    }

    /**
     * 设置附加内容
     *
     * @param addition
     */
    public void setAddition(String addition) {
        setContent(tvAddition, addition);
    }

    /**
     * 设置附加内容
     *
     * @param addition
     */
    public void setAddition(int addition) {
        setContentById(tvAddition, addition);
    }

    /**
     * Hides the view for null or an empty string so an unused section takes no space. Any other
     * text makes the view visible and sets it, so a later call can bring back a view that was
     * hidden earlier.
     */
    public void setContent(TextView textView, String content) {
        if (TextUtils.isEmpty(content)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(content);
        }
    }

    /**
     * Treats an id of zero or below as unset and hides the view; a positive id is resolved through
     * the dialog's context. For example, passing 0 to setSecondMainTitle removes that row.
     */
    private void setContentById(TextView textView, int contentId) {
        if (contentId > 0) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(dialog.getContext().getText(contentId).toString());
        } else {
            textView.setVisibility(View.GONE);
        }
    }


}
