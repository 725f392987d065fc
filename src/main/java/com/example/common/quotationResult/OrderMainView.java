/*
 * Shows a read-only summary of an order, filling labels from two beans and showing or hiding rows
 * by which coverages apply. Every constructor inflates the layout and looks up each child in
 * initView. Until setData receives a non-null result detail, the labels keep whatever the layout
 * defines and no click listeners exist. setData attaches the listeners. onClick then handles three
 * targets: two premium labels that expand or collapse their breakdown blocks, and a row that opens
 * QuotationDetailActivity with the result detail that setData stored.
 */
package com.example.common.quotationResult;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.OrderResultDetail;
import com.renmeza.definelibrary.bean.OrderDetailBean;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.FormatUtils;

/**
 * Holds one field per row and label of layout_order_main: ll-prefixed fields are the row
 * containers and tv-prefixed fields are the text views inside them.
 */
public class OrderMainView extends FrameLayout implements View.OnClickListener {
    private LinearLayout llOrderNoCommercial;
    private LinearLayout llOrderNoCompulsory;
    private LinearLayout llApplyNoCommercial;
    private LinearLayout llApplyNoCompulsory;
    private TextView tvOrderNoCommercial;
    private TextView tvOrderNoCompulsory;
    private TextView tvApplyNoCommercial;
    private TextView tvApplyNoCompulsory;

    private TextView tvLicenseNo;//车牌号
    private TextView tvInsuredName;//被保险人
    private TextView tvVehicleAmount;//车辆价值
    private LinearLayout llBaseAmount;
    private LinearLayout llBaseAmountCommercial;
    private TextView tvBaseAmountCommercial;
    private LinearLayout llBaseAmountCompulsory;
    private TextView tvBaseAmountCompulsory;

    private LinearLayout llTotalRatio;
    private LinearLayout llRatioCommercial;
    private TextView tvRatioCommercial;
    private LinearLayout llRatioCompulsory;
    private TextView tvRatioCompulsory;

    private LinearLayout llStartDateCommercial;
    private TextView tvStartDateCommercial;
    private LinearLayout llStartDateCompulsory;
    private TextView tvStartDateCompulsory;

    private LinearLayout llCommercial;
    private TextView tvAmountCommercial;
    private LinearLayout llDetailCommercialMoney;
    private TextView tvMoneyCommercialTotal;
    private TextView tvMoneyCommercialAdded;

    private LinearLayout llCompulsory;
    private TextView tvAmountCompulsory;
    private LinearLayout llDetailCompulsoryMoney;
    private TextView tvMoneyCompulsoryTotal;
    private TextView tvMoneyCompulsoryAdded;

    private LinearLayout llTax;
    private TextView tvChechuanTax;

    private LinearLayout llClaimTimesCommercial;
    private TextView tvClaimTimesCommercial;
    private LinearLayout llClaimTimesCompulsory;
    private TextView tvClaimTimesCompulsory;

    private LinearLayout llHasFreeCommercial;
    private TextView tvHasFreeCommercial;
    private LinearLayout llHasFreeCompulsory;
    private TextView tvHasFreeCompulsory;

    private LinearLayout llRenewalFlag;
    private LinearLayout llRenewalFlagCommercial;
    private TextView tvRenewalFlagCommercial;
    private LinearLayout llRenewalFlagCompulsory;
    private TextView tvRenewalFlagCompulsory;

    private LinearLayout llQuotationDetail;
    /**
     * setData stores this so the detail row's click can forward the same bean. It is assigned only
     * on non-null input, so a later null call keeps the earlier value.
     */
    private OrderResultDetail orderResultDetail;

