/*
 * Shows the details of one insurance order and lets the user pay for it, delete it, or open its
 * electronic policy. initIntentData reads the order id or share id, then initData calls
 * getInfoData, which fetches the order, parses it into otherInsuranceOrderCheckBean and fills the
 * views. The order's status and flags decide which sections and buttons are visible. The button
 * handlers set up in initView read that same bean, so they depend on a load having succeeded.
 * Deleting returns RESULT_OK with a deleteSuccess flag to the caller.
 */
package com.calbedex.otherinsurancelibrary.views;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.common.PdfActivity;
import com.example.common.bean.OtherInsuranceOrderCheckBean;
import com.calbedex.otherinsurancelibrary.R;
import com.calbedex.otherinsurancelibrary.adapters.InsuredInfoAdapter;
import com.calbedex.otherinsurancelibrary.pay.OrderPayActivity;
import com.renmeza.definelibrary.ListView4ScrollView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.dialog.SingleBtnNotifyDialog;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.LogUtil;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.renmeza.mylibrary.bean.WxShareBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.renmeza.mylibrary.ShareUtils;

public class LcbOtherInsuranceInfoActivity extends BaseActivity {

    /**
     * Parsed order returned by getInfoData. It stays null until a response parses to a non-null
     * object, and pay, nextBtn and btnDelete all read from it.
     */
    private OtherInsuranceOrderCheckBean otherInsuranceOrderCheckBean;

    /**
     * 订单Id
     */
    private String orderId;
    /**
     * When non-empty, getInfoData sends this id to the shared-order endpoint and does not send
     * orderId at all.
     */
    private String bizId;
    private TextView orderIdTv;
    private LinearLayout orderLl;
    private TextView tcNameTv;
    private TextView dateTv;
    private TextView tvPolicyNo;

    /**
     * 车辆信息布局
     */
    private LinearLayout carInfoLl;

    private TextView carNumTv;

    /**
     * 被保人信息  底部列表
     */
    private LinearLayout insuredPersonInfoLl;
    private ListView4ScrollView lvInsured;
    /**
     * Created at most once, on the first load that has a non-empty insured list; later loads keep
     * the existing adapter and its data.
     */
    private InsuredInfoAdapter adapter;

