/*
 * Lets the user fill in the writable fields of an order's approval chain and returns them as a
 * JSON list of strings. initIntentData takes the chain from the serialized order detail and, when
 * earlier input arrives under SPL_DATA, copies it into the writable attributes. initData then
 * builds one SPLItemView per chain entry. The Finish title button collects the values from every
 * row into one list and returns it under the same key.
 */
package com.example.common.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.example.common.R;
import com.example.common.bean.CommercialBean;
import com.example.common.bean.CommonConstanse;
import com.example.common.bean.QuotationPrepareBean;
import com.example.common.define_view.SPLItemView;
import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class TongrongSplActivity extends BaseActivity {


    private LinearLayout llContent;
    /**
     * Set by initIntentData and read by initData, which builds no rows while it is null.
     */
    private List<CommercialBean.ApprovChainBean> approvChainBeanList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tongrong_spl;
    }

    @Override
    protected void initView() {
        llContent = (LinearLayout) findViewById(R.id.ll_content);
        titleView = (TitleView) findViewById(R.id.title_tr_spl);
        titleView.setRightTitle("完成");
        titleView.setRightTitleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> result = new ArrayList<String>();
                int count = llContent.getChildCount();
                for (int i = 0; i < count; i++) {
                    SPLItemView splItemView = (SPLItemView) llContent.getChildAt(i);
                    // Each row appends its values to the shared list. A false return stops the
                    // collection, so the screen stays open and sets no result.
                    if (!splItemView.getInputValues(result)) {
                        return;
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("SPL_DATA", new Gson().toJson(result));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void initIntentData() {
        QuotationPrepareBean quotationPrepareBean = (QuotationPrepareBean) getIntent().getSerializableExtra(CommonConstanse.ORDER_DETAIL);
        approvChainBeanList = quotationPrepareBean.getCommercial().getApprovChain();

        //初始化已填数据
        if (getIntent().hasExtra("SPL_DATA")) {
            // Values are taken in chain order and, within a chain, in attribute order, one for
            // each writable attribute. The list must hold at least that many entries or get throws
            // IndexOutOfBoundsException. Example: chains with 2 and 1 writable attributes take
            // entries 0 and 1, then entry 2.
            List<String> splInputValues = new Gson().fromJson(getIntent().getStringExtra("SPL_DATA"),new TypeToken<List<String>>(){}.getType());
            int index=0;
            for (CommercialBean.ApprovChainBean approvChainBean:approvChainBeanList) {
                for (CommercialBean.ApprovChainBean.ApprovChainConfigureAttrsBean approvChainConfigureAttrsBean:approvChainBean.getApprovChainConfigureAttrs()) {
                    if (approvChainConfigureAttrsBean.getCanWrite()) {
                        approvChainConfigureAttrsBean.setInputValue(splInputValues.get(index));
                        index++;
                    }
                }
            }
        }
    }

    @Override
    protected void initDataWithSaveDate(Bundle bundle) {

    }

    @Override
    protected void initData() {
        if (approvChainBeanList != null) {
            // Cleared first so that a repeated call does not add a second set of rows.
            llContent.removeAllViews();
            for (CommercialBean.ApprovChainBean approvChainBean : approvChainBeanList) {
                SPLItemView splItemView = new SPLItemView(this, approvChainBean);
                llContent.addView(splItemView);
            }
        }
    }
}