    /**
     * Does nothing when orderResultDetail is null, leaving earlier text, visibility and listeners
     * as they were. Inside the branch detailBean is read without a check, so callers must pass a
     * non-null detailBean whenever orderResultDetail is non-null. The view makes itself visible
     * only at the end, after every row is filled.
     */
    public void setData(OrderDetailBean detailBean, OrderResultDetail orderResultDetail) {
        if (orderResultDetail != null) {
            this.orderResultDetail = orderResultDetail;
            EditUtils.setText(tvLicenseNo, orderResultDetail.getLicenseNo());
            EditUtils.setText(tvInsuredName, detailBean.getInsuredName());

            // Policy and application numbers go through EditUtils.setTextWithControlView together
            // with their row container. Unlike the coverage blocks below, this method never sets
            // those rows' visibility itself.
            EditUtils.setTextWithControlView(llOrderNoCommercial, tvOrderNoCommercial, detailBean.getCommercialPolicyNo());
            EditUtils.setTextWithControlView(llOrderNoCompulsory, tvOrderNoCompulsory, detailBean.getCompulsoryPolicyNo());

            EditUtils.setTextWithControlView(llApplyNoCommercial, tvApplyNoCommercial, detailBean.getSyApplyNo());
            EditUtils.setTextWithControlView(llApplyNoCompulsory, tvApplyNoCompulsory, detailBean.getJqApplyNo());

            // The vehicle value is taken from detailBean's order amount, not from the result
            // detail, and is formatted by FormatUtils.formatRMB. Its row has no visibility toggle
            // here.
            tvVehicleAmount.setText(FormatUtils.formatRMB(detailBean.getOrderAmount()));
            EditUtils.setTextWithControlView(llBaseAmountCommercial, tvBaseAmountCommercial, orderResultDetail.getSyStandardPremium());
            EditUtils.setTextWithControlView(llBaseAmountCompulsory, tvBaseAmountCompulsory, orderResultDetail.getJqStandardPremium());

            EditUtils.setTextWithControlView(llRatioCommercial, tvRatioCommercial, orderResultDetail.getSyRatio());
            EditUtils.setTextWithControlView(llRatioCompulsory, tvRatioCompulsory, orderResultDetail.getJqRatio());

            // The flag is a string compared with "true" exactly, so null, "TRUE" or "1" all count
            // as not applied. Any of these hides both the start-date row and the commercial
            // premium block.
            if ("true".equals(orderResultDetail.getApplyCommercial())) {
                llStartDateCommercial.setVisibility(VISIBLE);
                // The real start date wins when it is non-empty. For example, a real start of ""
                // or null falls back to getCommercialStartDate.
                if (!TextUtils.isEmpty(orderResultDetail.getRealCommercialStart())) {
                    tvStartDateCommercial.setText(orderResultDetail.getRealCommercialStart());
                } else {
                    tvStartDateCommercial.setText(orderResultDetail.getCommercialStartDate());
                }

                llCommercial.setVisibility(VISIBLE);
                // The total premium goes on the tappable label. The net premium and the
                // added-value tax fill the breakdown block that onClick expands and collapses.
                tvAmountCommercial.setText(FormatUtils.formatRMB(orderResultDetail.getCommercialPremium()));
                tvMoneyCommercialTotal.setText(FormatUtils.formatRMB(orderResultDetail.getCommercialTotalNetPremium()));
                tvMoneyCommercialAdded.setText(FormatUtils.formatRMB(orderResultDetail.getCommercialAddedValueTax()));
            } else {
                llStartDateCommercial.setVisibility(GONE);
                llCommercial.setVisibility(GONE);
            }

            // Follows the same rule as the commercial side: only the exact string "true" shows the
            // compulsory start date and block, and the real start date is preferred over the
            // planned one.
            if ("true".equals(orderResultDetail.getApplyCompulsory())) {
                llStartDateCompulsory.setVisibility(VISIBLE);
                if (!TextUtils.isEmpty(orderResultDetail.getRealCompulsoryStart())) {
                    tvStartDateCompulsory.setText(orderResultDetail.getRealCompulsoryStart());
                } else {
                    tvStartDateCompulsory.setText(orderResultDetail.getCompulsoryStartDate());
                }
                llCompulsory.setVisibility(VISIBLE);
                tvAmountCompulsory.setText(FormatUtils.formatRMB(orderResultDetail.getCompulsoryPremium()));
                tvMoneyCompulsoryTotal.setText(FormatUtils.formatRMB(orderResultDetail.getCompulsoryTotalNetPremium()));
                tvMoneyCompulsoryAdded.setText(FormatUtils.formatRMB(orderResultDetail.getCompulsoryAddedValueTax()));
            } else {
                llStartDateCompulsory.setVisibility(GONE);
                llCompulsory.setVisibility(GONE);
            }
            // TextUtils.isEmpty treats null and "" alike, so a missing tax hides the row instead
            // of formatting an empty amount.
            if (TextUtils.isEmpty(orderResultDetail.getTravelTax())) {
                llTax.setVisibility(GONE);
            } else {
                llTax.setVisibility(VISIBLE);
                tvChechuanTax.setText(FormatUtils.formatRMB(orderResultDetail.getTravelTax()));
            }

            EditUtils.setTextWithControlView(llClaimTimesCommercial, tvClaimTimesCommercial, orderResultDetail.getSyxClaimTimes());
            EditUtils.setTextWithControlView(llClaimTimesCompulsory, tvClaimTimesCompulsory, orderResultDetail.getJqxClaimTimes());

            EditUtils.setTextWithControlView(llHasFreeCommercial, tvHasFreeCommercial, orderResultDetail.getSyHaveFeeName());
            EditUtils.setTextWithControlView(llHasFreeCompulsory, tvHasFreeCompulsory, orderResultDetail.getJqHaveFeeName());

            // The renewal group is shown when either side has a name; for example, an empty
            // commercial name with a non-empty compulsory name still shows the group. Each side's
            // row then goes through the helper. When both names are empty the group hides and the
            // inner rows are left untouched.
            if (!TextUtils.isEmpty(orderResultDetail.getSyRenewalFlagName()) || !TextUtils.isEmpty(orderResultDetail.getJqRenewalFlagName())) {
                llRenewalFlag.setVisibility(VISIBLE);
                EditUtils.setTextWithControlView(llRenewalFlagCommercial, tvRenewalFlagCommercial, orderResultDetail.getSyRenewalFlagName());
                EditUtils.setTextWithControlView(llRenewalFlagCompulsory, tvRenewalFlagCompulsory, orderResultDetail.getJqRenewalFlagName());
            } else {
                llRenewalFlag.setVisibility(GONE);
            }

            // Listeners are attached only here, after orderResultDetail has been stored, so the
            // detail row never forwards a null bean. Repeated setData calls replace these
            // listeners rather than stack them, since setOnClickListener keeps one listener per
            // view.
            tvAmountCommercial.setOnClickListener(this);
            tvAmountCompulsory.setOnClickListener(this);
            llQuotationDetail.setOnClickListener(this);
            setVisibility(VISIBLE);
        }
    }

