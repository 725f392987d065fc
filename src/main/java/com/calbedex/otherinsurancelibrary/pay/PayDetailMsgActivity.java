/*
 * Collects a new card's details for an order, requests an SMS code with them and then confirms
 * payment. The radio group switches between credit, which also needs expiry and CVV2, and debit.
 * checkInput validates the fields in a fixed order and does a lighter check before a code request.
 * A successful /card/applyPay yields the ApplyPayResult and starts a 60-second countdown on the
 * code button. /card/confirmPay sends that result's payId and cardId with the typed code and, on
 * success, returns to MainActivity with the order id.
 */
package com.calbedex.otherinsurancelibrary.pay;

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

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import com.example.common.bean.CommonConstanse;

/**
 * 录入支付详细信息
 */
public class PayDetailMsgActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private EditText      etCardNO;
    private EditText      etUsableDate;
    private EditText      etCVV2;
    private EditText      etName;
    private EditText      etIdentityCard;
    private EditText      etTel;
    private EditText      etCode;
    private TextView      tvOrderId;
    private Button        btnGetCode;
    private Button        btnPayNow;
    private RadioGroup    radioGroupCardType;
    private RadioButton   rbXinyong;
    private RadioButton   rbChuxu;
    private LinearLayout  llUsableDate;
    private LinearLayout  llCVV2;
    private LinearLayout  llEdit;
    /**
     * Shown in tvOrderId, and both requests read the id back from that view rather than from this
     * field.
     */
    private String        orderId;
    /**
     * Set by a successful applyPay or restored from the saved bundle. Both checkInput(false) and
     * confirmPay require it.
     */
    private ApplyPayResult applyPayResult;
    private Timer         timer;
    private TimerTask     timerTask;
    /**
     * Seconds left on the countdown. The handler counts it down from 60 and resets it to 60 when
     * it reaches 0.
     */
    private int time = 60;

    protected int getLayoutId() {
        return R.layout.activity_pay_detail_msg;
    }

    protected void initIntentData() {
        this.orderId = getIntent().getStringExtra("orderId");
    }

    protected void initData() {
        this.titleView.setLeftTitle("订单支付");
        this.titleView.setTitle("支付");
        this.titleView.setRightIsBackHome();
        // The order id in this view is the one the requests send.
        this.tvOrderId.setText(this.orderId);
    }

    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Saving applyPayResult lets a code already requested still be used to pay after the
        // activity is recreated.
        bundle.putSerializable("payResult", this.applyPayResult);
        bundle.putString("orderId", this.orderId);
    }

    protected void initDataWithSaveDate(Bundle bundle) {
        this.applyPayResult = (ApplyPayResult) bundle.getSerializable("payResult");
        this.orderId = bundle.getString("orderId");
    }

    protected void initView() {
        this.titleView = (TitleView) findViewById(R.id.title_pay_detail_msg);
        this.tvOrderId = (TextView) findViewById(R.id.tv_order_id);
        this.radioGroupCardType = (RadioGroup) findViewById(R.id.radiogroup_cardtype);
        this.rbXinyong = (RadioButton) findViewById(R.id.rb_xinyong);
        this.rbChuxu = (RadioButton) findViewById(R.id.rb_chuxu);
        this.llUsableDate = (LinearLayout) findViewById(R.id.ll_usable_date);
        this.llCVV2 = (LinearLayout) findViewById(R.id.ll_cvv2);
        this.btnGetCode = (Button) findViewById(R.id.btn_get_code);
        this.btnPayNow = (Button) findViewById(R.id.btn_pay_now);
        this.etCardNO = (EditText) findViewById(R.id.et_card_num);
        this.etUsableDate = (EditText) findViewById(R.id.et_usable_date);
        this.etCVV2 = (EditText) findViewById(R.id.et_cvv2);
        this.etName = (EditText) findViewById(R.id.et_name);
        this.llEdit = (LinearLayout) findViewById(R.id.ll_edit);
        this.etIdentityCard = (EditText) findViewById(R.id.et_user_no);
        this.etTel = (EditText) findViewById(R.id.et_tel);
        this.etCode = (EditText) findViewById(R.id.et_code);
        this.btnGetCode.setOnClickListener(this);
        this.btnPayNow.setOnClickListener(this);
        this.radioGroupCardType.setOnCheckedChangeListener(this);
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_get_code) {
            // checkInput(true) skips the code checks because no code exists yet, while pay uses
            // checkInput(false).
            if (checkInput(true)) {
                applyAndGetCode();
            }
        } else if (id == R.id.btn_pay_now) {
            if (checkInput(false)) {
                confirmPay();
            }
        }
    }

    private void confirmPay() {
        if (this.applyPayResult == null) {
            ToastUtil.showTextToastCenterShort("请获取验证码");
            return;
        }
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("payId", this.applyPayResult.getPayId());
        hashMap.put("cardId", this.applyPayResult.getCardId());
        // The code is not checked again here because checkInput(false) already refused an empty
        // one.
        hashMap.put("payCode", this.etCode.getText().toString().trim());
        VolleyUtils.requestString(this.btnPayNow, this.progressDialog, "/card/confirmPay", new VolleyUtils.SuccessListener() {
            public void onSuccess(String response) {
                ToastUtil.showTextToastCenterShort(response);
                Intent intent = new Intent();
                intent.setClassName(PayDetailMsgActivity.this.getPackageName(), PayDetailMsgActivity.this.getPackageName() + ".MainActivity");
                // Returns to an existing MainActivity with the order id and the FROM marker.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The order id comes from the view's text, which initData set from orderId.
                intent.putExtra("orderId", PayDetailMsgActivity.this.tvOrderId.getText().toString().trim());
                intent.putExtra("FROM", "OtherInsurance");
                PayDetailMsgActivity.this.startActivity(intent);
                PayDetailMsgActivity.this.finish();
            }
        }, new VolleyUtils.ErrorListener() {
            public void onError(String errorMessage) {
                DialogUtils.showDialogMessage(PayDetailMsgActivity.this.isInCurrentActivity, PayDetailMsgActivity.this, errorMessage);
            }
        }, hashMap);
    }

    /**
     * Checks run in a fixed order and stop at the first gap, showing one toast each. For example,
     * with credit checked and expiry empty, the name field is never looked at.
     */
    private boolean checkInput(boolean isGetCode) {
        if (TextUtils.isEmpty(this.etCardNO.getText().toString().trim())) {
            // The card number field's own hint text is used as the toast message.
            ToastUtil.showTextToastCenterShort(this.etCardNO.getHint());
            return false;
        }
        // 信用卡还需要有效期和 CVV2
        if (this.rbXinyong.isChecked()) {
            if (TextUtils.isEmpty(this.etUsableDate.getText().toString().trim())) {
                ToastUtil.showTextToastCenterShort("请输入信用卡有效期");
                return false;
            } else if (TextUtils.isEmpty(this.etCVV2.getText().toString().trim())) {
                ToastUtil.showTextToastCenterShort("请输入CVV2(卡背面签名栏后三位)");
                return false;
            }
        }
        if (TextUtils.isEmpty(this.etName.getText().toString().trim())) {
            ToastUtil.showTextToastCenterShort("请输入持卡人姓名");
            return false;
        } else if (TextUtils.isEmpty(this.etIdentityCard.getText().toString().trim())) {
            ToastUtil.showTextToastCenterShort("请输入持卡人身份证");
            return false;
        } else if (TextUtils.isEmpty(this.etTel.getText().toString().trim())) {
            ToastUtil.showTextToastCenterShort("请输入预留手机号");
            return false;
        } else if (isGetCode) {
            return true;
        } else {
            if (TextUtils.isEmpty(this.etCode.getText().toString().trim())) {
                ToastUtil.showTextToastCenterShort("请输入短信验证码");
                return false;
            } else if (this.applyPayResult != null) {
                return true;
            } else {
                ToastUtil.showTextToastCenterShort("支付失败，请重试");
                return false;
            }
        }
    }

    private void applyAndGetCode() {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("cardNo", this.etCardNO.getText().toString().trim());
        hashMap.put("ownerName", this.etName.getText().toString().trim());
        hashMap.put("idNo", this.etIdentityCard.getText().toString().trim());
        hashMap.put("telephoneNo", this.etTel.getText().toString().trim());

        // Credit sends cardType 1 with the expiry and CVV2, and debit sends 2 alone. If neither
        // button is checked, no cardType is sent.
        if (this.rbXinyong.isChecked()) {
            hashMap.put("cardType", "1");
            hashMap.put("expireDate", this.etUsableDate.getText().toString().trim());
            hashMap.put("cvv2", this.etCVV2.getText().toString().trim());
        } else if (this.rbChuxu.isChecked()) {
            hashMap.put("cardType", "2");
        }
        hashMap.put("orderId", this.tvOrderId.getText().toString().trim());
        VolleyUtils.requestString("/card/applyPay", new VolleyUtils.SuccessListener() {
            public void onSuccess(String response) {
                // The countdown starts first, then the response is parsed into the ApplyPayResult
                // that confirmPay later sends.
                PayDetailMsgActivity.this.changeButtonStatus();
                PayDetailMsgActivity.this.applyPayResult = new Gson().fromJson(response, ApplyPayResult.class);
            }
        }, new VolleyUtils.ErrorListener() {
            public void onError(String errorMessage) {
                DialogUtils.showDialogMessage(PayDetailMsgActivity.this.isInCurrentActivity, PayDetailMsgActivity.this, errorMessage);
            }
        }, hashMap);
    }

    /**
     * Created on the main thread, so TIME messages from the Timer thread are handled where views
     * may be updated.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case CommonConstanse.TIME:
                    // TIME messages still queued after the countdown stopped find timerTask null
                    // and are ignored.
                    if (PayDetailMsgActivity.this.timerTask == null) return;
                    PayDetailMsgActivity.this.time = PayDetailMsgActivity.this.time - 1;
                    PayDetailMsgActivity.this.btnGetCode.setText("重新获取 (" + PayDetailMsgActivity.this.time + ")");
                    // Worked case: the button first shows (60), the ticks show 59 down to 1, and
                    // the sixtieth tick reaches 0. That re-enables the button, restores 60 and
                    // stops the timer.
                    if (PayDetailMsgActivity.this.time == 0) {
                        PayDetailMsgActivity.this.time = 60;
                        PayDetailMsgActivity.this.btnGetCode.setEnabled(true);
                        PayDetailMsgActivity.this.btnGetCode.setText("重新获取");
                        // Nulling both makes changeButtonStatus create a new Timer, since a
                        // cancelled one cannot schedule again.
                        PayDetailMsgActivity.this.timer.cancel();
                        PayDetailMsgActivity.this.timer = null;
                        PayDetailMsgActivity.this.timerTask.cancel();
                        PayDetailMsgActivity.this.timerTask = null;
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    };

    /**
     * Runs each second on the Timer thread. It only posts TIME for mHandler to decrement time and
     * draw.
     */
    class RemindTask extends TimerTask {
        RemindTask() {
        }

        public void run() {
            Message msg = PayDetailMsgActivity.this.mHandler.obtainMessage();
            msg.what = CommonConstanse.TIME;
            msg.sendToTarget();
        }
    }

    private void changeButtonStatus() {
        // A fresh Timer replaces one that the finished countdown cancelled and nulled.
        if (this.timer == null) {
            this.timer = new Timer();
        }
        // Cancelling the previous task stops two tasks from ticking together and doubling the
        // countdown speed.
        if (this.timerTask != null) {
            this.timerTask.cancel();
        }
        this.timerTask = new RemindTask();
        // The first tick comes one second after scheduling, and then one every second.
        this.timer.schedule(this.timerTask, 1000, 1000);
        this.btnGetCode.setText("重新获取 (" + this.time + ")");
        this.btnGetCode.setEnabled(false);
    }

    protected void onDestroy() {
        // The timer is stopped and queued messages are purged before super.onDestroy, so no tick
        // reaches the handler after teardown.
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
        this.timerTask = null;
        this.mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        if (checkedId == R.id.rb_chuxu) {
            // Debit hides expiry and CVV2 and credit shows them, matching what checkInput
            // requires for each type.
            this.llUsableDate.setVisibility(View.GONE);
            this.llCVV2.setVisibility(View.GONE);
        } else if (checkedId == R.id.rb_xinyong) {
            this.llUsableDate.setVisibility(View.VISIBLE);
            this.llCVV2.setVisibility(View.VISIBLE);
        }
    }
}
