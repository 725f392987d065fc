/*
 * Screen for setting or changing a withdrawal password: the user requests a verification code,
 * then submits it with the new password typed twice. Each code request disables the get-code label
 * and starts a one-second Timer. The Timer's task posts TIME messages to a main-thread handler,
 * which counts the label down from 60 and restores it at zero through resetTimer. The server's
 * reply to the code request is kept as confirmId, and commit is refused until it is set. On
 * destroy the activity posts a WalletBean carrying whether the change succeeded, then stops the
 * countdown.
 */
package com.example.common.passwordWithdraw;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.WalletBean;
import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.dialog.DialogUtils;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import com.example.common.bean.CommonConstanse;

public class SetWithDrawPasswordActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Values for the "type" intent extra; only SET_PASSWORD picks the "set" title, and any other
     * value is shown as a change.
     */
    public static final int SET_PASSWORD = 100;
    public static final int CHANGE_PASSOWRD = 101;
    private TitleView titleSetWithdrawPsw;
    private EditText etVerifyCode;
    private EditText etPassword;
    private EditText etPasswordCheck;
    private Button btnCommit;
    private int type;
    private TextView tvGetCode;

    /**
     * Number of code requests made; the second and later ones ask for the voice channel, and a
     * failed request sets it back to 0.
     */
    private int getCodeIndex = 0;
    /**
     * Filled only by a successful code request and sent back with the change request; while empty,
     * commit just shows a toast.
     */
    private String confirmId;

    private Timer timer;
    private TimerTask timerTask;
    /**
     * Seconds left on the countdown shown in the get-code text. It is decremented on the main
     * thread for each tick message and set back to 60 by resetTimer.
     */
    private int time = 60;
    private Handler mHandler;
    /**
     * Set only when the change request succeeds, then reported through EventBus in onDestroy.
     */
    private boolean success = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_with_draw_password;
    }

    @Override
    protected void initView() {
        titleSetWithdrawPsw = (TitleView) findViewById(R.id.title_set_withdraw_psw);
        etVerifyCode = (EditText) findViewById(R.id.et_verify_code);
        tvGetCode = (TextView) findViewById(R.id.tv_get_code);
        etPassword = (EditText) findViewById(R.id.et_password);
        etPasswordCheck = (EditText) findViewById(R.id.et_password_check);
        btnCommit = (Button) findViewById(R.id.btn_commit);
        // The handler holds the activity through a weak reference, so queued TIME messages do not
        // keep a finished activity alive.
        mHandler = new RegisterHandler(new WeakReference<>(this));

        EditUtils.setViewsClick(this,tvGetCode,btnCommit);
    }

    @Override
    protected void initIntentData() {
        // A missing extra falls back to SET_PASSWORD.
        type = getIntent().getIntExtra("type",SET_PASSWORD);
    }

    @Override
    protected void initDataWithSaveDate(Bundle bundle) {

    }

    @Override
    protected void initData() {
        titleSetWithdrawPsw.setTitle(type == SET_PASSWORD ? "设置提现密码" : "修改提现密码");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_get_code) {
            getVerifyCode();
        } else if (id == R.id.btn_commit) {
            if (TextUtils.isEmpty(confirmId)) {
                ToastUtil.showTextToastCenterShort("请获取验证码");
            }else {
                // The key request is made only when EditUtils.isEditNull reports false for the
                // code and both password fields.
                if (!EditUtils.isEditNull(etVerifyCode, etPassword, etPasswordCheck)) {
                    getPubKey();
                }
            }
        }
    }

    /**
     * Two-step commit: the body returned for the key path is passed unchanged as the last argument
     * of the change request. The error listener is null, so a failed key request does nothing
     * here.
     */
    private void getPubKey() {
        VolleyUtils.requestString("/insuer/pubkey", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                changePassword(response);
            }
        },null);
    }

    /**
     * All four values are trimmed before sending. The two password entries are both sent, and this
     * code does not compare them. On success the screen finishes, so onDestroy posts
     * WalletBean(true).
     */
    private void changePassword(String response) {
        Map<String, String> map = new HashMap<>();
        map.put("confirmId", confirmId);
        map.put("verifyCode", etVerifyCode.getText().toString().trim());
        map.put("withdrawPass", etPassword.getText().toString().trim());
        map.put("withdrawPass2", etPasswordCheck.getText().toString().trim());
        VolleyUtils.requestString(btnCommit, progressDialog,"/user/changeWithdrawPass", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                success  = true;
                finish();
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMessage) {
                ToastUtil.showTextToastCenterShort(errorMessage);
            }
        }, map, response);
    }

    /**
     * The first request sends an empty map; later requests add channel=voice and show a dialog
     * saying the code will come by phone call. The counter is raised and the countdown started
     * before the reply arrives. On error, resetTimer re-enables the label and the counter returns
     * to 0, so the next request is a plain one again.
     */
    private void getVerifyCode() {
        Map<String, String> map = new HashMap<>();
        if (getCodeIndex > 0) {
            map.put("channel", "voice");
            DialogUtils.showDialogMessage(isInCurrentActivity,this, "本次验证码将以电话语音的形式通知您，请注意接听来电。");
        }
        getCodeIndex++;
        changeButtonStatus();
        VolleyUtils.requestString("/user/applyChanngePass", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                confirmId = response;
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMessage) {
                getCodeIndex = 0;
                resetTimer();
                ToastUtil.showTextToastCenterShort(errorMessage);
            }
        }, map);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().post(new WalletBean(success));
        // Cancels the Timer and drops queued TIME messages, so no tick reaches the handler after
        // destroy.
        resetTimer();
        super.onDestroy();
    }

    /**
     * The Timer is created only when none is running, so pressing again during a countdown cannot
     * start a second one. The first tick comes one second after scheduling. For example, the label
     * shows 60 at once and then 59 after the first tick.
     */
    private void changeButtonStatus() {
        tvGetCode.setEnabled(false);
        if (timer == null) {
            timer = new Timer();
            timerTask = new RemindTask();
            timer.schedule(timerTask, 1000, 1000);
        }
        tvGetCode.setText("重新获取 (" + time + ")");
    }

    /**
     * Puts the countdown back to 60 and clears both timer fields. It also removes any TIME
     * messages already queued, so stale ticks cannot lower a later countdown.
     */
    private void resetTimer() {
        time = 60;
        tvGetCode.setEnabled(true);
        tvGetCode.setText("获取验证码");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        mHandler.removeMessages(CommonConstanse.TIME);
    }

    /**
     * Runs on the Timer thread. The UI is updated only through message TIME on the handler.
     */
    class RemindTask extends TimerTask {

        public void run() {
            Message msg = mHandler.obtainMessage();
            msg.what=CommonConstanse.TIME;
            msg.sendToTarget();
        }
    }

    private static class RegisterHandler extends Handler{
        private WeakReference<SetWithDrawPasswordActivity> weakReference;

        public RegisterHandler(WeakReference<SetWithDrawPasswordActivity> weakReference){
            this.weakReference=weakReference;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SetWithDrawPasswordActivity aty = weakReference.get();
            switch (msg.what){
                case CommonConstanse.TIME:
                    // Ticks that arrive after resetTimer cleared timerTask are ignored.
                    if (aty.timerTask == null) break;
                    aty.time--;
                    aty.tvGetCode.setText("重新获取 (" + aty.time + ")");
                    // Starting from 60, the label reaches 0 after 60 ticks, about one minute, and
                    // is then re-enabled.
                    if (aty.time == 0) {
                        aty.resetTimer();
                    }
                    break;

            }
        }
    }
}
