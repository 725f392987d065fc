/*
 * Shows the self-pickup addresses handed in as a JSON string and lets the user pick one. A
 * pull-to-refresh reloads them from the server by quotation id. A tap either returns the chosen
 * address to the caller or, when an order id is present, posts a delivery-mode change for that
 * order and closes. The four string fields come from the intent or from saved state under the same
 * keys, so they survive recreation. addressList is shared by initData, onRefresh and the click
 * handler, and the handler indexes into it with adapter positions, so it must always hold the rows
 * the adapter shows.
 */
package com.alvalia.fzbx.view.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.base.BaseRecyclerAdapter;
import com.renmeza.definelibrary.pulltoloadview.PullCallback;
import com.renmeza.definelibrary.pulltoloadview.PullToLoadView;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.alvalia.fzbx.R;
import com.example.common.quotationResult.address.SelfPickAddrAdapter;
import com.example.common.quotationResult.bean.SelfPickAddress;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择自取地址
 */
public class SelfPickAddrActivity extends BaseActivity implements PullCallback, BaseRecyclerAdapter.OnRecyclerItemClickListener {
    private PullToLoadView pullToLoadView;
    private SelfPickAddrAdapter adapter;
    /**
     * Raw JSON array of addresses from the "addrs" extra; it is parsed only in initData.
     */
    private String addressStr;
    private List<SelfPickAddress> addressList;
    private String vehicleId;
    /**
     * Null or empty means a tap returns the address as a result; otherwise the tap changes this
     * order's delivery mode on the server.
     */
    private String orderId;
    private String quotationId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_self_pick_addr;
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findViewById(R.id.title_self_pick);
        pullToLoadView = (PullToLoadView) findViewById(R.id.pull_address);
        // The adapter starts with an empty list so pullToLoadView has it before the JSON is parsed
        // in initData.
        adapter = new SelfPickAddrAdapter(this, new ArrayList<SelfPickAddress>());
        pullToLoadView.setAdapter(adapter);
        pullToLoadView.setPullCallback(this);
        adapter.setOnRecyclerItemClickListener(this);
    }

    @Override
    protected void initIntentData() {
        // These keys match the ones written in onSaveInstanceState and read back in
        // initDataWithSaveDate.
        addressStr = getIntent().getStringExtra("addrs");
        vehicleId = getIntent().getStringExtra("vehicleId");
        orderId = getIntent().getStringExtra("orderId");
        quotationId = getIntent().getStringExtra("quotationId");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("addrs", addressStr);
        outState.putString("vehicleId", vehicleId);
        outState.putString("orderId", orderId);
        outState.putString("quotationId", quotationId);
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
        // The anonymous TypeToken keeps the generic element type, so Gson builds SelfPickAddress
        // objects and not maps.
        addressList = new Gson().fromJson(addressStr, new TypeToken<List<SelfPickAddress>>() {
        }.getType());
        adapter.setDate(addressList);
    }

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
                // The refresh indicator is cleared before parsing, so it stops on both the empty
                // and non-empty paths.
                pullToLoadView.setComplete();
                List<SelfPickAddress> list = new Gson().fromJson(response, new TypeToken<List<SelfPickAddress>>() {
                }.getType());
                // On an empty reply only the toast appears and the rows already shown stay.
                if (list == null || list.size() == 0) {
                    ToastUtil.showTextToastCenterShort("暂无配置自取地址，建议选择配送");
                } else {
                    // The list and the adapter's rows are replaced together so click positions
                    // keep matching addressList.
                    addressList = list;
                    adapter.setDate(addressList);
                }

            }
        }, map);
    }

    @Override
    public void onRecyclerItemClick(int position) {
        // TextUtils.isEmpty treats null and "" alike, so a missing extra also takes the
        // return-result path.
        if (TextUtils.isEmpty(orderId)) {
            Intent intent = new Intent();
            // putExtra accepts this object only because SelfPickAddress is Serializable or
            // Parcelable; the caller reads it under "selfAddr".
            intent.putExtra("selfAddr", addressList.get(position));
            setResult(RESULT_OK, intent);
            finish();
        } else {
            changeDeliveryMode(addressList.get(position).getId());
        }
    }

    /**
     * 更改订单的配送方式
     */
    private void changeDeliveryMode(String selfAddressId) {
        Map<String, String> map = new HashMap<>();
        map.put("deliveryMode", "selfPickup");
        map.put("orderId", orderId);
        map.put("selfPickUpId", selfAddressId);
        VolleyUtils.requestString(progressDialog, "/delivery/editOrderAddress", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                // No result intent is set on this path; the screen just closes after the server
                // accepts the change.
                SelfPickAddrActivity.this.finish();
            }
        }, map);
    }
}
