/*
 * Shows a quotation's cost breakdown in a list. initIntentData reads the OrderResultDetail passed
 * under the extra quotationDetail, and initData hands its duty list and travel tax to a
 * QuotationDetailAdapter.
 */
package com.example.common.quotationResult;

import android.os.Bundle;
import android.widget.ListView;

import com.example.common.R;
import com.example.common.bean.OrderResultDetail;
import com.renmeza.definelibrary.base.BaseActivity;

public class QuotationDetailActivity extends BaseActivity {
    private ListView lvMoneyDetail;
    private OrderResultDetail orderResultDetail;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quotation_detail;
    }

    @Override
    protected void initView() {
        lvMoneyDetail = findViewById(R.id.lv_money_detail);
    }

    @Override
    protected void initIntentData() {
        orderResultDetail = (OrderResultDetail) getIntent().getSerializableExtra("quotationDetail");
    }

    @Override
    protected void initDataWithSaveDate(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        // Relies on initIntentData having set orderResultDetail from a present extra, since it is
        // used here without a null check.
        QuotationDetailAdapter adapter = new QuotationDetailAdapter(this, orderResultDetail.getQuotationDutyList(), orderResultDetail.getTravelTax());
        lvMoneyDetail.setAdapter(adapter);
    }


}
