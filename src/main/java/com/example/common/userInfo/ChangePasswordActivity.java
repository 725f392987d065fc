/*
 * Lets the user change their password with a server-issued verification code. Tapping the get-code
 * button requests a code, stores the returned confirmId and starts a one-second countdown that
 * keeps the button disabled. Tapping commit validates the inputs, fetches a public key, then sends
 * the password, confirmId and code along with that key. RemindTask runs on the Timer's thread and
 * only posts messages. mHandler applies each tick on the main thread and calls resetTimer at zero,
 * and onDestroy also calls resetTimer.
 */
package com.example.common.userInfo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.common.R;
import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.dialog.DialogUtils;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import com.example.common.bean.CommonConstanse;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText etCode;
    private EditText etPwd;
    private Button btnGetCode;
    private Button btnCommit;
    /**
     * Seconds left before a new code may be requested. Only resetTimer sets it back to 60, and
     * only mHandler decrements it.
     */
    private int time = 60;

    /**
     * Counts successful code requests. Once it is above zero, later requests ask for the voice
     * channel and show the voice notice dialog.
     */
    private int getCodeIndex = 0;
    /**
     * Set from the code request's response and sent with the code on commit. Commit is refused
     * while this is still null.
     */
    private String confirmId;

    private Timer timer;
    private TimerTask timerTask;

    /**
     * Nulling timerTask makes mHandler ignore ticks that are already queued. Nulling timer lets
     * changeButtonStatus start a fresh countdown next time.
     */
    private void resetTimer() {
        time = 60;
        btnGetCode.setEnabled(true);
        btnGetCode.setText("获取验证码");

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findViewById(R.id.title_change_pwd);
        etCode = (EditText) findViewById(R.id.et_code);
        etPwd = (EditText) findViewById(R.id.et_pwd);
        btnGetCode = (Button) findViewById(R.id.btn_get_code);
        btnCommit = (Button) findViewById(R.id.btn_commit);
        btnGetCode.setOnClickListener(this);
        btnCommit.setOnClickListener(this);

    }

    @Override
    protected void initIntentData() {

    }

    @Override
    protected void initDataWithSaveDate(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        titleView.setTitle("修改密码");
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_get_code) {
            getVerifyCode();
        } else if (id == R.id.btn_commit) {
            // Checks run in order and stop at the first failure. The password is trimmed before
            // the length test, so "  abc  " counts as 3 characters and is rejected as too short.
            if (confirmId == null) {
                ToastUtil.showTextToastCenterShort("请获取验证码");
            } else if (etCode.length() == 0) {
                ToastUtil.showTextToastCenterShort("请输入验证码");
            } else if (etPwd.getText().toString().trim().length() == 0) {
                ToastUtil.showTextToastCenterShort("请输入密码");
                EditUtils.requestFocus(etPwd);
            } else if (etPwd.getText().toString().trim().length() < 6) {
                ToastUtil.showTextToastCenterShort("密码长度太短，请重新输入");
                EditUtils.requestFocus(etPwd);
            } else {
                getPubKey();
            }
        }
    }

    /**
     * changePassword runs only inside the key request's success callback. The error listener
     * passed here is null.
     */
    private void getPubKey() {
        VolleyUtils.requestString("/insuer/pubkey", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String pubKey) {
                changePassword(pubKey);
            }
        }, null);
    }

    /**
     * Both the password and the code are trimmed before sending. On success the activity finishes;
     * on error the returned message is shown as a toast.
     */
    private void changePassword(String pubkey) {
        Map<String, String> map = new HashMap<>();
        map.put("password", etPwd.getText().toString().trim());
        map.put("confirmId", confirmId);
        map.put("verifyCode", etCode.getText().toString().trim());

        VolleyUtils.requestString(btnCommit, progressDialog, "/user/changePass", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                ToastUtil.showTextToastCenterShort("修改成功");
                ChangePasswordActivity.this.finish();
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String error) {
                ToastUtil.showTextToastCenterShort(error);
            }
        }, map, pubkey);
    }

    private void getVerifyCode() {
        Map<String, String> map = new HashMap<>();
        // Every request after the first asks for the code by voice call
        if (getCodeIndex > 0) {
            map.put("channel", "voice");
        }
        VolleyUtils.requestString("/user/applyChanngePass", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                if (getCodeIndex > 0) {
                    DialogUtils.showDialogMessage(isInCurrentActivity, ChangePasswordActivity.this,
                            getResources().getString(R.string.voice_notify));
                }
                // Incremented only after a successful response, so a failed first request leaves
                // the next one without the voice channel.
                getCodeIndex++;
                changeButtonStatus();
                // Each new request replaces confirmId, so commit always pairs the code with the
                // most recent id.
                confirmId = response;
            }
        }, map);
    }

    /**
     * The timer == null check keeps a single timer running. Its first tick comes after 1000 ms and
     * then one every 1000 ms, while the label shows the current count immediately.
     */
    private void changeButtonStatus() {
        btnGetCode.setEnabled(false);
        if (timer == null) {
            timer = new Timer();
            timerTask = new RemindTask();
            timer.schedule(timerTask, 1000, 1000);
        }

        btnGetCode.setText(String.format("重新获取 (%d)", time));
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops ticks from being posted for an activity that is going away.
        resetTimer();
        super.onDestroy();
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Countdown tick posted by RemindTask
                case CommonConstanse.TIME:
                    // A tick still queued after resetTimer is dropped.
                    if (timerTask == null) break;
                    --time;
                    btnGetCode.setText("重新获取 (" + time + ")");
                    // After 60 ticks, about one minute, time reaches 0 and resetTimer re-enables
                    // the button with its original label.
                    if (time == 0) {
                        resetTimer();
                    }
                    break;
            }
        }
    };

    class RemindTask extends TimerTask {
        @Override
        public void run() {
            // Only posts the tick; the handler decrements on the main thread, so the first tick
            // shows 59.
            Message message = mHandler.obtainMessage();
            message.what = CommonConstanse.TIME;
            message.sendToTarget();
        }
    }
}
