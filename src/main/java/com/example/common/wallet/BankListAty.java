/*
 * Bank picker. It loads the bank list from "/bank/list" into the adapter, and a tap returns the
 * chosen CardBean to the caller under "DATA" with RESULT_OK. AddCardActivity reads that extra in
 * onActivityResult.
 */
package com.example.common.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.common.R;
import com.example.common.adapter.BankListAdapter;
import com.example.common.bean.CardBean;
import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.mylibrary.VolleyUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class BankListAty extends BaseActivity implements AdapterView.OnItemClickListener {
    private List<CardBean> cardBeanList;
    private BankListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_bank_list;
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findViewById(R.id.title_bankList);
        ListView lvBanks = (ListView) findViewById(R.id.lv_bankCard);
        // Starts with an empty list, so the adapter has data to draw before the response arrives.
        cardBeanList = new ArrayList<>();
        adapter = new BankListAdapter(this, cardBeanList);
        lvBanks.setAdapter(adapter);
        lvBanks.setOnItemClickListener(this);
    }

    @Override
    protected void initIntentData() {

    }

    @Override
    protected void initDataWithSaveDate(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        titleView.setTitle("银行卡");
        initBankList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, AddCardActivity.class);
        // The position indexes cardBeanList, which the success callback replaces and hands to the
        // adapter, keeping rows and list in step.
        intent.putExtra("DATA", cardBeanList.get(position));
        setResult(RESULT_OK, intent);
        finish();
    }

    private void initBankList() {
        VolleyUtils.requestString(progressDialog, "/bank/list", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                // The field is replaced by the parsed list. The adapter is updated only when that
                // list is non-null and non-empty, so an empty response leaves it showing its
                // earlier contents.
                cardBeanList = new Gson().fromJson(response, new TypeToken<List<CardBean>>() {
                }.getType());
                if (cardBeanList != null && !cardBeanList.isEmpty()) {
                    adapter.setDate(cardBeanList);
                }
            }

        });
    }
}
