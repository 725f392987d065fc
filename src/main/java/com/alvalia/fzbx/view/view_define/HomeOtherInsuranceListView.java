/*
 * Renders one home-page section of other insurance products: a heading, an optional "more" link
 * and a two-column grid of items built by HomeOtherInsuranceAdapter. setData fills all of these
 * from an OtherInsuranceListBean. Tapping the more link logs the raw url to /pageView/record, then
 * opens that url with the section name and a nav flag appended. The grid's vertical scrolling is
 * switched off, which leaves scrolling to whatever layout holds this view.
 */
package com.alvalia.fzbx.view.view_define;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.common.bean.OtherInsuranceListBean;
import com.renmeza.definelibrary.GridSpacingItemDecoration;
import com.renmeza.mylibrary.CommonUtil;
import com.renmeza.mylibrary.MeasureUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.alvalia.fzbx.R;
import com.alvalia.fzbx.adpter.HomeOtherInsuranceAdapter;

import java.util.HashMap;
import java.util.Map;

public class HomeOtherInsuranceListView extends LinearLayout {
    private TextView nameTv, moreTv;
    private Context context;
    private RecyclerView mRecyclerView;
    private LinearLayout moreLl, itemLl;


    public HomeOtherInsuranceListView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public HomeOtherInsuranceListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public HomeOtherInsuranceListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.home_other_insurance_list, null);
        addView(view);
        // Looked up through this view rather than the inflated one, which works because the
        // inflated layout was just added as a child.
        itemLl = findViewById(R.id.itemLl);
        moreLl = findViewById(R.id.moreLl);
        nameTv = findViewById(R.id.nameTv);
        moreTv = findViewById(R.id.moreTv);
        mRecyclerView = findViewById(R.id.my_recycler_view);
        // Makes the section span the full width of this LinearLayout.
        LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemLl.setLayoutParams(itemLp);
    }

    public void setData(final OtherInsuranceListBean bean) {
        nameTv.setText(bean.getName());
        // The link shows only when a more object exists and its display is exactly "yes".
        // Otherwise moreLl is hidden.
        if (bean.getMore() != null && "yes".equals(bean.getMore().getDisplay())) {//显示更多
            moreTv.setText(bean.getMore().getTitle());
            moreLl.setVisibility(VISIBLE);
        } else {
            moreLl.setVisibility(GONE);
        }

        // A two-column grid whose canScrollVertically returns false, so the RecyclerView does not
        // scroll vertically itself.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // Adds 5 dp spacing for a span of 2, matching the layout manager's column count.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, MeasureUtil.dip2px(context, 5), true));
        // Tells RecyclerView that adapter changes do not change its own size.
        mRecyclerView.setHasFixedSize(true);
        HomeOtherInsuranceAdapter otherInsuranceAdapter = new HomeOtherInsuranceAdapter(context, bean.getItems());
        mRecyclerView.setAdapter(otherInsuranceAdapter);
        moreTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                submitUrl2Server(bean.getMore().getUrl());
                // The logged url is the raw one; the opened one gets title (URL-encoded) and nav=1
                // appended to its query, e.g. "…?id=3" becomes "…?id=3&title=Car&nav=1".
                String moreUrl = bean.getMore().getUrl();
                // The separator is "&" when the url already has a query and "?" otherwise. A null
                // url takes "?".
                String url = moreUrl + (moreUrl != null && moreUrl.contains("?") ? "&" : "?") + "title=" + Uri.encode(bean.getName()) + "&nav=1";
                CommonUtil.jump2View(false, context, url);
            }
        });
    }

    /**
     * The same page-view log as in HomeOtherInsuranceCateView, kept private here. Both listeners
     * are empty, so the response is neither parsed nor reported.
     */
    private void submitUrl2Server(String url) {
        Map<String, String> map = new HashMap<>();
        map.put("url", url);
        map.put("type", "01");
        VolleyUtils.requestString("/pageView/record", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {

            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String response) {

            }
        }, map);
    }
}
