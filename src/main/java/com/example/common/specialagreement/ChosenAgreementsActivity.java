/*
 * Read-only screen listing the special agreements already attached to an order. initView gives the
 * RecyclerView an adapter over an empty list. initData then reads the OrderDetailBean from the
 * Intent under CommonConstanse.ORDER_DETAIL and hands its agreement list to that adapter.
 */
package com.example.common.specialagreement;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.example.common.R;
import com.example.common.bean.CommonConstanse;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.bean.OrderDetailBean;

import java.util.ArrayList;

public class ChosenAgreementsActivity extends BaseActivity {
    private RecyclerView pullToLoadView;
    private ChosenAgreementsAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chosen_agreements;
    }

    @Override
    protected void initView() {
        pullToLoadView = (RecyclerView) findViewById(R.id.pull_agreements);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        pullToLoadView.setLayoutManager(manager);
        adapter = new ChosenAgreementsAdapter(this, new ArrayList<OrderDetailBean.AgreementBean>());
        pullToLoadView.setAdapter(adapter);
    }

    @Override
    protected void initIntentData() {

    }

    @Override
    protected void initDataWithSaveDate(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        // getSerializableExtra returns null for a missing extra, so the OrderDetailBean must be
        // present or the next line throws.
        OrderDetailBean orderDetailBean = (OrderDetailBean) getIntent().getSerializableExtra(CommonConstanse.ORDER_DETAIL);
        adapter.setDate(orderDetailBean.getOrderAgreementList());
    }
}
