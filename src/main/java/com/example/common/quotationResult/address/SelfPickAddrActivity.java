/*
 * Shows the self-pickup points passed in as a JSON string and lets the user choose one. The choice
 * is either returned to the caller or, when an orderId is present, used to switch that order to
 * self-pickup on the server. The extras are saved to and restored from the instance state bundle
 * under the same keys. initData parses the passed string into addressList, and a pull-to-refresh
 * replaces that list with the server's list for the quotation. Clicks index into addressList,
 * which is always what the adapter was last given.
 */
package com.example.common.quotationResult.address;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.example.common.R;
import com.example.common.quotationResult.bean.SelfPickAddress;
import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.base.BaseRecyclerAdapter;
import com.renmeza.definelibrary.pulltoloadview.PullCallback;
import com.renmeza.definelibrary.pulltoloadview.PullToLoadView;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelfPickAddrActivity extends BaseActivity implements PullCallback, BaseRecyclerAdapter.OnRecyclerItemClickListener {

    private PullToLoadView pullToLoadView;

    private SelfPickAddrAdapter adapter;

    private List<SelfPickAddress> addressList;

    private String addressStr;

    private String vehicleId;

    private String orderId;

    private String quotationId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_self_pick_addr_common;
    }

    @Override
    protected void initView() {

        titleView = (TitleView) findViewById(R.id.title_self_pick);

        pullToLoadView = (PullToLoadView) findViewById(R.id.pull_address);

        adapter = new SelfPickAddrAdapter(this, new ArrayList<SelfPickAddress>());
        pullToLoadView.setAdapter(adapter);
        pullToLoadView.setPullCallback(this);

        adapter.setOnRecyclerItemClickListener(this);
    }

    @Override
    protected void initIntentData() {
        // Expected to hold a JSON array of SelfPickAddress; it is parsed in initData, so these
        // entries are shown before any request is made.
        addressStr = getIntent().getStringExtra("addrs");
        vehicleId = getIntent().getStringExtra("vehicleId");
        orderId = getIntent().getStringExtra("orderId");
        quotationId = getIntent().getStringExtra("quotationId");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("addrs",addressStr);
        outState.putString("vehicleId",vehicleId);
        outState.putString("orderId",orderId);
        outState.putString("quotationId",quotationId);
    }

    @Override
    protected void initDataWithSaveDate(Bundle bundle) {
        addressStr = bundle.getString("addrs");
        vehicleId = bundle.getString("vehicleId");
        orderId = bundle.getString("orderId");
        quotationId = bundle.getString("quotationId");
    }

    @Override
    protected void initData() {

        titleView.setTitle("选择自取地址");
        // Gson returns null for a null or empty string, in which case the adapter is given null
        // and addressList stays null until a refresh succeeds.
        addressList = new Gson().fromJson(addressStr, new TypeToken<List<SelfPickAddress>>() {
        }.getType());
        adapter.setDate(addressList);
    }

    /**
     * Empty because the pickup list arrives whole, so there is no further page to load.
     */
    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        Map<String, String> map = new HashMap<>();
        map.put("quotationId", quotationId);

        VolleyUtils.requestString(progressDialog, "/order/selfPickupList", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                pullToLoadView.setComplete();
                List<SelfPickAddress> list = new Gson().fromJson(response, new TypeToken<List<SelfPickAddress>>() {
                }.getType());

                // An empty or missing server list only shows a toast; the list from the intent or
                // from an earlier refresh stays on screen and in addressList, so clicks still
                // resolve to the rows shown.
                if (list == null || list.size() == 0) {
                    ToastUtil.showTextToastCenterShort("暂无配置自取地址，建议选择配送");
                } else {
                    addressList = list;
                    adapter.setDate(addressList);
                }
            }
        },map);
    }

    @Override
    public void onRecyclerItemClick(int position) {
        // Without an order, the chosen SelfPickAddress itself goes back under "selfAddr"; with
        // one, only its id is sent on and no result data is attached.
        if (TextUtils.isEmpty(orderId)) {
            Intent intent = new Intent();
            intent.putExtra("selfAddr", addressList.get(position));
            setResult(RESULT_OK, intent);
            finish();
        } else {
            changeDeliveryMode(addressList.get(position).getId());
        }
    }

    private void changeDeliveryMode(String selfAddressId) {

        Map<String, String> map = new HashMap<>();
        // The fixed "selfPickup" mode plus the pickup point's id switch the order to pickup;
        // ChooseAddressActivity sends "express" with address fields to the same endpoint.
        map.put("deliveryMode", "selfPickup");
        map.put("orderId", orderId);
        map.put("selfPickUpId", selfAddressId);

        VolleyUtils.requestString(progressDialog, "/delivery/editOrderAddress", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                // Closes only after the server accepts the change, and calls no setResult, so this
                // class hands the caller no intent data for an order edit.
                finish();
            }
        }, map);


    }
}
