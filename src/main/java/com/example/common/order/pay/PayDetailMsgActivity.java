/*
 * Collects full card details to pay an order with a new card. The radio group decides whether the
 * expiry and CVV2 rows are shown and sent. Requesting a code validates the form, posts the details
 * and the order id from tvOrderId to the apply or merge-apply endpoint, keeps the parsed
 * ApplyPayResult and starts a 60-second resend countdown. A Timer thread posts ticks that
 * TimeHandler applies on the main thread. Paying validates again, including the code and the
 * stored result, sends payId, cardId and code, and on success returns to the package's
 * MainActivity.
 */
package com.example.common.order.pay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.ApplyPayResult;
import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.dialog.DialogUtils;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import com.example.common.bean.CommonConstanse;

public class PayDetailMsgActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private TextView tvOrderId;
    private RadioButton rbXinyong;
    private RadioButton rbChuxu;
    private EditText etCardNO;
    private LinearLayout llUsableDate;
    private EditText etUsableDate;
    private LinearLayout llCVV2;
    private EditText etCVV2;
    private EditText etName;
    private LinearLayout llEdit;
    private EditText etIdentityCard;
    private EditText etTel;
    private EditText etCode;
    private Button btnGetCode;
    private Button btnPayNow;
    /**
     * Created in initView, so a code request before initView has run would have no handler to post
     * to.
     */
    private TimeHandler mHandler;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Seconds left on the resend lock; TimeHandler counts it down and puts it back to 60 at 0.
     */
    private int time = 60;

    /**
     * Null until a code request succeeds; paying is refused without it, and it is kept across
     * recreation through the saved state.
     */
    private ApplyPayResult applyPayResult;

    private String orderId;
    /**
     * When true the code request goes to the merge-pay endpoint; false when the extra is absent.
     */
    private boolean isMerge;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_detail_msg;
    }

    @Override
    protected void initIntentData() {
        orderId = getIntent().getStringExtra("orderId");
        isMerge = getIntent().getBooleanExtra("isMerge", false);
    }

    @Override
    protected void initData() {
        titleView.setLeftTitle("订单支付");
        titleView.setTitle("支付");
        titleView.setRightIsBackHome();
        // The order id shown here is read back from tvOrderId for the apply request and for the
        // MainActivity extra.
        tvOrderId.setText(orderId);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the result lets a user who already got a code still pay after recreation; the
        // countdown fields are not saved and start over.
        outState.putSerializable("payResult", applyPayResult);
        outState.putString("orderId", orderId);
    }

    @Override
    protected void initDataWithSaveDate(Bundle bundle) {
        applyPayResult = (ApplyPayResult) bundle.getSerializable("payResult");
        orderId = bundle.getString("orderId");
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findViewById(R.id.title_pay_detail_msg);
        tvOrderId = (TextView) findViewById(R.id.tv_order_id);

        RadioGroup radioGroupCardType = (RadioGroup) findViewById(R.id.radiogroup_cardtype);
        rbXinyong = (RadioButton) findViewById(R.id.rb_xinyong);
        rbChuxu = (RadioButton) findViewById(R.id.rb_chuxu);

        llUsableDate = (LinearLayout) findViewById(R.id.ll_usable_date);
        llCVV2 = (LinearLayout) findViewById(R.id.ll_cvv2);
        btnGetCode = (Button) findViewById(R.id.btn_get_code);
        btnPayNow = (Button) findViewById(R.id.btn_pay_now);

        etCardNO = (EditText) findViewById(R.id.et_card_num);
        etUsableDate = (EditText) findViewById(R.id.et_usable_date);
        etCVV2 = (EditText) findViewById(R.id.et_cvv2);
        etName = (EditText) findViewById(R.id.et_name);
        llEdit = (LinearLayout) findViewById(R.id.ll_edit);
        etIdentityCard = (EditText) findViewById(R.id.et_user_no);
        etTel = (EditText) findViewById(R.id.et_tel);
        etCode = (EditText) findViewById(R.id.et_code);
        btnGetCode.setOnClickListener(this);
        btnPayNow.setOnClickListener(this);
        radioGroupCardType.setOnCheckedChangeListener(this);
        // The weak reference lets the static handler reach this activity's fields without holding
        // it strongly.
        mHandler = new TimeHandler(new WeakReference<PayDetailMsgActivity>(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both buttons use checkInput; true skips the code and stored-result checks that only
        // paying needs.
        if (id == R.id.btn_get_code) {
            if (checkInput(true)) {
                applyAndGetCode();
            }
        } else if (id == R.id.btn_pay_now) {
            if (checkInput(false)) {
                confirmPay();
            }
        }
    }

    /**
     * The null check repeats one made by checkInput(false), which onClick runs first.
     */
    private void confirmPay() {
        if (applyPayResult == null) {
            ToastUtil.showTextToastCenterShort("请获取验证码");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("payId", applyPayResult.getPayId());
        map.put("cardId", applyPayResult.getCardId());
        map.put("payCode", etCode.getText().toString().trim());
        // On success the server's text is toasted, MainActivity in this package is started with
        // FLAG_ACTIVITY_CLEAR_TOP and the shown order id, and this screen finishes.
        VolleyUtils.requestString(btnPayNow, this.progressDialog, "/card/confirmPay", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String result) {
                ToastUtil.showTextToastCenterShort(result);
                Intent intent = new Intent();
                intent.setClassName(getPackageName(), getPackageName()+".MainActivity");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("orderId", tvOrderId.getText().toString().trim());
                startActivity(intent);
                finish();
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String message) {
                DialogUtils.showDialogMessage(isInCurrentActivity, PayDetailMsgActivity.this, message);
            }
        }, map, null);
    }

    /**
     * Checks fields from top to bottom, toasts only the first missing one and returns false there.
     * Example: an empty card number shows that field's own hint; with rbXinyong checked an empty
     * expiry is reported before CVV2; with isApply true a form with card, name, ID and phone
     * passes even when the code is empty.
     */
    private boolean checkInput(boolean isApply) {
        if (TextUtils.isEmpty(etCardNO.getText().toString().trim())) {
            ToastUtil.showTextToastCenterShort(etCardNO.getHint());
            return false;
        } else {
            // Expiry and CVV2 are required only when rbXinyong is checked, the same case in which
            // onCheckedChanged shows their rows.
            if (rbXinyong.isChecked()) {
                if (TextUtils.isEmpty(etUsableDate.getText().toString().trim())) {
                    ToastUtil.showTextToastCenterShort("请输入信用卡有效期");
                    return false;
                } else if (TextUtils.isEmpty(etCVV2.getText().toString().trim())) {
                    ToastUtil.showTextToastCenterShort("请输入CVV2(卡背面签名栏后三位)");
                    return false;
                }
            }

            if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                ToastUtil.showTextToastCenterShort("请输入持卡人姓名");
                return false;
            } else if (TextUtils.isEmpty(etIdentityCard.getText().toString().trim())) {
                ToastUtil.showTextToastCenterShort("请输入持卡人身份证");
                return false;
            } else if (TextUtils.isEmpty(etTel.getText().toString().trim())) {
                ToastUtil.showTextToastCenterShort("请输入预留手机号");
                return false;
            } else if (!isApply) {
                if (TextUtils.isEmpty(etCode.getText().toString().trim())) {
                    ToastUtil.showTextToastCenterShort("请输入短信验证码");
                    return false;
                } else {
                    if (applyPayResult == null) {
                        ToastUtil.showTextToastCenterShort("支付失败，请重试");
                        return false;
                    }
                }
            }
        }

        return true;
    }

    /**
     * Builds the request from trimmed field values. cardType is 1 and comes with expiry and cvv2
     * when rbXinyong is checked, is 2 when rbChuxu is checked, and is left out when neither is.
     */
    private void applyAndGetCode() {
        Map<String, String> map = new HashMap<>();
        map.put("cardNo", etCardNO.getText().toString().trim());
        map.put("ownerName", etName.getText().toString().trim());
        map.put("idNo", etIdentityCard.getText().toString().trim());
        map.put("telephoneNo", etTel.getText().toString().trim());
        if (rbXinyong.isChecked()) {
            map.put("cardType", "1");
            map.put("expireDate", etUsableDate.getText().toString().trim());
            map.put("cvv2", etCVV2.getText().toString().trim());
        } else if (rbChuxu.isChecked()) {
            map.put("cardType", "2");
        }
        map.put("orderId", tvOrderId.getText().toString().trim());
        String url = "/card/applyPay";
        if (isMerge){
            url = "/card/applyMergePay";
        }
        VolleyUtils.requestString(url, new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String result) {
                // The countdown starts before the reply is parsed, and each success replaces
                // applyPayResult, so paying uses the newest payId.
                changeButtonStatus();
                applyPayResult = new Gson().fromJson(result, ApplyPayResult.class);
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String message) {
                DialogUtils.showDialogMessage(isInCurrentActivity, PayDetailMsgActivity.this, message);
            }
        }, map);
    }

    /**
     * Reuses an existing Timer and cancels the earlier task so only one task posts ticks; the
     * first tick comes after 1000 ms, so the button shows 60 at once and 59 a second later.
     */
    private void changeButtonStatus() {
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
        timerTask = new RemindTask();
        timer.schedule(timerTask, 1000, 1000);

        btnGetCode.setText("重新获取 (" + time + ")");
        btnGetCode.setEnabled(false);
    }

    @Override
    protected void onDestroy() {
        // The Timer is stopped and queued TIME messages are removed before super.onDestroy, so no
        // pending tick reaches the handler after the views are gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        mHandler.removeMessages(CommonConstanse.TIME);
        super.onDestroy();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Hiding the rows keeps what was typed in them, but applyAndGetCode and checkInput read
        // expiry and CVV2 only while rbXinyong is checked.
        if (checkedId == R.id.rb_chuxu) {
            llUsableDate.setVisibility(View.GONE);
            llCVV2.setVisibility(View.GONE);
        } else if (checkedId == R.id.rb_xinyong) {
            llUsableDate.setVisibility(View.VISIBLE);
            llCVV2.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Scheduled every 1000 ms by changeButtonStatus; cancelled when a newer task replaces it or
     * when the count reaches 0.
     */
    class RemindTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer thread, so the UI change is left to the handler through message
            // TIME.
            Message msg = mHandler.obtainMessage();
            msg.what = CommonConstanse.TIME;
            msg.sendToTarget();
        }
    }

    /**
     * Static, so it holds no implicit reference to the activity and reaches it only through the
     * weak reference. Each TIME message shows the seconds left. At 0 it resets time to 60,
     * re-enables the button, and cancels and clears both timer and task.
     */
    private static class TimeHandler extends Handler {
        private final WeakReference<PayDetailMsgActivity> weakReference;

        public TimeHandler(WeakReference<PayDetailMsgActivity> weakReference) {
            this.weakReference = weakReference;
        }


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PayDetailMsgActivity activity = weakReference.get();
            switch (msg.what) {
                case CommonConstanse.TIME://使button 60s内不可用
                    // Ticks still queued after the task was cleared are dropped here, so they
                    // cannot lower the reset count.
                    if (activity.timerTask == null) break;
                    activity.time--;
                    activity.btnGetCode.setText("重新获取 (" + activity.time + ")");
                    // Example: starting from 60, the sixtieth tick brings time to 0, which
                    // restores 60 and enables the button; the Timer is discarded, so the next code
                    // request creates a new one.
                    if (activity.time == 0) {
                        activity.time = 60;
                        activity.btnGetCode.setEnabled(true);
                        activity.btnGetCode.setText("重新获取");
                        activity.timer.cancel();
                        activity.timer = null;
                        activity.timerTask.cancel();
                        activity.timerTask = null;
                    }
                    break;
            }
        }

    }
}
