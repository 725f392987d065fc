/*
 * Binds insurance products to RecyclerView rows. Each row shows the title with an optional
 * monthly-sales suffix, the description, the price with its currency sign and "起" removed, the
 * insurer name, and an image from the product's URL. After the first layout pass the image is
 * resized to a 16:9 ratio of its measured width. Tapping a row first sends a page-view record for
 * the product's H5 URL, then opens that URL with a title and a nav flag added to its query. The
 * constructor's context is kept because the click handler needs it for navigation.
 */
package com.example.common.home.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.OtherInsuranceProductBean;
import com.renmeza.definelibrary.base.BaseRecyclerAdapter;
import com.renmeza.definelibrary.base.BaseViewHolder;
import com.renmeza.mylibrary.CommonUtil;
import com.renmeza.mylibrary.ImageLoadUtil;
import com.renmeza.mylibrary.VolleyUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页-其他商业险Adatper
 */
public class NewHomeOtherInsuranceAdapter extends BaseRecyclerAdapter<OtherInsuranceProductBean> {

    /**
     * Used only by the click handler, which passes it to CommonUtil.jump2View.
     */
    private Context context;

    public NewHomeOtherInsuranceAdapter(Context context, List<OtherInsuranceProductBean> list) {
        super(context, list);
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_other_insurance_new;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(getLayoutId(), parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        final ViewHolder viewHolder = (ViewHolder) holder;
        final OtherInsuranceProductBean bean = mList.get(position);

        // An empty or null monthly-sales value leaves the title alone; otherwise the two are
        // joined by two tab characters.
        if (TextUtils.isEmpty(bean.getMonthlySales())) {
            viewHolder.titleTv.setText(bean.getTitle());
        } else {
            viewHolder.titleTv.setText(bean.getTitle() + "\t\t" + bean.getMonthlySales());
        }
        viewHolder.contentTv.setText(bean.getDesc());
        // Both markers are stripped wherever they occur, then whitespace is trimmed. For example,
        // "￥199起" becomes "199".
        viewHolder.priceTv.setText(bean.getPrice().replaceAll("￥", "").replaceAll("起", "").trim());
        viewHolder.bxgsNameTv.setText(bean.getInsuerName());

        ImageLoadUtil.loadWebImage(inflater.getContext(), viewHolder.productIv, bean.getImgUrl());
        // A new listener is added on every bind. Each one removes itself on its first global
        // layout, so it resizes the image only once.
        ViewTreeObserver vto = viewHolder.productIv.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                viewHolder.productIv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int width = viewHolder.productIv.getMeasuredWidth();

                // width * 9 / 16 is integer division before the result becomes a float, so the
                // fraction is lost. For example, a width of 350 gives 3150 / 16 = 196, not
                // 196.875.
                float w = width * 9 / 16;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, (int) (w));
                viewHolder.productIv.setLayoutParams(params);
            }
        });

        viewHolder.itemLl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The record request is fired and not waited on; navigation starts right away,
                // whatever the request's outcome.
                submitUrl2Server(bean.getH5Url());
                // "title" and "nav" are appended to the H5 URL's query. The title is
                // URL-encoded.
                String h5Url = bean.getH5Url();
                String separator = h5Url != null && h5Url.contains("?") ? "&" : "?";
                CommonUtil.jump2View(false, context, h5Url + separator + "title=" + Uri.encode(bean.getTitle()) + "&nav=1");
            }
        });

    }

    /**
     * Posts the URL with type "01" to the page-view record endpoint. Both listeners are empty, so
     * success and failure both leave the UI unchanged.
     */
    private void submitUrl2Server(String currentUrl) {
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

    /**
     * Caches the row's views once per inflated item so binding does not repeat findViewById. The
     * title goes into the nameTv view and the image into productImgTv.
     */
    public static class ViewHolder extends BaseViewHolder {
        private LinearLayout itemLl;
        private ImageView productIv;
        private TextView titleTv;
        private TextView contentTv;
        private TextView bxgsNameTv;
        private TextView priceTv;

        private ViewHolder(View view) {
            super(view);
            itemLl = (LinearLayout) view.findViewById(R.id.itemLl);
            productIv = (ImageView) view.findViewById(R.id.productImgTv);
            titleTv = (TextView) view.findViewById(R.id.nameTv);
            contentTv = (TextView) view.findViewById(R.id.contentTv);
            bxgsNameTv = (TextView) view.findViewById(R.id.bxgsNameTv);
            priceTv = (TextView) view.findViewById(R.id.priceTv);
        }
    }
}
