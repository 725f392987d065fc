/*
 * Shows a car insurance quotation summary: plate number, total premium, and side-by-side
 * commercial and compulsory rows for base premium, rate, start date, claim count, deductible,
 * renewal flag and temporary-storage number, plus the vehicle and vessel tax. Each constructor
 * inflates the layout and caches the views through initView. setData fills those views from an
 * OrderResultDetail and an optional ZancunBean, chooses which sections show, and registers this
 * view as the click listener. onClick folds or unfolds the premium breakdown of either insurance,
 * or opens QuotationDetailActivity with the detail that setData stored, so none of these clicks do
 * anything before setData has run with data.
 */
package com.example.common.quotationResult;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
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
import com.example.common.bean.ZancunBean;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.FormatUtils;

public class QuotationMainView extends FrameLayout implements View.OnClickListener {
    private TextView tvLicenseNo, tvVehicleAmount;
    private LinearLayout   llRenewalFlagCommercial, llRenewalFlagCompulsory, llClaimTimesCommercial, llClaimTimesCompulsory,
            llHasFreeCommercial, llHasFreeCompulsory, llTax, llRatioCommercial, llRatioCompulsory, llBaseAmountCommercial,
            llBaseAmountCompulsory, llDetailCommercialMoney, llDetailCompulsoryMoney, llCommercial, llCompulsory, llQuotationDetail,
            llBaseAmount, llRenewalFlag, llStartDateCommercial, llStartDateCompulsory, llZancunCompulsory, llZancunCommercial,
            llTotalRatio;
    private TextView  tvRenewalFlagCommercial, tvRenewalFlagCompulsory, tvClaimTimesCommercial, tvClaimTimesCompulsory,
            tvHasFreeCommercial, tvHasFreeCompulsory, tvBaseAmountCommercial, tvBaseAmountCompulsory, tvChechuanTax, tvRatioCommercial, tvRatioCompulsory, tvStartDateCommercial,
            tvStartDateCompulsory, tvZancunCompulsory, tvZancunCommercial;
    private TextView tvAmountCommercial, tvAmountCompulsory, tvMoneyCommercialTotal, tvMoneyCommercialAdded, tvMoneyCompulsoryTotal, tvMoneyCompulsoryAdded;

    /**
     * Detail from the last non-null setData call, sent on by onClick to the detail screen; it
     * stays null until then.
     */
    private OrderResultDetail orderResultDetail;

