/*
 * Shows one page of wallet records, either income (type 0) or outcome (type 1), loaded 20 rows at
 * a time from /account/detail. initView connects the pull view to this fragment, and initData
 * picks the adapter for the type and starts the first load. onRefresh resets page to 1 and
 * onLoadMore advances it, and both then call getData. getData builds the request from the page,
 * the type and the wallet source type. Its callback replaces the rows for page 1 and appends them
 * for later pages. The page counter is shared by the pull actions and the callbacks, and is
 * stepped back when a later page fails.
 */
package com.example.common.wallet;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.example.common.R;
import com.example.common.adapter.LcbWalletDetailInAdapter;
import com.example.common.adapter.LcbWalletDetailOutAdapter;
import com.example.common.bean.WalletDetailBean;
import com.renmeza.definelibrary.RecyclerViewDivider;
import com.renmeza.definelibrary.base.BaseNativeFragment;
import com.renmeza.definelibrary.base.BaseRecyclerAdapter;
import com.renmeza.definelibrary.pulltoloadview.PullCallback;
import com.renmeza.definelibrary.pulltoloadview.PullToLoadView;
import com.renmeza.mylibrary.MeasureUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pages are built with the two-argument constructor. A re-created instance goes through the
 * no-argument one and gets mType and walletDetailSourceType back from saved state.
 */
@SuppressLint("ValidFragment")
public class WalletDetailFragment extends BaseNativeFragment implements PullCallback {

    private PullToLoadView pullToLoadView;
    private RecyclerView recyclerView;
    private BaseRecyclerAdapter outAdapter;
    private BaseRecyclerAdapter inAdapter;
    private ImageView noDataIv;
    /**
     * 0 means income and 1 means outcome. It picks the request flag, the adapter and the response
     * key.
     */
    private int mType;
    /**
     * A 1-based page number sent as pageNo. It stays 0 until onRefresh sets it to 1 or onLoadMore
     * raises it.
     */
    private int page;
    private int walletDetailSourceType;    //通过哪个入口进来

    public WalletDetailFragment() {
    }

    /**
     * type must be 0 or 1, because other values match no branch and load nothing.
     * walletDetailSourceType should be one of WalletDetailActivity's WALLET_DETAIL_* values.
     */
    public WalletDetailFragment(int type, int walletDetailSourceType) {
        mType = type;
        this.walletDetailSourceType = walletDetailSourceType;
    }

