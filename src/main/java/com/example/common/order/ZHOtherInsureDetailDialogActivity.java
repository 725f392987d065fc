/*
 * Shows one insurance plan as a dialog-style screen with its name, premium, purchase count and,
 * when it has any, its coverage list. The user can change the count and confirm it. The plan
 * arrives as the serialized "bean" extra. Buy writes the chosen count into that same object and
 * returns it under "bean" with RESULT_OK, while Cancel closes with no result. The index set by the
 * list screen travels back unchanged, and the list screen uses it to find the row.
 */
package com.example.common.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.adapter.ZHInsuranceCoverageAdapter;
import com.example.common.bean.QuotationPrepareBean;
import com.renmeza.definelibrary.ListView4ScrollView;
import com.renmeza.definelibrary.dialog.ListDialog;
import com.renmeza.mylibrary.EditUtils;

import java.util.ArrayList;
import java.util.List;

public class ZHOtherInsureDetailDialogActivity extends Activity {

    private TextView tvGoodsName;
    private TextView tvEachAmount;
    private TextView tvBuyCount;
    private TextView tvRange;
    private ListView4ScrollView lvInsureRange;
    private Button btnCancel;
    private Button btnBuy;
    private ZHInsuranceCoverageAdapter adapter;
    /**
     * Choices offered for the purchase count, running from 1 up to the plan's product unit.
     */
    private List<String> accountList = new ArrayList<>();
    private QuotationPrepareBean.PlansBean mGoodsBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zh_other_insure_detail_dialog);
        // Read before any view is filled, so a missing "bean" extra fails with
        // NullPointerException at the first getter.
        mGoodsBean = (QuotationPrepareBean.PlansBean) getIntent().getSerializableExtra("bean");
        initView();
        EditUtils.setText(tvGoodsName, mGoodsBean.getPlanName());
        EditUtils.setText(tvEachAmount, mGoodsBean.getTotalPremium());
        EditUtils.setText(tvBuyCount, mGoodsBean.getBuyAccount());

        // Example: a product unit of 3 offers "1", "2" and "3". A unit of 0 or less leaves the
        // list empty, so the picker has nothing to offer.
        for (int i = 1; i <= mGoodsBean.getProductUnit(); i++) {
            accountList.add(String.valueOf(i));
        }
        tvBuyCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListDialog listDialog = new ListDialog(ZHOtherInsureDetailDialogActivity.this);
                listDialog.setData(accountList);
                listDialog.setOnListDialogItemClickListener(tvBuyCount, null);
                listDialog.show();
            }
        });
        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The count text must parse as an integer, otherwise parseInt throws
                // NumberFormatException and no result is set.
                mGoodsBean.setBuyAccount(Integer.parseInt(tvBuyCount.getText().toString()));
                intent.putExtra("bean", mGoodsBean);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // When there are no coverages no adapter is created, so adapter stays null in that case.
        if (mGoodsBean.getCoverages() == null || mGoodsBean.getCoverages().size() == 0) {
            tvRange.setVisibility(View.GONE);
            lvInsureRange.setVisibility(View.GONE);
        } else {
            adapter = new ZHInsuranceCoverageAdapter(this, mGoodsBean.getCoverages());
            lvInsureRange.setAdapter(adapter);
            tvRange.setVisibility(View.VISIBLE);
            lvInsureRange.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        tvGoodsName = (TextView) findViewById(R.id.tv_goods_name);
        tvEachAmount = (TextView) findViewById(R.id.tv_each_amount);
        tvBuyCount = (TextView) findViewById(R.id.tv_buy_count);
        tvRange = (TextView) findViewById(R.id.tv_range);
        lvInsureRange = (ListView4ScrollView) findViewById(R.id.lv_insure_range);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnBuy = (Button) findViewById(R.id.btn_buy);
    }
}
