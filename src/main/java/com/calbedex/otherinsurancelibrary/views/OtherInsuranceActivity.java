/*
 * Lists insurance packages that the user can buy and opens the detail screen for the package that
 * is tapped. Each pull-to-refresh calls onRefresh, which runs getData; it fills the adapter and
 * mData from the response, or leaves the screen if the server returns a link. Paging is turned
 * off. An optional order detail from the intent is passed on to the detail screen and also
 * controls the isSellAlone flag.
 */
package com.calbedex.otherinsurancelibrary.views;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.example.common.bean.CommonConstanse;
import com.example.common.bean.OrderResultDetail;
import com.calbedex.otherinsurancelibrary.R;
import com.calbedex.otherinsurancelibrary.adapters.OtherInsurancesAdapter;
import com.renmeza.definelibrary.bean.OtherInsurancesBean;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.base.BaseRecyclerAdapter;
import com.renmeza.definelibrary.dialog.DialogUtils;
import com.renmeza.definelibrary.pulltoloadview.PullCallback;
import com.renmeza.definelibrary.pulltoloadview.PullToLoadView;
import com.renmeza.mylibrary.CommonUtil;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 其他商品列表
 */
public class OtherInsuranceActivity extends BaseActivity implements PullCallback {

    PullToLoadView pullToLoadView;
    private OtherInsurancesAdapter adapter;
    /**
     * Null until the first non-empty result arrives. The item click indexes into it, so it must
     * match the adapter's contents.
     */
    private ArrayList<OtherInsurancesBean> mData;
    private OrderResultDetail orderDetailBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_other_insurancs;
    }

    @Override
    protected void initView() {
        pullToLoadView = (PullToLoadView) findViewById(R.id.pull_other_insurances);
        // Load-more is disabled, so onLoadMore is never needed and stays empty.
        pullToLoadView.isCanLoadMore(false);
        pullToLoadView.setPullCallback(this);
        adapter = new OtherInsurancesAdapter(this, new ArrayList<OtherInsurancesBean>());
        pullToLoadView.setAdapter(adapter);
        adapter.setOnRecyclerItemClickListener(new BaseRecyclerAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onRecyclerItemClick(int position) {
                Intent intent = new Intent(OtherInsuranceActivity.this, OtherInsuranceDetailActivity.class);
                intent.putExtra("PACKAGE_ID", mData.get(position).getGoodsPackageId());
                // The order detail is passed on only when this screen received one.
                if (orderDetailBean != null)
                    intent.putExtra(CommonConstanse.ORDER_DETAIL, orderDetailBean);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initIntentData() {
        // May be null, which getData treats as a standalone purchase.
        orderDetailBean = (OrderResultDetail) getIntent().getSerializableExtra(CommonConstanse.ORDER_DETAIL);
    }

    @Override
    protected void initDataWithSaveDate(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        pullToLoadView.initLoad();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        getData();
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("goodsType", "0");
        // The isSellAlone flag is sent only when the app's package name equals this one value;
        // other apps send only goodsType.
        if ("com.alvalia.xrbx".equals(getPackageName())) {
            // 没有订单详情时为单独购买
            map.put("isSellAlone", orderDetailBean == null ? "yes" : "no");
        }
        VolleyUtils.requestString("/accident/loadPackage", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                if (!TextUtils.isEmpty(response) && response.startsWith("http://")) {
                    CommonUtil.jump2View(context,response);
                    finish();
                } else {
                    Type type = new TypeToken<ArrayList<OtherInsurancesBean>>() {
                    }.getType();
                    ArrayList<OtherInsurancesBean> result = new Gson().fromJson(response, type);
                    // An empty or null result keeps the previously shown list and only shows a
                    // toast.
                    if (result == null || result.isEmpty()) {
                        ToastUtil.showTextToastBottomShort(OtherInsuranceActivity.this, "暂无数据");
                    } else {
                        mData = result;
                        adapter.setDate(mData);
                    }
                    // Ends the refresh indicator on both the empty and the filled paths.
                    pullToLoadView.setComplete();
                }
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMessage) {
                // Shows the server's error message and ends the refresh, leaving the current list
                // unchanged.
                DialogUtils.showDialogMessage(isInCurrentActivity, OtherInsuranceActivity.this, errorMessage);
                pullToLoadView.setComplete();
            }
        }, map);

    }

}
