/*
 * Search screen pairing a MySearchView with a PullToLoadView. The activity itself listens to both:
 * it receives search and cancel events from the box, and refresh and load-more events from the
 * list. A key passed in the intent extra "key" is copied into the box and searched as soon as data
 * initialisation runs.
 */
package com.alvalia.fzbx.view;

import android.os.Bundle;
import android.text.TextUtils;

import com.renmeza.definelibrary.MySearchView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.base.BaseRecyclerAdapter;
import com.renmeza.definelibrary.pulltoloadview.PullCallback;
import com.renmeza.definelibrary.pulltoloadview.PullToLoadView;
import com.alvalia.fzbx.R;

import java.util.HashMap;
import java.util.Map;

public class SearchActivity extends BaseActivity implements MySearchView.SearchListener, PullCallback {

    /**
     * Type codes are grouped by hundreds: 1xx for customer lists, 2xx for order lists and 3xx for
     * other lists, as the names say.
     */
    public static final int SEARCH_CUSTOMER_WAIT_ORDER = 101;
    public static final int SEARCH_CUSTOMER_WAIT_PAY = 102;
    public static final int SEARCH_CUSTOMER_WAIT_XUBAO = 103;
    public static final int SEARCH_CUSTOMER_PAID = 104;

    public static final int SEARCH_ORDER_ALL = 201;
    public static final int SEARCH_ORDER_UNDER_WRITING = 202;
    public static final int SEARCH_ORDER_WAIT_PAY = 203;
    public static final int SEARCH_ORDER_PAID = 204;

    public static final int SEARCH_OTHER_WAIT_ORDER = 301;
    public static final int SEARCH_OTHER_PAID = 302;
    public static final int SEARCH_OTHER_ = 303;

    private int type;
    private MySearchView searchView;
    private PullToLoadView pullToLoadSearch;
    private String key;
    private BaseRecyclerAdapter adapter;
    /**
     * Page numbering starts at 1, and the value is sent as the pageIndex request parameter.
     */
    private int pageIndex = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        searchView = (MySearchView) findViewById(R.id.search_view);
        pullToLoadSearch = (PullToLoadView) findViewById(R.id.lv_search);
        // initData uses searchView, so these lookups and listener registrations have to run before
        // it.
        searchView.setOnSearchListener(this);
        pullToLoadSearch.setPullCallback(this);
    }

    @Override
    protected void initIntentData() {
        key = getIntent().getStringExtra("key");
    }

    @Override
    protected void initDataWithSaveDate(Bundle bundle) {

    }

    @Override
    protected void initData() {
        // An empty or absent key leaves the box blank and runs no search.
        if (!TextUtils.isEmpty(key)) {
            searchView.setSearchKey(key);
            doSearch(key);
        }

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void doSearch(String key) {
        Map<String, String> map = new HashMap<>();
        map.put("pageIndex", pageIndex + "");
        switch (type) {
        }
    }

    @Override
    public void doCancel() {

    }

}
