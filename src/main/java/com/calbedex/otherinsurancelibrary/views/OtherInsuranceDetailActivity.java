/*
 * Shows the insurance packages of one package group and the coverage rows of the chosen one, and
 * makes the user open the notice and, when present, the clause before going on to order entry.
 * initData loads the package list, takes the first package as current and then loads its coverage;
 * choosing another package in the list dialog repeats that second load. The current package's
 * links and id live in fields shared by the click handler, the dialog callback and submit, and the
 * two read flags must both be true before submit runs.
 */
package com.calbedex.otherinsurancelibrary.views;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.common.PdfActivity;
import com.example.common.bean.CommonConstanse;
import com.example.common.bean.OrderResultDetail;
import com.calbedex.otherinsurancelibrary.R;
import com.calbedex.otherinsurancelibrary.adapters.OtherInsurancesDetailAdapter;
import com.calbedex.otherinsurancelibrary.beans.OtherInsuranceTypeBean;
import com.calbedex.otherinsurancelibrary.beans.OtherInsurancesDetailBean;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.dialog.ListDialog;
import com.renmeza.definelibrary.pulltoloadview.PullCallback;
import com.renmeza.definelibrary.pulltoloadview.PullToLoadView;
import com.renmeza.mylibrary.CommonUtil;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.renmeza.mylibrary.bean.ListDialogModel;
import com.renmeza.mylibrary.bean.WxShareBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.renmeza.mylibrary.ShareUtils;

