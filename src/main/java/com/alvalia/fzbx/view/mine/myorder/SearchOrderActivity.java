/*
 * Searches the user's orders by keyword and optional date range and shows them in a
 * pull-to-refresh list that loads more pages on demand. A key from the search view, or one passed
 * in the intent, is stored in mKey and loading is started through pullToLoadView, whose refresh
 * and load-more callbacks set page and call getData. getData posts the keyword, page index and
 * date bounds to /order/list, and its response either replaces or extends both mList and the
 * adapter. Date bounds come from picker dialogs opened in onClick and written by updateDate; under
 * the package com.alvalia.fzbx the date bar is hidden and a fixed 90-day window is sent instead.
 * Tapping a result opens MyOrderActivity for that order.
 */
package com.alvalia.fzbx.view.mine.myorder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.renmeza.definelibrary.MySearchView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.base.BaseRecyclerAdapter;
import com.renmeza.definelibrary.bean.OrderBean;
import com.renmeza.definelibrary.datepicker.TimeSelector;
import com.renmeza.definelibrary.dialog.DialogUtils;
import com.renmeza.definelibrary.pulltoloadview.PullCallback;
import com.renmeza.definelibrary.pulltoloadview.PullToLoadView;
import com.renmeza.mylibrary.TimeHelper;
import com.renmeza.mylibrary.VolleyUtils;
import com.alvalia.fzbx.R;
import com.alvalia.fzbx.adpter.OrderRecyclerAdapter;
import com.alvalia.fzbx.view.home.MyOrderActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchOrderActivity extends BaseActivity implements BaseRecyclerAdapter.OnRecyclerItemClickListener, PullCallback, MySearchView.SearchListener, View.OnClickListener {

    private MySearchView searchView;
    private PullToLoadView pullToLoadView;
    private String key;
    private String mKey;
    private OrderRecyclerAdapter adapter;
    /**
     * Mirrors the rows held by the adapter, in the same order, so a clicked position can be looked
     * up here.
     */
    private List<OrderBean> mList = new ArrayList<>();
    /**
     * One-based page index sent as pageIndex; 1 makes the response replace the list, and any
     * higher value makes it append.
     */
    private int page = 1;
    /**
     * Raised on every refresh so responses to requests sent before it are dropped.
     */
    private int queryVersion;
    /**
     * Assigned by SearchOrderActivity$$ViewBinder; its visibility also decides in getData whether
     * the chosen date range is checked.
     */
    @Bind(R.id.ll_search_date)
    LinearLayout llSearchDate;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_order;
    }

    @Override
    protected void initView() {
        searchView = (MySearchView) findViewById(R.id.search_customer);
        pullToLoadView = (PullToLoadView) findViewById(R.id.pull_search_order);
        // The adapter starts empty; rows arrive only through getData's response handler.
        adapter = new OrderRecyclerAdapter(SearchOrderActivity.this, new ArrayList<OrderBean>());
        adapter.setOnRecyclerItemClickListener(SearchOrderActivity.this);
        pullToLoadView.setAdapter(adapter);
        pullToLoadView.setPullCallback(SearchOrderActivity.this);
        pullToLoadView.isCanLoadMore(true);
        searchView.setOnSearchListener(this);

        tvStartDate = (TextView) findViewById(R.id.tv_start_date);
        tvEndDate = (TextView) findViewById(R.id.tv_end_date);
        findViewById(R.id.ll_start_date).setOnClickListener(this);
        findViewById(R.id.ll_end_date).setOnClickListener(this);
        findViewById(R.id.ll_clear).setOnClickListener(this);
        if ("com.alvalia.fzbx".equals(getPackageName())) {//该包名下只查询近三个月订单，不显示日期选择
            llSearchDate.setVisibility(View.GONE);
        } else {
            llSearchDate.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initIntentData() {
        key = getIntent().getStringExtra("key");
    }

    @Override
    protected void initDataWithSaveDate(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        final Calendar myCalendar = Calendar.getInstance();
        startYear = endYear = myCalendar.get(Calendar.YEAR);
        startMonth = endMonth = myCalendar.get(Calendar.MONTH);
        startDay = endDay = myCalendar.get(Calendar.DAY_OF_MONTH);
        searchView.setIsCheckInput(false);
        if (!TextUtils.isEmpty(key)) {//有传入的关键字时，填入搜索框并直接搜索
            searchView.setSearchKey(key);
            doSearch(key);
        }
    }

    @Override
    protected boolean shouldInitDialog() {
        return false;
    }

    @Override
    public void onRecyclerItemClick(int position) {
        Intent intent = new Intent(SearchOrderActivity.this, MyOrderActivity.class);
        // The position indexes mList, which must stay in step with the adapter's rows for the
        // right order to open.
        intent.putExtra("orderId", mList.get(position).getOrderId());
        intent.putExtra("vehicleId", mList.get(position).getVehicleId());
        startActivity(intent);
    }

    @Override
    public void onLoadMore() {
        // Advances to the next page before fetching, so the response handler appends instead of
        // replacing.
        page++;
        getData();
    }

    @Override
    public void onRefresh() {
        queryVersion++;
        // Going back to page 1 makes the response replace the current list.
        page = 1;
        getData();
    }

    private void getData() {
        if (llSearchDate.getVisibility() == View.VISIBLE) {//日期选择栏可见时
            if (!TextUtils.isEmpty(startDateStr) && !TextUtils.isEmpty(endDateStr)) {//两个日期都不为空的情况下就行校验
                try {
                    // A start later than the end shows a message and returns without sending any
                    // request.
                    if (TimeHelper.getTimeIntByDay(startDateStr) > TimeHelper.getTimeIntByDay(endDateStr)) {
                        DialogUtils.showDialogMessage(isInCurrentActivity, SearchOrderActivity.this, "您选择的开始时间大于结束时间了，请重新选择~");
                        return;
                    }
                } catch (Exception e1) {
                    // A date TimeHelper cannot parse is only printed, and the request is still
                    // sent.
                    e1.printStackTrace();
                }
            }
        }
        // Captured at send time; the response is used only if no refresh has raised queryVersion
        // since then.
        final int version = queryVersion;
        Map<String, String> map = new HashMap<>();
        map.put("pageIndex", page + "");
        // An empty or null keyword leaves out queryStr.
        if (!TextUtils.isEmpty(mKey)) {
            map.put("queryStr", mKey);
        }
        if ("com.alvalia.fzbx".equals(getPackageName())) {//该包名下只查询近三个月订单
            // Computes the day 90 days before now as yyyy-MM-dd; Calendar.add rolls back across
            // month and year ends. No endDate is sent in this branch.
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DATE, -90);
            map.put("startDate", sf.format(c.getTime()));
        } else {//按所选日期查询
            // An empty string after a reset, or null before any pick, leaves that bound out.
            if (!TextUtils.isEmpty(startDateStr)) {
                map.put("startDate", startDateStr);
            }
            if (!TextUtils.isEmpty(endDateStr)) {
                map.put("endDate", endDateStr);
            }
        }

        VolleyUtils.requestString("/order/list", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                if (version != queryVersion) {
                    return;
                }
                // Stops the refresh or load indicator before parsing, so it ends even when no rows
                // come back.
                pullToLoadView.setComplete();
                // TypeToken keeps the generic element type for Gson; a null result is handled
                // below the same way as an empty list.
                List<OrderBean> list = new Gson().fromJson(response, new TypeToken<List<OrderBean>>() {
                }.getType());
                if (page == 1) {
                    // An empty first page clears the old results and reports that nothing matched.
                    if (list == null || list.size() == 0) {
                        DialogUtils.showDialogMessage(isInCurrentActivity, SearchOrderActivity.this, "搜索无结果");
                        mList.clear();
                        adapter.setDate(mList);
                    } else {
                        mList.clear();
                        mList.addAll(list);
                        adapter.setDate(list);
                    }
                } else if (page > 1) {
                    // An empty later page leaves the list as it is.
                    if (list != null && list.size() > 0) {
                        mList.addAll(list);
                        adapter.addDate(list);
                    }
                }
            }
        }, map);
    }

    @Override
    public void doSearch(String key) {
        // getData reads mKey, not the key field from the intent, so each query uses the latest
        // search text.
        mKey = key;
        pullToLoadView.initLoad();
    }

    @Override
    public void doCancel() {
    }


    private int startYear, startMonth, startDay, endYear, endMonth, endDay;
    private TextView tvStartDate, tvEndDate;
    /**
     * Chosen bounds as text; null or empty means no bound. These are what getData validates and
     * sends.
     */
    private String startDateStr, endDateStr;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_start_date://选择开始日期
                // Offers days from the fixed earliest value up to now and ignores any chosen end
                // date, which is why getData compares the two before sending.
                TimeSelector timeSelector = new TimeSelector(SearchOrderActivity.this, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        // The callback format set below is yyyy-MM-dd, so the parts are year,
                        // month and day; Integer.valueOf drops leading zeros, e.g. "03" gives 3.
                        String[] str = time.split("-");
                        startYear = Integer.valueOf(str[0]);
                        startMonth = Integer.valueOf(str[1]);
                        startDay = Integer.valueOf(str[2]);
                        updateDate(true, Integer.valueOf(str[0]), Integer.valueOf(str[1]), Integer.valueOf(str[2]));
                    }
                }, "1979-01-01 00:00", TimeHelper.getStandardTimeWithYeay2Second(System.currentTimeMillis()), TimeHelper.getStandardTimeWithYeay(System.currentTimeMillis()));
                timeSelector.setMode(TimeSelector.MODE.YMD);//只显示  年月日
                timeSelector.setCallbackFormat("yyyy-MM-dd");
                timeSelector.setIsLoop(false);//不循环
                timeSelector.show();
                break;
            case R.id.ll_end_date://选择结束日期
                if (!TextUtils.isEmpty(startDateStr)) {//以 已选开始日期 为最小限制值  进行选择
                    TimeSelector timeSelectorEnd = new TimeSelector(SearchOrderActivity.this, new TimeSelector.ResultHandler() {
                        @Override
                        public void handle(String time) {
                            String[] str = time.split("-");
                            endYear = Integer.valueOf(str[0]);
                            endMonth = Integer.valueOf(str[1]);
                            endDay = Integer.valueOf(str[2]);
                            updateDate(false, Integer.valueOf(str[0]), Integer.valueOf(str[1]), Integer.valueOf(str[2]));
                        }
                    }, TimeHelper.getStandardTimeWithYeay2Second(TimeHelper.getTimeIntByDay(startDateStr)), TimeHelper.getStandardTimeWithYeay2Second(System.currentTimeMillis()), TimeHelper.getStandardTimeWithYeay(System.currentTimeMillis()));
                    timeSelectorEnd.setMode(TimeSelector.MODE.YMD);//只显示  年月日
                    timeSelectorEnd.setCallbackFormat("yyyy-MM-dd");
                    timeSelectorEnd.setIsLoop(false);//不循环
                    timeSelectorEnd.show();
                } else {//以 1979-01-01 为最小限制值  进行选择
                    TimeSelector timeSelectorEnd = new TimeSelector(SearchOrderActivity.this, new TimeSelector.ResultHandler() {
                        @Override
                        public void handle(String time) {
                            String[] str = time.split("-");
                            endYear = Integer.valueOf(str[0]);
                            endMonth = Integer.valueOf(str[1]);
                            endDay = Integer.valueOf(str[2]);
                            updateDate(false, Integer.valueOf(str[0]), Integer.valueOf(str[1]), Integer.valueOf(str[2]));
                        }
                    }, "1979-01-01 00:00", TimeHelper.getStandardTimeWithYeay2Second(System.currentTimeMillis()), TimeHelper.getStandardTimeWithYeay(System.currentTimeMillis()));
                    timeSelectorEnd.setMode(TimeSelector.MODE.YMD);//只显示  年月日
                    timeSelectorEnd.setCallbackFormat("yyyy-MM-dd");
                    timeSelectorEnd.setIsLoop(false);//不循环
                    timeSelectorEnd.show();
                }
                break;
            case R.id.ll_clear://重置
                // Only clears the bounds; the list is not reloaded until the next search, refresh
                // or page load.
                tvStartDate.setText("开始时间");
                tvEndDate.setText("结束时间");
                startDateStr = "";
                endDateStr = "";
                break;
            default:
                break;
        }
    }

    private void updateDate(boolean isSetStartDate, int mYear, int mMonth, int mDay) {
        if (isSetStartDate) {//设置   开始时间
            // Numbers are joined without zero padding, e.g. month 3 and day 5 end in "-3-5"; this
            // is the text TimeHelper parses and the server receives.
            startDateStr = mYear + "-" + mMonth + "-" + mDay;
            tvStartDate.setText(startDateStr);
        } else {//设置  结束时间
            endDateStr = mYear + "-" + mMonth + "-" + mDay;
            tvEndDate.setText(endDateStr);
        }
    }
}
