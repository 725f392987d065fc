/*
 * Shows the details of one insurance order fetched from the server and lets the user pay for it or
 * cancel it. initIntentData reads an order id and a share id from the launching intent, and
 * getInfoData uses whichever applies to request the detail, parse it with Gson into an
 * OtherInsuranceOrderCheckBean and fill the views. That bean is kept in a field and shared with
 * the click handlers: the next button either opens a payment screen through pay or shows the
 * server's pay message, and the delete button sends a cancel request through deleteOrder. Several
 * visibility choices depend on the running application's package name as well as on the order's
 * status and flags. A successful cancel returns RESULT_OK with a deleteSuccess flag and closes the
 * screen.
 */
package com.calbedex.otherinsurancelibrary.views;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.common.bean.InsuredInfoBean;
import com.example.common.bean.OtherInsuranceOrderCheckBean;
import com.example.common.define_view.InsuredInfoView;
import com.example.common.order.pay.MergePayActivity;
import com.calbedex.otherinsurancelibrary.R;
import com.calbedex.otherinsurancelibrary.pay.OrderPayActivity;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.dialog.SingleBtnNotifyDialog;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;
import java.util.Map;

public class OtherInsuranceOrderInfoCheckActivity extends BaseActivity {

    TextView orderIdTv;//订单号
    TextView tcNameTv;//方案名称（产品名称）
    TextView companyTv;//保险公司
    TextView dateTv;//保险期限
    TextView carNumTv;//车牌号
    TextView numTv;//人数
    TextView totalTv;//总额
    TextView priceTv;//单价
    TextView cardNumTv;//证件号码
    TextView telNumTv;//电话
    TextView emailTv;//邮箱
    TextView payTipTv;//支付提示
    TextView tvApplicantCertificateType;//投保人证件类型
    TextView tvInsuredCertificateType;//被保人证件类型
    LinearLayout insuredPersonInfoLl;
    TextView insuredPersonNameTv;//被保人姓名
    TextView insurePersonNameTv;//投保人姓名
    TextView insurePersonCardNumTv;//投保人证件号码
    TextView insurePersonTelNumTv;//投保人手机号码
    TextView insurePersonEmailTv;//投保人邮箱
    TextView insurePersonAddressTv;//投保人地址
    LinearLayout orderLl;//订单号布局
    LinearLayout carInfoLl;
    TextView addressTv;//地址
    TextView tvEngineNo;//发动机号
    TextView travelAddressTv;//游玩目的地
    LinearLayout travelAddressLl;//游玩目的地布局
    Button btnDelete;
    Button nextBtn;


