/*
 * Shows one insurance goods item passed in by the caller, lets the user pick how many to buy, and
 * hands the item back. onCreate reads the item and an insurer id from the intent, binds the views,
 * starts an asynchronous request for the coverage list, then fills the text fields and the count
 * choices. Buy writes the picked count onto the item and returns it with RESULT_OK under the same
 * "bean" key. Cancel closes with no result, so the caller's result handler skips it.
 */
package com.example.common.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.adapter.InsuranceCoverageAdapter;
import com.example.common.bean.InsuranceCoverageBean;
import com.example.common.bean.QuotationPrepareBean;
import com.renmeza.definelibrary.ListView4ScrollView;
import com.renmeza.definelibrary.dialog.ListDialog;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.VolleyUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OtherInsureDetailDialogActivity extends Activity {

    private TextView tvGoodsName, tvEachAmount, tvMinAge, tvMaxAge, tvBuyCount, tvRange;
    private ListView4ScrollView lvInsureRange;
    private Button btnCancel, btnBuy;
    private QuotationPrepareBean.PkgsBean.GoodsBean mGoodsBean;
    /**
     * Insurer id from the intent; it is only sent along as a request parameter in getInsureRange.
     */
    private String insureId;
    private InsuranceCoverageAdapter adapter;
    /**
     * Choices offered by the count dialog, filled once in onCreate with the strings "1" up to the
     * item's sell-list size.
     */
    private List<String> accountList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_insure_detail_dialog);
        mGoodsBean = (QuotationPrepareBean.PkgsBean.GoodsBean) getIntent().getSerializableExtra("bean");
        insureId = getIntent().getStringExtra("insureId");
        // Views must be bound before getInsureRange and the setText calls below, since both use
        // them; the request's callback may run later and also touches tvRange and lvInsureRange.
        initView();
        getInsureRange();
        EditUtils.setText(tvGoodsName,mGoodsBean.getGoodsName());
        EditUtils.setText(tvEachAmount,mGoodsBean.getAmount());
        EditUtils.setText(tvMinAge,mGoodsBean.getLeastAcceptInsureAge());
        EditUtils.setText(tvMaxAge,mGoodsBean.getTopAcceptInsureAge());
        EditUtils.setText(tvBuyCount,mGoodsBean.getBuyAccount());

        // Counts start at 1, not 0: a sell-list size of 3 gives "1", "2", "3", and a size of 0 or
        // less leaves the list empty.
        for (int i = 1; i <=mGoodsBean.getSellListSize() ; i++) {
            accountList.add(String.valueOf(i));
        }
        tvBuyCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListDialog listDialog = new ListDialog(OtherInsureDetailDialogActivity.this);
                listDialog.setData(accountList);
                listDialog.setOnListDialogItemClickListener(tvBuyCount, null);
                listDialog.show();
            }
        });

        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The count is read back from the view text at click time, so whatever the view
                // shows is stored; for example "2" becomes a buy count of 2.
                mGoodsBean.setBuyAccount(Integer.parseInt(tvBuyCount.getText().toString()));
                intent.putExtra("bean", mGoodsBean);
                // The caller matches this result by its request code and RESULT_OK and reads the
                // item from the "bean" extra.
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Fetches the coverage rows for this item. The parameters are the item's goods code, version
     * and package code plus the insurer id; "insuerId" is the key spelling sent to the server.
     */
    private void getInsureRange(){
        Map<String, String> map = new HashMap<>();
        map.put("productCode", mGoodsBean.getGoodsCode());
        map.put("version", mGoodsBean.getVersion());
        map.put("packageCode",mGoodsBean.getPkgCode());
        map.put("insuerId", insureId);
        String url = "/accident/getUnAutoDetail";
        VolleyUtils.requestString(url, new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                // The response is read as a JSON array of coverage entries. A null or empty result
                // hides both the heading and the list instead of showing an empty list.
                List<InsuranceCoverageBean> data = new Gson().fromJson(response,new TypeToken<List<InsuranceCoverageBean>>() {
                }.getType());
                if (data == null || data.size() == 0) {
                    tvRange.setVisibility(View.GONE);
                    lvInsureRange.setVisibility(View.GONE);
                } else {
                    adapter = new InsuranceCoverageAdapter(OtherInsureDetailDialogActivity.this, data);
                    lvInsureRange.setAdapter(adapter);
                    tvRange.setVisibility(View.VISIBLE);
                    lvInsureRange.setVisibility(View.VISIBLE);
                }
            }
        }, map);
    }

    private void initView() {
        tvGoodsName = (TextView) findViewById(R.id.tv_goods_name);
        tvEachAmount = (TextView) findViewById(R.id.tv_each_amount);
        tvMinAge = (TextView) findViewById(R.id.tv_min_age);
        tvMaxAge = (TextView) findViewById(R.id.tv_max_age);
        tvBuyCount = (TextView) findViewById(R.id.tv_buy_count);
        tvRange = (TextView) findViewById(R.id.tv_range);
        lvInsureRange = (ListView4ScrollView) findViewById(R.id.lv_insure_range);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnBuy = (Button) findViewById(R.id.btn_buy);
    }
}
