/*
 * Renders one home-page insurance section: a titled header, an optional "more" link and a
 * two-column grid fed by NewHomeOtherInsuranceAdapter. Every constructor inflates the layout and
 * looks up the child views, so setData works whether the view is built in code or from XML.
 * setData fills those children from an OtherInsuranceListBean. Tapping the "more" text first
 * records a page view through submitUrl2Server, then opens the more URL with the section name
 * attached.
 */
package com.example.common.home;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.OtherInsuranceListBean;
import com.example.common.home.adapter.NewHomeOtherInsuranceAdapter;
import com.renmeza.definelibrary.GridSpacingItemDecoration;
import com.renmeza.definelibrary.HomeAreaNameView;
import com.renmeza.mylibrary.CommonUtil;
import com.renmeza.mylibrary.VolleyUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 其他商业保险
 */

public class NewHomeOtherInsuranceListView extends LinearLayout {

    private Context context;
    private LinearLayout itemLl,moreLl;
    private HomeAreaNameView areaNameView;
    private TextView moreTv;
    private RecyclerView mRecyclerView;

    public NewHomeOtherInsuranceListView(Context context) {
        super(context);
        this.context=context;
        initView();
    }

    public NewHomeOtherInsuranceListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initView();
    }

    public NewHomeOtherInsuranceListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        initView();
    }

    private void initView() {
        // Inflated with no parent, so the root's layout attributes are not applied; addView then
        // attaches it with this layout's default parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.home_other_insurance_list_new,null);
        addView(view);
        itemLl= (LinearLayout) findViewById(R.id.itemLl);
        moreLl= (LinearLayout) findViewById(R.id.moreLl);
        areaNameView= (HomeAreaNameView) findViewById(R.id.areaNameView);
        moreTv= (TextView) findViewById(R.id.moreTv);
        mRecyclerView= (RecyclerView) findViewById(R.id.my_recycler_view);


        // Replaces the item container's parameters with full width and content height, whatever
        // the layout file declares.
        LayoutParams  params =new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        itemLl.setLayoutParams(params);

    }

    public void setData(final OtherInsuranceListBean bean) {
        areaNameView.setTitle(bean.getName());
        // The more row is shown only when a more entry exists and its display value is exactly
        // "yes"; a null entry or any other value hides it.
        if (bean.getMore()!=null&&"yes".equals(bean.getMore().getDisplay())){
            moreTv.setText(bean.getMore().getTitle());
            moreLl.setVisibility(VISIBLE);
        }else {
            moreLl.setVisibility(GONE);
        }

        // Two columns; vertical scrolling is turned off so the grid does not scroll on its own
        // inside this section.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(gridLayoutManager);

        // Spacing comes from the global_fifteen_margin dimension converted to pixels and truncated
        // to an int.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, (int) getResources().getDimension(R.dimen.global_fifteen_margin),false));
        mRecyclerView.setHasFixedSize(true);
        NewHomeOtherInsuranceAdapter otherInsuranceAdapter=new NewHomeOtherInsuranceAdapter(context, bean.getItems());
        mRecyclerView.setAdapter(otherInsuranceAdapter);

        moreTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view is recorded with the bare more URL, before title and nav are appended.
                submitUrl2Server(bean.getMore().getUrl());
                // Appends to the query string, e.g. "a?id=1" becomes "a?id=1&title=Name&nav=1"
                // and "a" becomes "a?title=Name&nav=1". The name is URL-encoded.
                String moreUrl = bean.getMore().getUrl();
                String url=moreUrl+(moreUrl != null && moreUrl.contains("?") ? "&" : "?")+"title="+Uri.encode(bean.getName())+"&nav=1";
                CommonUtil.jump2View(false, context, url);

            }
        });



    }

    /**
     * 上传统计数据到服务器端
     */
    private void submitUrl2Server(String currentUrl) {
        // Sends the URL with type "01" to the page-view record endpoint; both listeners are empty,
        // so nothing on screen depends on the response or on an error.
        Map<String, String> params = new HashMap<>();
        params.put("url", currentUrl);
        params.put("type", "01");
        VolleyUtils.requestString("/pageView/record", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {

            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMessage) {


            }
        }, params);
    }
}