    private TextView applicantPersonNameTv;
    private TextView applicantPersonCardNumTv;
    private TextView applicantPersonTelNumTv;
    private TextView applicantPersonEmailTv;
    private TextView applicantPersonAddressTv;
    private TextView totalTv;
    private Button nextBtn;
    private Button btnDelete;
    private TextView payTipTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lcb_other_insurance_info;
    }


    @Override
    protected void initView() {
        titleView = findViewById(R.id.titleView);
        tcNameTv = findViewById(R.id.tcNameTv);
        orderIdTv = findViewById(R.id.orderIdTv);
        dateTv = findViewById(R.id.dateTv);
        tvPolicyNo = findViewById(R.id.tv_policy_no);
        carInfoLl = findViewById(R.id.carInfoLl);
        totalTv = findViewById(R.id.totalTv);
        carNumTv = findViewById(R.id.carNumTv);
        orderLl = findViewById(R.id.orderLl);
        insuredPersonInfoLl = findViewById(R.id.insuredPersonInfoLl);
        lvInsured = findViewById(R.id.lv_insured);
        applicantPersonNameTv = findViewById(R.id.insurePersonNameTv);
        applicantPersonCardNumTv = findViewById(R.id.insurePersonCardNumTv);
        applicantPersonTelNumTv = findViewById(R.id.insurePersonTelNumTv);
        applicantPersonEmailTv = findViewById(R.id.insurePersonEmailTv);
        applicantPersonAddressTv = findViewById(R.id.insurePersonAddressTv);

        nextBtn = findViewById(R.id.nextBtn);
        btnDelete = findViewById(R.id.btn_delete);
        payTipTv = findViewById(R.id.payTipTv);
        // If isPay is "yes", this opens payment. Otherwise it shows payMessage in a one-button
        // dialog, or does nothing if that message is empty. getInfoData makes this button visible
        // only when the order status is "payment".
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("yes".equals(otherInsuranceOrderCheckBean.getIsPay())) {
                    pay();
                } else {
                    if (!TextUtils.isEmpty(otherInsuranceOrderCheckBean.getPayMessage())) {
                        SingleBtnNotifyDialog singleBtnNotifyDialog = new SingleBtnNotifyDialog(LcbOtherInsuranceInfoActivity.this);
                        singleBtnNotifyDialog.setTitle("提示");
                        singleBtnNotifyDialog.setContent(otherInsuranceOrderCheckBean.getPayMessage());
                        singleBtnNotifyDialog.setBtnLabel("确认");
                        singleBtnNotifyDialog.dialog.show();
                    }
                }
            }
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the order id from the loaded order, not the ORDER_ID extra, so this also
                // works when the screen was opened by bizId.
                deleteOrder(otherInsuranceOrderCheckBean.getOrderId());
            }
        });
    }
    @Override
    protected void initIntentData() {
        // Either extra may be absent; getInfoData prefers bizId whenever it is non-empty.
        orderId = getIntent().getStringExtra("ORDER_ID");
        bizId = getIntent().getStringExtra("bizId");
    }

    @Override
    protected void initDataWithSaveDate(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        getInfoData();
    }


    /**
     * Makes a single request and applies the whole result inside the success callback. Visibility
     * is set for every section on each call, so a repeated call overwrites the previous state.
     */
    private void getInfoData() {
        Map<String, String> map = new HashMap<>();
        String url = "/order/detail/priceorder/{orderId}";
        // Exactly one id goes into the map: bizId with the share-detail URL, or orderId with the
        // price-order URL.
        if (!TextUtils.isEmpty(bizId)) {
            map.put("bizId", bizId);
            url = "/orderShare/detail";
        } else
            map.put("orderId", orderId);
        VolleyUtils.requestString(progressDialog, url, new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    // A response that parses to null skips all view updates. Malformed JSON is
                    // caught below and shows a failure toast instead.
                    otherInsuranceOrderCheckBean =
                            new Gson().fromJson(response, OtherInsuranceOrderCheckBean.class);
                    if (otherInsuranceOrderCheckBean != null) {

                        // The title-bar action is added only when an e-policy URL exists; no
                        // branch removes it if a later load has none.
                        if (!TextUtils.isEmpty(otherInsuranceOrderCheckBean.getEpolicyUrl())) {
                            titleView.setRightTitle("电子保单");
                            titleView.setRightTitleClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    LogUtil.d("dev  onClick ", otherInsuranceOrderCheckBean.getGoodsName() + "\t\t" + otherInsuranceOrderCheckBean.getAppntName());
                                    Intent intent = new Intent(context, PdfActivity.class);
                                    WxShareBean wxShareBean = new WxShareBean();
                                    intent.putExtra("url", otherInsuranceOrderCheckBean.getEpolicyUrl());
                                    // Both share strings put the goods name directly before the
                                    // applicant name, with no separator between them.
                                    wxShareBean.setShareContent(String.format("点击打开%s%s电子保单",
                                            otherInsuranceOrderCheckBean.getGoodsName(),
                                            otherInsuranceOrderCheckBean.getAppntName()));
                                    wxShareBean.setShareTitle(String.format("利车保-%s%s电子保单",
                                            otherInsuranceOrderCheckBean.getGoodsName(),
                                            otherInsuranceOrderCheckBean.getAppntName()));
                                    wxShareBean.setShareUrl(otherInsuranceOrderCheckBean.getEpolicyUrl());
                                    wxShareBean.setSharePyq(false);
                                    wxShareBean.setShareType(ShareUtils.SHARE_TYPE_FILE_LOCAL);
                                    // The extra named orderId holds the goods name joined to the
                                    // order id, e.g. goods "A" and order "123" give "A123".
                                    intent.putExtra("orderId", otherInsuranceOrderCheckBean.getGoodsName() + otherInsuranceOrderCheckBean.getOrderId());
                                    intent.putExtra("shareBean", wxShareBean);
                                    startActivity(intent);
                                }
                            });
                        }

                        orderIdTv.setText(otherInsuranceOrderCheckBean.getOrderId());
                        tcNameTv.setText(otherInsuranceOrderCheckBean.getGoodsName());
                        EditUtils.setText(tvPolicyNo, otherInsuranceOrderCheckBean.getPolicyNo());
                        // Plain concatenation, so start "S" and end "E" give "S ~ E", and missing
                        // dates appear as "null".
                        String dateStr = otherInsuranceOrderCheckBean.getStartDate()
                                + " ~ " + otherInsuranceOrderCheckBean.getEndDate();
                        dateTv.setText(dateStr);
                        totalTv.setText(otherInsuranceOrderCheckBean.getFinalAmount());
                        // 车辆信息
                        if (TextUtils.isEmpty(otherInsuranceOrderCheckBean.getLicenseNo())) {
                            carInfoLl.setVisibility(View.GONE);
                        } else {
                            carInfoLl.setVisibility(View.VISIBLE);
                            carNumTv.setText(otherInsuranceOrderCheckBean.getLicenseNo());
                        }
                        // 被保人信息
                        if ("yes".equals(otherInsuranceOrderCheckBean.getIsNeedInsured())) {
                            insuredPersonInfoLl.setVisibility(View.VISIBLE);

                            // Once the adapter exists, a reload only makes the section visible and
                            // leaves the list contents unchanged.
                            if (adapter == null) {
                                if (otherInsuranceOrderCheckBean.getLibertyAccidentOrderData() != null) {
                                    List<OtherInsuranceOrderCheckBean.LibertyAccidentOrderDataBean.InsuredListBean> data = otherInsuranceOrderCheckBean.getLibertyAccidentOrderData().getInsuredList();
                                    if (data != null && !data.isEmpty()) {
                                        adapter = new InsuredInfoAdapter(LcbOtherInsuranceInfoActivity.this, data);
                                        lvInsured.setAdapter(adapter);

                                    } else {
                                        insuredPersonInfoLl.setVisibility(View.GONE);
                                    }
                                } else {
                                    insuredPersonInfoLl.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            insuredPersonInfoLl.setVisibility(View.GONE);
                        }

                        applicantPersonNameTv.setText(otherInsuranceOrderCheckBean.getAppntName());
                        applicantPersonCardNumTv.setText(otherInsuranceOrderCheckBean.getAppntCertificationCode());
                        applicantPersonTelNumTv.setText(otherInsuranceOrderCheckBean.getAppntMobile());
                        applicantPersonEmailTv.setText(otherInsuranceOrderCheckBean.getAppntEmail());
                        applicantPersonAddressTv.setText(otherInsuranceOrderCheckBean.getAppntAddress());

                        // Delete is hidden only for "paid" and "policy". Any other status,
                        // including null, shows it.
                        if ("paid".equals(otherInsuranceOrderCheckBean.getOrderStatus())
                                || "policy".equals(otherInsuranceOrderCheckBean.getOrderStatus())) {
                            btnDelete.setVisibility(View.GONE);
                        } else {
                            btnDelete.setVisibility(View.VISIBLE);
                        }

                        // Only the "payment" status shows the pay button.
                        if ("payment".equals(otherInsuranceOrderCheckBean.getOrderStatus())) {
                            nextBtn.setVisibility(View.VISIBLE);
                        } else {
                            nextBtn.setVisibility(View.GONE);
                        }

                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    ToastUtil.showTextToastBottomLong(LcbOtherInsuranceInfoActivity.this, "订单详情加载失败！");
                }
            }
        }, map);
    }

    /**
     * Hands the whole loaded order to the payment screen under the key "DATA".
     */
    void pay() {
        Intent intent = new Intent(this, OrderPayActivity.class);
        intent.putExtra("DATA", otherInsuranceOrderCheckBean);
        startActivity(intent);
    }


    /**
     * Cancels the order by id and then closes this screen. No error listener is passed, so failure
     * handling depends on VolleyUtils.
     */
    private void deleteOrder(String orderId) {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        VolleyUtils.requestString(progressDialog, "/accidentOrder/cancel/{orderId}", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                ToastUtil.showTextToastBottomLong(LcbOtherInsuranceInfoActivity.this, "订单删除成功！");
                // Returns deleteSuccess=true with RESULT_OK so the calling screen can tell that
                // the order was removed.
                Intent intent = new Intent();
                intent.putExtra("deleteSuccess", true);
                setResult(RESULT_OK, intent);
                finish();
            }
        }, map);
    }


}
