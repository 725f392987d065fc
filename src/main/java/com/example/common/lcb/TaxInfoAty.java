/*
 * Shows read-only vehicle and vessel tax details for one order. The order detail comes from the
 * intent extra "PERSON_INFO", and its vehicle bean supplies fourteen text values. Each value is
 * paired with a container row and a text view. A value that is not null or empty is set on its
 * text view and makes its row visible. All work happens in initIntentData, which uses the views
 * found in initView, so initView must run first.
 */
package com.example.common.lcb;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.OrderResultDetail;
import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.bean.VehiclePersonInfoBean;

/**
 * No network or user input; the screen only reflects what the previous screen passed in.
 */
public class TaxInfoAty extends BaseActivity {
    private TitleView titleTaxInfo;

    /**
     * Each LinearLayout is the row shown or left alone, and the TextView after it holds that row's
     * value.
     */
    private LinearLayout llNslx;
    private TextView tvNslx;
    private LinearLayout llWspzh;
    private TextView tvWspzh;
    private LinearLayout llSwjgmc;
    private TextView tvSwjgmc;
    private LinearLayout llSwclzl;
    private TextView tvSwclzl;
    private LinearLayout llNsrmc;
    private TextView tvNsrmc;
    private LinearLayout llNsrsbh;
    private TextView tvNsrsbh;
    private LinearLayout llSwjgdm;
    private TextView tvSwjgdm;
    private LinearLayout llWspzdqdm;
    private TextView tvWspzdqdm;
    private LinearLayout llWspztfrq;
    private TextView tvWspztfrq;
    private LinearLayout llJmsyy;
    private TextView tvJmsyy;
    private LinearLayout llJmsfa;
    private TextView tvJmsfa;
    private LinearLayout llJmsbl;
    private TextView tvJmsbl;
    private LinearLayout llJmsje;
    private TextView tvJmsje;
    private LinearLayout llJmpzh;
    private TextView tvJmpzh;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tax_info;
    }

    @Override
    protected void initView() {
        // Every view is found here once; initIntentData relies on all of them being non-null.
        titleTaxInfo = (TitleView) findViewById(R.id.title_taxInfo);
        llNslx = (LinearLayout) findViewById(R.id.ll_nslx);
        tvNslx = (TextView) findViewById(R.id.tv_nslx);
        llWspzh = (LinearLayout) findViewById(R.id.ll_wspzh);
        tvWspzh = (TextView) findViewById(R.id.tv_wspzh);
        llSwjgmc = (LinearLayout) findViewById(R.id.ll_swjgmc);
        tvSwjgmc = (TextView) findViewById(R.id.tv_swjgmc);
        llSwclzl = (LinearLayout) findViewById(R.id.ll_swclzl);
        tvSwclzl = (TextView) findViewById(R.id.tv_swclzl);
        llNsrmc = (LinearLayout) findViewById(R.id.ll_nsrmc);
        tvNsrmc = (TextView) findViewById(R.id.tv_nsrmc);
        llNsrsbh = (LinearLayout) findViewById(R.id.ll_nsrsbh);
        tvNsrsbh = (TextView) findViewById(R.id.tv_nsrsbh);
        llSwjgdm = (LinearLayout) findViewById(R.id.ll_swjgdm);
        tvSwjgdm = (TextView) findViewById(R.id.tv_swjgdm);
        llWspzdqdm = (LinearLayout) findViewById(R.id.ll_wspzdqdm);
        tvWspzdqdm = (TextView) findViewById(R.id.tv_wspzdqdm);
        llWspztfrq = (LinearLayout) findViewById(R.id.ll_wspztfrq);
        tvWspztfrq = (TextView) findViewById(R.id.tv_wspztfrq);
        llJmsyy = (LinearLayout) findViewById(R.id.ll_jmsyy);
        tvJmsyy = (TextView) findViewById(R.id.tv_jmsyy);
        llJmsfa = (LinearLayout) findViewById(R.id.ll_jmsfa);
        tvJmsfa = (TextView) findViewById(R.id.tv_jmsfa);
        llJmsbl = (LinearLayout) findViewById(R.id.ll_jmsbl);
        tvJmsbl = (TextView) findViewById(R.id.tv_jmsbl);
        llJmsje = (LinearLayout) findViewById(R.id.ll_jmsje);
        tvJmsje = (TextView) findViewById(R.id.tv_jmsje);
        llJmpzh = (LinearLayout) findViewById(R.id.ll_jmpzh);
        tvJmpzh = (TextView) findViewById(R.id.tv_jmpzh);
    }

    @Override
    protected void initDataWithSaveDate(Bundle savedInstanceState) {

    }

    @Override
    protected void initIntentData() {
        // The title is set here instead of in initView, next to the data it labels.
        titleTaxInfo.setTitle("车船税信息");
        // The extra is cast straight to OrderResultDetail, so the caller must put a serializable
        // of that type under "PERSON_INFO" that has a vehicle.
        OrderResultDetail orderResultDetail = (OrderResultDetail) getIntent().getSerializableExtra("PERSON_INFO");
        VehiclePersonInfoBean vehiclePersonInfoBean = orderResultDetail.getVehicle();
        // TextUtils.isEmpty treats null and "" alike, so either one leaves the row untouched and
        // in whatever visibility the layout gave it.
        if (!TextUtils.isEmpty(vehiclePersonInfoBean.getTaxConditionName())) {
            tvNslx.setText(vehiclePersonInfoBean.getTaxConditionName());
            llNslx.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(vehiclePersonInfoBean.getVehicleTaxPayNo())) {
            tvWspzh.setText(vehiclePersonInfoBean.getVehicleTaxPayNo());
            llWspzh.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(vehiclePersonInfoBean.getCertDepartmentName())) {
            tvSwjgmc.setText(vehiclePersonInfoBean.getCertDepartmentName());
            llSwjgmc.setVisibility(View.VISIBLE);
        }

        // The same test-set-show pattern repeats for each remaining field; each check is
        // independent, so any subset of rows can appear.
        if (!TextUtils.isEmpty(vehiclePersonInfoBean.getSteerCardVehicleType())) {
            tvSwclzl.setText(vehiclePersonInfoBean.getSteerCardVehicleType());
            llSwclzl.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(vehiclePersonInfoBean.getTaxpayerName())) {
            tvNsrmc.setText(vehiclePersonInfoBean.getTaxpayerName());
            llNsrmc.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(vehiclePersonInfoBean.getTaxPayerIdentificationCode())) {
            tvNsrsbh.setText(vehiclePersonInfoBean.getTaxPayerIdentificationCode());
            llNsrsbh.setVisibility(View.VISIBLE);
        }

        // The swjgdm row is filled from the tax department name getter.
        if (!TextUtils.isEmpty(vehiclePersonInfoBean.getTaxDepartmentName())) {
            tvSwjgdm.setText(vehiclePersonInfoBean.getTaxDepartmentName());
            llSwjgdm.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(vehiclePersonInfoBean.getTaxPaidAreaName())) {
            tvWspzdqdm.setText(vehiclePersonInfoBean.getTaxPaidAreaName());
            llWspzdqdm.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(vehiclePersonInfoBean.getTaxDocumentDate())) {
            tvWspztfrq.setText(vehiclePersonInfoBean.getTaxDocumentDate());
            llWspztfrq.setVisibility(View.VISIBLE);
        }
        // The jmsyy row takes the value from getDeductionDueCode as text, without any lookup or
        // formatting.
        if (!TextUtils.isEmpty(vehiclePersonInfoBean.getDeductionDueCode())) {
            tvJmsyy.setText(vehiclePersonInfoBean.getDeductionDueCode());
            llJmsyy.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(vehiclePersonInfoBean.getDeductionDueType())) {
            tvJmsfa.setText(vehiclePersonInfoBean.getDeductionDueType());
            llJmsfa.setVisibility(View.VISIBLE);
        }
        // Proportion and amount are shown exactly as the strings in the bean; no number parsing or
        // formatting happens here.
        if (!TextUtils.isEmpty(vehiclePersonInfoBean.getDeductionDueProportion())) {
            tvJmsbl.setText(vehiclePersonInfoBean.getDeductionDueProportion());
            llJmsbl.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(vehiclePersonInfoBean.getDeduction())) {
            tvJmsje.setText(vehiclePersonInfoBean.getDeduction());
            llJmsje.setVisibility(View.VISIBLE);
        }
        // The last row, jmpzh, shows the value from getVehicleTaxFreeNo.
        if (!TextUtils.isEmpty(vehiclePersonInfoBean.getVehicleTaxFreeNo())) {
            tvJmpzh.setText(vehiclePersonInfoBean.getVehicleTaxFreeNo());
            llJmpzh.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void initData() {

    }
}
