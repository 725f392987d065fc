/*
 * Shows the special agreements carried by the order bean in the "special" extra and lets the user
 * tick, fill in, search and filter them, then returns the chosen ones as JSON. All selection state
 * lives in fillMap, keyed by each bean's getMapKey(): it is seeded from the "fillValues" extra and
 * from checked or mandatory beans, changed by the detail screen's results and by deletes, and read
 * back when the screen shows only selected items. The search box and the radio group both call
 * adapter.setDate() with different lists. gson is created in initView() and used in
 * initIntentData(), so initView() has to run first.
 */
package com.example.common.specialagreement;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.common.R;
import com.example.common.bean.OrderPrepareBean;
import com.renmeza.definelibrary.MySearchView;
import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.base.BaseRecyclerAdapter;
import com.renmeza.definelibrary.dialog.DialogUtils;
import com.renmeza.mylibrary.EditUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SelectedAgreementsActivity extends BaseActivity implements AgreementsAdapter.OnDeleteListener,
        MySearchView.SearchListener, RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    RecyclerView recyclerSelectedAgreements;
    TitleView titleSelectedAgreements;
    MySearchView searchAgreement;
    RadioButton rbAgreementAll;
    RadioButton rbAgreementSelected;
    RadioGroup rgAgreement;
    Button btnSure;

    private OrderPrepareBean orderPrepareBean;
    private AgreementsAdapter adapter;
    private List<OrderPrepareBean.SpecialAgreementListBean> allList;
    private List<OrderPrepareBean.SpecialAgreementListBean> searchList;

    /**
     * Keyed by getMapKey(); the LinkedHashMap keeps insertion order, which becomes the row order
     * of the "selected" view. It is replaced wholesale when "fillValues" is restored.
     */
    private Map<String, OrderPrepareBean.SpecialAgreementListBean> fillMap = new LinkedHashMap<>();

    private Gson gson;
    private String quotationId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_selected_agreements;
    }

    @Override
    protected void initView() {
        gson = new Gson();
        recyclerSelectedAgreements = (RecyclerView) findViewById(R.id.recycler_selected_agreements);
        titleSelectedAgreements = (TitleView) findViewById(R.id.title_selected_agreements);
        searchAgreement = (MySearchView) findViewById(R.id.search_agreement);
        rbAgreementAll = (RadioButton) findViewById(R.id.rb_agreement_all);
        rbAgreementSelected = (RadioButton) findViewById(R.id.rb_agreement_selected);
        rgAgreement = (RadioGroup) findViewById(R.id.rg_agreement);
        btnSure = (Button) findViewById(R.id.btn_sure);
        btnSure.setOnClickListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerSelectedAgreements.setLayoutManager(manager);
        searchAgreement.setBackGone();
        searchAgreement.setOnFocusChangedListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus while the radio group shows hides the group and reveals the cancel
                // button; every other focus change, including losing focus, shows the group again.
                if (hasFocus && rgAgreement.getVisibility() == View.VISIBLE) {
                    rgAgreement.setVisibility(View.GONE);
                    searchAgreement.setSearchButtonVisible(View.VISIBLE);
                } else {
                    rgAgreement.setVisibility(View.VISIBLE);
                }
            }
        });
        searchAgreement.setHint("请输入特约代码/名称");
        searchAgreement.setSearchButtonVisible(View.GONE);
        searchAgreement.isSearchOnTextChanged(true);
        searchAgreement.isCancelAfterInput(true);

        // Moving focus to the title keeps the search box from starting focused, which would hide
        // the radio group through the listener above.
        EditUtils.requestFocus(titleSelectedAgreements);
        searchAgreement.setSearchButtonText("取消");
        searchAgreement.setOnSearchListener(this);
        rgAgreement.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initIntentData() {
        // If this extra is missing, initData() does nothing and no adapter is created.
        orderPrepareBean = (OrderPrepareBean) getIntent().getSerializableExtra("special");
        String oldFillValues=getIntent().getStringExtra("fillValues");
        if(!TextUtils.isEmpty(oldFillValues)){
           // The restored map replaces the empty default, so entries filled in an earlier visit
           // win over the checked state in the list.
           fillMap=gson.fromJson(oldFillValues,new TypeToken<Map<String,OrderPrepareBean.SpecialAgreementListBean>>(){}.getType());
        }
        quotationId = getIntent().getStringExtra("quotationId");
    }

    @Override
    protected void initDataWithSaveDate(Bundle bundle) {

    }

    @Override
    protected void initData() {
        if (orderPrepareBean != null) {
            allList = orderPrepareBean.getSpecialAgreementList();
            // With no agreement list a message dialog is shown and no adapter is set up.
            if (allList == null) {
                DialogUtils.showDialogMessage(isInCurrentActivity, this, "暂无特约");
            } else {
                for (OrderPrepareBean.SpecialAgreementListBean specialAgreementListBean : allList) {
                    // Mandatory agreements are always forced checked. Every checked bean is stored
                    // under its key, unless an entry restored from "fillValues" already holds that
                    // key.
                    if (specialAgreementListBean.isMust()) {
                        specialAgreementListBean.setChecked(true);
                    }
                    if (specialAgreementListBean.getChecked()
                            && !fillMap.containsKey(specialAgreementListBean.getMapKey())) {
                        fillMap.put(specialAgreementListBean.getMapKey(), specialAgreementListBean);
                    }
                }
                adapter = new AgreementsAdapter(this, allList);
                if (fillMap != null) {
                    adapter.setSelectedAgreements(fillMap);
                }
                recyclerSelectedAgreements.setAdapter(adapter);
                adapter.setOnRecyclerItemClickListener(new BaseRecyclerAdapter.OnRecyclerItemClickListener() {
                    @Override
                    public void onRecyclerItemClick(int position) {
                        try {
                            Intent intent = new Intent(SelectedAgreementsActivity.this, AgreementDetailActivity.class);
                            // The position counts rows in the adapter's current data, which may be
                            // a search result or the selected-only list rather than allList.
                            OrderPrepareBean.SpecialAgreementListBean bean = adapter.getItem(position);
                            intent.putExtra("agreement", bean);
                            intent.putExtra("position", position);
                            intent.putExtra("quotationId", quotationId);
                            // Passing the stored bean lets the detail screen start from values the
                            // user already entered.
                            if (fillMap != null && fillMap.containsKey(bean.getMapKey())) {
                                intent.putExtra("fillValue", fillMap.get(bean.getMapKey()));
                            }
                            // Request code 1000 is the only one onActivityResult() acts on.
                            startActivityForResult(intent, 1000);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                adapter.setOnDeleteListener(this);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode && requestCode == 1000) {
            // The returned bean overwrites any entry under the same key. It is marked checked and
            // pushed to the row at the position the detail screen echoed back, which is -1 if that
            // extra is absent.
            OrderPrepareBean.SpecialAgreementListBean bean = (OrderPrepareBean.SpecialAgreementListBean) data.getSerializableExtra("fillValue");
            fillMap.put(bean.getMapKey(), bean);
            int position = data.getIntExtra("position", -1);
            bean.setChecked(true);
            adapter.notifyPosition(position, bean);
        }
    }

    @Override
    public void delete(int position) {
        OrderPrepareBean.SpecialAgreementListBean bean = adapter.getItem(position);
        if (bean != null) {
            // Unticking drops the entry from fillMap. In "all" mode the row stays visible; in
            // "selected" mode it is also removed, because that list is built from fillMap.
            if (fillMap.containsKey(bean.getMapKey())) {
                fillMap.remove(bean.getMapKey());
            }
        }
        if (rbAgreementSelected.isChecked()) {
            adapter.remove(bean);
        }
    }

    @Override
    public void doSearch(String key) {
        // An empty query leaves the shown list unchanged. Names match case-sensitively, while
        // codes are upper-cased on both sides, so "ab" matches code "XAB1". The search always runs
        // over allList, whatever the radio mode.
        if (!TextUtils.isEmpty(key)) {
            if (searchList == null) {
                searchList = new ArrayList<>();
            }
            // searchList is created once and reused, so it is cleared before each query.
            searchList.clear();
            for (OrderPrepareBean.SpecialAgreementListBean specialAgreementListBean : allList) {
                if (specialAgreementListBean.getName().contains(key) ||
                        specialAgreementListBean.getAgreementCode()
                                .toUpperCase().contains(key.toUpperCase())) {
                    searchList.add(specialAgreementListBean);
                }
            }
            adapter.setDate(searchList);
        }
    }

    @Override
    public void doCancel() {
        // Restores the filter bar and removes focus from the search box, then redisplays the list
        // for whichever radio button is checked, just as onCheckedChanged() does.
        rgAgreement.setVisibility(View.VISIBLE);
        searchAgreement.setSearchButtonVisible(View.GONE);
        EditUtils.requestFocus(titleSelectedAgreements);
        if (rbAgreementAll.isChecked()) {
            adapter.isShowAllClause(false);
            adapter.setDate(allList);
        } else {
            adapter.isShowAllClause(true);
            List<OrderPrepareBean.SpecialAgreementListBean> list=new ArrayList<>();
            // Values come out in fillMap's key order.
            for(String key:fillMap.keySet()){
               list.add(fillMap.get(key));
            }
            adapter.setDate(list);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        if (checkedId == R.id.rb_agreement_all) {
            adapter.isShowAllClause(false);
            // fillMap is handed to the adapter again so ticks reflect changes made in the selected
            // view or returned from the detail screen.
            adapter.setSelectedAgreements(fillMap);
            adapter.setDate(allList);
        } else if (checkedId == R.id.rb_agreement_selected) {
            List<OrderPrepareBean.SpecialAgreementListBean> list=new ArrayList<>();
            for(String key:fillMap.keySet()){
                list.add(fillMap.get(key));
            }
            adapter.isShowAllClause(true);
            adapter.setDate(list);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent=new Intent();
        // Only the confirm button registers this listener. The map goes out under the same
        // "fillValues" key that initIntentData() reads, so the caller can pass it back to reopen
        // the screen in the same state.
        intent.putExtra("fillValues",gson.toJson(fillMap));
        setResult(RESULT_OK,intent);
        finish();
    }
}
