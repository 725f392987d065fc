/*
 * Shows an order's SMS authentication status and a collapsible panel with the insured and
 * applicant details. setData must run first: it stores the order, progress dialog and success
 * listener, sets the view's visibility and labels, fills the detail fields and only then registers
 * the click handlers. Tapping the arrow expands or collapses the detail panel, showing only the
 * parties whose own auth flag is set. Tapping the auth button opens an SMS dialog whose send
 * action posts the order id to /order/sendAuthCode and whose confirm action posts the order id and
 * typed code to /order/submitAuthCode; on success it closes the dialog and notifies the listener.
 */
package com.example.common.quotationResult;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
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
import com.renmeza.definelibrary.bean.OrderDetailBean;
import com.renmeza.definelibrary.dialog.SmsVerificationDialog;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.VolleyUtils;

import java.util.HashMap;
import java.util.Map;

public class OrderAuthView extends FrameLayout implements View.OnClickListener {
    /**
     * Stays null until setData; the arrow branch of onClick checks it before reading the per-party
     * flags.
     */
    private OrderDetailBean orderDetail;
    /**
     * Only the submit request receives this dialog; the send-code request is made without it.
     */
    private Dialog progressDialog;
    private LinearLayout llAuthCode;
    private TextView tvAuthCodeStatus;
    private TextView btnAuth;
    private ImageView ivRight;
    private LinearLayout llPersonInfo;
    private LinearLayout llInsuredInfo;
    private TextView tvInsuredAuthName;
    private TextView tvInsuredIdNo;
    private TextView tvInsuredTel;
    private LinearLayout llApplicantInfo;
    private TextView tvApplicantName;
    private TextView tvApplicantIdNo;
    private TextView tvApplicantTel;
    /**
     * Optional callback, invoked only after a successful code submission.
     */
    private OnAuthSuccessListener onAuthSuccessListener;

    public OrderAuthView(@NonNull Context context) {
        super(context);
        initView();
    }

