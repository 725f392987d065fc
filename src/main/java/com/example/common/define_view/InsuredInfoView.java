/*
 * A compound LinearLayout that inflates the insured-person layout into itself and fills its text
 * fields from an InsuredInfoBean. Every constructor runs initView, which caches the child views.
 * setInfo then copies the bean's fields into those views and returns the view so calls can be
 * chained.
 */
package com.example.common.define_view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.InsuredInfoBean;
import com.renmeza.mylibrary.EditUtils;

/**
 * 被保人信息视图
 */
public class InsuredInfoView extends LinearLayout {

    private TextView tvRelationName;
    private TextView tvName;
    private TextView tvCertificateType;
    private TextView tvCertificateNo;
    private TextView tvTelephone;
    private TextView tvEmail;
    private LinearLayout llTelephone;
    private LinearLayout llEmail;

    public InsuredInfoView(Context context) {
        super(context);
        initView();
    }

    public InsuredInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public InsuredInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // With this as the root, the inflated children attach directly to this layout and the
        // returned view is this same layout, so view.findViewById and plain findViewById below
        // search the same tree.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_insured_info, this);
        tvRelationName = view.findViewById(R.id.tvRelationName);
        tvName = view.findViewById(R.id.tvName);
        tvCertificateType = view.findViewById(R.id.tvCertificateType);
        tvCertificateNo = view.findViewById(R.id.tvCertificateNo);
        tvTelephone = view.findViewById(R.id.tvTelephone);
        tvEmail = view.findViewById(R.id.tvEmail);
        llTelephone = (LinearLayout) findViewById(R.id.ll_telephone);
        llEmail = (LinearLayout) findViewById(R.id.ll_email);
    }

    /**
     * Works only after initView, which every constructor runs, and appInfo must not be null
     * because every getter is called on it. Telephone and email go through EditUtils together with
     * their row containers instead of a plain setText.
     */
    public InsuredInfoView setInfo(InsuredInfoBean appInfo) {
        tvRelationName.setText(appInfo.getAppliRelationName());
        tvName.setText(appInfo.getInsuredName());
        tvCertificateType.setText(appInfo.getIdentifyTypeName());
        tvCertificateNo.setText(appInfo.getIdentifyNumber());
        EditUtils.setTextWithControlView(llTelephone, tvTelephone, appInfo.getMobilephone());
        EditUtils.setTextWithControlView(llEmail, tvEmail, appInfo.getEmail());
        return this;
    }
}
