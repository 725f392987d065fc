/*
 * Searches customer order records by key text and an optional start/end date range, and shows the
 * results in a paged pull-to-load list. The launch extra "type" picks both the search hint and the
 * server path, and an optional "key" extra starts a search at once. A search stores the key and
 * starts a load through the list view, whose refresh and load-more callbacks set the page counter
 * and call getData. getData sends the key, page and date filters, then replaces or appends the
 * adapter rows. Picking or clearing dates only changes fields read by the next request and does
 * not reload the list.
 */
package com.alvalia.fzbx.view.customer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renmeza.definelibrary.MySearchView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.datepicker.TimeSelector;
import com.renmeza.definelibrary.pulltoloadview.PullCallback;
import com.renmeza.definelibrary.pulltoloadview.PullToLoadView;
import com.renmeza.mylibrary.TimeHelper;
import com.renmeza.mylibrary.VolleyUtils;
import com.alvalia.fzbx.R;
import com.alvalia.fzbx.adpter.CustomerAdapter;
import com.alvalia.fzbx.beans.CustomerOrder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchCustomerActivity extends BaseActivity implements View.OnClickListener, PullCallback,
        MySearchView.SearchListener {
    /**
     * One-based page counter: onRefresh sets it to 1 and onLoadMore raises it before the request,
     * and restorePage lowers it after a failure. getData sends it as pageIndex and also uses it to
     * choose between replacing and appending rows.
     */
    private int page = 1;
    /**
     * Selects the request path in getData and is passed to the adapter on each success; a missing
     * extra gives 0.
     */
    private int type;
    private MySearchView searchView;
    private PullToLoadView pullToLoadView;
    private CustomerAdapter adapter;
    /**
     * Launch key, used only once in initData; the term actually sent to the server is mKey.
     */
    private String key;
    private TextView tvStartDate, tvEndDate;
    private int startYear, startMonth, startDay;
    private int endYear, endMonth, endDay;
    /**
     * Empty or null means no filter; updateDate fills these as year-month-day built from ints, so
     * month 3 and day 7 give "-3-7", not "-03-07".
     */
    private String startDateStr;
    private String endDateStr;
    private String mKey;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_customer;
    }

    @Override
    protected void initView() {
        searchView = (MySearchView) findViewById(R.id.search_customer);
        pullToLoadView = (PullToLoadView) findViewById(R.id.pull_search_order);
        adapter = new CustomerAdapter(this, new ArrayList<CustomerOrder>());
        pullToLoadView.setAdapter(adapter);
        pullToLoadView.setPullCallback(this);
        // Turns on the load-more path so that onLoadMore can be called for later pages.
        pullToLoadView.isCanLoadMore(true);

        searchView.setOnSearchListener(this);
        tvStartDate = (TextView) findViewById(R.id.tv_start_date);
        tvEndDate = (TextView) findViewById(R.id.tv_end_date);
        findViewById(R.id.ll_start_date).setOnClickListener(this);
        findViewById(R.id.ll_end_date).setOnClickListener(this);
        findViewById(R.id.ll_clear).setOnClickListener(this);
    }

    @Override
    protected void initIntentData() {
        type = getIntent().getIntExtra("type", 0);// 0报价１占位。2预约，3保单
        key = getIntent().getStringExtra("key");
    }

    @Override
    protected void initDataWithSaveDate(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        // Values outside 0 to 3 match no case and leave the search view's own hint in place.
        switch (type) {
            case 0:
                searchView.setHint("请输入车牌号/车主姓名");
                break;
            case 1:
            case 2:
            case 3:
                searchView.setHint("请输入车牌号/车主姓名/订单号");
                break;
        }

        Calendar myCalendar = Calendar.getInstance();
        startYear = endYear = myCalendar.get(Calendar.YEAR);
        startMonth = endMonth = myCalendar.get(Calendar.MONTH);
        startDay = endDay = myCalendar.get(Calendar.DATE);


        searchView.setIsCheckInput(false);
        // A launch key is copied into the search box and searched at once, so the screen opens
        // with results.
        if (!TextUtils.isEmpty(key)) {
            searchView.setSearchKey(key);
            doSearch(key);
        }
    }

    @Override
    protected boolean shouldInitDialog() {
        return false;
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request; if that request fails, restorePage takes it back.
        page++;
        getData();
    }

    // Steps back a failed load-more so the same page is asked for again next time.
    private void restorePage() {
        // The guard keeps the page at 1 or more, so a failed refresh stays on page 1.
        if (page > 1) {
            page--;
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the success handler replace the list instead of appending to it.
        page = 1;
        getData();
    }

    private void getData() {
        // Used for type 0 and for any value the branches below do not match.
        String url = "/vehicle/queryApplyInsure";
        if (type == 1)
            url = "/vehicle/queryPayment";
        else if (type == 2)
            url = "/vehicle/queryReserve";
        else if (type == 3)
            url = "/vehicle/queryInsured";

        // pageIndex is always sent, while the query text and both dates are added only when they
        // are non-empty.
        Map<String, String> map = new HashMap<>();
        map.put("pageIndex", "" + page);
        if (!TextUtils.isEmpty(mKey)) {
            map.put("queryStr", mKey);
        }
        if (!TextUtils.isEmpty(startDateStr)) {
            map.put("startDate", startDateStr);
        }
        if (!TextUtils.isEmpty(endDateStr)) {
            map.put("endDate", endDateStr);
        }

        VolleyUtils.requestString(url, new VolleyUtils.SuccessListener() {

            public void onSuccess(String response) {
                // Called first in both handlers, so the loading indicator stops even when parsing
                // then fails.
                pullToLoadView.setComplete();
                List<CustomerOrder> listTb = new ArrayList<>();
                try {
                    JSONObject jo = new JSONObject(response);
                    // Each of the four types reads the same "potentialVehicleList" field into
                    // CustomerOrder objects; for any other type, listTb stays an empty list.
                    if (type == 0) {
                        listTb = new Gson().fromJson(jo.getString("potentialVehicleList"), new TypeToken<List<CustomerOrder>>() {
                        }.getType());
                    } else if (type == 1) {
                        listTb = new Gson().fromJson(jo.getString("potentialVehicleList"), new TypeToken<List<CustomerOrder>>() {
                        }.getType());
                    } else if (type == 2) {
                        listTb = new Gson().fromJson(jo.getString("potentialVehicleList"), new TypeToken<List<CustomerOrder>>() {
                        }.getType());
                    } else if (type == 3) {
                        listTb = new Gson().fromJson(jo.getString("potentialVehicleList"), new TypeToken<List<CustomerOrder>>() {
                        }.getType());
                    }
                    adapter.setType(type);
                    // Page 1 replaces the rows and later pages append, so the order of calls on
                    // the page counter matters.
                    if (page == 1) {
                        adapter.setDate(listTb);
                    } else if (page > 1) {
                        adapter.addDate(listTb);
                    }
                } catch (JSONException e) {
                    // A missing field or bad JSON keeps the rows already shown and steps the page
                    // back so the same page is asked for next time.
                    e.printStackTrace();
                    restorePage();
                }
            }
        }, new VolleyUtils.ErrorListener() {

            public void onError(String message) {
                pullToLoadView.setComplete();
                restorePage();
            }
        }, map);
    }

    @Override
    public void doSearch(String key) {
        // mKey is set before the load starts, so the request getData builds carries the new term.
        mKey = key;
        pullToLoadView.initLoad();
    }

    @Override
    public void doCancel() {
        // Empties the list but keeps mKey, the dates and the page counter.
        adapter.setDate(new ArrayList<CustomerOrder>());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_start_date:
                TimeSelector timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        // The callback format is set to yyyy-MM-dd below, so splitting on "-"
                        // gives year, month and day, and Integer.valueOf turns "05" into 5.
                        String[] str = time.split("-");
                        startYear = Integer.valueOf(str[0]);
                        startMonth = Integer.valueOf(str[1]);
                        startDay = Integer.valueOf(str[2]);
                        updateDate(true, Integer.valueOf(str[0]), Integer.valueOf(str[1]), Integer.valueOf(str[2]));
                        // Both dates are packed as year*10000+month*100+day. For example, month 4
                        // day 20 gives a value 5 higher than month 4 day 15, so that start clears
                        // the end. This check runs only when an end date exists.
                        if (!TextUtils.isEmpty(endDateStr) && startYear * 10000 + startMonth * 100 + startDay
                                > endYear * 10000 + endMonth * 100 + endDay) {
                            endDateStr = "";
                            tvEndDate.setText("结束时间");
                        }
                    }
                }, "1979-01-01 00:00", TimeHelper.getStandardTimeWithYeay2Second(System.currentTimeMillis()), TimeHelper.getStandardTimeWithYeay(System.currentTimeMillis()));
                // This picker ranges from the fixed lower bound up to the current time and returns
                // only the day.
                timeSelector.setMode(TimeSelector.MODE.YMD);
                timeSelector.setCallbackFormat("yyyy-MM-dd");
                timeSelector.setIsLoop(false);
                timeSelector.show();
                break;

            case R.id.ll_end_date:
                // Once a start date is set, the end picker's lower bound becomes that date,
                // converted through TimeHelper; otherwise it uses the same fixed lower bound as
                // the start picker.
                if (!TextUtils.isEmpty(startDateStr)) {
                    TimeSelector timeSelectorEnd = new TimeSelector(this, new TimeSelector.ResultHandler() {
                        @Override
                        public void handle(String time) {
                            String[] str = time.split("-");
                            endYear = Integer.valueOf(str[0]);
                            endMonth = Integer.valueOf(str[1]);
                            endDay = Integer.valueOf(str[2]);
                            updateDate(false, Integer.valueOf(str[0]), Integer.valueOf(str[1]), Integer.valueOf(str[2]));
                        }
                    }, TimeHelper.getStandardTimeWithYeay2Second(TimeHelper.getTimeIntByDay(startDateStr)), TimeHelper.getStandardTimeWithYeay2Second(System.currentTimeMillis()), TimeHelper.getStandardTimeWithYeay(System.currentTimeMillis()));
                    timeSelectorEnd.setMode(TimeSelector.MODE.YMD);
                    timeSelectorEnd.setCallbackFormat("yyyy-MM-dd");
                    timeSelectorEnd.setIsLoop(false);
                    timeSelectorEnd.show();
                } else {
                    TimeSelector timeSelectorEnd = new TimeSelector(this, new TimeSelector.ResultHandler() {
                        @Override
                        public void handle(String time) {
                            String[] str = time.split("-");
                            endYear = Integer.valueOf(str[0]);
                            endMonth = Integer.valueOf(str[1]);
                            endDay = Integer.valueOf(str[2]);
                            updateDate(false, Integer.valueOf(str[0]), Integer.valueOf(str[1]), Integer.valueOf(str[2]));
                        }
                    }, "1979-01-01 00:00", TimeHelper.getStandardTimeWithYeay2Second(System.currentTimeMillis()), TimeHelper.getStandardTimeWithYeay(System.currentTimeMillis()));
                    timeSelectorEnd.setMode(TimeSelector.MODE.YMD);
                    timeSelectorEnd.setCallbackFormat("yyyy-MM-dd");
                    timeSelectorEnd.setIsLoop(false);
                    timeSelectorEnd.show();
                }
                break;
            // Only the labels and the filter strings are reset, so the next request leaves out
            // both dates; the int date parts keep their old values and the list is not reloaded.
            case R.id.ll_clear:
                tvStartDate.setText("开始时间");
                tvEndDate.setText("结束时间");
                startDateStr = "";
                endDateStr = "";
                break;
        }
    }

    private void updateDate(boolean isSetStartDate, int mYear, int mMonth, int mDay) {
        if (isSetStartDate) {
            // The label shows exactly the string that getData will send as startDate.
            startDateStr = mYear + "-" + mMonth + "-" + mDay;
            tvStartDate.setText(startDateStr);
        } else {
            endDateStr = mYear + "-" + mMonth + "-" + mDay;
            tvEndDate.setText(endDateStr);
        }
    }
}
