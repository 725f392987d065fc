/*
 * Wraps an Android Dialog that shows a title, an optional content line, one text field, a
 * right-hand coefficient label and cancel/OK buttons. The constructor inflates the layout, looks
 * up the views and wires both buttons. Callers then set text through the setters and call show(),
 * which focuses the field and raises the keyboard once the window is laid out. OK passes the
 * trimmed input to the registered listener only when it is not blank. setMaxValue adds a watcher
 * that keeps the label at the input divided by the cap.
 */
package com.renmeza.definelibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import java.text.DecimalFormat;

/**
 * 输入框 dialog
 * <p>
 */

public class InputDialog {
    public Dialog dialog;//dialog
    private TextView tvTitle;//标题
    private TextView tvRight;//右边文字
    private TextView tvContent;//内容
    /**
     * Single input field; its trimmed text is what OK checks and what the listener receives.
     */
    private EditText etLeft;
    private Button btnCancel;//取消
    private Button btnOk;//确定
    private Context context;
    /**
     * May stay null; OK then only closes the dialog.
     */
    private OnOkClickListener mListener;

    public InputDialog(Context con) {
        this.context = con;
        dialog = new Dialog(context, R.style.CustomTheme_Dialog);
        dialog.setContentView(R.layout.layout_dialog_input);
        dialog.setCanceledOnTouchOutside(true);
        tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
        tvContent = (TextView) dialog.findViewById(R.id.tv_content);
        tvRight = (TextView) dialog.findViewById(R.id.tv_right);
        etLeft = (EditText) dialog.findViewById(R.id.et_left);
        btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);
        btnOk = (Button) dialog.findViewById(R.id.btn_ok);
        // Focus starts on the title; show() later moves it to the input field.
        tvTitle.setFocusable(true);
        tvTitle.setFocusableInTouchMode(true);
        tvTitle.requestFocus();

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard for the field before the window goes away, and does not
                // notify the listener.
                SociaxUIUtils.hideSoftKeyboard(context, etLeft);
                dialog.dismiss();
                dialog.cancel();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input keeps the dialog open and toasts the field's hint
                // instead, so the hint text doubles as the prompt message.
                if (etLeft.getText().toString().trim().length() == 0) {
                    ToastUtil.showTextToastCenterShort(etLeft.getHint());
                } else {
                    SociaxUIUtils.hideSoftKeyboard(context, etLeft);
                    dialog.dismiss();
                    dialog.cancel();
                    // The listener runs after the dialog is closed and gets the trimmed text, e.g.
                    // "  12 " arrives as "12".
                    if (mListener != null) mListener.onOkClick(etLeft.getText().toString().trim());
                }
            }
        });
    }

    public void show() {
        dialog.show();
        // Focus and keyboard wait for a layout pass, because the window is not laid out yet when
        // show() returns. This listener removes itself after its first pass.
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

    /**
     * Multi-line mode turns off horizontal scrolling so text wraps, and pins the text to the top
     * of the field.
     */
    public void setSingleLine(boolean isSingleLine) {
        etLeft.setSingleLine(isSingleLine);
        if (!isSingleLine) {
            etLeft.setHorizontallyScrolling(false);
            etLeft.setGravity(Gravity.TOP);
        }
    }

    /**
     * 输入框文字hint
     *
     * @param hint
     */
    public void setHint(String hint) {
        // A null hint leaves the layout's hint in place.
        if (hint != null) etLeft.setHint(hint);
    }

    /**
     * 内容
     *
     * @param content
     */
    public void setContent(String content) {
        // Null or empty content hides the content line so it takes no space; any other text makes
        // it visible.
        if (TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(content);
        }
    }

    /**
     * 初始化输入框文本
     *
     * @param hint
     * @param msg
     */
    public void initEditText(String hint, String msg) {
        // msg must be non-null because its length places the cursor, which ends after the last
        // character.
        etLeft.setHint(hint);
        etLeft.setText(msg);
        EditUtils.requestFocus(etLeft);
        etLeft.setSelection(msg.length());
    }

    /**
     * 设置最大值，左边输入，右边公式计算
     *
     * @param maxValue 最大值
     */
    public void setMaxValue(final double maxValue) {
        // A cap of zero or below installs no watcher, which also keeps the ratio below from
        // dividing by zero.
        if (maxValue <= 0) return;
        etLeft.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String daoqiangStr = etLeft.getText().toString().trim();
                // Empty or unparsable input shows a coefficient of 0.00.
                if (daoqiangStr.length() == 0) {
                    tvRight.setText("系数：0.00");
                } else {
                    Double dqD;
                    try {
                        dqD = Double.parseDouble(daoqiangStr);
                    } catch (NumberFormatException e) {
                        tvRight.setText("系数：0.00");
                        return;
                    }
                    // Values above the cap are replaced by the cap; e.g. cap 2000 and input 2500
                    // give field text "2000.0" and coefficient 1.00. That setText re-enters this
                    // watcher, which then finds a value equal to the cap.
                    if (dqD > maxValue) {
                        ToastUtil.showTextToastCenterShort("最大值为车辆损失险价格");
                        etLeft.setText(maxValue + "");
                        etLeft.setSelection(etLeft.length());
                        tvRight.setText("系数：1.00");
                    } else {
                        // Ratio to the cap with two decimals, e.g. 500 of a 2000 cap gives 0.25.
                        tvRight.setText("系数：" + new DecimalFormat("0.00").format(dqD / maxValue));
                    }
                }
            }
        });
    }

    /**
     * 给右边的textview设置值
     *
     * @param rate
     */
    public void setRightText(String rate) {
        // Makes the label visible and uses the same prefix that setMaxValue writes, so either path
        // produces the same label format.
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("系数：" + rate);
    }

    /**
     * Callback for a confirmed, non-blank entry.
     */
    public interface OnOkClickListener {
        void onOkClick(String text);
    }
}
