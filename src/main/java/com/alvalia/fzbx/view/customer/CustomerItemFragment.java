/*
 * Shows one paged, pull-to-refresh list of customer orders, and the int type picks the server
 * endpoint: 1 queryPayment, 2 queryReserve, 3 queryInsured, any other value queryApplyInsure. The
 * pull view's refresh and load-more callbacks reset or advance the shared page counter and call
 * getData. getData posts pageIndex and, on success, replaces or appends the adapter's rows and
 * shows the empty image when no rows remain. initView must run before initData or
 * initDataWithSavedData, because both use the adapter and pull view it creates. type survives
 * recreation through the "type" entry of the saved state.
 */
package com.alvalia.fzbx.view.customer;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.renmeza.definelibrary.base.BaseNativeFragment;
import com.renmeza.definelibrary.pulltoloadview.PullCallback;
import com.renmeza.definelibrary.pulltoloadview.PullToLoadView;
import com.renmeza.mylibrary.VolleyUtils;
import com.alvalia.fzbx.R;
import com.alvalia.fzbx.adpter.CustomerAdapter;
import com.alvalia.fzbx.beans.CustomerOrder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户订单列表，type 决定查询的订单状态
 */
@SuppressLint("ValidFragment")
public class CustomerItemFragment extends BaseNativeFragment implements PullCallback {

    private PullToLoadView lvCustomerTb;

    private ImageView noDataIv;

    private CustomerAdapter adapter;

    private int type;

    /**
     * Last page requested: onRefresh sets it back to 1, onLoadMore adds one, and a failed request
     * for the latest later page takes one off again.
     */
    int page = 1;

    public CustomerItemFragment() {
    }
    /**
     * The parent screen creates one instance per type, 0 to 3, matching its pager positions.
     */
    public CustomerItemFragment(int type) {
        this.type = type;
    }

    @Override
    public void initView() {
        noDataIv = (ImageView) findViewById(R.id.noDataIv);
        lvCustomerTb = (PullToLoadView) findViewById(R.id.lv_customer_tb);
        lvCustomerTb.isCanLoadMore(true);
        lvCustomerTb.setPullCallback(this);
        // The list starts empty; rows arrive only through getData's success callback.
        adapter = new CustomerAdapter(getActivity(), new ArrayList<CustomerOrder>(),progressDialog);
        lvCustomerTb.setAdapter(adapter);
    }

    @Override
    public void initData() {
        adapter.setType(type);
        lvCustomerTb.initLoad();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("type", type);
    }

    @Override
    protected void initDataWithSavedData(Bundle bundle) {
        // Restores type from onSaveInstanceState before the adapter and the first load use it.
        type = bundle.getInt("type");
        adapter.setType(type);
        lvCustomerTb.initLoad();
    }

    @Override
    public int setLayout() {
        return R.layout.layout_frag_customer_item;
    }

    private void getData(final int pageIndex) {
        String url = "/vehicle/queryApplyInsure";
        if (type == 1) {
            url = "/vehicle/queryPayment";
        } else if (type==2){
            url = "/vehicle/queryReserve";
        }
        else if (type==3){
            url = "/vehicle/queryInsured";
        }

        Map<String, String> map = new HashMap<>();
        map.put("pageIndex", pageIndex +"");
        VolleyUtils.requestString(url, new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                // Ends the pull or load indicator before parsing, so it stops even if the JSON is
                // malformed.
                lvCustomerTb.setComplete();
                List<CustomerOrder> listTb = new ArrayList<>();
                try {
                    JSONObject jo = new JSONObject(response);
                    // Types 0 to 3 all read the list from potentialVehicleList; any other type
                    // leaves listTb as the empty list created above.
                    if (type == 0) {
                        listTb = new Gson().fromJson(jo.getString("potentialVehicleList"), new TypeToken<List<CustomerOrder>>() {
                        }.getType());
                    }else if (type == 1) {
                        listTb = new Gson().fromJson(jo.getString("potentialVehicleList"), new TypeToken<List<CustomerOrder>>() {
                        }.getType());
                    }
                    else if (type == 2) {
                        listTb = new Gson().fromJson(jo.getString("potentialVehicleList"), new TypeToken<List<CustomerOrder>>() {
                        }.getType());
                    }
                    else if (type == 3) {
                        listTb = new Gson().fromJson(jo.getString("potentialVehicleList"), new TypeToken<List<CustomerOrder>>() {
                        }.getType());
                    }
                    // Page 1 replaces the rows (a refresh) and a later page appends them, so page
                    // is never meant to be below 1.
                    if (pageIndex == 1) {
                        adapter.setDate(listTb);
                    } else if (pageIndex > 1) {
                        adapter.addDate(listTb);
                    }
                    // The empty image follows the adapter's total count, not this page's count, so
                    // an empty page 3 after full pages keeps the list visible.
                    if (adapter.getItemCount()!=0){
                        noDataIv.setVisibility(View.GONE);
                    }else {
                        noDataIv.setVisibility(View.VISIBLE);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMessage) {
                lvCustomerTb.setComplete();
                // Only the newest failed page rolls back. If page 3 fails while page is 3, page
                // becomes 2 and the next load-more asks for 3 again; a failed page 1 changes
                // nothing.
                if (pageIndex > 1 && page == pageIndex) {
                    page--;
                }
            }
        }, map);
    }

    @Override
    public void onLoadMore() {
        page++;
        getData(page);
    }

    @Override
    public void onRefresh() {
        page = 1;
        getData(page);
    }

}
