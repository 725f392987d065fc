/*
 * Shows wallet balances that are fetched again on every onResume, so amounts refresh after the
 * user returns from a sub-screen. The main balance request runs first. Only when its response
 * reports commission as open does the commission card appear and a second request run with
 * source=commission. Tapping either balance row opens the matching wallet screen, and the title's
 * right text opens the bill detail list.
 */
package com.example.common.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.WalletBean;
import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class MyWalletActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout llWalletRemains;
    private TextView tvRemainsAmount;
    private LinearLayout llWalletAllowance;
    private TextView tvAllowanceAmount;
    private CardView cardViewCommission;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    protected void initIntentData() {

    }

    @Override
    protected void initDataWithSaveDate(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        // titleView is not declared in this class; initView assigns it, so it must have run before
        // this point.
        titleView.setRightTitle("账单明细");
        titleView.setRightTitleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到账单明细界面
                WalletDetailActivity.go2WalletDetail(MyWalletActivity.this, 1);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading in onResume rather than initData means changes made on the remains or
        // allowance screens show up when the user comes back.
        getWalletRemainsData();
    }

    private WalletBean allowanceWalletBean;

    /**
     * Uses the same endpoint as the main balance, told apart only by the "source"="commission"
     * parameter. No progress dialog is passed, so it loads silently under the first request.
     */
    private void getWalletAllowanceData() {
        Map<String, String> map = new HashMap<>();
        map.put("source", "commission");
        VolleyUtils.requestString("/account/balance", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                // Gson returns null for an empty body, which reaches the failure toast instead of
                // leaving a stale amount unexplained.
                allowanceWalletBean = new Gson().fromJson(response, WalletBean.class);
                if (allowanceWalletBean != null) {
                    EditUtils.setText(tvAllowanceAmount, allowanceWalletBean.getAvailable());
                } else {
                    ToastUtil.showTextToastCenterShort("获取佣金信息失败");
                }
            }
        }, map);
    }

    private WalletBean remainsWalletBean;

    private void getWalletRemainsData() {
        VolleyUtils.requestString(progressDialog, "/account/balance", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                remainsWalletBean = new Gson().fromJson(response, WalletBean.class);
                if (remainsWalletBean != null) {
                    EditUtils.setText(tvRemainsAmount, remainsWalletBean.getAvailable());
                    // The commission request is chained here, so it runs only after the main
                    // balance has parsed and only when commission is open.
                    if (remainsWalletBean.isOpenCommission()) {
                        cardViewCommission.setVisibility(View.VISIBLE);
                        //请求佣金余额
                        getWalletAllowanceData();
                    } else {
                        cardViewCommission.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtil.showTextToastCenterShort("获取零钱信息失败");
                }
            }
        });
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findViewById(R.id.title_wallet);
        llWalletRemains = (LinearLayout) findViewById(R.id.ll_wallet_remains);
        tvRemainsAmount = (TextView) findViewById(R.id.tv_remains_amount);
        llWalletAllowance = (LinearLayout) findViewById(R.id.ll_wallet_allowance);
        tvAllowanceAmount = (TextView) findViewById(R.id.tv_allowance_amount);
        cardViewCommission = (CardView) findViewById(R.id.cardView_commission);

        // Registers this activity as the click listener for both balance rows, which onClick tells
        // apart by view id.
        EditUtils.setViewsClick(this, llWalletRemains, llWalletAllowance);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_wallet_remains) {
            startActivity(new Intent(this, RemainsWalletActivity.class));
        } else if (id == R.id.ll_wallet_allowance) {
            startActivity(new Intent(this, AllowanceWalletActivity.class));
        }
    }
}
