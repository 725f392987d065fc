/*
 * Binds product beans into RecyclerView cards that show the title with optional monthly sales, the
 * description, the price, the insurer, an image and an optional commission rate. On each bind, a
 * one-shot layout listener resizes the image to a fixed aspect ratio. Tapping a card first sends
 * the product's H5 URL to /pageView/record without waiting for a reply, then opens that URL
 * through CommonUtil.jump2View with the title and nav parameters appended.
 */
package com.alvalia.fzbx.adpter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.common.bean.OtherInsuranceProductBean;
import com.renmeza.definelibrary.base.BaseRecyclerAdapter;
import com.renmeza.definelibrary.base.BaseViewHolder;
import com.renmeza.mylibrary.CommonUtil;
import com.renmeza.mylibrary.LogUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.alvalia.fzbx.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeOtherInsuranceAdapter extends BaseRecyclerAdapter<OtherInsuranceProductBean> {
    @Override
    public int getLayoutId() {
        return R.layout.zxb_item_other_insurance;
    }

    /**
     * Kept for jump2View in the click handler.
     */
    private Context context;

    public HomeOtherInsuranceAdapter(Context context, List<OtherInsuranceProductBean> list) {
        super(context, list);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(getLayoutId(), parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        final OtherInsuranceProductBean bean = mList.get(position);

        // Monthly sales, when present, follow the title after two tab characters.
        if (TextUtils.isEmpty(bean.getMonthlySales())) {
            viewHolder.titleTv.setText(bean.getTitle());
        } else {
            viewHolder.titleTv.setText(bean.getTitle() + "\t\t" + bean.getMonthlySales());
        }

        viewHolder.contentTv.setText(bean.getDesc());
        viewHolder.priceTv.setText(bean.getPrice());
        viewHolder.bxgsNameTv.setText(bean.getInsuerName());

        // ImageLoader loads the image into productIv; a reused holder is given the new URL on each
        // bind.
        ImageLoader.getInstance().displayImage(bean.getImgUrl(), viewHolder.productIv);

        // The rate view is set to GONE when there is no rate, so a reused holder does not show
        // another product's rate.
        if (!TextUtils.isEmpty(bean.getCommissionRate())) {
            viewHolder.tvRate.setVisibility(View.VISIBLE);
            viewHolder.tvRate.setText(bean.getCommissionRate());
        } else {
            viewHolder.tvRate.setVisibility(View.GONE);
        }

        // Each bind adds a listener, and each one removes itself after its first layout pass.
        ViewTreeObserver vto = viewHolder.productIv.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                viewHolder.productIv.getViewTreeObserver().removeGlobalOnLayoutListener(this);// 防止调用多次
                //得到imageview的宽度
                int width = viewHolder.productIv.getMeasuredWidth();
                LogUtil.d("图片宽度", "width：" + width);
                //设置控件的高度
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, (int) (width / 1.7));
                viewHolder.productIv.setLayoutParams(params);
            }
        });

        viewHolder.itemLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recording the page view is asynchronous and its outcome is ignored, so
                // navigation does not depend on it.
                submitUrl2Server(bean.getH5Url());
                // "title" and "nav" are appended to the H5 URL's query. The title is
                // URL-encoded.
                String h5Url = bean.getH5Url();
                // A URL that already has a query, such as one ending in ?id=7, gets &title=…&nav=1
                // added; a URL without one gets ?title=…&nav=1.
                String separator = h5Url != null && h5Url.contains("?") ? "&" : "?";
                CommonUtil.jump2View(false, context, h5Url + separator + "title=" + Uri.encode(bean.getTitle()) + "&nav=1");
            }
        });


    }

    /**
     * Sends the visited URL together with the type code to /pageView/record.
     */
    private void submitUrl2Server(String currentUrl) {
        Map<String, String> params = new HashMap<>();
        params.put("url", currentUrl);
        params.put("type", "01");
        // Both the success and the error callbacks are empty, so the reply and any failure have no
        // effect on the UI.
        VolleyUtils.requestString("/pageView/record", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String result) {

            }

        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMessage) {
            }
        }, params);
    }

    public static class ViewHolder extends BaseViewHolder {
        private LinearLayout itemLl;
        private ImageView productIv;
        private TextView titleTv;
        private TextView contentTv;
        private TextView bxgsNameTv;
        private TextView priceTv;
        private TextView tvRate;

        /**
         * The image view is found by the id productImgTv, and the title by nameTv.
         */
        private ViewHolder(View view) {
            super(view);
            itemLl = (LinearLayout) view.findViewById(R.id.itemLl);
            productIv = (ImageView) view.findViewById(R.id.productImgTv);
            titleTv = (TextView) view.findViewById(R.id.nameTv);
            contentTv = (TextView) view.findViewById(R.id.contentTv);
            bxgsNameTv = (TextView) view.findViewById(R.id.bxgsNameTv);
            priceTv = (TextView) view.findViewById(R.id.priceTv);
            tvRate = (TextView) view.findViewById(R.id.tv_rate);
        }
    }
}