    @Override
    public void initView() {
        pullToLoadView = (PullToLoadView) findViewById(R.id.pull_wallet_detail);
        noDataIv = (ImageView) findViewById(R.id.noDataIv);
        recyclerView = pullToLoadView.getRecyclerViewList();
        recyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), 0, MeasureUtil.dip2px(getActivity(), 3), getResources().getColor(R.color.ef_gray)));
        pullToLoadView.setPullCallback(this);
        // Load-more is enabled so scrolling to the end calls onLoadMore.
        pullToLoadView.isCanLoadMore(true);
    }

    @Override
    public void initData() {
        if (mType == 0) {
            inAdapter = new LcbWalletDetailInAdapter(getActivity(), new ArrayList<WalletDetailBean>());
            recyclerView.setAdapter(inAdapter);
        } else if (mType == 1) {
            outAdapter = new LcbWalletDetailOutAdapter(getActivity(), new ArrayList<WalletDetailBean>());
            recyclerView.setAdapter(outAdapter);
        }

        // Starts the first load only after the adapter is attached.
        pullToLoadView.initLoad();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match those read in initDataWithSavedData.
        outState.putInt("type", mType);
        outState.putInt("walletDetailSourceType", walletDetailSourceType);
    }

    @Override
    protected void initDataWithSavedData(Bundle savedInstanceState) {
        // getInt returns 0 for a missing key, which would make this an income page with no fee
        // filter. No adapter is built here, so getData creates one on the first response.
        mType = savedInstanceState.getInt("type");
        walletDetailSourceType = savedInstanceState.getInt("walletDetailSourceType");
        pullToLoadView.initLoad();
    }

    @Override
    public int setLayout() {
        return R.layout.layout_frag_wallet_detail;
    }

    @Override
    protected boolean shouldInitDialog() {
        return false;
    }


    private void getData() {
        Map<String, String> map = new HashMap<>();
        // Example: after a refresh and two load-mores, pageNo is "3" and pageSize is "20", which
        // asks for the third page of twenty.
        map.put("pageNo", page + "");
        if (mType == 0) {
            map.put("flag", "incr");
        } else if (mType == 1) {
            map.put("flag", "decr");
        }
        map.put("pageSize", 20 + "");
        // Only the remains and allowance entries send a feeType. WALLET_DETAIL_ALL sends none, so
        // records of every fee type come back.
        if (walletDetailSourceType == WalletDetailActivity.WALLET_DETAIL_REMAINS) {
            map.put("feeType", "pocket");
        } else if (walletDetailSourceType == WalletDetailActivity.WALLET_DETAIL_ALLOWANCE) {
            map.put("feeType", "commission");
        }

        VolleyUtils.requestString("/account/detail", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                pullToLoadView.setComplete();
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    List<WalletDetailBean> mList;
                    if (mType == 0) {
                        // Created here when none exists yet, for example when the page was
                        // restored through initDataWithSavedData, which builds no adapter.
                        if (inAdapter == null) {
                            inAdapter = new LcbWalletDetailInAdapter(getActivity(), new ArrayList<WalletDetailBean>());
                            recyclerView.setAdapter(inAdapter);
                        }
                        mList = new Gson().fromJson(jsonObject.getString("incomeList"), new TypeToken<List<WalletDetailBean>>() {
                        }.getType());

                        // Page 1 replaces the rows. An empty first page clears the adapter's
                        // rows and shows the no-data image. Later pages are appended.
                        if (page == 1) {
                            if (mList == null || mList.isEmpty()) {
                                inAdapter.setDate(new ArrayList<WalletDetailBean>());
                                noDataIv.setVisibility(View.VISIBLE);
                            } else {
                                noDataIv.setVisibility(View.GONE);
                                inAdapter.setDate(mList);
                            }
                        } else if (page > 1)
                            inAdapter.addDate(mList);
                    } else if (mType == 1) {
                        if (outAdapter == null) {
                            outAdapter = new LcbWalletDetailOutAdapter(getActivity(), new ArrayList<WalletDetailBean>());
                            recyclerView.setAdapter(outAdapter);
                        }
                        // The outcome page mirrors the income branch, with its own adapter and the
                        // outcomeList key.
                        mList = new Gson().fromJson(jsonObject.getString("outcomeList"), new TypeToken<List<WalletDetailBean>>() {
                        }.getType());
                        if (page == 1) {
                            if (mList == null || mList.isEmpty()) {
                                outAdapter.setDate(new ArrayList<WalletDetailBean>());
                                noDataIv.setVisibility(View.VISIBLE);
                            } else {
                                noDataIv.setVisibility(View.GONE);
                                outAdapter.setDate(mList);
                            }
                        } else if (page > 1)
                            outAdapter.addDate(mList);
                    }
                } catch (JSONException e) {
                    // A parse failure is logged, and a load-more page is rolled back so it can be
                    // requested again.
                    e.printStackTrace();
                    if (page > 1) {
                        page--;
                    }
                }
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String error) {
                // A load-more page is rolled back here, so the next load-more asks for the
                // same page again.
                pullToLoadView.setComplete();
                if (page > 1) {
                    page--;
                }
            }
        }, map);


    }


    @Override
    public void onLoadMore() {
        // Advanced before the request. The error paths step it back, so a failed page is asked for
        // again on the next load-more.
        page++;
        getData();

    }

    @Override
    public void onRefresh() {
        // A refresh always starts from the first page, so the callback replaces the rows rather
        // than appending to them.
        page = 1;
        getData();
    }
}