    public OrderMainView(@NonNull Context context) {
        super(context);
        initView();
    }

    public OrderMainView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public OrderMainView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Runs from every constructor. inflate with this as root attaches the layout to this view and
     * returns this view, so the lookups through view and the bare findViewById calls below search
     * the same tree. An id missing from the layout leaves its field null.
     */
    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_order_main, this);

        tvLicenseNo = (TextView) view.findViewById(R.id.tv_license_no);//车牌号
        tvVehicleAmount = (TextView) view.findViewById(R.id.tv_vehicle_amount);

        llBaseAmount = (LinearLayout) view.findViewById(R.id.ll_base_amount);
        llBaseAmountCommercial = (LinearLayout) view.findViewById(R.id.ll_base_amount_commercial);
        tvBaseAmountCommercial = (TextView) view.findViewById(R.id.tv_base_amount_commercial);
        llBaseAmountCompulsory = (LinearLayout) view.findViewById(R.id.ll_base_amount_compulsory);
        tvBaseAmountCompulsory = (TextView) view.findViewById(R.id.tv_base_amount_compulsory);
        llTotalRatio = (LinearLayout) view.findViewById(R.id.ll_total_ratio);
        llRatioCommercial = (LinearLayout) view.findViewById(R.id.ll_ratio_commercial);
        tvRatioCommercial = (TextView) view.findViewById(R.id.tv_ratio_commercial);
        llRatioCompulsory = (LinearLayout) view.findViewById(R.id.ll_ratio_compulsory);
        tvRatioCompulsory = (TextView) view.findViewById(R.id.tv_ratio_compulsory);
        llStartDateCommercial = (LinearLayout) view.findViewById(R.id.ll_start_date_commercial);
        tvStartDateCommercial = (TextView) view.findViewById(R.id.tv_start_date_commercial);
        llStartDateCompulsory = (LinearLayout) view.findViewById(R.id.ll_start_date_compulsory);
        tvStartDateCompulsory = (TextView) view.findViewById(R.id.tv_start_date_compulsory);

        llCommercial = (LinearLayout) view.findViewById(R.id.ll_commercial);
        tvAmountCommercial = (TextView) view.findViewById(R.id.tv_amount_commercial);
        llDetailCommercialMoney = (LinearLayout) view.findViewById(R.id.ll_detail_commercial_money);
        tvMoneyCommercialTotal = (TextView) view.findViewById(R.id.tv_money_commercial_total);
        tvMoneyCommercialAdded = (TextView) view.findViewById(R.id.tv_money_commercial_added);

        llCompulsory = (LinearLayout) view.findViewById(R.id.ll_compulsory);
        tvAmountCompulsory = (TextView) view.findViewById(R.id.tv_amount_compulsory);
        llDetailCompulsoryMoney = (LinearLayout) view.findViewById(R.id.ll_detail_compulsory_money);
        tvMoneyCompulsoryTotal = (TextView) view.findViewById(R.id.tv_money_compulsory_total);
        tvMoneyCompulsoryAdded = (TextView) view.findViewById(R.id.tv_money_compulsory_added);
        llTax = (LinearLayout) view.findViewById(R.id.ll_tax);
        tvChechuanTax = (TextView) view.findViewById(R.id.tv_chechuan_tax);

        llClaimTimesCommercial = (LinearLayout) view.findViewById(R.id.ll_claim_times_commercial);//出险次数
        tvClaimTimesCommercial = (TextView) view.findViewById(R.id.tv_claim_times_commercial);
        llClaimTimesCompulsory = (LinearLayout) view.findViewById(R.id.ll_claim_times_compulsory);
        tvClaimTimesCompulsory = (TextView) view.findViewById(R.id.tv_claim_times_compulsory);

        llHasFreeCommercial = (LinearLayout) view.findViewById(R.id.ll_has_free_commercial);
        tvHasFreeCommercial = (TextView) view.findViewById(R.id.tv_has_free_commercial);
        llHasFreeCompulsory = (LinearLayout) view.findViewById(R.id.ll_has_free_compulsory);
        tvHasFreeCompulsory = (TextView) view.findViewById(R.id.tv_has_free_compulsory);

        llRenewalFlag = (LinearLayout) view.findViewById(R.id.ll_renewal_flag);//续保或新保
        llRenewalFlagCommercial = (LinearLayout) view.findViewById(R.id.ll_renewal_flag_commercial);
        tvRenewalFlagCommercial = (TextView) view.findViewById(R.id.tv_renewal_flag_commercial);
        llRenewalFlagCompulsory = (LinearLayout) view.findViewById(R.id.ll_renewal_flag_compulsory);
        tvRenewalFlagCompulsory = (TextView) view.findViewById(R.id.tv_renewal_flag_compulsory);
        llQuotationDetail = (LinearLayout) view.findViewById(R.id.ll_quotation_detail);

        tvInsuredName = (TextView) findViewById(R.id.tv_insured_name);

        tvOrderNoCommercial = (TextView) findViewById(R.id.tv_order_no_commercial);//订单号
        tvOrderNoCompulsory = (TextView) findViewById(R.id.tv_order_no_compulsory);

        tvApplyNoCommercial = (TextView) findViewById(R.id.tv_apply_no_commercial);//投保单号
        tvApplyNoCompulsory = (TextView) findViewById(R.id.tv_apply_no_compulsory);

        llOrderNoCommercial = (LinearLayout) findViewById(R.id.ll_order_no_commercial);//订单号
        llOrderNoCompulsory = (LinearLayout) findViewById(R.id.ll_order_no_compulsory);

        llApplyNoCommercial = (LinearLayout) findViewById(R.id.ll_apply_no_commercial);//投保单号
        llApplyNoCompulsory = (LinearLayout) findViewById(R.id.ll_apply_no_compulsory);

    }

    @Override
    public void onClick(View v) {
        // Each premium label toggles its own breakdown block. A visible block is hidden and its
        // arrow becomes more_down; otherwise the block is shown with more_up. This way the icon
        // follows the block after every tap. The starting state comes from the layout, because
        // setData never sets these blocks' visibility.
        int id = v.getId();
        if (id == R.id.tv_amount_commercial) {
            if (llDetailCommercialMoney.getVisibility() == VISIBLE) {
                llDetailCommercialMoney.setVisibility(GONE);
                // Only the right-hand slot gets a drawable, which puts the arrow after the label
                // text and clears any left, top or bottom drawable.
                tvAmountCommercial.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.more_down), null);
            } else {
                llDetailCommercialMoney.setVisibility(VISIBLE);
                tvAmountCommercial.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.more_up), null);
            }
        } else if (id == R.id.tv_amount_compulsory) {
            if (llDetailCompulsoryMoney.getVisibility() == VISIBLE) {
                llDetailCompulsoryMoney.setVisibility(GONE);
                tvAmountCompulsory.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.more_down), null);
            } else {
                llDetailCompulsoryMoney.setVisibility(VISIBLE);
                tvAmountCompulsory.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.more_up), null);
            }
        } else if (id == R.id.ll_quotation_detail) {
            // Sends the bean kept by setData under the extra key "quotationDetail". This branch is
            // reachable only after setData has registered the row's listener.
            getContext().startActivity(new Intent(getContext(),QuotationDetailActivity.class).putExtra("quotationDetail",orderResultDetail));
        }
    }
}
