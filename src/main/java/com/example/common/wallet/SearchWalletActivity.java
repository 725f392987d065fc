/*
 * Searches wallet records by a free-text query and shows the matches in one list. The launching
 * screen passes "type" ("in" or "out") and a wallet type, and initIntentData stores them. initData
 * picks the income or outcome adapter from "type", and doSearch builds a request from the query
 * and both values. The response's incomeList or outcomeList, chosen by the same "type", is parsed
 * with Gson and replaces the adapter rows. Pull-to-refresh only stops the spinner, so rows come
 * only from a search.
 */
package com.example.common.wallet;

import android.os.Bundle;
import android.text.TextUtils;

import com.example.common.R;
import com.example.common.adapter.LcbWalletDetailInAdapter;
import com.example.common.adapter.LcbWalletDetailOutAdapter;
import com.example.common.bean.WalletDetailBean;
import com.renmeza.definelibrary.MySearchView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.base.BaseRecyclerAdapter;
import com.renmeza.definelibrary.pulltoloadview.PullCallback;
import com.renmeza.definelibrary.pulltoloadview.PullToLoadView;
import com.renmeza.mylibrary.VolleyUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchWalletActivity extends BaseActivity implements MySearchView.SearchListener, PullCallback {
    private MySearchView searchView;
    private BaseRecyclerAdapter<WalletDetailBean> adapter;
    private PullToLoadView pullToLoadSearch;
    /**
     * Holds the latest result list. doSearch clears it before each search, and a successful
     * response replaces it with the parsed list.
     */
    private List<WalletDetailBean> mList;
    private String type;
    private int walletType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }


    @Override
    protected void initView() {

        searchView = (MySearchView) findViewById(R.id.search_view);
        pullToLoadSearch = (PullToLoadView) findViewById(R.id.lv_search);
        searchView.setOnSearchListener(this);
        pullToLoadSearch.setPullCallback(this);
        mList = new ArrayList<>();
    }


    @Override
    protected void initData() {
        searchView.setHint("请输入车牌号或被保人姓名");
        // Depends on type already being set by initIntentData. The same "in"/"out" value later
        // picks the request flag and the response key, so adapter and data always match.
        if ("in".equals(type)) {
            adapter = new LcbWalletDetailInAdapter(this, new ArrayList<WalletDetailBean>());
        } else if ("out".equals(type)) {
            adapter = new LcbWalletDetailOutAdapter(this, new ArrayList<WalletDetailBean>());
        }

        pullToLoadSearch.setAdapter(adapter);

    }

    @Override
    protected void initDataWithSaveDate(Bundle savedData) {
    }

    @Override
    protected void initIntentData() {
        type = getIntent().getStringExtra("type");
        // Defaults to WALLET_DETAIL_ALL, which adds no feeType filter in doSearch.
        walletType = getIntent().getIntExtra(WalletDetailActivity.KEY_WALLET_TYPE, WalletDetailActivity.WALLET_DETAIL_ALL);
    }

    @Override
    public void doSearch(String query) {


        if (mList == null) {
            mList = new ArrayList<>();
        }
        mList.clear();
        // An empty query sends no request and just shows the cleared list.
        if (TextUtils.isEmpty(query)) {
            adapter.setDate(mList);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("queryStr", query);
            //查询的记录类型：incr 收入；decr 支出。
            if ("in".equals(type)) {
                map.put("flag", "incr");
            } else if ("out".equals(type)) {
                map.put("flag", "decr");
            }
            // Example: walletType 2 (WALLET_DETAIL_REMAINS) sends feeType=pocket, and 3 sends
            // commission. The default 1 leaves feeType out.
            if (walletType == WalletDetailActivity.WALLET_DETAIL_REMAINS) {
                map.put("feeType", "pocket");
            } else if (walletType == WalletDetailActivity.WALLET_DETAIL_ALLOWANCE) {
                map.put("feeType", "commission");
            }

            VolleyUtils.requestString("/account/detail", new VolleyUtils.SuccessListener() {
                @Override
                public void onSuccess(String response) {
                    // The spinner is stopped on both the success and the error path.
                    pullToLoadSearch.setComplete();
                    try {
                        JSONObject jsonObject = new JSONObject(response);

                        if ("in".equals(type)) {
                            mList = new Gson().fromJson(jsonObject.getString("incomeList"), new TypeToken<List<WalletDetailBean>>() {
                            }.getType());

                        } else if ("out".equals(type)) {
                            mList = new Gson().fromJson(jsonObject.getString("outcomeList"), new TypeToken<List<WalletDetailBean>>() {
                            }.getType());
                        }

                        // Gson gives null when the list value is JSON null, so in that case the
                        // rows already on screen stay.
                        if (mList != null) {
                            adapter.setDate(mList);
                        }

                    } catch (JSONException e) {
                        // A missing list key makes getString throw. The error is logged, and
                        // the list is emptied.
                        e.printStackTrace();
                        mList = new ArrayList<>();
                        adapter.setDate(mList);
                    }
                }
            }, new VolleyUtils.ErrorListener() {
                @Override
                public void onError(String error) {
                    pullToLoadSearch.setComplete();
                }
            }, map);
        }
    }


    @Override
    public void doCancel() {
        // Cancelling the search closes this screen.
        finish();
    }

    @Override
    public void onRefresh() {
        // No request is made on refresh here, so the spinner is simply stopped.
        pullToLoadSearch.setComplete();

    }

    @Override
    public void onLoadMore() {

    }
}
