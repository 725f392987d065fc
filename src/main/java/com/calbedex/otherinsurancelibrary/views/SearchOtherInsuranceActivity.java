/*
 * Searches a server's insurance order lists by keyword and an optional date range and pages the
 * results into a pull-to-load list. The intent's "type" and "key" are read first, the views are
 * wired, and initData picks a list adapter from the host package name and type, then searches at
 * once if a key was passed. doSearch stores the keyword and hands off to the pull view, whose
 * refresh and load-more callbacks call getData. getData sends the keyword, date strings and page
 * to a type-specific endpoint and drops any response outdated by a later refresh. The date pickers
 * and clear button only change the strings the next request sends.
 */
package com.calbedex.otherinsurancelibrary.views;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedex.otherinsurancelibrary.R;
import com.calbedex.otherinsurancelibrary.adapters.FzModelCustomerOtherAdapter;
import com.calbedex.otherinsurancelibrary.adapters.LcbCustomerOtherAdapter;
import com.calbedex.otherinsurancelibrary.adapters.XrModelCustomerOtherAdapter;
import com.calbedex.otherinsurancelibrary.adapters.XrWaitXbCustomerOtherAdapter;
import com.calbedex.otherinsurancelibrary.beans.OtherInsurancesItemBean;
import com.renmeza.definelibrary.MySearchView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.base.BaseRecyclerAdapter;
import com.renmeza.definelibrary.datepicker.TimeSelector;
import com.renmeza.definelibrary.pulltoloadview.PullCallback;
import com.renmeza.definelibrary.pulltoloadview.PullToLoadView;
import com.renmeza.mylibrary.TimeHelper;
import com.renmeza.mylibrary.VolleyUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchOtherInsuranceActivity extends BaseActivity implements View.OnClickListener, PullCallback, MySearchView.SearchListener {

    private MySearchView searchView;
    private PullToLoadView pullToLoadView;
    private RecyclerView recyclerView;

    private BaseRecyclerAdapter adapter;
    private ImageView noDataIv;

    /**
     * Keyword of the last search, sent as queryStr when non-empty; distinct from key, which only
     * holds the intent extra.
     */
    private String mKey;
    /**
     * One-based page sent as pageIndex. It starts at 1, is reset to 1 by refresh and is only
     * decremented above 1, so it never drops below 1.
     */
    private int page = 1;
    /**
     * Raised on every refresh so responses to requests sent before it are dropped.
     */
    private int queryVersion;

    /**
     * Intent "type", default 0. It chooses the request endpoint, and in one host also the adapter.
     * Any value other than 2, 3, 4, 6 or 7 reaches the toBeRenewal endpoint.
     */
    private int type;
    private String key;

    private LinearLayout llStartDate;
    private LinearLayout llEndDate;
    private TextView tvStartDate;
    private TextView tvEndDate;
    /**
     * Unpadded "year-month-day" text from updateDateNew, sent as startDate and endDate; an empty
     * or null string leaves the parameter out.
     */
    private String startDateStr;
    private String endDateStr;

    private int currentYear;
    private int currentMonth;
    private int currentDay;

    /**
     * Seeded to today's Calendar values in initData and overwritten with the parsed picker values;
     * requests read only the date strings.
     */
    private int startYear;
    private int startMonth;
    private int startDay;

    private int endYear;
    private int endMonth;
    private int endDay;
    private LinearLayout llClear;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_other_insurance;
    }

    @Override
    protected void initView() {
        searchView = (MySearchView) findViewById(R.id.search_customer);
        pullToLoadView = (PullToLoadView) findViewById(R.id.pull_search_order);
        noDataIv = (ImageView) findViewById(R.id.noDataIv);

        // The list lives inside the pull view, so the adapter is set on this RecyclerView rather
        // than one from the layout.
        recyclerView = pullToLoadView.getRecyclerViewList();

        // This activity receives the pull view's refresh and load-more callbacks, which are the
        // only callers of getData.
        pullToLoadView.setPullCallback(this);
        pullToLoadView.isCanLoadMore(true);
        searchView.setOnSearchListener(this);

        llStartDate = (LinearLayout) findViewById(R.id.ll_start_date);
        llEndDate = (LinearLayout) findViewById(R.id.ll_end_date);
        tvStartDate = (TextView) findViewById(R.id.tv_start_date);
        tvEndDate = (TextView) findViewById(R.id.tv_end_date);

        llStartDate.setOnClickListener(this);
        llEndDate.setOnClickListener(this);


        llClear = ((LinearLayout) findViewById(R.id.ll_clear));
        llClear.setOnClickListener(this);
    }

    @Override
    protected void initIntentData() {
        // With no extra, type is 0 and key is null.
        type = getIntent().getIntExtra("type",0);
        key = getIntent().getStringExtra("key");
    }

    @Override
    protected void initDataWithSaveDate(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {

        // The list adapter depends on which app hosts this library
        if("com.alvalia.fzbx".equals(getPackageName())){
            adapter = new FzModelCustomerOtherAdapter(SearchOtherInsuranceActivity.this, new ArrayList());
        }else if("com.alvalia.xrbx".equals(getPackageName())){
            // In this host, types 2 and 3 (the waitpay and paid endpoints) share one adapter and
            // every other type uses the second.
            if(type == 2 || type == 3){
                adapter = new XrModelCustomerOtherAdapter(SearchOtherInsuranceActivity.this, new ArrayList());
            }else{
                adapter = new XrWaitXbCustomerOtherAdapter(SearchOtherInsuranceActivity.this, new ArrayList());
            }
        }else{
            adapter = new LcbCustomerOtherAdapter(SearchOtherInsuranceActivity.this, new ArrayList());
        }

        recyclerView.setAdapter(adapter);
        searchView.setHint("请输入车牌号/投被保人姓名/订单号");
        Calendar myCalendar = Calendar.getInstance();
        currentYear = myCalendar.get(Calendar.YEAR);
        currentMonth = myCalendar.get(Calendar.MONTH);
        currentDay = myCalendar.get(Calendar.DATE);
        startYear = endYear = currentYear;
        startMonth = endMonth = currentMonth;
        startDay = endDay = currentDay;


        searchView.setIsCheckInput(false);
        // The adapter gets the same type that getData uses to choose an endpoint.
        adapter.setType(type);
        // A non-empty key from the intent fills the search box and runs the search without waiting
        // for input.
        if(!TextUtils.isEmpty(key)){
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
        // The page is raised before the request so getData sends the next index. queryVersion is
        // left alone, so a refresh started meanwhile discards this response.
        page++;
        getData();
    }

    @Override
    public void onRefresh() {
        queryVersion++;
        // Page 1 makes the response replace the list instead of appending to it.
        page = 1;
        getData();
    }

    private void getData(){
        // Captured now and compared in both callbacks against the field, which any later refresh
        // will have raised.
        final int version = queryVersion;
        Map<String, String> map = new HashMap<>();
        map.put("pageIndex", "" + page);
        if(!TextUtils.isEmpty(mKey)){
            map.put("queryStr", mKey);
        }
        if(!TextUtils.isEmpty(startDateStr)){
            map.put("startDate", startDateStr);
        }
        if(!TextUtils.isEmpty(endDateStr)){
            map.put("endDate", endDateStr);
        }

        // Types 2 and 3 have their own endpoints. Types 4, 6 and 7 share one endpoint and differ
        // only by statusList ("4", "10", "6"). Everything else goes to toBeRenewal.
        String url = "";
        switch (type) {
            case 2:
                url = "/accidentOrder/list/waitpay";
                break;
            case 3:
                url = "/accidentOrder/list/paid";
                break;
            case 4:
                url = "/order/accident/list";
                map.put("statusList","4");
                break;
            case 6:
                url = "/order/accident/list";
                map.put("statusList","10");
                break;
            case 7:
                url = "/order/accident/list";
                map.put("statusList","6");
                break;
            default:
                url = "/accidentOrder/list/toBeRenewal";
                break;
        }

        // Sent with every request, whatever the type.
        map.put("sourceCode","0");


        VolleyUtils.requestString(url, new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                if (version != queryVersion) {
                    return;
                }
                pullToLoadView.setComplete();

                // The body is parsed as a JSON array of items; the adapter's setDate or addDate
                // receives whatever Gson returns.
                List<OtherInsurancesItemBean> listTb = new Gson().fromJson(response, new TypeToken<List<OtherInsurancesItemBean>>() {
                }.getType());
                // Page 1 replaces the contents and any later page appends; no other value of page
                // occurs.
                if (page == 1) {
                    adapter.setDate(listTb);
                } else if (page > 1) {
                    adapter.addDate(listTb);
                }

                // The check uses the total item count, so an empty later page does not show the
                // no-data image while earlier items remain.
                if (adapter.getItemCount() == 0) {
                    noDataIv.setVisibility(View.VISIBLE);
                } else {
                    noDataIv.setVisibility(View.GONE);
                }
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMessage) {
                if (version != queryVersion) {
                    return;
                }
                // On failure the loading indicator stops and a failed later page is stepped back,
                // so the next load asks for it again; the list stays as it is.
                pullToLoadView.setComplete();
                if (page > 1) {
                    page--;
                }
            }
        }, map);
    }

    @Override
    public void doSearch(String key) {
        // Only the keyword is stored here; page and version are reset by the refresh that the pull
        // view's initLoad leads to.
        mKey = key;
        pullToLoadView.initLoad();
    }

    @Override
    public void doCancel() {
        // Cancelling empties the list but keeps mKey, so the next refresh or load more still sends
        // the old keyword.
        adapter.setDate(new ArrayList());
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_start_date) {
            // The start picker opens only in this host package; in other hosts the start-date row
            // does nothing on click.
            if("com.alvalia.lcb".equals(getPackageName())){
                // Picks a day from a fixed earliest value up to the current time. The result
                // arrives as "yyyy-MM-dd" and is split into three ints.
                TimeSelector mTimerPickerDialog = new TimeSelector(SearchOtherInsuranceActivity.this, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {

                        // Integer.valueOf drops leading zeros, so "05" becomes 5 and the stored
                        // month stays one-based as written.
                        String[] str = time.split("-");
                        startYear = Integer.valueOf(str[0]);
                        startMonth = Integer.valueOf(str[1]);
                        startDay = Integer.valueOf(str[2]);
                        updateDateNew(true, Integer.valueOf(str[0]), Integer.valueOf(str[1]), Integer.valueOf(str[2]));
                    }
                },"1979-01-01 00:00", TimeHelper.getStandardTimeWithYeay2Second(System.currentTimeMillis()), TimeHelper.getStandardTimeWithYeay(System.currentTimeMillis()));
                mTimerPickerDialog.setMode(TimeSelector.MODE.YMD);
                mTimerPickerDialog.setCallbackFormat("yyyy-MM-dd");
                mTimerPickerDialog.setIsLoop(false);
                mTimerPickerDialog.show();
            }
        } else if (id == R.id.ll_end_date) {
            // The end date may not be earlier than an already chosen start date
            if(!TextUtils.isEmpty(startDateStr)){
                // The lower bound is the chosen start date, converted to milliseconds by
                // TimeHelper and back to its standard text.
                TimeSelector mTimerPickerDialog = new TimeSelector(SearchOtherInsuranceActivity.this, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {

                        String[] str = time.split("-");
                        endYear = Integer.valueOf(str[0]);
                        endMonth = Integer.valueOf(str[1]);
                        endDay = Integer.valueOf(str[2]);
                        updateDateNew(false, Integer.valueOf(str[0]), Integer.valueOf(str[1]), Integer.valueOf(str[2]));
                    }
                },TimeHelper.getStandardTimeWithYeay2Second(TimeHelper.getTimeIntByDay(startDateStr)), TimeHelper.getStandardTimeWithYeay2Second(System.currentTimeMillis()), TimeHelper.getStandardTimeWithYeay(System.currentTimeMillis()));
                mTimerPickerDialog.setMode(TimeSelector.MODE.YMD);
                mTimerPickerDialog.setCallbackFormat("yyyy-MM-dd");
                mTimerPickerDialog.setIsLoop(false);
                mTimerPickerDialog.show();
            }else{
                // With no start date chosen, the end picker has the same bounds as the start
                // picker. Unlike the start picker, it is offered in every host.
                TimeSelector mTimerPickerDialog = new TimeSelector(SearchOtherInsuranceActivity.this, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {

                        String[] str = time.split("-");
                        endYear = Integer.valueOf(str[0]);
                        endMonth = Integer.valueOf(str[1]);
                        endDay = Integer.valueOf(str[2]);
                        updateDateNew(false, Integer.valueOf(str[0]), Integer.valueOf(str[1]), Integer.valueOf(str[2]));
                    }
                },"1979-01-01 00:00", TimeHelper.getStandardTimeWithYeay2Second(System.currentTimeMillis()), TimeHelper.getStandardTimeWithYeay(System.currentTimeMillis()));
                mTimerPickerDialog.setMode(TimeSelector.MODE.YMD);
                mTimerPickerDialog.setCallbackFormat("yyyy-MM-dd");
                mTimerPickerDialog.setIsLoop(false);
                mTimerPickerDialog.show();
            }
        } else if (id == R.id.ll_clear) {
            // Only the labels and strings are reset and nothing is reloaded. The next request
            // leaves out both date parameters because the strings are empty.
            tvStartDate.setText("开始时间");
            tvEndDate.setText("结束时间");

            startDateStr = "";
            endDateStr = "";
        }
    }

    /**
     * Joins the parts with "-" and no padding, so 2020, 3 and 9 give "2020-3-9", then shows the
     * text on the matching label.
     */
    private void updateDateNew(boolean isSetStartDate, int mYear, int mMonth, int mDay) {
        //获取选中日期
        if (isSetStartDate) {
            startDateStr = mYear + "-" + mMonth + "-" + mDay;
            tvStartDate.setText(startDateStr);
        } else {
            endDateStr = mYear + "-" + mMonth + "-" + mDay;

            tvEndDate.setText(endDateStr);
        }
    }

    /**
     * Produces the same strings and labels as updateDateNew.
     */
    private void updateDate(boolean isSetStartDate, int mYear, int mMonth, int mDay) {
        //获取选中日期
        if (isSetStartDate) {
            startDateStr = mYear + "-" + mMonth + "-" + mDay;

            tvStartDate.setText(startDateStr);
        } else {
            endDateStr = mYear + "-" + mMonth + "-" + mDay;

            tvEndDate.setText(endDateStr);
        }
    }
}
