/*
 * Wraps an Android Dialog that asks the user to type a code. It has a title, optional content
 * text, cancel and OK buttons, and a resend label driven by a countdown. On OK, blank input shows
 * the field's hint as a toast and leaves the dialog open; any other input hides the keyboard,
 * closes the dialog and passes the trimmed text to the listener. A Timer thread lowers time once a
 * second and posts a message to mHandler, which updates the label and resets everything when time
 * reaches zero.
 */
package com.renmeza.definelibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renmeza.definelibrary.R;
import com.renmeza.mylibrary.SociaxUIUtils;
import com.renmeza.mylibrary.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

public class AuthCodeDialog {
    private Context context;

    public Dialog dialog;

    private TextView tvTitle, tvContent, mGetCodeTv;
    private EditText etLeft;
    private Button btnCancel;
    private Button btnOk;
    private OnOkClickListener mListener;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Seconds left in the countdown. The timer thread decrements it, the handler reads it, and
     * resetTimer sets it back to 60.
     */
    private int time = 60;
    public static final int TIME = 1001;
    private int getCodeIndex = 0;



    /**
     * The no-argument Handler binds to the looper of the thread that builds this dialog. Build the
     * dialog on the UI thread so the label updates run there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TIME:
                    // After the first tick the label shows 59. At 0 it shows (0), and resetTimer
                    // then immediately puts back the "获取验证码" text.
                    mGetCodeTv.setText("重新获取 (" + time + ")");
                    if (time == 0) {
                        resetTimer();
                    }
                    break;
                default:
                    break;

            }
        }
    };

    public AuthCodeDialog(Context con) {
        this.context = con;
        dialog = new Dialog(context, R.style.CustomTheme_Dialog);
        dialog.setContentView(R.layout.layout_dialog_authcode);
        dialog.setCanceledOnTouchOutside(true);//触摸外部可消失
        tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
        tvContent = (TextView) dialog.findViewById(R.id.tv_content);
        mGetCodeTv = (TextView) dialog.findViewById(R.id.getCodeTv);
        etLeft = (EditText) dialog.findViewById(R.id.et_left);
        btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);
        btnOk = (Button) dialog.findViewById(R.id.btn_ok);
        // Focus goes to the title first, so the input field does not take focus when the dialog is
        // built; show() moves focus to the input later.
        tvTitle.setFocusable(true);// 将焦点抢夺过来
        tvTitle.setFocusableInTouchMode(true);
        tvTitle.requestFocus();
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SociaxUIUtils.hideSoftKeyboard(context, etLeft);
                dialog.dismiss();
                dialog.cancel();

            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input is rejected: the hint is shown as a toast, the
                // dialog stays open and the listener is not called.
                if (etLeft.getText().toString().trim().length() == 0) {
                    ToastUtil.showTextToastCenterShort(etLeft.getHint());
                } else {
                    SociaxUIUtils.hideSoftKeyboard(context, etLeft);
                    dialog.dismiss();
                    dialog.cancel();
                    // The listener is called after the dialog has closed. If no listener is set,
                    // the text can still be read through getCode.
                    if (mListener != null) mListener.onOkClick(etLeft.getText().toString().trim());
                }

            }
        });
    }


    /**
     * 自动弹出软键盘
     */
    public void show() {
        dialog.show();
        // Fires on the first layout pass of the input after show(), then removes itself. It
        // refocuses the input and requests the keyboard once the window has been laid out.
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

    /**
     * 当点击确定按钮时
     *
     */
    public static interface OnOkClickListener {
        void onOkClick(String text);
    }

    public void setOnOkClickListener(OnOkClickListener listener) {
        this.mListener = listener;
    }

    public void setTitle(String str) {
        tvTitle.setText(str);
    }

    public void setEtInputType(int val) {
        etLeft.setInputType(val);
    }

    /**
     * For multi-line input, horizontal scrolling is turned off so the text wraps, and gravity is
     * moved to the top so the first line starts at the top of the box.
     */
    public void setSingleLine(boolean isSingleLine) {
        etLeft.setSingleLine(isSingleLine);
        if (!isSingleLine) {
            etLeft.setHorizontallyScrolling(false);//设置不能左右拖动
            etLeft.setGravity(Gravity.TOP);//使内容从头开始
        }
    }

    /**
     * A null hint keeps the current one. That matters because the OK button shows the hint as its
     * empty-input message.
     */
    public void setHint(String hint) {
        if (hint != null) {
            etLeft.setHint(hint);
        }
    }

    public void setContent(String content) {
        if (TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(content);
        }
    }

    /**
     * Sets the count back to 60, re-enables the label and stops both the timer and its task.
     * Clearing timer lets a later changeButtonStatus start a new countdown, because it only
     * creates a Timer when timer is null.
     */
    private void resetTimer() {
        time = 60;
        mGetCodeTv.setEnabled(true);
        mGetCodeTv.setText("获取验证码");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    public String getCode(){
        return etLeft.getText().toString().trim();
    }


    /**
     * Disables the label and schedules a tick every second after a one-second delay. If a timer is
     * already running, the call only refreshes the label text, so ticks never double up.
     */
    private void changeButtonStatus() {
        mGetCodeTv.setEnabled(false);
        if (timer == null) {
            timer = new Timer();
            timerTask = new RemindTask();
            timer.schedule(timerTask, 1000, 1000);
        }
        mGetCodeTv.setText("重新获取 (" + time + ")");
    }

    /**
     * Runs on the Timer thread, so it only changes the counter and posts TIME; all view work is
     * left to mHandler.
     */
    class RemindTask extends TimerTask {
        @Override
        public void run() {
            time--;
            Message msg = mHandler.obtainMessage();
            msg.what = TIME;
            msg.sendToTarget();
        }
    }
}
