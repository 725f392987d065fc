/*
 * Shows a phone-number prompt: a titled Dialog with one text field and cancel/OK buttons, built
 * and wired in the constructor. Setters adjust the title, hint, input type and starting text
 * before show(), which waits for the first layout pass to focus the field and open the keyboard.
 * OK forwards the trimmed text to an optional listener and closes the dialog. Blank input keeps it
 * open and toasts the hint instead.
 */
package com.renmeza.definelibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renmeza.definelibrary.R;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.SociaxUIUtils;
import com.renmeza.mylibrary.ToastUtil;

/**
 * 输入手机号 Dialog
 */

public class InputPhoneDialog {
    public Dialog dialog;//dialog
    private TextView tvTitle;//标题
    private EditText etLeft;
    private Button btnCancel;//取消
    private Button btnOk;//确定
    private Context context;
    /**
     * Optional; when null, OK only closes the dialog.
     */
    private OnOkClickListener mListener;

    public InputPhoneDialog(Context con) {
        this.context = con;
        dialog = new Dialog(context, R.style.CustomTheme_Dialog);
        dialog.setContentView(R.layout.layout_dialog_input_phone);
        dialog.setCanceledOnTouchOutside(true);
        tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
        etLeft = (EditText) dialog.findViewById(R.id.et_left);
        btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);
        btnOk = (Button) dialog.findViewById(R.id.btn_ok);
        tvTitle.setFocusable(true);
        tvTitle.setFocusableInTouchMode(true);
        // Initial focus goes to the title; show() moves it to the field afterwards.
        tvTitle.requestFocus();

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel hides the keyboard and closes without notifying the listener.
                SociaxUIUtils.hideSoftKeyboard(context, etLeft);
                dialog.dismiss();
                dialog.cancel();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input counts as empty, and the hint is the toast text, so a
                // phone hint should read as a prompt.
                if (etLeft.getText().toString().trim().length() == 0) {
                    ToastUtil.showTextToastCenterShort(etLeft.getHint());
                } else {
                    SociaxUIUtils.hideSoftKeyboard(context, etLeft);
                    dialog.dismiss();
                    dialog.cancel();
                    // Text is trimmed before it reaches the listener; no check of the number's
                    // format is done here.
                    if (mListener != null) mListener.onOkClick(etLeft.getText().toString().trim());
                }
            }
        });
    }

    public void show() {
        dialog.show();
        // The keyboard waits for a layout pass after show(). This listener removes itself after
        // the first pass.
        etLeft.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                etLeft.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                etLeft.setFocusableInTouchMode(true);
                etLeft.setFocusable(true);
                etLeft.requestFocus();
                SociaxUIUtils.showSoftKeyborad(context, etLeft);
            }
        });
    }

    public void setOnOkClickListener(OnOkClickListener listener) {
        this.mListener = listener;
    }

    /**
     * 标题
     *
     * @param title
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setEtInputType(int inputType) {
        etLeft.setInputType(inputType);
    }

    public void setSingleLine(boolean isSingleLine) {
        etLeft.setSingleLine(isSingleLine);
        // When multi-line, text wraps instead of scrolling sideways and starts at the top.
        if (!isSingleLine) {
            etLeft.setHorizontallyScrolling(false);
            etLeft.setGravity(Gravity.TOP);
        }
    }

    /**
     * 默认的手机号
     *
     * @param phone
     */
    public void setDefaultTelephone(String phone) {
        // Delegates to EditUtils to put the given number into the field.
        EditUtils.setText(etLeft, phone);
    }

    /**
     * 输入框文字hint
     *
     * @param hint
     */
    public void setHint(String hint) {
        // Null leaves the current hint unchanged.
        if (hint != null) etLeft.setHint(hint);
    }

    /**
     * 初始化输入框文本
     *
     * @param hint
     * @param msg
     */
    public void initEditText(String hint, String msg) {
        etLeft.setHint(hint);
        etLeft.setText(msg);
        EditUtils.requestFocus(etLeft);
        // Places the cursor after the given text; msg must be non-null because its length is used.
        etLeft.setSelection(msg.length());
    }

    public interface OnOkClickListener {
        void onOkClick(String text);
    }
}
