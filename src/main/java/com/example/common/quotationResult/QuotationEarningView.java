/*
 * Shows four earning amounts in two groups of rows and lets the user mask all of them behind a
 * fixed placeholder. setData decides from the flags and values of OrderResultDetail which groups
 * and rows are visible. It then writes either the formatted amounts or the placeholder, depending
 * on isShow. That flag survives across setData calls, so a masked view stays masked when new data
 * arrives. The eye icon's click listener, installed by setData, flips isShow and calls hide or
 * show with the detail from the latest setData.
 */
package com.example.common.quotationResult;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.OrderResultDetail;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.FormatUtils;

public class QuotationEarningView extends FrameLayout {
    /**
     * Placeholder written into all four amount views while they are masked.
     */
    private static final String EARNING_HIDEN = "\uffe5 ***";

    private TextView tvEarningCommercialRemains;
    private TextView tvEarningCompulsoryRemains;
    private TextView tvEarningCommercialAllowance;
    private TextView tvEarningCompulsoryAllowance;
    private LinearLayout llEarningCommercialRemains;
    private LinearLayout llEarningCompulsoryRemains;
    private LinearLayout llEarningCommercialAllowance;
    private LinearLayout llEarningCompulsoryAllowance;
    private LinearLayout llEarningsRemains;
    private LinearLayout llEarningsAllowance;
    /**
     * Starts true, and only a click on the eye icon changes it.
     */
    private boolean isShow = true;
    private ImageView ivShowEarnings;


    public QuotationEarningView(Context context) {
        super(context);
        initView();
    }

    public QuotationEarningView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public QuotationEarningView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with this view as root attaches the layout to it, so lookups on the returned
        // view find this view's children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_quotation_earning, this);
        ivShowEarnings = (ImageView) view.findViewById(R.id.iv_show_earnings);
        tvEarningCommercialRemains = (TextView) view.findViewById(R.id.tv_earning_commercial_remains);
        tvEarningCompulsoryRemains = (TextView) view.findViewById(R.id.tv_earning_compulsory_remains);
        tvEarningCommercialAllowance = (TextView) view.findViewById(R.id.tv_earning_commercial_allowance);
        tvEarningCompulsoryAllowance = (TextView) view.findViewById(R.id.tv_earning_compulsory_allowance);
        llEarningCommercialRemains = (LinearLayout) view.findViewById(R.id.ll_earning_commercial_remains);
        llEarningCompulsoryRemains = (LinearLayout) view.findViewById(R.id.ll_earning_compulsory_remains);
        llEarningCommercialAllowance = (LinearLayout) view.findViewById(R.id.ll_earning_commercial_allowance);
        llEarningCompulsoryAllowance = (LinearLayout) view.findViewById(R.id.ll_earning_compulsory_allowance);
        llEarningsRemains = (LinearLayout) view.findViewById(R.id.ll_earnings_remains);
        llEarningsAllowance = (LinearLayout) view.findViewById(R.id.ll_earnings_allowance);
    }

    /**
     * Only replaces text; the row visibility chosen by setData is left as it was.
     */
    private void hide() {
        tvEarningCommercialRemains.setText(EARNING_HIDEN);
        tvEarningCompulsoryRemains.setText(EARNING_HIDEN);
        tvEarningCommercialAllowance.setText(EARNING_HIDEN);
        tvEarningCompulsoryAllowance.setText(EARNING_HIDEN);
    }

    /**
     * A null detail changes nothing: visibility, text and the click listener all stay as before.
     */
    public void setData(final OrderResultDetail orderResultDetail) {
        if (orderResultDetail != null) {
            // The whole view goes away when fees are not to be shown, or when both groups are
            // hidden. For example, isHideSy true with isHideSyAllowance false still shows the
            // view, with only the allowance group visible.
            if (!orderResultDetail.getIsShowFee()||(orderResultDetail.isHideSy()&&orderResultDetail.isHideSyAllowance())) {
                setVisibility(GONE);
            } else {
                setVisibility(VISIBLE);
                if(orderResultDetail.isHideSy()){
                    llEarningsRemains.setVisibility(GONE);
                }else {
                    llEarningsRemains.setVisibility(VISIBLE);
                    // Inside a visible group, each row shows only when its value is non-empty.
                    llEarningCommercialRemains.setVisibility(TextUtils.isEmpty(orderResultDetail.getXiaoerSy()) ? GONE : VISIBLE);
                    llEarningCompulsoryRemains.setVisibility(TextUtils.isEmpty(orderResultDetail.getXiaoerJq()) ? GONE : VISIBLE);
                }
                if(orderResultDetail.isHideSyAllowance()){
                    llEarningsAllowance.setVisibility(GONE);
                }else{
                    llEarningsAllowance.setVisibility(VISIBLE);
                    llEarningCommercialAllowance.setVisibility(TextUtils.isEmpty(orderResultDetail.getXiaoerSyFee()) ? GONE : VISIBLE);
                    llEarningCompulsoryAllowance.setVisibility(TextUtils.isEmpty(orderResultDetail.getXiaoerJqFee()) ? GONE : VISIBLE);
                }
            }
            // The amounts are written every time data is set, even when the view is GONE; while
            // masked they stay masked.
            if (isShow) {
                show(orderResultDetail);
            } else {
                hide();
            }

            // A new listener replaces the old one on each call, so a later unmask uses the newest
            // detail rather than a stale one.
            ivShowEarnings.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isShow) {
                        hide();
                        // While masked the icon is eye_open, and while shown it is eye_close.
                        // Before the first tap it is whatever the layout sets.
                        ivShowEarnings.setImageResource(R.mipmap.eye_open);
                        isShow = false;
                    } else {
                        show(orderResultDetail);
                        ivShowEarnings.setImageResource(R.mipmap.eye_close);
                        isShow = true;
                    }
                }
            });
        }
    }

    /**
     * Each value passes through FormatUtils.formatRMBWithoutNull; rows with empty values were
     * already hidden by setData.
     */
    private void show(OrderResultDetail orderResultDetail) {
        EditUtils.setText(tvEarningCommercialRemains, FormatUtils.formatRMBWithoutNull(orderResultDetail.getXiaoerSy()));
        EditUtils.setText(tvEarningCompulsoryRemains, FormatUtils.formatRMBWithoutNull(orderResultDetail.getXiaoerJq()));
        EditUtils.setText(tvEarningCommercialAllowance, FormatUtils.formatRMBWithoutNull(orderResultDetail.getXiaoerSyFee()));
        EditUtils.setText(tvEarningCompulsoryAllowance, FormatUtils.formatRMBWithoutNull(orderResultDetail.getXiaoerJqFee()));
    }

}
