/*
 * Lists the packages and their goods in an expandable list and tracks one chosen item. Tapping an
 * item opens one of two detail screens for a result. The returned count and start date are copied
 * onto the list's own entry, which becomes the choice, while every other entry is unmarked. The
 * choice survives recreation through the saved state. When the screen finishes it is posted, or an
 * empty item if nothing is chosen. Back is ignored, so only the two buttons close the screen.
 */
package com.example.common.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.adapter.OtherInsureAdapter;
import com.example.common.bean.QuotationPrepareBean;
import com.renmeza.mylibrary.SociaxUIUtils;
import com.renmeza.mylibrary.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Package chooser. It reports the result by posting selectGoods on EventBus in onDestroy when it
 * closes, not through setResult.
 */
public class OtherInsureDialogActivity extends Activity {

    private ExpandableListView lvPkgs;
    private Button btnCancel, btnBuy;
    private TextView tvTitle;
    private List<QuotationPrepareBean.PkgsBean> mList;
    private QuotationPrepareBean orderPrepareBean;
    /**
     * The current choice. A null value, or one without a package code, counts as nothing chosen,
     * and the buy button refuses it.
     */
    private QuotationPrepareBean.PkgsBean.GoodsBean selectGoods;
    private OtherInsureAdapter adapter;
    /**
     * start and end are only forwarded to the date-picker variant of the detail screen, and only
     * when they are non-empty.
     */
    private String insureId, startDate, endDate;
    private LinearLayout llBody;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_insure_dialog);
        orderPrepareBean = (QuotationPrepareBean) getIntent().getSerializableExtra("bean");
        selectGoods = (QuotationPrepareBean.PkgsBean.GoodsBean) getIntent().getSerializableExtra("default");
        // A screen recreated after a configuration change keeps the choice made before it.
        if (savedInstanceState != null) {
            selectGoods = (QuotationPrepareBean.PkgsBean.GoodsBean) savedInstanceState.getSerializable("default");
        }
        startDate = getIntent().getStringExtra("start");
        endDate = getIntent().getStringExtra("end");
        insureId = getIntent().getStringExtra("insureId");
        // Without this extra the cancel button stays hidden, leaving buy as the only way out.
        boolean canCancel = getIntent().getBooleanExtra("canCancel", false);
        mList = orderPrepareBean.getPkgs();

        // Outside the app with the fixed package name, a missing choice defaults to the first item
        // of the first package, marked chosen. With that package name the list may open with
        // nothing chosen.
        if (!TextUtils.equals(getPackageName(), "com.alvalia.xrbx") && (selectGoods == null || TextUtils.isEmpty(selectGoods.getPkgCode()))) {
            mList.get(0).getGoods().get(0).setChosen(true);
            selectGoods = mList.get(0).getGoods().get(0);
        }
        // Puts the chosen object itself into the list in place of the entry with the same goods
        // code, so its count, date and chosen flag show in the rows. The break stops after the
        // first match within each package, but every package is searched.
        if (selectGoods != null && !TextUtils.isEmpty(selectGoods.getGoodsCode())) {
            for (QuotationPrepareBean.PkgsBean pkgsBean : mList) {
                for (int i = 0; i < pkgsBean.getGoods().size(); i++) {
                    if (pkgsBean.getGoods().get(i).getGoodsCode().equals(selectGoods.getGoodsCode())) {
                        pkgsBean.getGoods().set(i, selectGoods);
                        break;
                    }
                }
            }
        }
        initView();
        btnCancel.setVisibility(canCancel ? View.VISIBLE : View.GONE);
        adapter = new OtherInsureAdapter(this, mList);
        lvPkgs.setAdapter(adapter);
        // Every group starts expanded.
        for (int i = 0; i < orderPrepareBean.getPkgs().size(); i++) {
            lvPkgs.expandGroup(i);
        }
        lvPkgs.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                QuotationPrepareBean.PkgsBean.GoodsBean goodsBean = mList.get(groupPosition).getGoods().get(childPosition);
                // The row's position is stored on the item so onActivityResult can find the entry
                // again from the item that comes back.
                goodsBean.setGroupIndex(groupPosition);
                goodsBean.setChildIndex(childPosition);
                Intent intent;
                // The package name picks the detail screen. Only the variant with the start-date
                // picker receives the start and end dates.
                if ("com.alvalia.xrbx".equals(getPackageName())) {
                    intent = new Intent(OtherInsureDialogActivity.this, OtherInsureDetailXrDialogActivity.class);
                    if (!TextUtils.isEmpty(startDate)) {
                        intent.putExtra("start", startDate);
                    }
                    if (!TextUtils.isEmpty(endDate)) {
                        intent.putExtra("end", endDate);
                    }
                } else {
                    intent = new Intent(OtherInsureDialogActivity.this, OtherInsureDetailDialogActivity.class);
                }
                intent.putExtra("bean", goodsBean);
                intent.putExtra("insureId", insureId);
                startActivityForResult(intent, 1000);
                return true;
            }
        });

        lvPkgs.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false leaves group clicks to the list's default handling.
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
    }

    private void initView() {
        llBody = (LinearLayout) findViewById(R.id.ll_body);
        lvPkgs = (ExpandableListView) findViewById(R.id.lv_pkgs);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnBuy = (Button) findViewById(R.id.btn_buy);
        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Buy only closes the screen; the choice itself is delivered by onDestroy.
                if (selectGoods == null || TextUtils.isEmpty(selectGoods.getPkgCode())) {
                    ToastUtil.showTextToastCenterShort("请选择投保产品");
                    return;
                }
                OtherInsureDialogActivity.this.finish();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the choice makes onDestroy post an empty item instead of the previous
                // one.
                selectGoods = null;
                OtherInsureDialogActivity.this.finish();
            }
        });
        tvTitle = (TextView) findViewById(R.id.tv_title);
        if (TextUtils.equals(getPackageName(), "com.alvalia.xrbx")) {
            tvTitle.setText("车主专属保障");
            btnBuy.setText("确定");
        } else {
            // In all other apps the body gets a fixed height of 300 dp, converted to pixels.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llBody.getLayoutParams();
            layoutParams.height = SociaxUIUtils.dip2px(this, 300);
            llBody.setLayoutParams(layoutParams);
        }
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
            // Receivers always get an item, never null; an empty one stands for no choice.
            selectGoods = new QuotationPrepareBean.PkgsBean.GoodsBean();
        }
        EventBus.getDefault().post(selectGoods);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            QuotationPrepareBean.PkgsBean.GoodsBean goodsBean = (QuotationPrepareBean.PkgsBean.GoodsBean) data.getSerializableExtra("bean");
            for (int i = 0; i < mList.size(); i++) {
                for (int j = 0; j < mList.get(i).getGoods().size(); j++) {
                    // Only the entry at the returned group and child position becomes the choice
                    // and takes the returned count and start date. Every other entry in every
                    // package is unmarked, so at most one stays chosen.
                    if (i == goodsBean.getGroupIndex() && j == goodsBean.getChildIndex()) {
                        selectGoods = mList.get(i).getGoods().get(j);
                        selectGoods.setChosen(true);
                        selectGoods.setBuyAccount(goodsBean.getBuyAccount());
                        selectGoods.setStartDate(goodsBean.getStartDate());
                    } else {
                        mList.get(i).getGoods().get(j).setChosen(false);
                    }
                }
            }
            // Redraws the rows so the new chosen flags and values show.
            adapter.notifyDataSetChanged();
        }
    }
}
