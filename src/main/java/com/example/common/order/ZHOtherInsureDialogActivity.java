/*
 * Lists the order's insurance plans and lets the user open one in the detail screen to set a
 * purchase count, marking that plan as the single chosen one. The plans come from the serialized
 * quotation under "bean". An optional "default" plan replaces the entry with the same plan number,
 * so an earlier choice shows up again. Each row tap launches ZHOtherInsureDetailDialogActivity
 * with request 1000, and its result updates selectGoods and the chosen flag of every row. Buy
 * keeps selectGoods and Cancel clears it before closing.
 */
package com.example.common.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.common.R;
import com.example.common.adapter.ZHOtherInsureAdapter;
import com.example.common.bean.QuotationPrepareBean;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Plan picker. Its outcome is reported by posting a PlansBean on EventBus from onDestroy when it
 * closes, not through an activity result.
 */
public class ZHOtherInsureDialogActivity extends Activity {

    private ListView lvPlans;
    private Button btnCancel;
    private Button btnBuy;
    private List<QuotationPrepareBean.PlansBean> mList;
    private ZHOtherInsureAdapter adapter;
    private QuotationPrepareBean orderPrepareBean;
    /**
     * The plan reported when the screen closes. After a detail result it refers to an element of
     * mList itself, not to the returned bean.
     */
    private QuotationPrepareBean.PlansBean selectGoods;
    private LinearLayout llBody;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zh_other_insure_dialog);
        orderPrepareBean = (QuotationPrepareBean) getIntent().getSerializableExtra("bean");
        selectGoods = (QuotationPrepareBean.PlansBean) getIntent().getSerializableExtra("default");
        // A screen recreated after a configuration change keeps the choice made before it.
        if (savedInstanceState != null) {
            selectGoods = (QuotationPrepareBean.PlansBean) savedInstanceState.getSerializable("default");
        }
        mList = orderPrepareBean.getPlans();

        // Matching is by plan number, so every plan in mList needs a non-null number here or
        // equals throws. Only the first match is replaced.
        if (selectGoods != null && !TextUtils.isEmpty(selectGoods.getPlanNo())) {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).getPlanNo().equals(selectGoods.getPlanNo())) {
                    mList.set(i, selectGoods);
                    break;
                }
            }
        }

        initView();
        adapter = new ZHOtherInsureAdapter(this, mList);
        lvPlans.setAdapter(adapter);

        lvPlans.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                QuotationPrepareBean.PlansBean plansBean = mList.get(position);
                // The row position goes out with the plan and comes back in the detail result,
                // where it picks the row to mark.
                plansBean.setIndex(position);
                Intent intent = new Intent(ZHOtherInsureDialogActivity.this, ZHOtherInsureDetailDialogActivity.class);
                intent.putExtra("bean", plansBean);
                startActivityForResult(intent, 1000);
            }
        });
    }

    private void initView() {
        llBody = (LinearLayout) findViewById(R.id.ll_body);
        lvPlans = (ListView) findViewById(R.id.lv_pkgs);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnBuy = (Button) findViewById(R.id.btn_buy);

        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectGoods = null;
                finish();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("default", selectGoods);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a closing screen reports; one destroyed to be recreated posts nothing.
        if (!isFinishing()) {
            return;
        }
        if (selectGoods == null) {
            // With no choice an empty PlansBean is posted rather than nothing, so subscribers
            // still get an event after a cancel.
            selectGoods = new QuotationPrepareBean.PlansBean();
        }
        EventBus.getDefault().post(selectGoods);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            QuotationPrepareBean.PlansBean goodsBean = (QuotationPrepareBean.PlansBean) data.getSerializableExtra("bean");
            for (int i = 0; i < mList.size(); i++) {
                // Only the row at the returned index becomes chosen and takes the new buy count,
                // and every other row is cleared. An index outside the list clears every row and
                // leaves selectGoods as it was.
                if (i == goodsBean.getIndex()) {
                    selectGoods = mList.get(i);
                    selectGoods.setChosen(true);
                    selectGoods.setBuyAccount(goodsBean.getBuyAccount());
                } else {
                    mList.get(i).setChosen(false);
                }
            }

            // Redraws the rows so that the chosen flags and the new count show at once.
            adapter.notifyDataSetChanged();
        }
    }
}