public class OtherInsuranceDetailActivity extends BaseActivity implements View.OnClickListener, PullCallback {
    /**
     * Package list from the goods request; null until it arrives, which chooseType reports with a
     * toast.
     */
    private ArrayList<OtherInsuranceTypeBean> mData;
    /**
     * Coverage rows of the current package, replaced on each detail response.
     */
    private ArrayList<OtherInsurancesDetailBean> detailData;
    private PullToLoadView pullToLoadView;
    /**
     * Text colour of a required entry not yet opened; READ_COLOR replaces it once the entry is
     * clicked.
     */
    private final static String UNREAD_COLOR = "#F23030";
    private final static String READ_COLOR = "#00AAEF";
    private TextView nameTv, tiaokuanTv,tipTv;
    private OtherInsurancesDetailAdapter adapter;
    /**
     * Links and id of the current package: clauseUrl is opened by the tip entry, url by the
     * product info entry, currentTiaokuanUrl (the package's protection URL) by the clause entry,
     * and currentID is sent with the detail request and to the next screen.
     */
    private String clauseUrl, url, currentID,currentTiaokuanUrl;
    /**
     * Existing order passed in by the caller; whether it is null decides which order screen submit
     * opens.
     */
    private OrderResultDetail orderDetailBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_other_insurancs_detail;
    }

    @Override
    protected void initView() {
        pullToLoadView = (PullToLoadView) findViewById(R.id.pull_other_insurances_detail);
        nameTv = (TextView) findViewById(R.id.nameTv);
        tiaokuanTv = (TextView) findViewById(R.id.tiaokuanTv);
        tiaokuanTv.setOnClickListener(this);
        tipTv = (TextView) findViewById(R.id.tipTv);

        // The clause entry is only shown for this app flavour
        if ("com.alvalia.xrbx".equals(getPackageName())) {
            tiaokuanTv.setVisibility(View.VISIBLE);
            tipTv.setTextColor(Color.parseColor(UNREAD_COLOR));
            tiaokuanTv.setTextColor(Color.parseColor(UNREAD_COLOR));
        } else {
            tiaokuanTv.setVisibility(View.GONE);
        }

        nameTv.setOnClickListener(this);
        findViewById(R.id.productInfoDetailTv).setOnClickListener(this);
        findViewById(R.id.tipTv).setOnClickListener(this);
        findViewById(R.id.nextBtn).setOnClickListener(this);
        pullToLoadView.setPullCallback(this);
        adapter = new OtherInsurancesDetailAdapter(this, new ArrayList<OtherInsurancesDetailBean>());
        pullToLoadView.setAdapter(adapter);

        // Another package name hides the product info entry, so its link cannot be opened there.
        if ("com.alvalia.rb".equals(getPackageName())){
            findViewById(R.id.productInfoDetailTv).setVisibility(View.GONE);
        }

    }

    @Override
    protected void initIntentData() {
        orderDetailBean = (OrderResultDetail) getIntent().getSerializableExtra(CommonConstanse.ORDER_DETAIL);
    }

    @Override
    protected void initDataWithSaveDate(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        getTypeData();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {

       // Reloads the current package's coverage; before the package list has arrived currentID is
       // still null and is sent as is.
       getDetailData(currentID);

    }
    /**
     * Asks for the goods of the package id passed in the intent and makes the first result
     * current; an empty list or unparsable JSON leaves all fields unset and loads no detail.
     */
    private void getTypeData(){
        Map<String, String> map = new HashMap<>();
        map.put("goodsType", "0");
        map.put("goodsPackageId",getIntent().getStringExtra("PACKAGE_ID"));
        VolleyUtils.requestString("/accident/loadGoods", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                try {

                    Type type = new TypeToken<ArrayList<OtherInsuranceTypeBean>>() {
                    }.getType();
                    mData = new Gson().fromJson(response, type);
                    if (mData != null && !mData.isEmpty()) {
                        nameTv.setText(mData.get(0).getGoodsName());
                        clauseUrl = mData.get(0).getClauseUrl();
                        url = mData.get(0).getUrl();
                        currentID = mData.get(0).getId();
                        // Without a protection URL there is nothing to read, so the clause entry
                        // is hidden and its flag is set so that only the tip still gates submit.
                        if (TextUtils.isEmpty(mData.get(0).getProtectionUrl())) {
                            tiaokuanTv.setVisibility(View.GONE);
                            hasReadTiaokuan = true;
                        } else {
                            tiaokuanTv.setVisibility(View.VISIBLE);
                            currentTiaokuanUrl=mData.get(0).getProtectionUrl();
                        }
                        getDetailData(currentID);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        }, map);
    }
    /**
     * Loads the coverage rows of goodsId into the adapter, showing progressDialog during the
     * request.
     */
    private void getDetailData(String goodsId) {

        Map<String,String> map=new HashMap<>();
        map.put("type","coverage");
        map.put("goodsId", goodsId);
        VolleyUtils.requestString(progressDialog, "/accident/loadDetail", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                try {

                    Type type = new TypeToken<ArrayList<OtherInsurancesDetailBean>>() {
                    }.getType();
                    detailData = new Gson().fromJson(response, type);
                    // An empty or null result leaves the adapter with its previous rows.
                    if (detailData != null && !detailData.isEmpty()) {
                        adapter.setDate(detailData);
                    }
                    // Ends the pull-to-refresh state both on success and on a parse error, so the
                    // refresh indicator does not stay on.
                    pullToLoadView.setComplete();
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    pullToLoadView.setComplete();
                }
            }
        }, map);
    }

    /**
     * Both flags gate submit() and flip to true when the matching entry is clicked, or for the
     * clause when the package has no clause entry. Choosing
     * another package resets them, so each package must be read again.
     */
    private boolean hasReadTip = false;
    private boolean hasReadTiaokuan = false;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.nextBtn) {
            // The tip is checked first, so with neither read only the tip message is shown.
            if (!hasReadTip) {
                ToastUtil.showTextToastCenterShort("请点击并阅读投保须知");
            } else if (!hasReadTiaokuan){
                ToastUtil.showTextToastCenterShort("请点击并阅读产品条款");
            } else {
                submit();
            }
        } else if (id == R.id.nameTv) {
            chooseType();
        } else if (id == R.id.productInfoDetailTv) {
            jump2Web(url, true);
        } else if (id == R.id.tipTv) {
            // Opening the notice counts as reading it even when clauseUrl is empty and jump2Web
            // only shows a toast.
            jump2Web(clauseUrl, true);
            hasReadTip = true;
            tipTv.setTextColor(Color.parseColor(READ_COLOR));
        } else if (id == R.id.tiaokuanTv) {
            if (TextUtils.isEmpty(currentTiaokuanUrl)) {
                return;
            }
            // The link type is taken from its ending: pdf opens the in-app PDF viewer, html the
            // web view without sharing, and any other ending opens nothing but still marks the
            // clause as read below.
            if (currentTiaokuanUrl.endsWith("pdf")){
                Intent intent=new Intent(this, PdfActivity.class);
                intent.putExtra("url",currentTiaokuanUrl);
                startActivity(intent);

            }else if (currentTiaokuanUrl.endsWith("html")){
                jump2Web(currentTiaokuanUrl,false);
            }
            tiaokuanTv.setTextColor(Color.parseColor(READ_COLOR));
            hasReadTiaokuan=true;
        }
    }

    /**
     * Opens order entry for currentID; with an existing order it opens the by-order screen and
     * forwards that order too.
     */
    void submit() {

        if (orderDetailBean == null) {
            startActivity(new Intent(OtherInsuranceDetailActivity.this, OtherInsuranceOrderInfoActivity.class)
                    .putExtra("GOODS_ID", currentID));
        } else {
            startActivity(new Intent(OtherInsuranceDetailActivity.this, OtherInsuranceByOrderInfoActivity.class)
                    .putExtra("GOODS_ID", currentID)
                    .putExtra(CommonConstanse.ORDER_DETAIL, orderDetailBean));
        }

    }

    /**
     * Lists every loaded package by id and name in a dialog anchored to nameTv and makes the
     * picked one current.
     */
    void chooseType() {
        if (mData == null || mData.isEmpty()) {
            ToastUtil.showTextToastBottomLong(this, "套餐类型数据未获取到");
        } else {
            ListDialog dialogSure = new ListDialog(OtherInsuranceDetailActivity.this);
            List<ListDialogModel> listSure = new ArrayList<>();
            for (OtherInsuranceTypeBean bean : mData) {
                listSure.add(new ListDialogModel(bean.getId(), bean.getGoodsName()));
            }
            dialogSure.setData(listSure);
            dialogSure.setOnListDialogItemClickListener(nameTv, new ListDialog.OnListDialogItemClickListener() {
                @Override
                public void onListDialogItemClickListener(int position) {
                    // A new package resets both flags and colours so its own notice and clause
                    // must be opened again.
                    hasReadTip = false;
                    hasReadTiaokuan = false;
                    tipTv.setTextColor(Color.parseColor(UNREAD_COLOR));
                    tiaokuanTv.setTextColor(Color.parseColor(UNREAD_COLOR));
                    nameTv.setText(mData.get(position).getGoodsName());
                    clauseUrl = mData.get(position).getClauseUrl();
                    url = mData.get(position).getUrl();
                    currentID=mData.get(position).getId();
                    // Same rule as in getTypeData: no protection URL hides the clause entry and
                    // counts it as read; currentTiaokuanUrl keeps its previous value in that case,
                    // but the hidden entry cannot be clicked.
                    if (TextUtils.isEmpty(mData.get(position).getProtectionUrl())) {
                        tiaokuanTv.setVisibility(View.GONE);
                        hasReadTiaokuan = true;
                    } else {
                        tiaokuanTv.setVisibility(View.VISIBLE);
                        currentTiaokuanUrl=mData.get(position).getProtectionUrl();

                    }
                    // Empties the previous package's rows before the new package's coverage is
                    // requested.
                    if (detailData!=null && !detailData.isEmpty()){
                        detailData.clear();
                    }
                    getDetailData(currentID);

                }
            });
            dialogSure.dialog.show();
        }

    }

    /**
     * Opens urlStr in the web view titled with the current package name; with shouldShare it also
     * passes a webpage share built from that name and link, otherwise no share. An empty link only
     * shows a toast.
     */
    void jump2Web(String urlStr, boolean shouldShare) {

        if (!TextUtils.isEmpty(urlStr)) {
            if (shouldShare) {
                WxShareBean wxShareBean = new WxShareBean();
                wxShareBean.setSharePyq(false);
                wxShareBean.setShareTitle(nameTv.getText().toString());
                wxShareBean.setShareUrl(urlStr);
                wxShareBean.setShareType(ShareUtils.SHARE_TYPE_WEBPAGE);
                wxShareBean.setShareContent(nameTv.getText().toString());
                CommonUtil.jump2View(true, context, urlStr,  nameTv.getText().toString(), wxShareBean, 1);
            } else {
                CommonUtil.jump2View(true, context, urlStr,  nameTv.getText().toString(), 3);
            }
        } else {
            ToastUtil.showTextToastBottomLong(this, "无效链接!!!");
        }

    }
}
