/*
 * Shows the header of a quotation or order: the formatted total amount, the region, the status, a
 * row of star icons and two links that open the person and vehicle detail screens. Every
 * constructor inflates the layout once through initView, and one of the two setData overloads then
 * fills the cached child views. The overload that takes an OrderDetailBean shows order fields
 * (order id, paid amount, order status) and makes the view visible. The single-argument overload
 * shows quotation fields (total premium, status name) and leaves visibility as it is. Both rebuild
 * the star row from scratch on each call.
 */
package com.example.common.quotationResult;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.OrderResultDetail;
import com.renmeza.definelibrary.bean.OrderDetailBean;
import com.renmeza.mylibrary.AreaUtil;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.FormatUtils;
import com.renmeza.mylibrary.SociaxUIUtils;

public class QuotationBaseInfoView extends FrameLayout {

    private TextView tvTotalAmount;
    private TextView tvQuotationCity;
    private TextView tvQuotationStatus;
    private TextView tvPersonInfo;
    private TextView tvCarInfo;
    /**
     * llStars is the whole star row, which gets hidden or shown; llStarsDetail is the inner
     * container that receives one icon per star.
     */
    private LinearLayout llStars;
    private LinearLayout llStarsDetail;
    private TextView tvStatusName;
    private LinearLayout llOrderId;
    private TextView tvOrderId;

    /**
     * Each constructor ends in initView, so the child view fields are set before any setData call.
     */
    public QuotationBaseInfoView(Context context) {
        super(context);
        initView();
    }

    public QuotationBaseInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public QuotationBaseInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with this as the root attaches the layout to the view itself, so the later
        // lookups on either view or this reach the same children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_quiotaion_base_info, this);
        tvTotalAmount = (TextView) view.findViewById(R.id.tv_total_amount);
        tvQuotationCity = (TextView) view.findViewById(R.id.tv_quotation_city);
        tvQuotationStatus = (TextView) view.findViewById(R.id.tv_quotation_status);
        tvPersonInfo = (TextView) view.findViewById(R.id.tv_person_info);
        tvCarInfo = (TextView) view.findViewById(R.id.tv_car_info);
        llStars = (LinearLayout) view.findViewById(R.id.ll_stars);
        llStarsDetail = (LinearLayout) view.findViewById(R.id.ll_stars_detail);
        llOrderId = (LinearLayout) findViewById(R.id.ll_order_id);
        tvOrderId = (TextView) findViewById(R.id.tv_order_id);
        // The font is loaded from the app assets on each inflation and is applied only to the
        // amount text.
        Typeface font = Typeface.createFromAsset(getContext().getAssets(), "DINPro-Medium.otf");
        tvTotalAmount.setTypeface(font);
        tvStatusName = (TextView) findViewById(R.id.tv_status_name);
    }

    /**
     * Only orderResultDetail is null-checked. orderDetailBean is read without a check, so callers
     * must pass a non-null bean whenever orderResultDetail is non-null. A null orderResultDetail
     * leaves every child view untouched.
     */
    public void setData(OrderDetailBean orderDetailBean, final OrderResultDetail orderResultDetail) {
        if (orderResultDetail != null) {
            EditUtils.setTextWithControlView(llOrderId, tvOrderId, orderDetailBean.getOrderId());
            tvTotalAmount.setText(FormatUtils.formatRMB(orderDetailBean.getPayAmount()));
            AreaUtil.initAreaText(tvQuotationCity, orderResultDetail.getRegionSummary());
            // The status caption is overwritten with a fixed label here. The other overload never
            // sets it, so there it keeps the layout's text.
            tvStatusName.setText("订单状态");
            EditUtils.setText(tvQuotationStatus, orderDetailBean.getOrderStatusName());
            // Each click passes the same orderResultDetail object to the target screen under the
            // key quotationDetail.
            tvPersonInfo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    getContext().startActivity(new Intent(getContext(), VehiclePersonInfoActivity.class).putExtra("quotationDetail", orderResultDetail));
                }
            });
            tvCarInfo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    getContext().startActivity(new Intent(getContext(), VehicleInfoDetailActivity.class).putExtra("quotationDetail", orderResultDetail));
                }
            });

            // Example: a businessStar of 3 clears the old icons and adds three star images, while
            // 0 or a negative value hides the whole row.
            if (orderResultDetail.getBusinessStar() > 0) {
                llStars.setVisibility(VISIBLE);
                // Clearing first keeps repeated setData calls from stacking icons on top of
                // earlier ones.
                llStarsDetail.removeAllViews();
                // All icons share one LayoutParams instance: wrap width, full height, bottom
                // gravity and a 2dp right gap after each star.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                params.setMargins(0, 0, SociaxUIUtils.dip2px(getContext(), 2), 0);
                params.gravity = Gravity.BOTTOM;
                for (int i = 0; i < orderResultDetail.getBusinessStar(); i++) {
                    ImageView imageView = new ImageView(getContext());
                    imageView.setImageResource(R.mipmap.icon_star);
                    imageView.setLayoutParams(params);
                    llStarsDetail.addView(imageView);
                }
            } else {
                llStars.setVisibility(GONE);
            }
            // Only this overload forces the view visible.
            setVisibility(VISIBLE);
        }
    }

    /**
     * Quotation variant: it reads the premium and status name from orderResultDetail alone and
     * does nothing when that is null.
     */
    public void setData(final OrderResultDetail orderResultDetail) {
        if (orderResultDetail != null) {
            tvTotalAmount.setText(FormatUtils.formatRMB(orderResultDetail.getTotalPremium()));
            AreaUtil.initAreaText(tvQuotationCity, orderResultDetail.getRegionSummary());
            EditUtils.setText(tvQuotationStatus, orderResultDetail.getStatusName());
            tvPersonInfo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    getContext().startActivity(new Intent(getContext(), VehiclePersonInfoActivity.class).putExtra("quotationDetail", orderResultDetail));
                }
            });
            tvCarInfo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    getContext().startActivity(new Intent(getContext(), VehicleInfoDetailActivity.class).putExtra("quotationDetail", orderResultDetail));
                }
            });

            // The star row is rebuilt the same way as in the order variant, so repeated calls
            // replace the icons rather than add to them.
            if (orderResultDetail.getBusinessStar() > 0) {
                llStars.setVisibility(VISIBLE);
                llStarsDetail.removeAllViews();
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                params.setMargins(0, 0, SociaxUIUtils.dip2px(getContext(), 2), 0);
                params.gravity = Gravity.BOTTOM;
                for (int i = 0; i < orderResultDetail.getBusinessStar(); i++) {
                    ImageView imageView = new ImageView(getContext());
                    imageView.setImageResource(R.mipmap.icon_star);
                    imageView.setLayoutParams(params);
                    llStarsDetail.addView(imageView);
                }
            } else {
                llStars.setVisibility(GONE);
            }
        }
    }
}
