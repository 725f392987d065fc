/*
 * Withdraws money to a bank card the user has already bound. The card and the maximum amount come
 * from the intent, or from the saved state bundle after recreation. A valid amount leads to the
 * server's withdrawal check. That check decides whether a notification dialog comes before the
 * password dialog that finishes the request. Parameters build up in the shared map across onClick,
 * onWithDrawDialogCommit and commit. So InputPswDialog receives amount, method and card id, plus
 * signPic when the dialog was used.
 */
package com.example.common.wallet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.CardBean;
import com.example.common.define_view.WithDrawNotifyDialog;
import com.example.common.passwordWithdraw.InputPswDialog;
import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.mylibrary.FormatUtils;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 已有银行卡的 『转出』--> 页面
 */
public class OutByExistBankActivity extends BaseActivity implements View.OnClickListener, WithDrawNotifyDialog.OnWithDrawDialogCommitListener {

    private CardBean cardBean;
    private EditText etMoney;
    private Button btnOut;
    private TextView tvMaxMoney;
    /**
     * Shared request parameters. Entries are overwritten on later taps but never removed.
     */
    private Map<String, Object> map = new HashMap<>();
    private String maxMoney;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_out_by_exist_bank;
    }

    @Override
    protected void initIntentData() {
        cardBean = (CardBean) getIntent().getSerializableExtra("card");
        maxMoney = getIntent().getStringExtra("maxMoney");
    }

    @Override
    protected void initData() {
        titleView.setTitle("银行卡提现");
        tvMaxMoney.setText(maxMoney);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The maximum is saved under "max", while the intent uses "maxMoney". initDataWithSaveDate
        // reads the "max" key.
        outState.putSerializable("card", cardBean);
        outState.putString("max", maxMoney);
    }

    @Override
    protected void initDataWithSaveDate(Bundle bundle) {
        cardBean = (CardBean) bundle.getSerializable("card");
        maxMoney = bundle.getString("max");
    }

    @Override
    protected void initView() {
        titleView = findViewById(R.id.title_out_exist);
        tvMaxMoney = findViewById(R.id.tv_max_age);
        etMoney = findViewById(R.id.et_out_money);
        btnOut = findViewById(R.id.btn_apply_out);
        btnOut.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        String money = etMoney.getText().toString().trim();
        if (TextUtils.isEmpty(money)) {
            ToastUtil.showTextToastCenterShort("请输入提现金额");
        } else if (FormatUtils.parseMoney(money) <= 0 || FormatUtils.parseMoney(money) > Float.parseFloat(maxMoney)) {
            ToastUtil.showTextToastCenterShort("您可提现金额为0-" + maxMoney);
        } else {
            // The amount is stored as the trimmed text the user typed, not as the parsed number.
            map.put("amount", money);
            map.put("method", "bank");
            map.put("bankcardId", cardBean.getBankcardId());
            check();
        }
    }

    private void check() {
        VolleyUtils.requestString(btnOut, progressDialog, "/account/withdrawCheck", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                WithDrawBean withDrawBean = new Gson().fromJson(response, WithDrawBean.class);
                // The notification dialog appears only when withdrawCheck exists and its viewCheck
                // flag is true. Otherwise the flow goes straight to the password step.
                if (withDrawBean.getWithdrawCheck() != null && withDrawBean.getWithdrawCheck().isViewCheck()) {
                    new WithDrawNotifyDialog(OutByExistBankActivity.this, withDrawBean).setOnWithDrawDialogCommitListener(OutByExistBankActivity.this).show();
                } else {
                    commit();
                }
            }
        }, map);
    }

    @Override
    public void onWithDrawDialogCommit(String picId) {
        // The picture id returned by the notification dialog joins the map as signPic before the
        // password step.
        map.put("signPic", picId);
        commit();
    }

    private void commit() {
        // The password dialog gets the whole map, and the entered amount is appended to its prompt
        // text.
        new InputPswDialog(this, map, "提现银两" + map.get("amount"));
    }
}