    /**
     * Inflates layout_quotation_main straight into this FrameLayout, since this is passed as the
     * root, and keeps every row and text view the other methods touch. Each constructor calls it
     * once, so the fields are ready before setData.
     */
    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_quotation_main, this);
        //车牌号
        tvLicenseNo = view.findViewById(R.id.tv_license_no);
        //车险保费合计
        tvVehicleAmount = view.findViewById(R.id.tv_vehicle_amount);

        //基准保费
        llBaseAmount = view.findViewById(R.id.ll_base_amount);
        // Most items come in pairs, one row plus text view for commercial insurance and one for
        // compulsory insurance, and setData hands each pair to EditUtils together.
        llBaseAmountCommercial = view.findViewById(R.id.ll_base_amount_commercial);
        tvBaseAmountCommercial = view.findViewById(R.id.tv_base_amount_commercial);
        llBaseAmountCompulsory = view.findViewById(R.id.ll_base_amount_compulsory);
        tvBaseAmountCompulsory = view.findViewById(R.id.tv_base_amount_compulsory);
        //总费率
        llTotalRatio = view.findViewById(R.id.ll_total_ratio);
        //费率
        llRatioCommercial = view.findViewById(R.id.ll_ratio_commercial);
        tvRatioCommercial = view.findViewById(R.id.tv_ratio_commercial);
        llRatioCompulsory = view.findViewById(R.id.ll_ratio_compulsory);
        tvRatioCompulsory = view.findViewById(R.id.tv_ratio_compulsory);
        //保险生效时间
        llStartDateCommercial = view.findViewById(R.id.ll_start_date_commercial);
        tvStartDateCommercial = view.findViewById(R.id.tv_start_date_commercial);
        llStartDateCompulsory = view.findViewById(R.id.ll_start_date_compulsory);
        tvStartDateCompulsory = view.findViewById(R.id.tv_start_date_compulsory);
        //暂存号
        llZancunCompulsory = view.findViewById(R.id.ll_zancun_compulsory);
        tvZancunCompulsory = view.findViewById(R.id.tv_zancun_compulsory);
        llZancunCommercial = view.findViewById(R.id.ll_zancun_commercial);
        tvZancunCommercial = view.findViewById(R.id.tv_zancun_commercial);



        llCommercial = view.findViewById(R.id.ll_commercial);
        //保费
        tvAmountCommercial = view.findViewById(R.id.tv_amount_commercial);
        llDetailCommercialMoney = view.findViewById(R.id.ll_detail_commercial_money);

        //合计保费
        tvMoneyCommercialTotal = view.findViewById(R.id.tv_money_commercial_total);
        //增值税
        tvMoneyCommercialAdded = view.findViewById(R.id.tv_money_commercial_added);

        llCompulsory = view.findViewById(R.id.ll_compulsory);

        //保费
        tvAmountCompulsory = view.findViewById(R.id.tv_amount_compulsory);
        llDetailCompulsoryMoney = view.findViewById(R.id.ll_detail_compulsory_money);

        //合计保费
        tvMoneyCompulsoryTotal = view.findViewById(R.id.tv_money_compulsory_total);
        //增值税
        tvMoneyCompulsoryAdded = view.findViewById(R.id.tv_money_compulsory_added);

        //车船税
        llTax = view.findViewById(R.id.ll_tax);
        tvChechuanTax = view.findViewById(R.id.tv_chechuan_tax);


        //出险次数
        llClaimTimesCommercial = view.findViewById(R.id.ll_claim_times_commercial);
        tvClaimTimesCommercial = view.findViewById(R.id.tv_claim_times_commercial);
        llClaimTimesCompulsory = view.findViewById(R.id.ll_claim_times_compulsory);
        tvClaimTimesCompulsory = view.findViewById(R.id.tv_claim_times_compulsory);

        //是否有免赔
        llHasFreeCommercial = view.findViewById(R.id.ll_has_free_commercial);
        tvHasFreeCommercial = view.findViewById(R.id.tv_has_free_commercial);
        llHasFreeCompulsory = view.findViewById(R.id.ll_has_free_compulsory);
        tvHasFreeCompulsory = view.findViewById(R.id.tv_has_free_compulsory);

        llRenewalFlag = view.findViewById(R.id.ll_renewal_flag);
        llRenewalFlagCommercial = view.findViewById(R.id.ll_renewal_flag_commercial);
        tvRenewalFlagCommercial = view.findViewById(R.id.tv_renewal_flag_commercial);
        llRenewalFlagCompulsory = view.findViewById(R.id.ll_renewal_flag_compulsory);
        tvRenewalFlagCompulsory = view.findViewById(R.id.tv_renewal_flag_compulsory);
        llQuotationDetail = view.findViewById(R.id.ll_quotation_detail);

        // Loads the font from the app assets again on every construction, and
        // Typeface.createFromAsset throws if the file cannot be loaded; only the total premium
        // text uses it.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "DINPro-Medium.otf");
        tvVehicleAmount.setTypeface(typeface);


    }

    /**
     * A null orderResultDetail returns at once, leaving earlier texts, the stored detail and the
     * click listeners as they were. zancunBean may be null, which only hides the two
     * temporary-number rows.
     */
    public void setData(OrderResultDetail orderResultDetail,ZancunBean zancunBean) {
        if (orderResultDetail == null) {
            return;
        }
        // Stored first so that the detail-screen click sends the same object that is shown here.
        this.orderResultDetail = orderResultDetail;
        EditUtils.setText(tvLicenseNo, orderResultDetail.getLicenseNo());
        tvVehicleAmount.setText(FormatUtils.formatRMB(orderResultDetail.getAutoTotalPremium()));


        //基准保费
        EditUtils.setTextWithControlView(llBaseAmountCommercial, tvBaseAmountCommercial, FormatUtils.formatRMBWithoutNull(orderResultDetail.getSyStandardPremium()));
        // Like the line above, the row and its text go together to
        // EditUtils.setTextWithControlView. This method never sets the visibility of these paired
        // rows itself. The base premiums use formatRMBWithoutNull where the other amounts use
        // formatRMB.
        EditUtils.setTextWithControlView(llBaseAmountCompulsory, tvBaseAmountCompulsory, FormatUtils.formatRMBWithoutNull(orderResultDetail.getJqStandardPremium()));

        //商业险费率
        EditUtils.setTextWithControlView(llRatioCommercial, tvRatioCommercial, orderResultDetail.getSyRatio());
        //交强险费率
        EditUtils.setTextWithControlView(llRatioCompulsory, tvRatioCompulsory, orderResultDetail.getJqRatio());


        //保险生效日期
        if ("true".equals(orderResultDetail.getApplyCommercial())) {
            // getApplyCommercial is compared with the string "true". Null or any other text, such
            // as "false" or "TRUE", takes the else branch, which hides both the start-date row and
            // the commercial block.
            llStartDateCommercial.setVisibility(VISIBLE);
            //优先显示实际生效日期
            if(!TextUtils.isEmpty(orderResultDetail.getRealCommercialStart())){
                // A non-empty real start date wins; when it is null or empty, the planned
                // commercial start date is shown instead.
                tvStartDateCommercial.setText(orderResultDetail.getRealCommercialStart());
            }else{
                tvStartDateCommercial.setText(orderResultDetail.getCommercialStartDate());
            }
            //商业险
            llCommercial.setVisibility(View.VISIBLE);
            //保费
            tvAmountCommercial.setText(FormatUtils.formatRMB(orderResultDetail.getCommercialPremium()));
            //合计保费
            tvMoneyCommercialTotal.setText(FormatUtils.formatRMB(orderResultDetail.getCommercialTotalNetPremium()));
            //增值税
            tvMoneyCommercialAdded.setText(FormatUtils.formatRMB(orderResultDetail.getCommercialAddedValueTax()));

        } else {
            // The commercial premium texts are not cleared here, so they keep the values from any
            // earlier setData call.
            llStartDateCommercial.setVisibility(View.GONE);
            llCommercial.setVisibility(View.GONE);
        }

        // Same rules as the commercial branch: only the exact string "true" shows the compulsory
        // start date and block.
        if ("true".equals(orderResultDetail.getApplyCompulsory())) {
            llStartDateCompulsory.setVisibility(VISIBLE);
            if(!TextUtils.isEmpty(orderResultDetail.getRealCompulsoryStart())){
                tvStartDateCompulsory.setText(orderResultDetail.getRealCompulsoryStart());
            }else{
                tvStartDateCompulsory.setText(orderResultDetail.getCompulsoryStartDate());
            }

            //交强险
            llCompulsory.setVisibility(View.VISIBLE);

            //保费
            tvAmountCompulsory.setText(FormatUtils.formatRMB(orderResultDetail.getCompulsoryPremium()));
            //合计保费
            tvMoneyCompulsoryTotal.setText(FormatUtils.formatRMB(orderResultDetail.getCompulsoryTotalNetPremium()));
            //增值税
            tvMoneyCompulsoryAdded.setText(FormatUtils.formatRMB(orderResultDetail.getCompulsoryAddedValueTax()));

        } else {
            llStartDateCompulsory.setVisibility(View.GONE);
            llCompulsory.setVisibility(View.GONE);
        }

        //车船税
        if (TextUtils.isEmpty(orderResultDetail.getTravelTax())) {
            // getTravelTax is a string. Null or empty hides the tax row, and any other value goes
            // through formatRMB.
            llTax.setVisibility(View.GONE);
        } else {
            llTax.setVisibility(VISIBLE);
            tvChechuanTax.setText(FormatUtils.formatRMB(orderResultDetail.getTravelTax()));
        }
        //出险次数
        EditUtils.setTextWithControlView(llClaimTimesCommercial, tvClaimTimesCommercial, orderResultDetail.getSyxClaimTimes());
        EditUtils.setTextWithControlView(llClaimTimesCompulsory, tvClaimTimesCompulsory, orderResultDetail.getJqxClaimTimes());
        //是否有免赔
        EditUtils.setTextWithControlView(llHasFreeCommercial, tvHasFreeCommercial, orderResultDetail.getSyHaveFeeName());
        EditUtils.setTextWithControlView(llHasFreeCompulsory, tvHasFreeCompulsory, orderResultDetail.getJqHaveFeeName());

        // The outer renewal row is hidden only when both names are null or empty. For example, an
        // empty compulsory name with a commercial name present still shows the outer row, and each
        // inner row is then left to the helper.
        if (TextUtils.isEmpty(orderResultDetail.getSyRenewalFlagName()) && TextUtils.isEmpty(orderResultDetail.getJqRenewalFlagName())) {
            llRenewalFlag.setVisibility(View.GONE);
        } else {
            llRenewalFlag.setVisibility(VISIBLE);
            EditUtils.setTextWithControlView(llRenewalFlagCommercial, tvRenewalFlagCommercial, orderResultDetail.getSyRenewalFlagName());
            EditUtils.setTextWithControlView(llRenewalFlagCompulsory, tvRenewalFlagCompulsory, orderResultDetail.getJqRenewalFlagName());
        }

        // When the bean is present, the Biz id goes to the commercial row and the Tpf id to the
        // compulsory row.
        if(zancunBean!=null){

            EditUtils.setTextWithControlView(llZancunCommercial, tvZancunCommercial, zancunBean.getBizTemporaryId());
            EditUtils.setTextWithControlView(llZancunCompulsory, tvZancunCompulsory, zancunBean.getTpfTemporaryId());
        }else{
            llZancunCommercial.setVisibility(View.GONE);
            llZancunCompulsory.setVisibility(View.GONE);
        }

        // Attached again on every non-null call, and each call replaces the earlier listener.
        // Before the first such call, none of the three views reacts to clicks.
        tvAmountCommercial.setOnClickListener(this);
        tvAmountCompulsory.setOnClickListener(this);
        llQuotationDetail.setOnClickListener(this);
    }

    /**
     * Every constructor calls initView after super, so the view works the same whether it is built
     * in code or inflated from XML.
     */
    public QuotationMainView(@NonNull Context context) {
        super(context);
        initView();
    }

    public QuotationMainView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public QuotationMainView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Dispatches by view id. The two premium texts toggle their breakdown rows, and the
     * quotation-detail row opens the detail screen.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_amount_commercial) {
            // The toggle reads the current visibility, so the first tap opens the breakdown unless
            // the layout already shows it, and INVISIBLE counts as closed. The right-hand arrow
            // becomes more_up when open and more_down when closed.
            if (llDetailCommercialMoney.getVisibility() == VISIBLE) {
                llDetailCommercialMoney.setVisibility(GONE);
                tvAmountCommercial.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.mipmap.more_down),null);
            } else {
                llDetailCommercialMoney.setVisibility(VISIBLE);
                tvAmountCommercial.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.mipmap.more_up),null);
            }
        } else if (id == R.id.tv_amount_compulsory) {
            // Same toggle for the compulsory breakdown and its arrow.
            if (llDetailCompulsoryMoney.getVisibility() == VISIBLE) {
                llDetailCompulsoryMoney.setVisibility(GONE);
                tvAmountCompulsory.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.mipmap.more_down),null);
            } else {
                llDetailCompulsoryMoney.setVisibility(VISIBLE);
                tvAmountCompulsory.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.mipmap.more_up),null);
            }
        } else if (id == R.id.ll_quotation_detail) {
            // Sends the stored detail under the key "quotationDetail"; this putExtra overload
            // compiles only because OrderResultDetail is Serializable or Parcelable.
            getContext().startActivity(new Intent(getContext(),QuotationDetailActivity.class).putExtra("quotationDetail",orderResultDetail));
        }
    }
}
