/*
 * Lets the user pick, add or delete a delivery address for one vehicle, and hands the chosen
 * address back to the calling screen as its result. onResume calls initLoad on the pull view, and
 * the list itself is fetched in onRefresh through getAddress, which stores the server's list in
 * mList for the click, delete and back handlers to index into. A tap does one of two things.
 * Without an orderId it simply returns the address; with one it first saves the address on the
 * server as the order's new address. Back returns a fresh copy of the address the caller passed
 * in, if it is still listed.
 */
package com.alvalia.fzbx.view.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.example.common.bean.CommonConstanse;
import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.base.BaseRecyclerAdapter;
import com.renmeza.definelibrary.dialog.NotifyDialog;
import com.renmeza.definelibrary.pulltoloadview.PullCallback;
import com.renmeza.definelibrary.pulltoloadview.PullToLoadView;
import com.renmeza.mylibrary.VolleyUtils;
import com.renmeza.mylibrary.bean.RegionSummary;
import com.alvalia.fzbx.R;
import com.alvalia.fzbx.adpter.AddressAdapter;
import com.example.common.quotationResult.bean.AddressBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseAddressActivity extends BaseActivity implements View.OnClickListener, BaseRecyclerAdapter.OnRecyclerItemClickListener, BaseRecyclerAdapter.OnRecyclerItemLongClickListener, PullCallback {

    private TitleView titleView;
    private PullToLoadView pullToLoadView;
    private AddressAdapter adapter;
    private Button btnAdd;
    /**
     * Last list parsed from the server; adapter positions index into it, and it stays null until a
     * load succeeds.
     */
    private List<AddressBean> mList;
    /**
     * Address the caller had selected, from the intent or the saved state; it is matched by
     * addressId on back and on delete.
     */
    private AddressBean selectAddress;
    /**
     * A non-empty orderId switches item taps from returning the address to editing the order's
     * address on the server.
     */
    private String vehicleId, orderId, quotationId;
    /**
     * Limits the automatic jump to the add page to the first empty result, so later empty reloads
     * do not reopen it each time.
     */
    private boolean isFirst = true;
    /**
     * Only forwarded to the add page, never read here.
     */
    private RegionSummary orderAddress;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_addressactivity;
    }

    @Override
    protected void initIntentData() {
        // These extra keys match the keys written in onSaveInstanceState and read in
        // initDataWithSaveDate, so a fresh start and a restored one end in the same state.
        orderAddress = (RegionSummary) getIntent().getSerializableExtra("orderAddress");
        selectAddress = (AddressBean) getIntent().getSerializableExtra("address");
        vehicleId = getIntent().getStringExtra("vehicleId");
        orderId = getIntent().getStringExtra("orderId");
        quotationId = getIntent().getStringExtra(CommonConstanse.QUOTATION_ID);
    }

    @Override
    protected void initData() {
        titleView.setTitle("选择配送地址");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("address", selectAddress);
        outState.putString("vehicleId", vehicleId);
        outState.putString("orderId", orderId);
        outState.putSerializable("orderAddress", orderAddress);
        outState.putString(CommonConstanse.QUOTATION_ID, quotationId);
    }

    @Override
    protected void initDataWithSaveDate(Bundle bundle) {
        selectAddress = (AddressBean) bundle.getSerializable("address");
        orderAddress = (RegionSummary) bundle.getSerializable("orderAddress");
        vehicleId = bundle.getString("vehicleId");
        orderId = bundle.getString("orderId");
        quotationId = bundle.getString(CommonConstanse.QUOTATION_ID);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume is what shows an address created on the add page, since no
        // onActivityResult handles request code 1000.
        pullToLoadView.initLoad();
    }

    private void getAddress() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("vehicleId", vehicleId);
        VolleyUtils.requestString(progressDialog, "/delivery/list/{vehicleId}", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                pullToLoadView.setComplete();
                // The response is a JSON array; an empty array or a null parse both fall into the
                // else branch below.
                mList = new Gson().fromJson(response, new TypeToken<List<AddressBean>>() {
                }.getType());
                if (mList != null && mList.size() > 0) {
                    adapter.setDate(mList);
                } else {
                    // No saved address yet: open the add-address page once
                    if (isFirst) {
                        // Clears the list on screen before the add page opens; on later empty
                        // loads the adapter keeps its previous rows.
                        adapter.setDate(new ArrayList<AddressBean>());
                        // Reuses the add button's handler, so the add page receives the same
                        // extras as a manual tap.
                        onClick(btnAdd);
                        isFirst = false;
                    }
                }
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMessage) {
                // A failed load only stops the pull indicator; mList and the adapter keep their
                // previous content.
                pullToLoadView.setComplete();
            }
        }, map);
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findViewById(R.id.title_add_address);
        pullToLoadView = (PullToLoadView) findViewById(R.id.pull_address);
        adapter = new AddressAdapter(this, new ArrayList<AddressBean>());
        pullToLoadView.setAdapter(adapter);
        pullToLoadView.setPullCallback(this);
        btnAdd = (Button) findViewById(R.id.btn_add_address);
        btnAdd.setOnClickListener(this);
        adapter.setOnRecyclerItemClickListener(this);
        adapter.setOnRecyclerLongItemClickListener(this);
        titleView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backWithNoneOperate();
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, AddAddressActivity.class);
        intent.putExtra("vehicleId", vehicleId);
        // orderAddress and quotationId are forwarded only when present, so the add page can tell
        // an absent value from an empty one.
        if(orderAddress != null ){
            intent.putExtra("orderAddress",orderAddress);
        }
        if(!TextUtils.isEmpty(quotationId)){
            intent.putExtra(CommonConstanse.QUOTATION_ID, quotationId);
        }

        startActivityForResult(intent, 1000);
    }

    /**
     * Left empty because the whole list arrives in one request with no paging.
     */
    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        getAddress();
    }

    @Override
    public void onRecyclerItemClick(int position) {
        // Without an order the tapped address is returned at once; with one, the result is delayed
        // until the server accepts the change.
        if (TextUtils.isEmpty(orderId)) {
            Intent intent = new Intent();
            intent.putExtra("address", mList.get(position));
            setResult(RESULT_OK, intent);
            finish();
        } else {
            changeAddress(mList.get(position));
        }
    }

    @Override
    public void onBackPressed() {
        // If backWithNoneOperate finds no match it sets nothing, so any result set earlier, such
        // as the delete flag, or the default cancel is what the caller gets.
        backWithNoneOperate();
        finish();
    }

    /**
     * Returns the currently selected address (fresh from the loaded list) as the result.
     */
    private void backWithNoneOperate() {
        if (selectAddress != null && mList != null && !mList.isEmpty()) {
            for (AddressBean address : mList) {
                // Matching by addressId instead of the stored object returns the server's current
                // fields, e.g. an edited phone number.
                if (address.getAddressId().equals(selectAddress.getAddressId())) {
                    Intent intent = new Intent();
                    intent.putExtra("address", address);
                    setResult(RESULT_OK, intent);
                    break;
                }
            }
        }
    }

    /**
     * Sends the address fields with a fixed "express" delivery mode for this order; only a success
     * sets the result and finishes, and with no error listener a failure leaves the screen open.
     */
    private void changeAddress(final AddressBean address) {

        Map<String, String> map = new HashMap<>();
        map.put("deliveryMode", "express");
        map.put("orderId", orderId);
        map.put("deliveryRegionCode", address.getDeliveryRegionCode());
        map.put("addressee", address.getAddressee());
        map.put("addresseePhone", address.getAddresseePhone());
        map.put("deliveryAddress", address.getDeliveryAddress());
        VolleyUtils.requestString(progressDialog, "/delivery/editOrderAddress", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                Intent intent = new Intent();
                intent.putExtra("address", address);
                setResult(RESULT_OK, intent);
                finish();
            }
        }, map);
    }

    @Override
    public void onRecyclerLongItemClick(final int position) {
        NotifyDialog dialog = new NotifyDialog(this);
        dialog.setTitle("提示");
        // Names the addressee and address so the user can confirm which entry will be removed.
        dialog.setMessage("是否删除该地址？\n姓名：" + mList.get(position).getAddressee() + "\n地址：" + mList.get(position).getDeliveryAddress());
        dialog.setPositiveButton("删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteAddress(position);
            }
        });
        dialog.setNegativeButton("取消");
        dialog.show();
    }

    private void deleteAddress(final int position) {
        Map<String, String> map = new HashMap<>();
        // The id is taken before the request so the check below does not depend on mList after the
        // removal.
        final String addressId = mList.get(position).getAddressId();
        map.put("addressId", addressId);
        VolleyUtils.requestString(progressDialog, "/delivery/delete/{addressId}", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                // Removes by the position captured at long-click time, then redraws the adapter
                // from the same list.
                mList.remove(position);
                adapter.setDate(mList);
                // When the deleted address is the caller's selection, the result carries a delete
                // flag instead of an address; the screen stays open for another pick.
                if (selectAddress != null && addressId.equals(selectAddress.getAddressId())) {
                    Intent intent = new Intent();
                    intent.putExtra("delete", true);
                    setResult(RESULT_OK, intent);
                }
            }
        }, map);
    }
}