    public OrderAuthView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public OrderAuthView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflating with this as the root attaches the layout to the frame, so the findViewById
     * lookups below resolve inside it; every constructor calls this.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_order_auth, this);
        llAuthCode = (LinearLayout) findViewById(R.id.ll_auth_code);
        tvAuthCodeStatus = (TextView) findViewById(R.id.tv_auth_code_status);
        btnAuth = (TextView) findViewById(R.id.btn_auth);
        ivRight = (ImageView) findViewById(R.id.iv_right);
        llPersonInfo = (LinearLayout) findViewById(R.id.ll_person_info);
        llInsuredInfo = (LinearLayout) findViewById(R.id.ll_insured_info);
        tvInsuredAuthName = (TextView) findViewById(R.id.tv_insured_auth_name);
        tvInsuredIdNo = (TextView) findViewById(R.id.tv_insured_id_no);
        tvInsuredTel = (TextView) findViewById(R.id.tv_insured_tel);
        llApplicantInfo = (LinearLayout) findViewById(R.id.ll_applicant_info);
        tvApplicantName = (TextView) findViewById(R.id.tv_applicant_name);
        tvApplicantIdNo = (TextView) findViewById(R.id.tv_applicant_id_no);
        tvApplicantTel = (TextView) findViewById(R.id.tv_applicant_tel);
    }

    public void setData(OrderDetailBean orderDetail, Dialog progressDialog, OnAuthSuccessListener onAuthSuccessListener) {
        this.orderDetail = orderDetail;
        this.progressDialog = progressDialog;
        this.onAuthSuccessListener = onAuthSuccessListener;
        //投被保人认证
        if (!orderDetail.getInsuredNeedAuthCode() && !orderDetail.getApplicantNeedAuthCode()) {
            ivRight.setVisibility(View.GONE);
        } else {
            ivRight.setVisibility(View.VISIBLE);
        }
        // The whole view follows the order-level flag on its own, so it can be visible while the
        // arrow is hidden.
        setVisibility(orderDetail.getNeedAuthCode() ? View.VISIBLE : View.GONE);
        // The order's auth flag chooses the status text and whether the button offers first-time
        // authentication or re-authentication.
        if (orderDetail.getAuthCode()) {
            tvAuthCodeStatus.setText("已认证");
            btnAuth.setText("重新认证");
        } else {
            tvAuthCodeStatus.setText("未认证");
            btnAuth.setText("认证");
        }
        // 设置显示值

        EditUtils.setText(tvInsuredAuthName, orderDetail.getInsuredName());
        EditUtils.setText(tvInsuredIdNo, orderDetail.getInsuredIdNo());
        EditUtils.setText(tvInsuredTel, orderDetail.getInsuredPhone());
        EditUtils.setText(tvApplicantName, orderDetail.getApplicantName());
        EditUtils.setText(tvApplicantIdNo, orderDetail.getApplicantIdNo());
        EditUtils.setText(tvApplicantTel, orderDetail.getApplicantPhone());
        // Listeners are set here rather than in initView, so taps before setData do nothing;
        // calling setData again just replaces them.
        ivRight.setOnClickListener(this);
        btnAuth.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ivRight.getId()) {
            if (ivRight.getVisibility() != View.GONE) {
                // On collapse the icon turns down; on expand it turns up, and each section's
                // visibility is recomputed from the current order every time, so a later setData
                // is reflected on the next expand.
                if (llPersonInfo.getVisibility() == View.VISIBLE) {
                    llPersonInfo.setVisibility(View.GONE);
                    ivRight.setImageResource(R.mipmap.more_down);
                } else {
                    ivRight.setImageResource(R.mipmap.more_up);
                    llPersonInfo.setVisibility(View.VISIBLE);
                    if (orderDetail != null && orderDetail.getInsuredNeedAuthCode()) {
                        llInsuredInfo.setVisibility(View.VISIBLE);
                    } else {
                        llInsuredInfo.setVisibility(View.GONE);
                    }
                    if (orderDetail != null && orderDetail.getApplicantNeedAuthCode()) {
                        llApplicantInfo.setVisibility(View.VISIBLE);
                    } else {
                        llApplicantInfo.setVisibility(View.GONE);
                    }
                }
            }
        } else if (v.getId() == btnAuth.getId()) {
            // The auth button is passed on as the view the requests are made with.
            showCodeInputDlg(btnAuth);
        }
    }

    /**
     * A new dialog is built on every tap; its confirm action submits the code and its verify
     * action requests a new SMS.
     */
    private void showCodeInputDlg(final View view) {
        final SmsVerificationDialog smsVerificationDialog = new SmsVerificationDialog(getContext());
        smsVerificationDialog.setContent("请输入验证码");
        // The order supplies the value for the dialog's tip.
        smsVerificationDialog.setTipTv(orderDetail.getIsNeedNote());
        smsVerificationDialog.setOkBtnListener(new SmsVerificationDialog.OnOkClickListener() {
            @Override
            public void onOkClickListener(String text) {
                checkCode(view, text, smsVerificationDialog);
            }
        });
        smsVerificationDialog.seOnVerifyClickListener(new SmsVerificationDialog.OnVerifyClickListener() {
            @Override
            public void onVerifyClickListener() {
                sendAuthCode(view);
            }
        });
        if (!smsVerificationDialog.dialog.isShowing()) {
            smsVerificationDialog.dialog.show();
        }
    }

    private void sendAuthCode(View view) {
        // With no order or an empty order id the send request is skipped entirely.
        if (orderDetail != null && !TextUtils.isEmpty(orderDetail.getOrderId())) {
            Map<String, String> map = new HashMap<>();
            map.put("orderId", orderDetail.getOrderId());
            // The success callback is empty, so the response body is ignored.
            VolleyUtils.requestString(view, "/order/sendAuthCode", new VolleyUtils.SuccessListener() {
                @Override
                public void onSuccess(String result) {

                }
            }, map);
        }
    }

    private void checkCode(View view, String smsCode, final SmsVerificationDialog smsVerificationDialog) {
        Map<String, String> map = new HashMap<>();
        // Same orderId key as the send request, plus the code the user typed into the dialog.
        map.put("orderId", orderDetail.getOrderId());
        map.put("authCode", smsCode);
        VolleyUtils.requestString(view, progressDialog, "/order/submitAuthCode", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String result) {
                // The dialog is closed only if it is still showing, so the dismiss call is skipped
                // when it has already been closed.
                if (smsVerificationDialog != null && smsVerificationDialog.dialog.isShowing()) {
                    smsVerificationDialog.dialog.dismiss();
                }
                if (onAuthSuccessListener != null) {
                    onAuthSuccessListener.onAuthSuccess();
                }
            }
        }, map);
    }

    /**
     * Lets the host react once /order/submitAuthCode has succeeded.
     */
    public interface OnAuthSuccessListener {
        void onAuthSuccess();
    }
}
