/*
 * Shows one category of messages as a paged list with pull-to-refresh and load-more. initData
 * reads the category from the "MSG_TYPE" argument, sets up the adapter, registers this fragment as
 * the pull callback and then calls initLoad on the pull view. onRefresh and onLoadMore reset or
 * advance the shared page counter and call getData, which posts the page and category to
 * "/message/list". Page 1 replaces the adapter's rows and later pages append to them. The host
 * activity calls refreshData to reload after messages are marked read.
 */
package com.example.common.messages;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.example.common.R;
import com.renmeza.definelibrary.base.BaseNativeFragment;
import com.renmeza.definelibrary.pulltoloadview.PullCallback;
import com.renmeza.definelibrary.pulltoloadview.PullToLoadView;
import com.renmeza.mylibrary.VolleyUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageFrag extends BaseNativeFragment implements PullCallback {
    private List<MyMessageBean> mList;
    private PullToLoadView pullToLoadView;
    private MyMessageAdapter adapter;
    private RecyclerView recyclerView;
    private ImageView noDataIv;
    /**
     * 1-based page of the last request. onRefresh resets it to 1, onLoadMore increments it before
     * fetching, and onError steps it back so a failed page is asked for again.
     */
    private int page = 1;
    private String msgType;//消息类型

    @Override
    public int setLayout() {
        return R.layout.frag_message;
    }

    @Override
    public void initView() {
        pullToLoadView = (PullToLoadView) findViewById(R.id.content);
        noDataIv = (ImageView) findViewById(R.id.noDataIv);
        recyclerView = pullToLoadView.getRecyclerViewList();
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            msgType = getArguments().getString("MSG_TYPE");
        }
        pullToLoadView.isCanLoadMore(true);
        pullToLoadView.setPullCallback(this);
        // msgType is read above first because the adapter takes it at construction to choose each
        // row's icon.
        adapter = new MyMessageAdapter(getActivity(), new ArrayList<MyMessageBean>(), msgType);
        recyclerView.setAdapter(adapter);
        pullToLoadView.initLoad();
    }

    @Override
    protected void initDataWithSavedData(Bundle savedInstanceState) {

    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request. From page 2, load-more asks for 3, and if that
        // fails onError returns it to 2.
        page++;
        getData();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getData();
    }

    public void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("pageIndex", page + "");
        map.put("messageType", msgType);
        VolleyUtils.requestString("/message/list", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String result) {
                // The body is parsed as a JSON array of MyMessageBean, so mList may come back null
                // as well as empty.
                mList = new Gson().fromJson(result, new TypeToken<List<MyMessageBean>>() {
                }.getType());
                // The first page replaces all rows, with an empty list if parsing gave null, so a
                // refresh drops stale rows. Later pages are appended only when they carry items.
                if (page == 1) {
                    adapter.setDate(mList != null ? mList : new ArrayList<MyMessageBean>());
                } else if (mList != null && mList.size() > 0) {
                    adapter.addDate(mList);
                }
                // The check uses the adapter's total count, so an empty later page leaves the
                // no-data image hidden while earlier rows remain.
                if (adapter.getItemCount() != 0) {
                    noDataIv.setVisibility(View.GONE);
                } else {
                    noDataIv.setVisibility(View.VISIBLE);
                }
                pullToLoadView.setComplete();
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String msg) {
                // Only pages past the first are rolled back, so page never drops below 1.
                if (page > 1) {
                    page--;
                }
                // setComplete is called on both the error and success paths, so the pull view is
                // told the load ended either way.
                pullToLoadView.setComplete();
            }
        },map);
    }

    /**
     * 刷新数据，用于处理一键已读
     */
    public void refreshData() {
        // Re-runs the pull view's initial load, as initData does, so read-state changes from the
        // server show up.
        pullToLoadView.initLoad();
    }
}