    TextView insureOrderIdTv;//车险订单号
    TextView vinTv; //车VIN码
    LinearLayout llAddress;
    /**
     * Parsed order detail, set only in getInfoData's success callback and then read by the
     * next-button handler, the delete handler and pay.
     */
    private OtherInsuranceOrderCheckBean otherInsuranceOrderCheckBean;
    /**
     * Both ids come from the launching intent; when bizId is non-empty it takes precedence over
     * orderId in choosing the detail endpoint.
     */
    private String orderId;
    private String bizId;
    LinearLayout llVehicleInfoAddition;
    TextView tvStaffCount;//载客人数
    private TextView tvApplicantTaxType;//投保人纳税人类型
    private TextView tvApplicantLinkName;//投保人联系人姓名
    private TextView tvApplyPolicyNo;//投保单号
    private TextView tvPolicyNo;//保单号
    private LinearLayout llInsuredList;
    private RelativeLayout btnRl;
    private LinearLayout llInsuredEmail;
    private LinearLayout llInsuredTelephone;
    private LinearLayout llInsuredAddition;
    private LinearLayout llApplicantTaxType;
    private LinearLayout llApplicantLinkName;
    private LinearLayout llApplicantAddress;
    private LinearLayout travelLl;
    private LinearLayout llApplyPolicyNo;
    private LinearLayout llPolicyNo;
    private View flagView;
    private View travelFlagView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_insurance_order_info_check;
    }

    @Override
    protected void initView() {
        tcNameTv = findViewById(R.id.tcNameTv);
        companyTv = findViewById(R.id.companyTv);
        orderIdTv = findViewById(R.id.orderIdTv);
        dateTv = findViewById(R.id.dateTv);
        priceTv = findViewById(R.id.priceTv);
        numTv = findViewById(R.id.numTv);
        carInfoLl = findViewById(R.id.carInfoLl);
        totalTv = findViewById(R.id.totalTv);
        carNumTv = findViewById(R.id.carNumTv);
        orderLl = findViewById(R.id.orderLl);
        insureOrderIdTv = findViewById(R.id.insureOrderIdTv);
        vinTv = findViewById(R.id.vinTv);
        llVehicleInfoAddition = findViewById(R.id.ll_vehicle_info_addition);
        tvStaffCount = findViewById(R.id.tv_staff_count);
        tvEngineNo = findViewById(R.id.tv_engine_no);
        travelAddressLl = findViewById(R.id.travelAddressLl);
        travelAddressTv = findViewById(R.id.travelAddressTv);
        insuredPersonInfoLl = findViewById(R.id.insuredPersonInfoLl);
        insuredPersonNameTv = findViewById(R.id.insuredPersonNameTv);
        cardNumTv = findViewById(R.id.cardNumTv);
        telNumTv = findViewById(R.id.telNumTv);
        emailTv = findViewById(R.id.emailTv);
        addressTv = findViewById(R.id.addressTv);
        llAddress = findViewById(R.id.ll_address);
        insurePersonNameTv = findViewById(R.id.insurePersonNameTv);
        insurePersonCardNumTv = findViewById(R.id.insurePersonCardNumTv);
        insurePersonTelNumTv = findViewById(R.id.insurePersonTelNumTv);
        insurePersonEmailTv = findViewById(R.id.insurePersonEmailTv);
        insurePersonAddressTv = findViewById(R.id.insurePersonAddressTv);
        nextBtn = findViewById(R.id.nextBtn);
        btnDelete = findViewById(R.id.btn_delete);
        payTipTv = findViewById(R.id.payTipTv);
        tvApplicantCertificateType = findViewById(R.id.tv_applicant_certificate_type);
        tvInsuredCertificateType = findViewById(R.id.tv_insured_certificate_type);
        llApplicantAddress = findViewById(R.id.ll_applicant_address);
        llApplicantLinkName = findViewById(R.id.ll_applicant_link_name);
        llApplicantTaxType = findViewById(R.id.ll_applicant_tax_type);
        tvApplicantLinkName = findViewById(R.id.tv_applicant_link_name);
        tvApplicantTaxType = findViewById(R.id.tv_applicant_tax_type);
        llInsuredAddition = findViewById(R.id.ll_insured_addition);
        llInsuredList = findViewById(R.id.ll_insured_list);
        llInsuredTelephone = findViewById(R.id.ll_insured_telephone);
        llInsuredEmail = findViewById(R.id.ll_insured_email);
        // Three outcomes: isPay equal to exactly "yes" (case-sensitive) goes to pay(); otherwise a
        // non-empty payMessage from the server is shown in a one-button dialog; otherwise the tap
        // does nothing.
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("yes".equals(otherInsuranceOrderCheckBean.getIsPay())) {
                    pay();
                } else if (!TextUtils.isEmpty(otherInsuranceOrderCheckBean.getPayMessage())) {
                    SingleBtnNotifyDialog singleBtnNotifyDialog = new SingleBtnNotifyDialog(OtherInsuranceOrderInfoCheckActivity.this);
                    singleBtnNotifyDialog.setTitle("提示");
                    singleBtnNotifyDialog.setContent(otherInsuranceOrderCheckBean.getPayMessage());
                    singleBtnNotifyDialog.setBtnLabel("确认");
                    singleBtnNotifyDialog.dialog.show();
                }
            }
        });
        // Cancels with the order id taken from the loaded detail rather than the orderId intent
        // extra, so it also has an id when the screen was opened with only a bizId.
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteOrder(otherInsuranceOrderCheckBean.getOrderId());
            }
        });
        // The order-number row is hidden for one specific application package; the name must match
        // exactly.
        if ("com.alvalia.rb".equals(getPackageName())) {
            orderLl.setVisibility(View.GONE);
        }
        tvApplyPolicyNo = findViewById(R.id.tv_apply_policy_no);
        tvPolicyNo = findViewById(R.id.tv_policy_no);
        flagView = findViewById(R.id.flagView);
        travelFlagView = findViewById(R.id.travelFlagView);
        travelLl = findViewById(R.id.travelLl);
        btnRl = findViewById(R.id.btnRl);
        llApplyPolicyNo = findViewById(R.id.ll_apply_policy_no);
        llPolicyNo = findViewById(R.id.ll_policy_no);
    }

    @Override
    protected void initIntentData() {
        // Extra keys are case-sensitive: "ORDER_ID" for a normal order and "bizId" for a shared
        // one; either may be absent and is then null.
        orderId = getIntent().getStringExtra("ORDER_ID");
        bizId = getIntent().getStringExtra("bizId");
    }

    @Override
    protected void initDataWithSaveDate(Bundle savedInstanceState) {

    }

    /**
     * Only starts the request; the views are filled later, in the request's success callback.
     */
    @Override
    protected void initData() {
        getInfoData();
    }

    private void getInfoData() {
        Map<String, String> map = new HashMap<String, String>();
        // The default endpoint keeps an {orderId} placeholder, and the id travels in the map under
        // the same key name.
        String url = "/accidentOrder/detail/{orderId}";
        // A non-empty bizId switches to the share-detail endpoint and sends only bizId; otherwise
        // only orderId is sent, whatever value the intent supplied.
        if (!TextUtils.isEmpty(bizId)) {
            map.put("bizId", bizId);
            url = "/orderShare/detail";
        } else {
            map.put("orderId", orderId);
        }
        VolleyUtils.requestString(progressDialog, url, new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    // Gson yields null for an empty body, which the null check below turns into no
                    // change to the views; malformed JSON lands in the catch and shows a failure
                    // toast instead.
                    otherInsuranceOrderCheckBean = new Gson().fromJson(response, OtherInsuranceOrderCheckBean.class);
                    if (otherInsuranceOrderCheckBean != null) {
                        tcNameTv.setText(otherInsuranceOrderCheckBean.getGoodsName());
                        companyTv.setText(otherInsuranceOrderCheckBean.getInsuerName());
                        orderIdTv.setText(otherInsuranceOrderCheckBean.getOrderId());
                        // The period is shown as start and end joined by " ~ ", so values S and E
                        // display as "S ~ E".
                        String date = otherInsuranceOrderCheckBean.getStartDate() + " ~ " + otherInsuranceOrderCheckBean.getEndDate();
                        dateTv.setText(date);
                        priceTv.setText(otherInsuranceOrderCheckBean.getUnitPrice());
                        // Concatenating with an empty string makes the count a String before it
                        // reaches setText, e.g. a count of 3 becomes "3".
                        String num = "" + otherInsuranceOrderCheckBean.getNumberOfInsured();
                        numTv.setText(num);
                        totalTv.setText(otherInsuranceOrderCheckBean.getFinalAmount());
                        // Each row container is passed together with its text view and value, so
                        // the helper receives both the row and the text for policy numbers that
                        // may not exist yet.
                        EditUtils.setTextWithControlView(llApplyPolicyNo, tvApplyPolicyNo, otherInsuranceOrderCheckBean.getCommercialApplyPolicyNo());
                        EditUtils.setTextWithControlView(llPolicyNo, tvPolicyNo, otherInsuranceOrderCheckBean.getCommercialPolicyNo());

                        // The car section is hidden only when licence number, vehicle order id and
                        // VIN are all empty; any single non-empty value shows it.
                        if (TextUtils.isEmpty(otherInsuranceOrderCheckBean.getLicenseNo()) && TextUtils.isEmpty(otherInsuranceOrderCheckBean.getVehicleOrderId()) && TextUtils.isEmpty(otherInsuranceOrderCheckBean.getVin())) {
                            carInfoLl.setVisibility(View.GONE);
                        } else {
                            carInfoLl.setVisibility(View.VISIBLE);
                        }

                        EditUtils.setText(carNumTv, otherInsuranceOrderCheckBean.getLicenseNo());
                        EditUtils.setText(insureOrderIdTv, otherInsuranceOrderCheckBean.getVehicleOrderId());
                        EditUtils.setText(vinTv, otherInsuranceOrderCheckBean.getVin());
                        // Staff count and engine number rows appear only when the bean's
                        // vehicle-info flag is true; otherwise the whole addition block is hidden.
                        if (otherInsuranceOrderCheckBean.getIsNeedVehicleInfo()) {
                            llVehicleInfoAddition.setVisibility(View.VISIBLE);
                            EditUtils.setText(tvStaffCount, otherInsuranceOrderCheckBean.getStaffCount());
                            EditUtils.setText(tvEngineNo, otherInsuranceOrderCheckBean.getEngineNo());
                        } else {
                            llVehicleInfoAddition.setVisibility(View.GONE);
                        }
                        // The travel destination row is shown only when the flag is exactly "yes";
                        // any other value, including null, hides it.
                        if ("yes".equals(otherInsuranceOrderCheckBean.getIsNeedTravelToAdress())) {
                            travelAddressTv.setText(otherInsuranceOrderCheckBean.getTravelToAdressName());
                            travelAddressLl.setVisibility(View.VISIBLE);
                        } else {
                            travelAddressLl.setVisibility(View.GONE);
                        }
                        // For one application package the insured section depends on how many
                        // insureds the order has: exactly one uses the single-person fields below,
                        // while any other count, including zero, builds the list of insured views.
                        if (TextUtils.equals(getPackageName(), "com.alvalia.zsbx")) {
                            if (otherInsuranceOrderCheckBean.getInsureds().size() == 1) {
                                llInsuredAddition.setVisibility(View.GONE);
                                // Even with one insured, the single-person block shows only when
                                // isNeedInsured is exactly "yes".
                                if ("yes".equals(otherInsuranceOrderCheckBean.getIsNeedInsured())) {
                                    insuredPersonNameTv.setText(otherInsuranceOrderCheckBean.getInsuredName());
                                    if (!TextUtils.isEmpty(otherInsuranceOrderCheckBean.getInsuredCertificationTypeName())) {
                                        tvInsuredCertificateType.setText(otherInsuranceOrderCheckBean.getInsuredCertificationTypeName());
                                    }
                                    cardNumTv.setText(otherInsuranceOrderCheckBean.getInsuredCertificationCode());
                                    EditUtils.setTextWithControlView(llInsuredTelephone, telNumTv, otherInsuranceOrderCheckBean.getInsuredMobile());
                                    EditUtils.setTextWithControlView(llInsuredEmail, emailTv, otherInsuranceOrderCheckBean.getInsuredEmail());
                                    EditUtils.setTextWithControlView(llAddress, addressTv, otherInsuranceOrderCheckBean.getAddress());
                                    insuredPersonInfoLl.setVisibility(View.VISIBLE);
                                } else {
                                    insuredPersonInfoLl.setVisibility(View.GONE);
                                }
                            } else {
                                // Clearing first keeps a repeated load from appending duplicate
                                // rows; one InsuredInfoView is then added per insured, in the
                                // bean's list order.
                                llInsuredList.removeAllViews();
                                for (final InsuredInfoBean insuredInfoBean : otherInsuranceOrderCheckBean.getInsureds()) {
                                    llInsuredList.addView(new InsuredInfoView(context).setInfo(insuredInfoBean));
                                }
                                // In list mode the single-person block is hidden and the list
                                // container is shown, so the two never appear together.
                                insuredPersonInfoLl.setVisibility(View.GONE);
                                llInsuredAddition.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Every other package always uses the single-person fields and keeps
                            // the insured list hidden, regardless of how many insureds the order
                            // has.
                            llInsuredAddition.setVisibility(View.GONE);
                            if ("yes".equals(otherInsuranceOrderCheckBean.getIsNeedInsured())) {
                                insuredPersonNameTv.setText(otherInsuranceOrderCheckBean.getInsuredName());
                                // The certificate type is overwritten only when non-empty, so an
                                // empty value leaves whatever text the view already holds.
                                if (!TextUtils.isEmpty(otherInsuranceOrderCheckBean.getInsuredCertificationTypeName())) {
                                    tvInsuredCertificateType.setText(otherInsuranceOrderCheckBean.getInsuredCertificationTypeName());
                                }
                                cardNumTv.setText(otherInsuranceOrderCheckBean.getInsuredCertificationCode());
                                EditUtils.setTextWithControlView(llInsuredTelephone, telNumTv, otherInsuranceOrderCheckBean.getInsuredMobile());
                                EditUtils.setTextWithControlView(llInsuredEmail, emailTv, otherInsuranceOrderCheckBean.getInsuredEmail());
                                EditUtils.setTextWithControlView(llAddress, addressTv, otherInsuranceOrderCheckBean.getAddress());
                                insuredPersonInfoLl.setVisibility(View.VISIBLE);
                            } else {
                                insuredPersonInfoLl.setVisibility(View.GONE);
                            }
                        }

                        // Applicant name, certificate number, mobile and email are set
                        // unconditionally, while address, contact name and taxpayer type go
                        // through the row-aware helper with their containers.
                        insurePersonNameTv.setText(otherInsuranceOrderCheckBean.getAppntName());
                        insurePersonCardNumTv.setText(otherInsuranceOrderCheckBean.getAppntCertificationCode());
                        insurePersonTelNumTv.setText(otherInsuranceOrderCheckBean.getAppntMobile());
                        insurePersonEmailTv.setText(otherInsuranceOrderCheckBean.getAppntEmail());
                        EditUtils.setTextWithControlView(llApplicantAddress, insurePersonAddressTv, otherInsuranceOrderCheckBean.getAppntAddress());
                        EditUtils.setTextWithControlView(llApplicantLinkName, tvApplicantLinkName, otherInsuranceOrderCheckBean.getAppContactName());
                        EditUtils.setTextWithControlView(llApplicantTaxType, tvApplicantTaxType, otherInsuranceOrderCheckBean.getAppntTaxplayerType());
                        // Same rule as the insured type: an empty applicant certificate type keeps
                        // the view's existing text.
                        if (!TextUtils.isEmpty(otherInsuranceOrderCheckBean.getAppntCertificationTypeName())) {
                            tvApplicantCertificateType.setText(otherInsuranceOrderCheckBean.getAppntCertificationTypeName());
                        }

                        // Delete stays visible for every status other than exactly "paid" or
                        // "policy", which includes a missing status.
                        if ("paid".equals(otherInsuranceOrderCheckBean.getOrderStatus()) || "policy".equals(otherInsuranceOrderCheckBean.getOrderStatus())) {
                            btnDelete.setVisibility(View.GONE);
                        } else {
                            btnDelete.setVisibility(View.VISIBLE);
                        }
                        // For one package the next button is always hidden; for all others it
                        // shows only when the status is exactly "payment", so orders in any other
                        // state cannot be paid from here.
                        if (TextUtils.equals("com.alvalia.zsbx", getPackageName())) {
                            nextBtn.setVisibility(View.GONE);
                        } else if ("payment".equals(otherInsuranceOrderCheckBean.getOrderStatus())) {
                            nextBtn.setVisibility(View.VISIBLE);
                        } else {
                            nextBtn.setVisibility(View.GONE);
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    ToastUtil.showTextToastBottomLong(OtherInsuranceOrderInfoCheckActivity.this, "订单详情加载失败");
                }
            }
        }, map);
    }

    void pay() {
        Intent intent;
        // The merged payment screen is used only when both the package name matches and the bean's
        // merge-pay flag is true; every other combination opens OrderPayActivity.
        if ("com.alvalia.xrbx".equals(getPackageName()) && otherInsuranceOrderCheckBean.getIsMergePay()) {
            intent = new Intent(this, MergePayActivity.class);
        } else {
            intent = new Intent(this, OrderPayActivity.class);
        }
        // The whole parsed bean is handed to the payment screen under the "DATA" key, so the
        // payment screen gets the fields already loaded here.
        intent.putExtra("DATA", otherInsuranceOrderCheckBean);
        startActivity(intent);
    }

    private void deleteOrder(String orderId) {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        // As with the detail request, the cancel endpoint holds an {orderId} placeholder and the
        // id is sent in the map under the matching key.
        VolleyUtils.requestString(progressDialog, "/accidentOrder/cancel/{orderId}", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                ToastUtil.showTextToastBottomLong(OtherInsuranceOrderInfoCheckActivity.this, "订单删除成功！");
                // The result intent carries deleteSuccess=true, which the launching activity can
                // read alongside RESULT_OK.
                Intent intent = new Intent();
                intent.putExtra("deleteSuccess", true);
                setResult(RESULT_OK, intent);
                // setResult is called before finish so the result is attached when this screen
                // closes.
                finish();
            }
        }, map);
    }
}
