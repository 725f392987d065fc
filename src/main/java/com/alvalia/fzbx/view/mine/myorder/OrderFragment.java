/*
 * Shows one paged list of insurance orders with pull-to-refresh and load-more; a type from 0 to 3
 * picks the list. The type comes from the constructor and is also stored in the fragment
 * arguments, which initView reads back. Each pull calls getData, which requests the matching
 * endpoint for orders from a start date 90 days back. getData then replaces or extends both the
 * adapter and mList, and shows an empty-state image when no rows exist. Tapping a row opens the
 * order detail with that row's ids, taken from mList.
 */
package com.alvalia.fzbx.view.mine.myorder;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.renmeza.definelibrary.base.BaseNativeFragment;
import com.renmeza.definelibrary.base.BaseRecyclerAdapter;
import com.renmeza.definelibrary.bean.OrderBean;
import com.renmeza.definelibrary.pulltoloadview.PullCallback;
import com.renmeza.definelibrary.pulltoloadview.PullToLoadView;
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

public class OrderFragment extends BaseNativeFragment implements PullCallback, BaseRecyclerAdapter.OnRecyclerItemClickListener {

    private PullToLoadView pullToLoadView;
    private int mType;
    private OrderRecyclerAdapter adapter;
    /**
     * Kept in step with the adapter's rows, so a clicked position points to the same order here.
     */
    private List<OrderBean> mList = new ArrayList<>();
    private ImageView noDataIv;
    /**
     * The last page requested: onRefresh resets it to 1 and onLoadMore adds one. It starts at 0,
     * so a load-more before any refresh asks for page 1 and is handled as a first page.
     */
    int page;

    /**
     * A fragment built with this constructor keeps mType 0 and loads "/order/list", unless it is
     * restored with the arguments of OrderFragment(int).
     */
    public OrderFragment() {
    }

    /**
     * The type is passed through the constructor, so this lint check is suppressed. It is kept in
     * the fragment's arguments too, which a restored fragment reads in initView.
     */
    @SuppressLint("ValidFragment")
    public OrderFragment(int type) {
        mType = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    @Override
    public void initView() {
        if (getArguments() != null) {
            // Reads the type back so that a fragment recreated through the empty constructor still
            // loads its own list.
            mType = getArguments().getInt("type");
        }
        pullToLoadView = (PullToLoadView) findViewById(R.id.lv_order_list);
        noDataIv = (ImageView) findViewById(R.id.noDataIv);
        adapter = new OrderRecyclerAdapter(getActivity(),new ArrayList<OrderBean>());
        adapter.setOnRecyclerItemClickListener(this);
        pullToLoadView.setAdapter(adapter);
        pullToLoadView.setPullCallback(this);
        pullToLoadView.isCanLoadMore(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only once when the view is created.
        pullToLoadView.initLoad();
    }

    @Override
    public void initData() {

    }

    @Override
    protected void initDataWithSavedData(Bundle savedInstanceState) {

    }

    @Override
    public int setLayout() {
        return R.layout.layout_frag_order_list;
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

    /**
     * 刷新数据方法
     *
     * @param pageIndex
     */
    private void getData(final int pageIndex) {
        // Any type outside 0 to 3 leaves url null.
        String url = null;
        switch (mType) {
            case 0:
                url = "/order/list";
                break;
            case 1:
                url = "/order/list/underwrite";
                break;
            case 2:
                url = "/order/list/waitpay";
                break;
            case 3:
                url = "/order/list/paid";
                break;
        }
        Map<String, String> map = new HashMap<>();
        map.put("pageIndex", "" + pageIndex);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        // The start date is 90 days before the current day, formatted as yyyy-MM-dd and sent as
        // startDate.
        c.add(Calendar.DATE, -90);
        map.put("startDate",sf.format(c.getTime()));
        VolleyUtils.requestString(url, new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                // Stops the pull indicator before parsing, so it stops even if parsing the
                // response throws.
                pullToLoadView.setComplete();
                List<OrderBean> list = new Gson().fromJson(response,
                        new TypeToken<List<OrderBean>>() {
                        }.getType());

                // Page 1 replaces the rows in both mList and the adapter, and later pages add to
                // both. A pageIndex below 1 changes neither.
                if (pageIndex == 1) {//第一页
                    mList.clear();
                    mList.addAll(list);
                    adapter.setDate(list);
                } else if (pageIndex > 1) {//下一页
                    mList.addAll(list);
                    adapter.addDate(list);
                }
                // Checks the adapter's total count, so an empty later page keeps the image hidden
                // while earlier rows are still shown.
                if (adapter.getItemCount() != 0) {
                    noDataIv.setVisibility(View.GONE);
                } else {
                    noDataIv.setVisibility(View.VISIBLE);
                }
            }
        }, map);
    }

    @Override
    public void onRecyclerItemClick(int position) {
        Intent intent = new Intent(getActivity(), MyOrderActivity.class);
        intent.putExtra("orderId", mList.get(position).getOrderId());
        intent.putExtra("vehicleId", mList.get(position).getVehicleId());
        startActivity(intent);
    }
}
