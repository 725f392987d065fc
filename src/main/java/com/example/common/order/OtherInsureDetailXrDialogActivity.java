/*
 * Detail screen variant that, besides the buy count, shows clause links with an agreement check
 * box and a start-date picker. onCreate reads the item, insurer id and optional start and end
 * dates from the intent, binds views, requests the coverage list, builds the clause text and works
 * out a default start date. Clicks from the date view, count view and both buttons all go through
 * the single onClick here. When clauses exist, buy is refused until the box is ticked; otherwise
 * the count and start date are written onto the item and it is returned with RESULT_OK under
 * "bean".
 */
package com.example.common.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.adapter.InsuranceCoverageAdapter;
import com.example.common.bean.InsuranceCoverageBean;
import com.example.common.bean.QuotationPrepareBean;
import com.renmeza.definelibrary.ListView4ScrollView;
import com.renmeza.definelibrary.datepicker.TimeSelector;
import com.renmeza.definelibrary.dialog.ListDialog;
import com.renmeza.mylibrary.CommonUtil;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.TimeHelper;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

public class OtherInsureDetailXrDialogActivity extends Activity implements View.OnClickListener {

    private TextView tvGoodsName, tvEachAmount, tvBuyCount, tvStartDate, tvRange, tvContent;
    private ListView4ScrollView lvInsureRange;
    private Button btnCancel, btnBuy;
    private QuotationPrepareBean.PkgsBean.GoodsBean mGoodsBean;
    /**
     * start and end come from the intent and may be absent. defaultDate is derived from them in
     * onCreate and serves both as the fallback start date and as the earliest date the picker
     * allows.
     */
    private String insureId,startDate,endDate,defaultDate;
    private InsuranceCoverageAdapter adapter;
    private List<String> accountList = new ArrayList<>();
    /**
     * Holds the agreement text and check box; hidden when the item has no clauses.
     */
    private LinearLayout llProtocol;
    private CheckBox cbProtocol;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_insure_xr_detail_dialog);
        mGoodsBean = (QuotationPrepareBean.PkgsBean.GoodsBean) getIntent().getSerializableExtra("bean");
        insureId = getIntent().getStringExtra("insureId");
        startDate = getIntent().getStringExtra("start");
        endDate = getIntent().getStringExtra("end");
        initView();
        getInsureRange();
        EditUtils.setText(tvGoodsName,mGoodsBean.getGoodsName());
        EditUtils.setText(tvEachAmount,mGoodsBean.getAmount());
        EditUtils.setText(tvBuyCount,mGoodsBean.getBuyAccount());
        // With no clauses the agreement row stays hidden and buying needs no tick, matching the
        // check in onClick.
        if(CollectionUtils.isEmpty(mGoodsBean.getClauseList()))
        {
            llProtocol.setVisibility(View.GONE);
        }
        else
        {
            llProtocol.setVisibility(View.VISIBLE);
            // Builds one sentence: a fixed prefix, then each clause name, with a separator before
            // every name after the first. For clauses A and B the text is prefix + A + separator +
            // B, and clickList holds A and B.
            StringBuilder content = new StringBuilder("我已阅读并知晓");
            List<String> clickList=new ArrayList<>();
            List<ClickableSpan> spanList=new ArrayList<>();
            for(int i=0;i<mGoodsBean.getClauseList().size();i++)
            {
                if(i>0)
                    content.append("和");
                content.append(mGoodsBean.getClauseList().get(i).getClauseName());
                clickList.add(mGoodsBean.getClauseList().get(i).getClauseName());
                // A copy of the loop index is captured so each span opens the URL of its own
                // clause, not the one at the last index.
                final int finalI = i;
                ClickableSpan span=new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        CommonUtil.jump2View(OtherInsureDetailXrDialogActivity.this,mGoodsBean.getClauseList().get(finalI).getClauseUrl());
                    }
                };
                spanList.add(span);
            }
            // The names and spans are passed in matching order: the name and the span at the same
            // position belong to the same clause.
            EditUtils.setColorAndClick(tvContent,true,content.toString(),clickList, OtherInsureDetailXrDialogActivity.this.getResources().getString(R.string.theme_color),spanList);
        }
        for (int i = 1; i <=mGoodsBean.getSellListSize() ; i++) {
            accountList.add(String.valueOf(i));
        }
        // Unparseable dates count as 0
        long start = 0L;
        try {
            start = TimeHelper.getTimeInt(startDate);
        } catch (Exception e) {
        }
        long end = 0L;
        try {
            end = TimeHelper.getTimeInt(endDate);
        } catch (Exception e) {
        }
        // The later of the two parsed values is multiplied by 1000 and formatted. If only end
        // parses, the default comes from end; if neither parses, it is formatted from 0.
        defaultDate= TimeHelper.getStandardTimeWithYeay(Math.max(start,end)*1000L);
        // A start date already stored on the item, such as one picked earlier, wins over the
        // computed default.
        if(TextUtils.isEmpty(mGoodsBean.getStartDate()))
            tvStartDate.setText(defaultDate);
        else
            tvStartDate.setText(mGoodsBean.getStartDate());
    }

    /**
     * Same coverage request as the other detail screen: goods code, version, package code and
     * insurer id go to the same path, and a null or empty list hides the heading and list.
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
                List<InsuranceCoverageBean> data = new Gson().fromJson(response,new TypeToken<List<InsuranceCoverageBean>>() {
                }.getType());
                if (data == null || data.size() == 0) {
                    tvRange.setVisibility(View.GONE);
                    lvInsureRange.setVisibility(View.GONE);
                } else {
                    adapter = new InsuranceCoverageAdapter(OtherInsureDetailXrDialogActivity.this, data);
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
        tvBuyCount = (TextView) findViewById(R.id.tv_buy_count);
        tvStartDate = (TextView) findViewById(R.id.tv_start_date);
        tvRange = (TextView) findViewById(R.id.tv_range);
        lvInsureRange = (ListView4ScrollView) findViewById(R.id.lv_insure_range);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnBuy = (Button) findViewById(R.id.btn_buy);
        llProtocol = (LinearLayout) findViewById(R.id.ll_protocol);
        cbProtocol = (CheckBox) findViewById(R.id.protocolCb);
        tvContent = (TextView) findViewById(R.id.tvContent);
        // Routes clicks of the date view, count view and both buttons to this activity's onClick.
        EditUtils.setViewsClick(this,tvStartDate,tvBuyCount,btnBuy,btnCancel);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_start_date) {
            // The current text becomes the picker's initial value. The allowed range runs from
            // defaultDate to the time returned by getNext2YearTime.
            String timeStrJq = tvStartDate.getText().toString().trim();
            TimeSelector timeSelectorJq = new TimeSelector(this, new TimeSelector.ResultHandler() {
                @Override
                public void handle(String time) {
                    tvStartDate.setText(time);
                }
            }, defaultDate, TimeHelper.getNext2YearTime(), timeStrJq);
            timeSelectorJq.setMode(TimeSelector.MODE.YMD);
            // Picked dates come back as yyyy-MM-dd and are written into the view, which is what
            // buy later stores on the item.
            timeSelectorJq.setCallbackFormat("yyyy-MM-dd");
            timeSelectorJq.setIsLoop(false);
            timeSelectorJq.show();
        } else if (id == R.id.btn_buy) {
            // When there are clauses, buying is blocked until the box is ticked. The toast lists
            // all clause names, joined with the same separator as the protocol text.
            if(!CollectionUtils.isEmpty(mGoodsBean.getClauseList()) && !cbProtocol.isChecked())
            {
                StringBuilder stringBuilder=new StringBuilder("请阅读并勾选");
                for(int i=0;i<mGoodsBean.getClauseList().size();i++)
                {
                    if(i>0)
                        stringBuilder.append("和");
                    stringBuilder.append(mGoodsBean.getClauseList().get(i).getClauseName());
                }
                ToastUtil.showTextToastCenterShort(stringBuilder.toString());
                return;
            }
            // Both values are taken from the views at click time, and the start date is trimmed
            // before it is stored.
            Intent intent = new Intent();
            mGoodsBean.setBuyAccount(Integer.parseInt(tvBuyCount.getText().toString()));
            mGoodsBean.setStartDate(tvStartDate.getText().toString().trim());
            intent.putExtra("bean", mGoodsBean);
            // The caller matches this by request code and RESULT_OK and reads the item back from
            // "bean".
            setResult(Activity.RESULT_OK,intent);
            finish();
        } else if (id == R.id.btn_cancel) {
            finish();
        } else if (id == R.id.tv_buy_count) {
            // Offers the counts from 1 up to the item's sell-list size, as built in onCreate.
            ListDialog listDialog = new ListDialog(this);
            listDialog.setData(accountList);
            listDialog.setOnListDialogItemClickListener(tvBuyCount, null);
            listDialog.show();
        }
    }
}
