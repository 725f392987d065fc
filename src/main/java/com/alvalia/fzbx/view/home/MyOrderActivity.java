/*
 * Shows one insurance order's detail screen and the actions a user can take on it: SMS
 * authentication, payment, deletion, choosing a delivery mode, a licence-info form, and opening
 * the order's policy files. Each onResume calls getOrderDetail. Its success parses
 * OrderDetailBean, fills the views in initDate2UI and then chains to getDetailPrice, whose success
 * fills the price rows and finally calls setOrderStatus to pick the bottom buttons. A non-empty
 * bizId switches both loads to the orderShare endpoints and turns off the certificate upload and
 * delivery picker. Image uploads run on a worker thread and report back through MyOrderHandler on
 * the main thread, while orderDetail and orderResultDetail are shared by the click handlers and
 * stay null until their requests succeed.
 */
package com.alvalia.fzbx.view.home;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.example.common.PdfActivity;
import com.example.common.bean.CommonConstanse;
import com.example.common.bean.LicBean;
import com.example.common.bean.OrderResultDetail;
import com.example.common.onekeyhelp.aty.OneKeyHelpCommitActivity;
import com.example.common.order.pay.MergePayActivity;
import com.example.common.order.pay.OrderPayActivity;
import com.example.common.order.photoCheck.CheckPhotoActivity;
import com.example.common.order.sign.AuthSignValuesActivity;
import com.example.common.promotion.PromotionSharePopwindow;
import com.example.common.specialagreement.ChosenAgreementsActivity;
import com.example.common.utils.SendEpolicyUtil;
import com.example.zhouwei.library.CustomPopWindow;
import com.renmeza.definelibrary.ListView4ScrollView;
import com.renmeza.definelibrary.OneKeyHelpView;
import com.renmeza.definelibrary.SharePromotionView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.bean.CertBean;
import com.renmeza.definelibrary.bean.OrderDetailBean;
import com.renmeza.definelibrary.dialog.InfoCollectionNotifyDialog;
import com.renmeza.definelibrary.dialog.ListDialog;
import com.renmeza.definelibrary.dialog.NotifyDialog;
import com.renmeza.definelibrary.dialog.SmsVerificationDialog;
import com.renmeza.definelibrary.photopicker.PhotoPickerActivity;
import com.renmeza.definelibrary.photopicker.utils.PhotoPickerIntent;
import com.renmeza.definelibrary.popwindow.CertPopwindow;
import com.renmeza.mylibrary.AccountManager;
import com.renmeza.mylibrary.AreaUtil;
import com.renmeza.mylibrary.CommonUtil;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.FormatUtils;
import com.renmeza.mylibrary.ImageUtils;
import com.renmeza.mylibrary.LogUtil;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.renmeza.mylibrary.bean.AttributeBean;
import com.renmeza.mylibrary.bean.WxShareBean;
import com.renmeza.mylibrary.uploadimage.ImageUtil;
import com.alvalia.fzbx.R;
import com.alvalia.fzbx.adpter.MoneyDetailListAdapter;
import com.example.common.quotationResult.bean.AddressBean;
import com.example.common.quotationResult.bean.SelfPickAddress;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.json.JSONException;
import org.json.JSONObject;
import com.example.common.onekeyhelp.bean.HelpConstants;
import com.renmeza.mylibrary.ShareUtils;

/**
 * 我的订单详情页
 */
public class MyOrderActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backIv;

    @Bind(R.id.tv_send_epolicy)
    TextView tvSendEpolicy;
    @Bind(R.id.sl_body)
    ScrollView slBody;
    /**
     * Title-bar right view (tv_title_right). It opens the order's policy files, and it is also the
     * anchor for the policy menu popup, the promotion share popup and CertPopwindow.
     */
    private TextView baodanTv;

    /**
     * Plain views looked up with findViewById in initView rather than bound by annotation, so
     * every one of them is null until initView has run.
     */
    private TextView tvOrderNum, tvStatus, tvCompanyName, tvSyMoney, tvJqMoney, tvStartDateS, tvStartDateJ, tvSyTotal, tvSyAdded,
            tvOrderType, tvJqTotal, tvJqAdded, tvMoney, tvCarNum, tvCity, tvInsuredName, tvEarningCommercial, tvEarningCompulsory,
            tvEarningTax, tvChechuanTax, tvPayerType, tvBillType, tvBillCertType, tvBillCertNO, tvEmail, tvBank, tvBankAccount, tvAddress, tvDeliveryData,
            tvInvoiceTitle, tvUploadCert, tvCheckRec, tvAuthCodeStatus, tvUploadLicImg, tvInsuredAuthName, tvInsuredIdNO, tvInsuredTel, tvCommercialNO,
            tvAgentPerson, tvEmailEpolicy, tvMessages, tvFloat, tvCompulsoryNO, tvLicCompany, tvSaveLicInfo,
            tvApplicantName, tvApplicantTel, tvApplicantIdNo, tvEarnings;
    /**
     * Editable policy number in the licence-info form. It is filled from the server only on the
     * first bind (see shouldRefreshLicInfo) and read back, trimmed, by saveLicInfo.
     */
    private EditText etLicNo;
    @Bind(R.id.tv_unautoGoodsName)
    TextView tvUnAutoGoodsName;
    @Bind(R.id.tv_accidentPremium)
    TextView tvAccidentPremium;

    @Bind(R.id.tv_autonomyAdjustValue)
    TextView tvAutonomyAdjustValue; //自主系数
    @Bind(R.id.ll_autonomyAdjustValue)
    LinearLayout llAutonomyAdjustValue; //自主系数Layout
    @Bind(R.id.tv_channelAdjustValue)
    TextView tvChannelAdjustValue; //渠道系数
    @Bind(R.id.ll_channelAdjustValue)
    LinearLayout llChannelAdjustValue; //渠道系数Layout

    @Bind(R.id.tv_customer_notice)
    TextView tvCustomerNotice;

    @Bind(R.id.tv_resend_epolicy_name)
    TextView tvResendEpolicyName;

    @Bind(R.id.ll_car_check_status)
    LinearLayout llCarCheckStatus;
    @Bind(R.id.ll_car_check_reason)
    LinearLayout llCarCheckReason;
    @Bind(R.id.ll_car_check_date)
    LinearLayout llCarCheckDate;
    @Bind(R.id.ll_car_check_person)
    LinearLayout llCarCheckPerson;
    @Bind(R.id.ll_car_check_detail)
    LinearLayout llCarCheckDetail;
    @Bind(R.id.ll_car_checker)
    LinearLayout llCarChecker;
    @Bind(R.id.tv_agreements)
    TextView tvAgreements;
    @Bind(R.id.tv_earnings_commercial_allowance)
    TextView tvEarningCommercialAllowance;
    @Bind(R.id.tv_earnings_compulsory_allowance)
    TextView tvEarningCompulsoryAllowance;
    @Bind(R.id.tv_earnings_tax_allowance)
    TextView tvEarningTaxAllowance;
    @Bind(R.id.tv_earnings_allowance)
    TextView tvEarningsAllowance;
    @Bind(R.id.ll_earnings_detail_allowance)
    LinearLayout llEarningsDetailAllowance;
    private Button btnPay, btnDelete;
    private Button btnAuth;

    private LinearLayout llJiaoqiang, llShangye, llCommercialNO, llCompulsoryNO, llDeliveryData, llInvoiceTitle;
    private LinearLayout llShangyeMoney, llJiaoqiangMoney, llSyDetail, llJqDetail, llLicInfo;
    private LinearLayout llAuth, llEInvoice, llEmail, llBankAccount, llBank, llBillCertType, llBillCertNO, llEaringsDetail;

    @Bind(R.id.ll_sy_apply_no)
    LinearLayout llSyApplyNo;
    @Bind(R.id.tv_sy_apply_no)
    TextView tvSyApplyNo;
    @Bind(R.id.ll_jq_apply_no)
    LinearLayout llJqApplyNo;
    @Bind(R.id.tv_jq_apply_no)
    TextView tvJqApplyNo;
    @Bind(R.id.ll_repair_plant)
    LinearLayout llRepairPlant;
    @Bind(R.id.tv_repair_plant)
    TextView tvRepairPlant;

    @Bind(R.id.ll_isOnlineProducts)
    LinearLayout ll_isOnlineProducts;
    @Bind(R.id.tv_isOnlineProducts)
    TextView tv_isOnlineProducts;

    @Bind(R.id.ll_resend_epolicy)
    LinearLayout llResenedEpolicy;

    @Bind(R.id.shareVipCard)
    SharePromotionView shareVipCard;
    @Bind(R.id.ll_earnings_commercial)
    LinearLayout llEarningCommercial;
    @Bind(R.id.ll_earnings_commercial_allowance)
    LinearLayout llEarningCommercialAllowance;
    @Bind(R.id.ll_earnings_compulsory)
    LinearLayout llEarningCompulsory;
    @Bind(R.id.ll_earnings_compulsory_allowance)
    LinearLayout llEarningCompulsoryAllowance;
    @Bind(R.id.ll_earnings_tax)
    LinearLayout llEarningTax;
    @Bind(R.id.ll_earnings_tax_allowance)
    LinearLayout llEarningTaxAllowance;
    @Bind(R.id.ll_unautoGoodInfo)
    LinearLayout llUnautoGoodInfo;
    @Bind(R.id.oneKeyHelp)
    OneKeyHelpView oneKeyHelpView;

    private LinearLayout llApplicantInfo, llPersonInfo, llInsuredInfo, llEmailEpolicy, llFloat, llCheckRec, llMessages, llAgentPerson;
    private RelativeLayout rlDetail;

    @Bind(R.id.ll_delivery_date)
    LinearLayout ll_delivery_date;
    @Bind(R.id.tv_car_check_date)
    TextView tvCarCheckDate;
    @Bind(R.id.tv_car_check_detail)
    TextView tvCarCheckDetail;
    @Bind(R.id.tv_car_check_person)
    TextView tvCarCheckPerson;
    @Bind(R.id.tv_car_check_reasons)
    TextView tvCarCheckReasons;
    @Bind(R.id.tv_car_check_status)
    TextView tvCarCheckStatus;
    @Bind(R.id.tv_car_checker)
    TextView tvCarChecker;
    @Bind(R.id.ll_sales_user)
    LinearLayout llSalesUser;
    @Bind(R.id.tv_sales_user)
    TextView tvSalesUser;
    private ImageView ivRight, ivLicImg;

    /**
     * Result of the latest successful getOrderDetail call, replaced wholesale on each reload. Most
     * click handlers read it without a null check, so they rely on a load having succeeded before
     * the user can tap them.
     */
    private OrderDetailBean orderDetail;
    /**
     * Starts as the intent or saved-state value and is overwritten with the server's order id
     * after each successful detail load, so later requests use the server value.
     */
    private String orderId;
    /**
     * When non-empty, the screen is showing a shared order. Both loads switch to the /orderShare
     * endpoints, the certificate upload entry is hidden and taps on the delivery field are
     * ignored.
     */
    private String bizId;
    /**
     * Price and vehicle data from getDetailPrice, null until that second request succeeds. The
     * auth-info toggle checks it for null, while the delivery picker and self-pickup lookup read
     * vehicle and quotation ids from it directly.
     */
    private OrderResultDetail orderResultDetail;
    /**
     * Created on the first price response and then updated in place on later reloads, so the list
     * keeps one adapter for the life of the screen.
     */
    private MoneyDetailListAdapter adapter;
    private ListView4ScrollView lvMoneyDetail;

    /**
     * Receives upload results posted from the worker thread started in uploadImage. It is created
     * in initView on the main thread, so its messages are handled there.
     */
    private MyOrderHandler handler;
    /**
     * Display URL of the current licence picture. It is set from the order on the first bind or
     * from an upload result, and cleared by the delete action in CertPopwindow.
     */
    private String mFileUrl;
    /**
     * Server file number of the licence picture, sent as licPic by saveLicInfo. While it is null
     * no picture field is sent.
     */
    private String mFileNo;
    /**
     * Fetched the first time the company field is tapped with no cached list, and reused on later
     * taps.
     */
    private List<LicBean> licCompanyList;
    /**
     * Company picked in the list dialog or taken from the order on the first bind; its licCode is
     * what saveLicInfo sends.
     */
    private LicBean selectLicCompany;


    /**
     * initDate2UI clears this after its first run whether or not the order needs licence info.
     * Reloads from onResume or after authentication therefore never overwrite what the user has
     * typed or uploaded.
     */
    private boolean shouldRefreshLicInfo = true;//true：代表需要刷新，图片、保险公司、保单号
    /**
     * One dialog shared by the delivery-mode picker and the licence-company picker. Each caller
     * sets its own data and item listener before showing it, so neither picker inherits the
     * other's listener.
     */
    private ListDialog listDialog;
    private AttributeBean selectDeliveryMode;
    /**
     * Express delivery address. It is rebuilt from the order fields on each bind, replaced by the
     * ChooseAddressActivity result, and cleared when a self-pickup address or a delete result
     * comes back. It is passed to ChooseAddressActivity so that screen receives the current
     * address.
     */
    private AddressBean selectAddress;
    /**
     * Gates the automatic refreshOrder in setOrderStatus. Both refreshOrder and onPause clear it
     * and nothing sets it back, so the automatic refresh runs at most once, before the screen is
     * first left.
     */
    private boolean isFirst = true;

    /**
     * Options from /insuer/attrList. The list dialog's item position indexes straight into this
     * list, so it must not change between showing the dialog and handling the tap.
     */
    private List<AttributeBean> deliveryModeList;

    @SuppressWarnings("deprecation")
    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void initIntentData() {
        // Either extra may be absent: an own order arrives with orderId, and a shared one with
        // bizId.
        orderId = getIntent().getStringExtra("orderId");
        bizId = getIntent().getStringExtra("bizId");
    }

    /**
     * Shows the requested id at once so the header is not empty while the first load runs; this
     * needs tvOrderNum from initView. The help button's visibility depends only on the stored
     * user's isOpenHelp flag.
     */
    @Override
    protected void initData() {
        tvOrderNum.setText(orderId);
        oneKeyHelpView.setVisibility(AccountManager.readUser().isOpenHelp() ?
                View.VISIBLE : View.GONE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the same two keys that initDataWithSaveDate reads back, so a recreated screen
        // reloads the same order or shared order.
        super.onSaveInstanceState(outState);
        outState.putString("orderId", orderId);
        outState.putString("bizId", bizId);
    }

    @Override
    protected void initDataWithSaveDate(Bundle bundle) {
        orderId = bundle.getString("orderId");
        bizId = bundle.getString("bizId");
    }

    /**
     * Reloads on every resume, so changes made in the payment, address or authentication screens
     * appear when the user comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getOrderDetail();
    }

    @OnClick(R.id.tv_e_policy)
    void reSendEpolicy() {
        // Delegates the resend to SendEpolicyUtil with the current order and progress dialog, then
        // reloads the detail after a successful send so the resend row reflects the new state.
        new SendEpolicyUtil(this, tvSendEpolicy, orderDetail, progressDialog)
                .setOnSendPolicySuccessListener(new SendEpolicyUtil
                        .OnSendPolicySuccess() {
                    @Override
                    public void onSendPolicySuccessListener() {
                        getOrderDetail();
                    }
                });

    }

    @OnClick(R.id.oneKeyHelp)
    void oneKeyHelp() {
        // Saves a screenshot of the whole scroll body to a file and passes its path and the order
        // id to the help form. If saving throws FileNotFoundException, the stack trace is printed
        // and no screen opens.
        try {
            String path = ImageUtil.saveFile("帮助截图.jpg", ImageUtils.shotScrollView(slBody));
            Intent intent = new Intent(this, OneKeyHelpCommitActivity.class);
            intent.putExtra("flowFlag", HelpConstants.FROM_ORDER_RESULT);
            intent.putExtra("orderId", orderDetail.getOrderId());
            intent.putExtra("path", path);
            startActivity(intent);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

    }

    @OnClick(R.id.ll_earnings_allowance)
    void expandEarningAllowance() {
        // Toggles the allowance breakdown and swaps the arrow: more_right when collapsed,
        // more_down when expanded. The money, earnings and premium rows in onClick use the same
        // toggle pattern.
        if (llEarningsDetailAllowance.getVisibility() == View.VISIBLE) {
            llEarningsDetailAllowance.setVisibility(View.GONE);
            tvEarningsAllowance.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.mipmap.more_right), null);
        } else {
            llEarningsDetailAllowance.setVisibility(View.VISIBLE);
            tvEarningsAllowance.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.mipmap.more_down), null);
        }
    }

    /**
     * Loads the order. When bizId is set the path changes to the share endpoint, but orderId is
     * still added to the map if present. On success the progress dialog stays up, because
     * getDetailPrice, chained below, is the call that dismisses it. On error a dialog offers a
     * retry, which calls this method again, or leaving the screen.
     */
    private void getOrderDetail() {
        String url = "/order/detail/{orderId}";

        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(orderId)) {
            map.put("orderId", orderId);
        }
        if (!TextUtils.isEmpty(bizId)) {
            url = "/orderShare/detail";
            map.put("bizId", bizId);
        }
        showProgressDialog();
        VolleyUtils.requestString(url,
                new VolleyUtils.SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        orderDetail = new Gson().fromJson(response, OrderDetailBean.class);
                        // Replaces the id that came from the intent, so getDetailPrice and every
                        // later request use the server's value.
                        orderId = orderDetail.getOrderId();
                        // Order matters. Views are bound first, then the price request starts, and
                        // only its success calls setOrderStatus. The bottom buttons therefore wait
                        // for both responses.
                        initDate2UI();
                        getDetailPrice();
                    }
                }, new VolleyUtils.ErrorListener() {
                    @Override
                    public void onError(String errorMessage) {
                        // Closes the dialog this call opened, since the chained price request that
                        // would close it never starts.
                        dismissProgressDialog();
                        NotifyDialog dialog = new NotifyDialog(MyOrderActivity.this);
                        dialog.setMessage("订单信息获取失败：" + errorMessage);
                        dialog.setPositiveButton("重试", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getOrderDetail();
                            }
                        });
                        dialog.setNegativeButton("返回", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                        dialog.show();
                    }
                }, map);
    }

    /**
     * Latest policy-file menu popup. The menu item listeners in handleLogic and handleLogic3
     * dismiss it before opening a file.
     */
    private CustomPopWindow mCustomPopWindow;


    /**
     * Binds the OrderDetailBean fields to the views. Many optional rows go through
     * EditUtils.setTextWithControlView, which is given both the row container and its text view.
     * The method also installs click listeners on the policy button and the customer-notice row,
     * replacing the previous listeners on each reload.
     */
    private void initDate2UI() {
        tvOrderNum.setText(orderDetail.getOrderId());

        // Hiding the policy button for a null or empty list means its listener, which reads index
        // 0, only runs while the list has files.
        if (orderDetail.getePolicyList() == null || orderDetail.getePolicyList().isEmpty()) {
            baodanTv.setVisibility(View.GONE);
        } else {
            baodanTv.setVisibility(View.VISIBLE);
        }

        // Chooses the UI by file count. Two files open the view_pop menu through handleLogic,
        // three open view_pop_3 through handleLogic3, and any other count opens only the first
        // file directly in PdfActivity. For example, a list of four files shows no menu and opens
        // file 0.
        baodanTv.setOnClickListener


                (new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (orderDetail.getePolicyList().size() == 2) {
                            // Inflated without a parent; handleLogic wires the menu items before
                            // the popup is built around this view.
                            View contentView = LayoutInflater.from(MyOrderActivity.this).inflate(R.layout.view_pop, null);
                            handleLogic(contentView);
                            // Shown below the title-bar button with offsets of 0 horizontally and
                            // 5 vertically. The instance is kept so the item listeners can dismiss
                            // it.
                            mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(MyOrderActivity.this)
                                    .setView(contentView)
                                    .create()
                                    .showAsDropDown(baodanTv, 0, 5);
                        } else if (orderDetail.getePolicyList().size() == 3) {
                            View contentView = LayoutInflater.from(MyOrderActivity.this).inflate(R.layout.view_pop_3, null);
                            handleLogic3(contentView);
                            mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(MyOrderActivity.this)
                                    .setView(contentView)
                                    .create()
                                    .showAsDropDown(baodanTv, 0, 5);
                        } else {
                            // Share data for PdfActivity. Content and title both combine the
                            // licence plate, the applicant name and the file name. SharePyq is set
                            // false and the share type is SHARE_TYPE_FILE_LOCAL.
                            WxShareBean wxShareBean = new WxShareBean();
                            Intent intent = new Intent(MyOrderActivity.this, PdfActivity.class);
                            intent.putExtra("url", orderDetail.getePolicyList().get(0).getUrl());
                            wxShareBean.setShareContent(String.format("点击打开%s_%s_%s电子保单",
                                    orderDetail.getLicenseNo(),
                                    orderDetail.getApplicantName(),
                                    orderDetail.getePolicyList().get(0).getName()));
                            wxShareBean.setShareTitle(String.format("示例平台_%s_%s_%s电子保单",
                                    orderDetail.getLicenseNo(),
                                    orderDetail.getApplicantName(),
                                    orderDetail.getePolicyList().get(0).getName()));
                            wxShareBean.setShareUrl(orderDetail.getePolicyList().get(0).getUrl());
                            wxShareBean.setSharePyq(false);
                            wxShareBean.setShareType(ShareUtils.SHARE_TYPE_FILE_LOCAL);
                            intent.putExtra("shareBean", wxShareBean);
                            // The orderId extra is the file name followed by the order id: file
                            // name "A" with order "123" gives "A123". The value therefore differs
                            // for each file of the same order.
                            intent.putExtra("orderId", orderDetail.getePolicyList().get(0).getName() + orderDetail.getOrderId());
                            startActivity(intent);

                        }

                    }

                });

        // The non-auto goods row needs both a goods name and an amount; if either is empty, the
        // row is hidden.
        if (!TextUtils.isEmpty(orderDetail.getAccidentGoodsName()) && !TextUtils.isEmpty(orderDetail.getAccidentOrderAmount())) {
            llUnautoGoodInfo.setVisibility(View.VISIBLE);
            tvUnAutoGoodsName.setText(orderDetail.getAccidentGoodsName());
            tvAccidentPremium.setText(FormatUtils.formatRMB(orderDetail.getAccidentOrderAmount()));
        } else {
            llUnautoGoodInfo.setVisibility(View.GONE);
        }
        // A null or empty memo list hides the messages block.
        if (orderDetail.getMemoList() != null && orderDetail.getMemoList().size() > 0) {
            llMessages.setVisibility(View.VISIBLE);
            StringBuffer messages = new StringBuffer();
            int size = orderDetail.getMemoList().size();
            for (int i = 0; i < size; i++) {
                // Items are numbered from 1 with the 、 separator and joined by newlines with none
                // after the last. For example, ["a", "b"] gives 1、a, a newline, then 2、b.
                messages.append(i + 1).append("、").append(orderDetail.getMemoList().get(i));
                if (i < size - 1) {
                    messages.append("\n");
                }
            }
            tvMessages.setText(messages);
        } else {
            llMessages.setVisibility(View.GONE);
        }
        // The resend row is visible only while the order supports resending the electronic policy;
        // its label comes from the order.
        llResenedEpolicy.setVisibility(orderDetail.getIsSupportResendEInsurancepolicy() ?
                View.VISIBLE : View.GONE);
        tvResendEpolicyName.setText(orderDetail.getIsElectronicApplyPolicyName());
        tvCompanyName.setText(orderDetail.getInsuerName());
        // 按需隐藏查看条款
        tvAgreements.setVisibility(orderDetail.isShowAgreementList() ?
                View.VISIBLE : View.GONE);
        EditUtils.setTextWithControlView(llFloat, tvFloat, orderDetail.getFloatName());
        tvMoney.setText(FormatUtils.formatRMB(orderDetail.getOrderAmount()));
        // isHideSy hides only the earnings header, which is the toggle for the earnings detail.
        // The three amounts are written only when the header is shown.
        if (orderDetail.isHideSy()) {
            tvEarnings.setVisibility(View.GONE);
        } else {
            tvEarnings.setVisibility(View.VISIBLE);
            EditUtils.setTextWithControlView(llEarningCommercial, tvEarningCommercial, FormatUtils.formatRMBWithoutNull(orderDetail.getXiaoerSy()));
            EditUtils.setTextWithControlView(llEarningCompulsory, tvEarningCompulsory, FormatUtils.formatRMBWithoutNull(orderDetail.getXiaoerJq()));
            EditUtils.setTextWithControlView(llEarningTax, tvEarningTax, FormatUtils.formatRMBWithoutNull(orderDetail.getXiaoerTx()));
        }
        // Same rule as the earnings block, driven by isHideSyAllowance and the Fee amounts.
        if (orderDetail.isHideSyAllowance()) {
            tvEarningsAllowance.setVisibility(View.GONE);
        } else {
            tvEarningsAllowance.setVisibility(View.VISIBLE);
            EditUtils.setTextWithControlView(llEarningCommercialAllowance, tvEarningCommercialAllowance, FormatUtils.formatRMBWithoutNull(orderDetail.getXiaoerSyFee()));
            EditUtils.setTextWithControlView(llEarningCompulsoryAllowance, tvEarningCompulsoryAllowance, FormatUtils.formatRMBWithoutNull(orderDetail.getXiaoerJqFee()));
            EditUtils.setTextWithControlView(llEarningTaxAllowance, tvEarningTaxAllowance, FormatUtils.formatRMBWithoutNull(orderDetail.getXiaoerTxFee()));
        }
        tvInsuredName.setText(orderDetail.getInsuredName());
        EditUtils.setTextWithControlView(llCommercialNO, tvCommercialNO, orderDetail.getCommercialPolicyNo());
        EditUtils.setTextWithControlView(llCompulsoryNO, tvCompulsoryNO, orderDetail.getCompulsoryPolicyNo());
        //其中保费非0的情况才显示保费明细
        if ("0".equals(orderDetail.getCommercialAddedValueTax()) && "0".equals(orderDetail.getCommercialTotalNetPremium())) {
            tvSyMoney.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            tvSyMoney.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.more_right), null);
            tvSyTotal.setText(FormatUtils.formatRMB(orderDetail.getCommercialTotalNetPremium()));
            tvSyAdded.setText(FormatUtils.formatRMB(orderDetail.getCommercialAddedValueTax()));
        }

        if ("0".equals(orderDetail.getCompulsoryTotalNetPremium()) && "0".equals(orderDetail.getCompulsoryAddedValueTax())) {
            tvJqMoney.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            tvJqMoney.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.more_right), null);
            tvJqTotal.setText(FormatUtils.formatRMB(orderDetail.getCompulsoryTotalNetPremium()));
            tvJqAdded.setText(FormatUtils.formatRMB(orderDetail.getCompulsoryAddedValueTax()));
        }
        EditUtils.setTextWithControlView(llSyApplyNo, tvSyApplyNo, orderDetail.getSyApplyNo());
        EditUtils.setTextWithControlView(llJqApplyNo, tvJqApplyNo, orderDetail.getJqApplyNo());
        // Written unconditionally, so the net premium and tax texts match the current order even
        // when the arrow branches above skipped them.
        tvSyTotal.setText(FormatUtils.formatRMB(orderDetail.getCommercialTotalNetPremium()));
        tvSyAdded.setText(FormatUtils.formatRMB(orderDetail.getCommercialAddedValueTax()));
        tvJqTotal.setText(FormatUtils.formatRMB(orderDetail.getCompulsoryTotalNetPremium()));
        tvJqAdded.setText(FormatUtils.formatRMB(orderDetail.getCompulsoryAddedValueTax()));
        // When e-invoice is not supported, the whole invoice block is hidden and its fields are
        // left as they were.
        if (orderDetail.getIsSupportEinvoice()) {
            llEInvoice.setVisibility(View.VISIBLE);
            tvPayerType.setText(orderDetail.getBillTaxPayerType());//个人或公司
            tvBillType.setText(orderDetail.getBillType());//电子普票/增票
            EditUtils.setTextWithControlView(llBillCertType, tvBillCertType, orderDetail.getBillCertType());
            EditUtils.setTextWithControlView(llBillCertNO, tvBillCertNO, orderDetail.getBillCertNo());
            EditUtils.setTextWithControlView(llEmail, tvEmail, orderDetail.getBillEmail());
            EditUtils.setTextWithControlView(llBank, tvBank, orderDetail.getBillBankCode());
            EditUtils.setTextWithControlView(llBankAccount, tvBankAccount, orderDetail.getBillBankAccount());
        } else {
            llEInvoice.setVisibility(View.GONE);
        }

        // && binds tighter than ||. The placeholder shows when the mode is empty, or when it is
        // selfPickup with no pickup address. Mode "express", for example, always goes to the else
        // branch.
        if (TextUtils.isEmpty(orderDetail.getDeliveryMode()) ||
                TextUtils.equals("selfPickup", orderDetail.getDeliveryMode()) &&
                        TextUtils.isEmpty(orderDetail.getSelfPickupAddress())) {
            tvAddress.setText("配送方式");
        } else {
            selectDeliveryMode = new AttributeBean(orderDetail.getDeliveryMode(), orderDetail.getDeliveryModeName());
            tvAddress.setText(orderDetail.getDeliveryModeName());
            // For express, an AddressBean is rebuilt from the order on each bind, replacing any
            // address picked earlier. The two-line mode-plus-address text is used only when the
            // region summary is non-null; otherwise the plain mode name stays.
            if (TextUtils.equals("express", orderDetail.getDeliveryMode())) {
                selectAddress = new AddressBean();
                selectAddress.setRegionSummary(orderDetail.getDeliveryRegionSummary());
                selectAddress.setDeliveryRegionCode(orderDetail.getDeliveryRegionCode());
                selectAddress.setDeliveryAddress(orderDetail.getDeliveryAddress());
                selectAddress.setAddressee(orderDetail.getAddressee());
                selectAddress.setAddresseePhone(orderDetail.getAddresseePhone());
                if (selectAddress != null && selectAddress.getRegionSummary() != null) {
                    tvAddress.setText(String.format("%s:\n%s", orderDetail.getDeliveryModeName(), selectAddress.getShowAddress()));
                }
            } else if (TextUtils.equals("selfPickup", orderDetail.getDeliveryMode())) {
                // Self-pickup shows three lines: mode name, pickup address and pickup phone. The
                // empty-address case never reaches here because of the first condition.
                tvAddress.setText(String.format("%s:\n%s\n%s"
                        , orderDetail.getDeliveryModeName()
                        , orderDetail.getSelfPickupAddress()
                        , orderDetail.getSelfPickupPhone()));
            }
        }
        EditUtils.setTextWithControlView(llCheckRec, tvCheckRec, orderDetail.getUnderwritingOpinion());

        EditUtils.setTextWithControlView(llDeliveryData, tvDeliveryData, orderDetail.getDeliveryDate());
        EditUtils.setTextWithControlView(llInvoiceTitle, tvInvoiceTitle, orderDetail.getInvoiceTitle());

        // Shared orders cannot upload certificates. Nothing here shows the entry again, so it
        // stays hidden for the life of the screen.
        if (!TextUtils.isEmpty(bizId)) {
            tvUploadCert.setVisibility(View.GONE);
        }

        // The expand arrow on the auth row shows when the insured or the applicant needs a code.
        // The onClick toggle uses the same two flags to decide which person blocks to reveal.
        if (!orderDetail.getInsuredNeedAuthCode() &&
                !orderDetail.getApplicantNeedAuthCode()) {
            ivRight.setVisibility(View.GONE);
        } else {
            ivRight.setVisibility(View.VISIBLE);
        }
        // Row visibility follows getNeedAuthCode, a separate flag from the per-person ones. The
        // status text and button label depend only on whether authentication is already done.
        llAuth.setVisibility(orderDetail.getNeedAuthCode() ? View.VISIBLE : View.GONE);
        if (orderDetail.getAuthCode()) {
            tvAuthCodeStatus.setText("已认证");
            btnAuth.setText("重新认证");
        } else {
            tvAuthCodeStatus.setText("未认证");
            btnAuth.setText("认证");
        }
        EditUtils.setText(tvInsuredAuthName, orderDetail.getInsuredName());
        EditUtils.setText(tvInsuredIdNO, orderDetail.getInsuredIdNo());
        EditUtils.setText(tvInsuredTel, orderDetail.getInsuredPhone());
        EditUtils.setText(tvApplicantName, orderDetail.getApplicantName());
        EditUtils.setText(tvApplicantIdNo, orderDetail.getApplicantIdNo());
        EditUtils.setText(tvApplicantTel, orderDetail.getApplicantPhone());


        //电子保单/监制保单
        if (orderDetail.getEpolicy()) {
            tvOrderType.setText("电子保单");
        } else {
            tvOrderType.setText("监制保单");
        }
        EditUtils.setTextWithControlView(llEmailEpolicy, tvEmailEpolicy, orderDetail.getEpolicyEmail());


        // When the order needs no licence info, the section is hidden and none of its fields are
        // touched.
        if (orderDetail.getIsNeedLicInfo()) {
            llLicInfo.setVisibility(View.VISIBLE);
            // Fields are filled from the order only on the first bind. Later binds leave the form
            // as the user edited it.
            if (shouldRefreshLicInfo) {
                if (!TextUtils.isEmpty(orderDetail.getLicCode())) {
                    selectLicCompany = new LicBean(orderDetail.getLicCode(), orderDetail.getLicName());
                    tvLicCompany.setText(selectLicCompany.getLicName());
                }
                EditUtils.setText(etLicNo, orderDetail.getLicPolicyNo());
                // An existing picture is shown, and its URL and file code are kept, so saveLicInfo
                // sends the same licPic unless the user replaces or deletes it.
                if (!TextUtils.isEmpty(orderDetail.getLicPic())) {
                    tvUploadLicImg.setVisibility(View.INVISIBLE);
                    ivLicImg.setVisibility(View.VISIBLE);
                    mFileUrl = orderDetail.getLicPic();
                    imageLoader.displayImage(orderDetail.getLicPic(), ivLicImg);
                    mFileNo = orderDetail.getLicPicCode();
                } else {
                    tvUploadLicImg.setVisibility(View.VISIBLE);
                    ivLicImg.setVisibility(View.GONE);
                }
            }
        } else {
            llLicInfo.setVisibility(View.GONE);

        }
        shouldRefreshLicInfo = false;
        EditUtils.setTextWithControlView(llAgentPerson, tvAgentPerson, orderDetail.getAgentPersonName());//代理人
        EditUtils.setTextWithControlView(llSalesUser, tvSalesUser, orderDetail.getSalesmanName());//销售员
        // The status row is made visible only here. The reason, date, checker and detail rows are
        // filled only when a check status exists.
        if (!TextUtils.isEmpty(orderDetail.getCarCheckStatus())) {//有验车状态时显示验车信息
            llCarCheckStatus.setVisibility(View.VISIBLE);
            EditUtils.setText(tvCarCheckStatus, orderDetail.getCarCheckStatus());
            EditUtils.setTextWithControlView(llCarCheckReason, tvCarCheckReasons, orderDetail.getCarCheckReason());
            EditUtils.setTextWithControlView(llCarCheckDate, tvCarCheckDate, orderDetail.getCarCheckTime());
            EditUtils.setTextWithControlView(llCarCheckPerson, tvCarCheckPerson, orderDetail.getCarChecker());
            EditUtils.setTextWithControlView(llCarCheckDetail, tvCarCheckDetail, orderDetail.getCarCheckDetail());
        }
        // Filled outside the status check, so the checker row can show even when the order has no
        // check status.
        EditUtils.setTextWithControlView(llCarChecker, tvCarChecker, orderDetail.getCarChecker());//验车人


        // ll_delivery_date and llDeliveryData are the same view (same id), so this visibility
        // overrides what the delivery-date text step above set. When editing is not "open", both
        // the delivery field and the date row are hidden.
        if ("open".equals(orderDetail.getEditDeliveryAddress())) {   //是否允许编辑配送地址
            tvAddress.setVisibility(View.VISIBLE);
            ll_delivery_date.setVisibility(View.VISIBLE);
        } else {
            tvAddress.setVisibility(View.GONE);
            ll_delivery_date.setVisibility(View.GONE);
        }

        // The notice row appears only for a non-empty list. Its listener passes the whole order to
        // AuthSignValuesActivity.
        if (CollectionUtils.isEmpty(orderDetail.getAuthSignValues())) {
            tvCustomerNotice.setVisibility(View.GONE);
        } else {
            tvCustomerNotice.setVisibility(View.VISIBLE);
            tvCustomerNotice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(context, AuthSignValuesActivity.class)
                            .putExtra(CommonConstanse.ORDER_DETAIL, orderDetail));
                }
            });

        }


    }

    /**
     * Wires the two-item policy menu. The labels are the first two file names, and one shared
     * listener dismisses the popup, then builds the PdfActivity intent and share data for the
     * tapped item. The list needs at least two files, which the caller's size check ensures.
     */
    private void handleLogic(View contentView) {

        final TextView menu01Tv = (TextView) contentView.findViewById(R.id.menu01);
        final TextView menu02Tv = (TextView) contentView.findViewById(R.id.menu02);
        menu01Tv.setText(orderDetail.getePolicyList().get(0).getName());
        menu02Tv.setText(orderDetail.getePolicyList().get(1).getName());

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCustomPopWindow != null) {
                    mCustomPopWindow.dissmiss();
                }

                Intent intent = new Intent(MyOrderActivity.this, PdfActivity.class);
                WxShareBean wxShareBean = new WxShareBean();

                // Only menu01 and menu02 get this listener, so one of the two cases always matches
                // and the intent always has a URL.
                switch (v.getId()) {
                    case R.id.menu01:

                        intent.putExtra("url", orderDetail.getePolicyList().get(0).getUrl());
                        wxShareBean.setShareContent(String.format("点击打开%s_%s_%s电子保单",
                                orderDetail.getLicenseNo(),
                                orderDetail.getApplicantName(),
                                orderDetail.getePolicyList().get(0).getName()));
                        wxShareBean.setShareTitle(String.format("示例平台_%s_%s_%s电子保单",
                                orderDetail.getLicenseNo(),
                                orderDetail.getApplicantName(),
                                orderDetail.getePolicyList().get(0).getName()));
                        wxShareBean.setShareUrl(orderDetail.getePolicyList().get(0).getUrl());
                        intent.putExtra("orderId", orderDetail.getePolicyList().get(0).getName() + orderDetail.getOrderId());
                        break;
                    case R.id.menu02:

                        intent.putExtra("url", orderDetail.getePolicyList().get(1).getUrl());
                        wxShareBean.setShareContent(String.format("点击打开%s_%s_%s电子保单",
                                orderDetail.getLicenseNo(),
                                orderDetail.getApplicantName(),
                                orderDetail.getePolicyList().get(1).getName()));
                        wxShareBean.setShareTitle(String.format("示例平台_%s_%s_%s电子保单",
                                orderDetail.getLicenseNo(),
                                orderDetail.getApplicantName(),
                                orderDetail.getePolicyList().get(1).getName()));
                        wxShareBean.setShareUrl(orderDetail.getePolicyList().get(1).getUrl());
                        intent.putExtra("orderId", orderDetail.getePolicyList().get(1).getName() + orderDetail.getOrderId());
                        break;
                }
                // Settings shared by both items, applied after the switch has filled in the
                // item-specific fields.
                wxShareBean.setSharePyq(false);
                wxShareBean.setShareType(ShareUtils.SHARE_TYPE_FILE_LOCAL);
                intent.putExtra("shareBean", wxShareBean);
                startActivity(intent);

            }
        };

        menu01Tv.setOnClickListener(listener);
        menu02Tv.setOnClickListener(listener);
    }

    /**
     * Same as handleLogic for three files. The third item's share content and title end with a
     * different suffix from the first two.
     */
    private void handleLogic3(View contentView) {
        final TextView menu01Tv = (TextView) contentView.findViewById(R.id.menu01);
        final TextView menu02Tv = (TextView) contentView.findViewById(R.id.menu02);
        final TextView menu03Tv = (TextView) contentView.findViewById(R.id.menu03);
        menu01Tv.setText(orderDetail.getePolicyList().get(0).getName());
        menu02Tv.setText(orderDetail.getePolicyList().get(1).getName());
        menu03Tv.setText(orderDetail.getePolicyList().get(2).getName());
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCustomPopWindow != null) {
                    mCustomPopWindow.dissmiss();
                }

                Intent intent = new Intent(MyOrderActivity.this, PdfActivity.class);
                WxShareBean wxShareBean = new WxShareBean();

                switch (v.getId()) {
                    case R.id.menu01:

                        intent.putExtra("url", orderDetail.getePolicyList().get(0).getUrl());
                        wxShareBean.setShareContent(String.format("点击打开%s_%s_%s电子保单",
                                orderDetail.getLicenseNo(),
                                orderDetail.getApplicantName(),
                                orderDetail.getePolicyList().get(0).getName()));
                        wxShareBean.setShareTitle(String.format("示例平台_%s_%s_%s电子保单",
                                orderDetail.getLicenseNo(),
                                orderDetail.getApplicantName(),
                                orderDetail.getePolicyList().get(0).getName()));
                        wxShareBean.setShareUrl(orderDetail.getePolicyList().get(0).getUrl());
                        intent.putExtra("orderId", orderDetail.getePolicyList().get(0).getName() + orderDetail.getOrderId());
                        break;
                    case R.id.menu02:

                        intent.putExtra("url", orderDetail.getePolicyList().get(1).getUrl());
                        wxShareBean.setShareContent(String.format("点击打开%s_%s_%s电子保单",
                                orderDetail.getLicenseNo(),
                                orderDetail.getApplicantName(),
                                orderDetail.getePolicyList().get(1).getName()));
                        wxShareBean.setShareTitle(String.format("示例平台_%s_%s_%s电子保单",
                                orderDetail.getLicenseNo(),
                                orderDetail.getApplicantName(),
                                orderDetail.getePolicyList().get(1).getName()));
                        wxShareBean.setShareUrl(orderDetail.getePolicyList().get(1).getUrl());
                        intent.putExtra("orderId", orderDetail.getePolicyList().get(1).getName() + orderDetail.getOrderId());
                        break;

                    case R.id.menu03:

                        // The third file opens like the others; only the share text suffix
                        // differs.
                        intent.putExtra("url", orderDetail.getePolicyList().get(2).getUrl());
                        wxShareBean.setShareContent(String.format("点击打开%s_%s_%s交强险图标",
                                orderDetail.getLicenseNo(),
                                orderDetail.getApplicantName(),
                                orderDetail.getePolicyList().get(2).getName()));
                        wxShareBean.setShareTitle(String.format("示例平台_%s_%s_%s交强险图标",
                                orderDetail.getLicenseNo(),
                                orderDetail.getApplicantName(),
                                orderDetail.getePolicyList().get(2).getName()));
                        wxShareBean.setShareUrl(orderDetail.getePolicyList().get(2).getUrl());
                        intent.putExtra("orderId", orderDetail.getePolicyList().get(2).getName() + orderDetail.getOrderId());
                        break;
                }
                wxShareBean.setSharePyq(false);
                wxShareBean.setShareType(ShareUtils.SHARE_TYPE_FILE_LOCAL);
                intent.putExtra("shareBean", wxShareBean);
                startActivity(intent);


            }
        };

        menu01Tv.setOnClickListener(listener);
        menu02Tv.setOnClickListener(listener);
        menu03Tv.setOnClickListener(listener);
    }

    @Override
    protected void onPause() {
        // Clears isFirst, so coming back from another screen reloads the detail without the
        // automatic status refresh.
        super.onPause();
        isFirst = false;
    }

    /**
     * 查看条款
     */
    @OnClick(R.id.tv_agreements)
    void jump2Agreements() {
        // Passes the whole loaded order to the agreements screen.
        startActivity(new Intent(MyOrderActivity.this,
                ChosenAgreementsActivity.class)
                .putExtra(CommonConstanse.ORDER_DETAIL, orderDetail));
    }

    /**
     * Maps the status code to the bottom buttons and the promotion card. btnAuth is hidden first
     * and only underwriting and payment show it again. btnPay's label matches what onClick does
     * for that status: notunderwrite opens SMS verification, underwriting refreshes, payment pays.
     * An unknown code changes only the status text and hides btnAuth; the status must be non-null,
     * since a switch on a null String throws.
     */
    private void setOrderStatus(String status, String ordertatusName) {
        tvStatus.setText(ordertatusName);
        btnAuth.setVisibility(View.GONE);
        switch (status) {
            case "notunderwrite": //未核保
                btnPay.setText("短信验证");
                btnDelete.setVisibility(View.VISIBLE);
                btnPay.setVisibility(View.VISIBLE);
                // The first time a pending state is shown, the server is asked for a fresher
                // status. refreshOrder clears isFirst, so this fires once.
                if (isFirst) {
                    refreshOrder();
                }
                shareVipCard.setVisibility(View.GONE);
                break;
            case "underwriting": //核保中
                btnPay.setText("刷新订单");
                btnDelete.setVisibility(View.VISIBLE);
                btnPay.setVisibility(View.VISIBLE);
                btnAuth.setVisibility(View.VISIBLE);
                if (isFirst) {
                    refreshOrder();
                }
                shareVipCard.setVisibility(View.GONE);
                break;
            case "payment": //待付款
                btnPay.setText("    付款    ");
                btnDelete.setVisibility(View.VISIBLE);
                btnPay.setVisibility(View.VISIBLE);
                btnAuth.setVisibility(View.VISIBLE);
                shareVipCard.setVisibility(View.GONE);
                if (isFirst) {
                    refreshOrder();
                }
                break;
            case "paid": //已支付
                btnDelete.setVisibility(View.VISIBLE);
                btnPay.setVisibility(View.GONE);
                // The promotion card shows for paid and policy orders only when getOpenHihigashi
                // is true.
                shareVipCard.setVisibility(orderDetail.getOpenHihigashi() ?
                        View.VISIBLE : View.GONE);
                break;
            case "declinature": //拒保
                btnDelete.setVisibility(View.VISIBLE);
                btnPay.setVisibility(View.GONE);
                shareVipCard.setVisibility(View.GONE);
                if (isFirst) {
                    refreshOrder();
                }
                break;
            case "policy": //已出保单
                shareVipCard.setVisibility(orderDetail.getOpenHihigashi() ?
                        View.VISIBLE : View.GONE);
                btnDelete.setVisibility(View.GONE);
                btnPay.setVisibility(View.GONE);
                break;
            case "cancel": //已取消
                shareVipCard.setVisibility(View.GONE);
                btnDelete.setVisibility(View.GONE);
                btnPay.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }


    /**
     * Asks the server to re-evaluate the order status. isFirst is cleared before the request, so
     * the setOrderStatus call and detail reload below cannot start another automatic refresh. Only
     * when the returned orderStatus differs from the current one are the buttons updated, the new
     * status copied into orderDetail and the detail reloaded; an equal status leaves the screen as
     * it is. A JSON error is only printed.
     */
    private void refreshOrder() {
        isFirst = false;
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        showProgressDialog("正在刷新订单");
        VolleyUtils.requestString(btnPay, "/order/refresh/{orderId}",
                new VolleyUtils.SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        dismissProgressDialog();
                        try {
                            JSONObject jo = new JSONObject(response);
                            //刷新之后的订单状态（orderStatus）与当前订单状态不同时，才重新请求订单详情
                            if (!TextUtils.equals(orderDetail.getOrderStatus(), jo.getString("orderStatus"))) {
                                // Buttons switch right away, and the following getOrderDetail
                                // replaces orderDetail entirely with the server's full data.
                                setOrderStatus(jo.getString("orderStatus"), jo.getString("orderStatusName"));
                                orderDetail.setOrderStatus(jo.getString("orderStatus"));
                                orderDetail.setOrderStatusName(jo.getString("orderStatusName"));
                                getOrderDetail();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new VolleyUtils.ErrorListener() {
                    @Override
                    public void onError(String errorMessage) {
                        // A failed refresh only closes the dialog; the screen keeps the status it
                        // already had.
                        dismissProgressDialog();
                    }
                }, map);
    }

    /**
     * 查看被保人 投保人信息
     */
    @OnClick(R.id.ll_person_info)
    void jump2PersonInfo() {
        // Passes orderResultDetail, which is null until the price request has succeeded.
        startActivity(new Intent(MyOrderActivity.this, VehiclePersonInfoActivity.class).putExtra(
                "PERSON_INFO", orderResultDetail));
    }

    /**
     * 查看 车辆信息
     */
    @OnClick(R.id.ll_vehicle_info)
    void jump2VehicleInfo() {
        startActivity(new Intent(MyOrderActivity.this, VehicleInfoDetailActivity.class).putExtra(
                "PERSON_INFO", orderResultDetail));
    }


    /**
     * Second half of the load chain, with the same bizId endpoint switch as getOrderDetail. On
     * success it fills the premium, date, region and coefficient rows, then dismisses the progress
     * dialog and calls setOrderStatus with orderDetail's status. A retry from the error dialog
     * repeats only this request, not the detail load.
     */
    private void getDetailPrice() {
        String url = "/order/detail/price/{orderId}";

        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(orderId)) {
            map.put("orderId", orderId);
        }
        if (!TextUtils.isEmpty(bizId)) {
            map.put("bizId", bizId);
            url = "/orderShare/detail/price";
        }

        showProgressDialog();
        VolleyUtils.requestString(progressDialog, url,
                new VolleyUtils.SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        orderResultDetail = new Gson().fromJson(response, OrderResultDetail.class);
                        // First response creates and attaches the adapter; later responses update
                        // its tax and duty list.
                        if (adapter == null) {
                            adapter = new MoneyDetailListAdapter(MyOrderActivity.this,
                                    orderResultDetail.getQuotationDutyList(), orderResultDetail.getTravelTax());
                            lvMoneyDetail.setAdapter(adapter);
                        } else {
                            adapter.setTravelTax(orderResultDetail.getTravelTax());
                            adapter.setDate(orderResultDetail.getQuotationDutyList());
                        }
                        tvChechuanTax.setText(FormatUtils.formatRMB(orderResultDetail.getTravelTax()));
                        // Each coefficient row shows only when its value is non-empty.
                        if (TextUtils.isEmpty(orderResultDetail.getAutonomyAdjustValue())) {
                            llAutonomyAdjustValue.setVisibility(View.GONE);
                        } else {
                            llAutonomyAdjustValue.setVisibility(View.VISIBLE);
                            tvAutonomyAdjustValue.setText(orderResultDetail.getAutonomyAdjustValue());
                        }
                        if (TextUtils.isEmpty(orderResultDetail.getChannelAdjustValue())) {
                            llChannelAdjustValue.setVisibility(View.GONE);
                        } else {
                            llChannelAdjustValue.setVisibility(View.VISIBLE);
                            tvChannelAdjustValue.setText(orderResultDetail.getChannelAdjustValue());
                        }
                        // A premium row is hidden when its value is empty or exactly "0"; "0.00"
                        // would still show.
                        if (TextUtils.isEmpty(orderResultDetail.getCommercialPremium()) ||
                                "0".equals(orderResultDetail.getCommercialPremium())) {
                            llShangyeMoney.setVisibility(View.GONE);
                        } else {
                            llShangyeMoney.setVisibility(View.VISIBLE);
                            tvSyMoney.setText(FormatUtils.formatRMB(orderResultDetail.getCommercialPremium()));
                        }
                        if (TextUtils.isEmpty(orderResultDetail.getCompulsoryPremium()) || "0".equals(orderResultDetail.getCompulsoryPremium())) {
                            llJiaoqiangMoney.setVisibility(View.GONE);
                        } else {
                            llJiaoqiangMoney.setVisibility(View.VISIBLE);
                            tvJqMoney.setText(FormatUtils.formatRMB(orderResultDetail.getCompulsoryPremium()));
                        }
                        // Start-date rows are only made visible here, when the apply flag is the
                        // string "true". A non-empty actual start date wins over the planned one:
                        // with an empty real date and a set planned date, the planned date is
                        // shown.
                        if ("true".equals(orderResultDetail.getApplyCommercial())) {
                            llShangye.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(orderResultDetail.getRealCommercialStart())) {
                                tvStartDateS.setText(orderResultDetail.getRealCommercialStart());
                            } else {
                                tvStartDateS.setText(orderResultDetail.getCommercialStartDate());
                            }
                        }
                        if ("true".equals(orderResultDetail.getApplyCompulsory())) {
                            llJiaoqiang.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(orderResultDetail.getRealCompulsoryStart())) {
                                tvStartDateJ.setText(orderResultDetail.getRealCompulsoryStart());
                            } else {
                                tvStartDateJ.setText(orderResultDetail.getCompulsoryStartDate());
                            }
                        }
                        tvCarNum.setText(orderResultDetail.getLicenseNo());
                        AreaUtil.initAreaText(tvCity, orderResultDetail.getRegionSummary());

                        if (TextUtils.isEmpty(orderResultDetail.getRepairPlant())) { //报价结果推荐的维修渠道
                            llRepairPlant.setVisibility(View.GONE);
                        } else {
                            tvRepairPlant.setText(orderResultDetail.getRepairPlant());
                            llRepairPlant.setVisibility(View.VISIBLE);
                        }
                        dismissProgressDialog();
                        // Runs only after both responses, so the buttons and the automatic refresh
                        // use a fully bound screen.
                        setOrderStatus(orderDetail.getOrderStatus(), orderDetail.getOrderStatusName());
                        if (!TextUtils.isEmpty(orderResultDetail.getIsOnlineProducts())) {
                            tv_isOnlineProducts.setText(orderResultDetail.getIsOnlineProducts());
                            ll_isOnlineProducts.setVisibility(View.VISIBLE);
                        } else {
                            ll_isOnlineProducts.setVisibility(View.GONE);
                        }
                    }
                }, new VolleyUtils.ErrorListener() {
                    @Override
                    public void onError(String errorMessage) {
                        // The detail load already succeeded, so only the price part is retried or
                        // the screen is left.
                        dismissProgressDialog();
                        NotifyDialog dialog = new NotifyDialog(MyOrderActivity.this);
                        dialog.setMessage("订单信息获取失败：" + errorMessage);
                        dialog.setPositiveButton("重试", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getDetailPrice();
                            }
                        });
                        dialog.setNegativeButton("返回", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                        dialog.show();
                    }
                }, map);
    }


    /**
     * Looks up the views not bound by annotation and registers this activity as the click listener
     * for the toggles and actions handled in onClick. Every load and initData write into these
     * fields, so this must run before them. It also creates the upload handler on the calling
     * thread.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void initView() {
        backIv = (ImageView) findViewById(R.id.iv_title_left);
        baodanTv = (TextView) findViewById(R.id.tv_title_right);

        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title back arrow behaves the same as the system back key.
                onBackPressed();
            }
        });

        handler = new MyOrderHandler(this);

        llMessages = (LinearLayout) findViewById(R.id.ll_messages);
        tvMessages = (TextView) findViewById(R.id.tv_messages);
        findViewById(R.id.ll_money).setOnClickListener(this);
        llFloat = (LinearLayout) findViewById(R.id.ll_float);
        tvFloat = (TextView) findViewById(R.id.tv_float);
        rlDetail = (RelativeLayout) findViewById(R.id.rl_detail);
        llShangye = (LinearLayout) findViewById(R.id.ll_start_shangye);
        llJiaoqiang = (LinearLayout) findViewById(R.id.ll_start_jiaoqiang);
        llCommercialNO = (LinearLayout) findViewById(R.id.ll_commercial_no);
        tvEarnings = (TextView) findViewById(R.id.tv_earnings);
        llEaringsDetail = (LinearLayout) findViewById(R.id.ll_earnings_detail);
        tvEarnings.setOnClickListener(this);
        tvEarningCommercial = (TextView) findViewById(R.id.tv_earnings_commercial);
        tvEarningCompulsory = (TextView) findViewById(R.id.tv_earnings_compulsory);
        tvEarningTax = (TextView) findViewById(R.id.tv_earnings_tax);
        llShangyeMoney = (LinearLayout) findViewById(R.id.ll_shangye);
        llJiaoqiangMoney = (LinearLayout) findViewById(R.id.ll_jiaoqiang);
        llSyDetail = (LinearLayout) findViewById(R.id.ll_detail_sy_money);
        llJqDetail = (LinearLayout) findViewById(R.id.ll_detail_jq_money);
        tvChechuanTax = (TextView) findViewById(R.id.tv_chechuan_tax);
        tvJqMoney = (TextView) findViewById(R.id.tv_money_jiaoqiang);
        tvJqTotal = (TextView) findViewById(R.id.tv_money_jq_total);
        tvJqAdded = (TextView) findViewById(R.id.tv_money_jq_added);
        tvSyMoney = (TextView) findViewById(R.id.tv_money_shangye);
        tvSyTotal = (TextView) findViewById(R.id.tv_money_sy_total);
        tvSyAdded = (TextView) findViewById(R.id.tv_money_sy_added);
        llShangyeMoney.setOnClickListener(this);
        llJiaoqiangMoney.setOnClickListener(this);
        tvCommercialNO = (TextView) findViewById(R.id.tv_commercial_no);
        llCompulsoryNO = (LinearLayout) findViewById(R.id.ll_compulsory_no);
        tvCompulsoryNO = (TextView) findViewById(R.id.tv_compulsory_no);
        lvMoneyDetail = (ListView4ScrollView) findViewById(R.id.lv_money_detail);
        tvOrderNum = (TextView) findViewById(R.id.tv_order_num);
        tvStatus = (TextView) findViewById(R.id.tv_status);
        tvCompanyName = (TextView) findViewById(R.id.tv_company);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        tvStartDateS = (TextView) findViewById(R.id.tv_start_date_shangye);
        tvStartDateJ = (TextView) findViewById(R.id.tv_start_date_jiaoqiang);
        tvCarNum = (TextView) findViewById(R.id.et_license_num);
        tvCity = (TextView) findViewById(R.id.tv_city);
        tvInsuredName = (TextView) findViewById(R.id.tv_insured_name);
        btnDelete = (Button) findViewById(R.id.btn_delete);
        btnPay = (Button) findViewById(R.id.btn_pay);
        btnPay.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        llEInvoice = (LinearLayout) findViewById(R.id.ll_e_invoice);
        llBillCertType = (LinearLayout) findViewById(R.id.ll_bill_cert_type);
        llBillCertNO = (LinearLayout) findViewById(R.id.ll_bill_cert_no);
        llEmail = (LinearLayout) findViewById(R.id.ll_email);
        llBank = (LinearLayout) findViewById(R.id.ll_bill_bank);
        llBankAccount = (LinearLayout) findViewById(R.id.ll_bank_account);
        tvPayerType = (TextView) findViewById(R.id.tv_payer_type);
        tvBillType = (TextView) findViewById(R.id.tv_bill_type);
        tvBillCertType = (TextView) findViewById(R.id.tv_bill_cert_type);
        tvBillCertNO = (TextView) findViewById(R.id.et_bill_cert_no);
        tvEmail = (TextView) findViewById(R.id.et_email);
        tvBank = (TextView) findViewById(R.id.et_bill_bank);
        tvBankAccount = (TextView) findViewById(R.id.et_bank_account);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        llDeliveryData = (LinearLayout) findViewById(R.id.ll_delivery_date);
        llInvoiceTitle = (LinearLayout) findViewById(R.id.ll_invoice_title);
        tvDeliveryData = (TextView) findViewById(R.id.tv_delivery_date);
        tvInvoiceTitle = (TextView) findViewById(R.id.tv_invoice_title);
        tvAddress.setOnClickListener(this);

        tvUploadCert = (TextView) findViewById(R.id.tv_upload_cert);
        tvUploadCert.setOnClickListener(this);
        llCheckRec = (LinearLayout) findViewById(R.id.ll_check_rec);
        tvCheckRec = (TextView) findViewById(R.id.tv_check_rec);
        llAuth = (LinearLayout) findViewById(R.id.ll_auth);
        findViewById(R.id.ll_auth_code).setOnClickListener(this);
        llInsuredInfo = (LinearLayout) findViewById(R.id.ll_insured_info);
        llApplicantInfo = (LinearLayout) findViewById(R.id.ll_applicant_info);
        btnAuth = (Button) findViewById(R.id.btn_auth);
        btnAuth.setOnClickListener(this);
        ivRight = (ImageView) findViewById(R.id.iv_right);
        tvAuthCodeStatus = (TextView) findViewById(R.id.tv_auth_code_status);
        tvApplicantName = (TextView) findViewById(R.id.tv_applicant_name);
        tvApplicantTel = (TextView) findViewById(R.id.tv_applicant_tel);
        tvApplicantIdNo = (TextView) findViewById(R.id.tv_applicant_id_no);
        tvInsuredAuthName = (TextView) findViewById(R.id.tv_insured_auth_name);
        tvInsuredIdNO = (TextView) findViewById(R.id.tv_insured_id_no);
        tvInsuredTel = (TextView) findViewById(R.id.tv_insured_tel);
        llPersonInfo = (LinearLayout) findViewById(R.id.ll_person_info);
        tvOrderType = (TextView) findViewById(R.id.tv_order_type);
        llEmailEpolicy = (LinearLayout) findViewById(R.id.ll_email_epolicy);
        tvEmailEpolicy = (TextView) findViewById(R.id.tv_email_epolicy);
        llLicInfo = (LinearLayout) findViewById(R.id.ll_lic_info);
        tvSaveLicInfo = (TextView) findViewById(R.id.tv_save_lic_info);
        tvLicCompany = (TextView) findViewById(R.id.tv_lic_company);
        etLicNo = (EditText) findViewById(R.id.tv_lic_no);
        tvUploadLicImg = (TextView) findViewById(R.id.tv_upload_lic_img);
        ivLicImg = (ImageView) findViewById(R.id.iv_lic_img);
        tvSaveLicInfo.setOnClickListener(this);
        tvLicCompany.setOnClickListener(this);
        tvUploadLicImg.setOnClickListener(this);
        ivLicImg.setOnClickListener(this);
        llAgentPerson = (LinearLayout) findViewById(R.id.ll_agent_person);
        tvAgentPerson = (TextView) findViewById(R.id.tv_agent_person);
        //显示与否由订单状态决定
        shareVipCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls CommonUtil.addClickMonitor with the hdd_order_detail key, then opens the
                // promotion popup with the order's real-name flag, applicant phone and order id,
                // anchored on the title-bar button.
                CommonUtil.addClickMonitor("hdd_order_detail");
                new PromotionSharePopwindow(context)
                        .isRealAuthArea(orderDetail.isRealNameSystem())
                        .defaultTelephoneIs(orderDetail.getApplicantPhone())
                        .orderIdIs(orderDetail.getOrderId())
                        .show(baodanTv);
            }
        });
    }

    /**
     * 删除订单
     */
    private void deleteOrder() {
        // Cancels the order through /order/cancel and closes the screen on success. The delete
        // button and progress dialog are passed along with the request, and no error callback is
        // given here.
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);

        VolleyUtils.requestString(btnDelete, progressDialog, "/order/cancel", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                finish();
            }
        }, map);
    }

    /**
     * Single dispatcher for every view registered with this listener in initView. Each case either
     * toggles a section or starts an action that reads the loaded order.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_delete:
                // Asks for confirmation first; only the positive button calls deleteOrder.
                NotifyDialog dialog = new NotifyDialog(this);
                dialog.setTitle("提示");
                dialog.setMessage("确认删除此订单？");
                dialog.setPositiveButton("删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteOrder();
                    }
                });
                dialog.setNegativeButton("取消");
                dialog.show();
                break;
            case R.id.ll_auth_code:
                // Collapsing leaves through the early break. Expanding shows the insured and
                // applicant blocks only when orderResultDetail has loaded and the order needs that
                // person's code.
                if (llPersonInfo.getVisibility() == View.VISIBLE) {
                    llPersonInfo.setVisibility(View.GONE);
                    ivRight.setImageResource(R.mipmap.more_right);
                    break;
                }
                ivRight.setImageResource(R.mipmap.more_down);
                llPersonInfo.setVisibility(View.VISIBLE);
                if (orderResultDetail != null && orderDetail.getInsuredNeedAuthCode()) {
                    llInsuredInfo.setVisibility(View.VISIBLE);
                } else {
                    llInsuredInfo.setVisibility(View.GONE);
                }
                if (orderResultDetail != null && orderDetail.getApplicantNeedAuthCode()) {
                    llApplicantInfo.setVisibility(View.VISIBLE);
                } else {
                    llApplicantInfo.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_auth:
                showCodeInputDlg(btnAuth);
                break;
            case R.id.ll_money:
                // The premium total row toggles the breakdown block and swaps the arrow drawn on
                // the amount.
                if (rlDetail.getVisibility() == View.VISIBLE) {
                    rlDetail.setVisibility(View.GONE);
                    tvMoney.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.more_right), null);
                } else {
                    rlDetail.setVisibility(View.VISIBLE);
                    tvMoney.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.more_down), null);
                }
                break;
            case R.id.tv_earnings:
                if (llEaringsDetail.getVisibility() == View.VISIBLE) {
                    llEaringsDetail.setVisibility(View.GONE);
                    tvEarnings.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.more_right), null);
                } else {
                    llEaringsDetail.setVisibility(View.VISIBLE);
                    tvEarnings.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.more_down), null);
                }
                break;
            // ll_jiaoqiang and ll_shangye are the two premium rows. Their arrows sit on tvJqMoney
            // and tvSyMoney, the same views that initDate2UI clears of arrows for zero premiums.
            case R.id.ll_jiaoqiang:
                if (llJqDetail.getVisibility() == View.VISIBLE) {
                    llJqDetail.setVisibility(View.GONE);
                    tvJqMoney.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.more_right), null);
                } else {
                    llJqDetail.setVisibility(View.VISIBLE);
                    tvJqMoney.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.more_down), null);
                }
                break;
            case R.id.ll_shangye:
                if (llSyDetail.getVisibility() == View.VISIBLE) {
                    llSyDetail.setVisibility(View.GONE);
                    tvSyMoney.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.more_right), null);
                } else {
                    llSyDetail.setVisibility(View.VISIBLE);
                    tvSyMoney.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.more_down), null);
                }
                break;
            case R.id.tv_save_lic_info:
                saveLicInfo();
                break;
            case R.id.tv_lic_company:
                // A cached non-empty list opens the picker directly; otherwise the list is fetched
                // and the picker opens from the response.
                if (licCompanyList != null && !licCompanyList.isEmpty()) {
                    showLicCompanyDialog();
                } else {
                    getLicCompanyList();
                }
                break;
            case R.id.tv_upload_lic_img:
                choosePhoto(CommonConstanse.CHOOSE_PHOTO);
                break;
            case R.id.iv_lic_img:
                // Tapping the picture opens CertPopwindow on its current URL. Choose starts a new
                // photo pick. Delete clears the file number and URL, so saveLicInfo then sends no
                // licPic, and it swaps back to the upload prompt.
                CertPopwindow certPopwindow = new CertPopwindow(this, baodanTv, v);
                certPopwindow.setUrl(mFileUrl);
                certPopwindow.setOnCertClickListener(new CertPopwindow.OnCertClickListener() {
                    @Override
                    public void onChoosedClick(View imageView) {
                        choosePhoto(CommonConstanse.CHOOSE_PHOTO);
                    }

                    @Override
                    public void onDeleteClick(View imageView, CertBean certBean) {
                        mFileNo = null;
                        mFileUrl = null;
                        ivLicImg.setVisibility(View.GONE);
                        tvUploadLicImg.setVisibility(View.VISIBLE);

                    }
                });

                break;
            case R.id.tv_upload_cert:
                Intent intent = new Intent(this, CheckPhotoActivity.class);

                // The id falls back in turn to the intent or server id, then the loaded order,
                // then the header text, so an id is always sent even before a load.
                String mOrderId = "";
                if (orderId != null) {
                    mOrderId = orderId;
                } else if (orderDetail != null) {
                    mOrderId = orderDetail.getOrderId();
                } else {
                    mOrderId = tvOrderNum.getText().toString().trim();
                }
                intent.putExtra("orderId", mOrderId);
                // Vehicle id, tip and certificate types are added only when their sources have
                // loaded. The certificate types are sent as a JSON string.
                if (orderResultDetail != null) {
                    intent.putExtra("vehicleId", orderResultDetail.getVehicleId());
                }
                if (orderDetail != null) {
                    intent.putExtra("tip", orderDetail.getCertTip());
                    intent.putExtra("cert", new Gson().toJson(orderDetail.getCertType()));
                }
                startActivity(intent);
                break;
            case R.id.tv_address: {//选择配送方式
                // Shared orders ignore this tap entirely.
                if (TextUtils.isEmpty(bizId)) {
                    if (listDialog == null) {
                        listDialog = new ListDialog<>(this);
                    }
                    // Without a cached list, getDeliverModeList fetches it and shows the dialog
                    // itself on success. Otherwise the cached list is shown at once.
                    if (deliveryModeList == null || deliveryModeList.size() == 0) {
                        getDeliverModeList();
                    } else {
                        listDialog.setData(deliveryModeList);
                        listDialog.dialog.show();
                    }
                    // Installed on every tap, before any asynchronous fetch finishes, so it also
                    // serves the dialog that the fetch opens. It also replaces any listener the
                    // licence-company picker left on the shared dialog.
                    listDialog.setOnListDialogItemClickListener(tvAddress, new ListDialog.OnListDialogItemClickListener() {
                        @Override
                        public void onListDialogItemClickListener(int position) {
                            selectDeliveryMode = deliveryModeList.get(position);
                            tvAddress.setText(selectDeliveryMode.getAttributeName());
                            // Express opens the address chooser with request code 1000; selfPickup
                            // looks up pickup addresses, which may open request 1001. Any other
                            // code only changes the text.
                            switch (selectDeliveryMode.getAttributeCode()) {
                                case "express":
                                    Intent intent = new Intent(MyOrderActivity.this,
                                            ChooseAddressActivity.class);
                                    // Needs orderResultDetail and orderDetail to be loaded.
                                    intent.putExtra("vehicleId", orderResultDetail.getVehicleId());
                                    intent.putExtra("orderId", orderDetail.getOrderId());
                                    intent.putExtra("orderAddress", orderResultDetail.getRegionSummaryDelivery());
                                    if (null != selectAddress)
                                        intent.putExtra("address", selectAddress);
                                    startActivityForResult(intent, 1000);
                                    break;
                                case "selfPickup":
                                    getDefaultSelfPickAddress();
                                    break;
                            }
                        }
                    });
                }
                break;
            }
            case R.id.btn_pay:
                // Only notunderwrite, underwriting and payment act. setOrderStatus hides the pay
                // button for the other statuses.
                String orderStatus = orderDetail.getOrderStatus();
                switch (orderStatus) {
                    case "notunderwrite":
                        showCodeInputDlg(v);
                        break;
                    case "underwriting":
                        refreshOrder();
                        break;
                    case "payment": {
                        if (orderDetail.getNeedAuthCode() && !orderDetail.getAuthCode()) {//需要认证并且没有认证
                            showCodeInputDlg(btnPay);
                        } else {
                            jump2Pay();
                        }
                        break;
                    }
                }
                break;
        }
    }

    private void saveLicInfo() {
        // Needs the loaded order for its id; otherwise it only shows a toast.
        if (orderDetail == null) {
            ToastUtil.showTextToastCenterShort("订单信息失效，请重新进入该页面");
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("orderId", orderDetail.getOrderId());
            // Only fields with values are sent: a chosen company, a non-blank trimmed number and
            // an uploaded picture number. For example, a form with only a number typed sends
            // orderId and licPolicyNo.
            if (selectLicCompany != null) {
                map.put("licCode", selectLicCompany.getLicCode());
            }
            if (etLicNo.getText().toString().trim().length() > 0) {
                map.put("licPolicyNo", etLicNo.getText().toString().trim());
            }
            if (mFileNo != null) {
                map.put("licPic", mFileNo);
            }
            VolleyUtils.requestString(tvSaveLicInfo, progressDialog, "/order/saveAxatpLicInfo",
                    new VolleyUtils.SuccessListener() {
                        @Override
                        public void onSuccess(String response) {
                            // Success shows a short toast and nothing is reloaded, so the form
                            // keeps what the user entered.
                            ToastUtil.showTextToastCenterShort("已保存");
                        }
                    }, map);
        }
    }

    /**
     * 拍照选择照片
     */
    public void choosePhoto(int REQUEST_CODE) {
        Intent intent = new Intent(this, PhotoPickerActivity.class);
        // One photo, with the camera offered. Request code CHOOSE_PHOTO is what onActivityResult
        // routes to uploadImage.
        PhotoPickerIntent.setPhotoCount(intent, 1);
        PhotoPickerIntent.setShowCamera(intent, true);
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Caches the company list and opens the picker when it is non-empty; a null or empty result
     * opens nothing. No error callback is passed.
     */
    private void getLicCompanyList() {
        VolleyUtils.requestString(progressDialog, "/insuer/licCompany",
                new VolleyUtils.SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        licCompanyList = new Gson().fromJson(response,
                                new TypeToken<List<LicBean>>() {
                                }.getType());
                        if (licCompanyList != null && !licCompanyList.isEmpty()) {
                            showLicCompanyDialog();
                        }
                    }
                }, null);
    }

    private void showLicCompanyDialog() {
        // Created on first use by whichever picker runs first.
        if (listDialog == null) {
            listDialog = new ListDialog<>(this);
        }
        // The item listener only stores the picked LicBean. The listener and data are set on each
        // call so the shared dialog does not keep the delivery-mode behaviour.
        listDialog.setOnListDialogItemClickListener(tvLicCompany,
                new ListDialog.OnListDialogItemClickListener() {
                    @Override
                    public void onListDialogItemClickListener(int position) {
                        selectLicCompany = licCompanyList.get(position);
                    }
                });
        listDialog.setData(licCompanyList);
        listDialog.show();
    }

    private void sendAuthCode(final View view) {
        // Asks the server to send the SMS code for this order. It is skipped when orderId is
        // empty, and the success response is ignored.
        if (!TextUtils.isEmpty(orderId)) {
            Map<String, String> map = new HashMap<>();
            map.put("orderId", orderId);

            VolleyUtils.requestString(view, "/order/sendAuthCode",
                    new VolleyUtils.SuccessListener() {
                        @Override
                        public void onSuccess(String response) {
                        }
                    }, map);
        }
    }

    /**
     * Submits the entered code. On success it closes the dialog if the activity is current and the
     * dialog still shows, then reloads the detail so the auth status, button labels and pay flow
     * update.
     */
    private void checkCode(final View view, String code, final SmsVerificationDialog dialog) {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderDetail.getOrderId());
        map.put("authCode", code);
        VolleyUtils.requestString(view, progressDialog, "/order/submitAuthCode",
                new VolleyUtils.SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        if (isInCurrentActivity && dialog != null && dialog.dialog.isShowing()) {
                            dialog.dialog.dismiss();
                        }
                        getOrderDetail();
                    }
                }, map);
    }

    private void jump2Pay() {
        Intent intent;
        // Merge-pay orders go to MergePayActivity and others to OrderPayActivity; both receive the
        // whole order.
        if (orderDetail.getIsMergePay()) {
            intent = new Intent(this, MergePayActivity.class);
        } else {
            intent = new Intent(this, OrderPayActivity.class);
        }
        intent.putExtra("orderDetail", orderDetail);
        startActivity(intent);
    }

    /**
     * 获取自提地址列表
     */
    private void getDefaultSelfPickAddress() {
        // Needs orderResultDetail for the quotation id. An empty or null list shows a toast and
        // resets the field to the placeholder text.
        Map<String, String> map = new HashMap<>();
        map.put("quotationId", orderResultDetail.getQuotationId());
        VolleyUtils.requestString(progressDialog, "/order/selfPickupList", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                List<SelfPickAddress> list = new Gson().fromJson(response, new
                        TypeToken<List<SelfPickAddress>>() {
                        }.getType());
                if (list == null || list.size() == 0) {
                    ToastUtil.showTextToastCenterShort("该地区不支持自取，建议选择配送");
                    tvAddress.setText("配送方式");
                } else {
                    // The raw response string is passed as addrs together with the vehicle, order
                    // and quotation ids; the result comes back as request 1001.
                    Intent intent = new Intent(MyOrderActivity.this, SelfPickAddrActivity.class);
                    intent.putExtra("addrs", response);
                    intent.putExtra("vehicleId", orderResultDetail.getVehicleId());
                    intent.putExtra("orderId", orderDetail.getOrderId());
                    intent.putExtra("quotationId", orderResultDetail.getQuotationId());
                    startActivityForResult(intent, 1001);
                }

            }
        }, map);
    }

    /**
     * 获取配送方式
     */
    private void getDeliverModeList() {
        // Loads the POLICY_DELIVERY_MODE attribute collection and caches it. The dialog opens only
        // while this activity is current, and an empty or null result shows a failure toast.
        Map<String, String> map = new HashMap<>();
        map.put("attributeCollection", "POLICY_DELIVERY_MODE");
        VolleyUtils.requestString("/insuer/attrList", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                deliveryModeList = new Gson().fromJson(response, new TypeToken<ArrayList<AttributeBean>>(){}.getType());
                if (deliveryModeList == null || deliveryModeList.isEmpty()) {
                    ToastUtil.showTextToastCenterShort("获取配送方式失败");
                } else if (isInCurrentActivity) {
                    listDialog.setData(deliveryModeList);
                    listDialog.dialog.show();
                }
            }
        }, map);
    }

    /**
     * Handles results only with RESULT_OK and non-null data. Request 1000 stores an express
     * address, 1001 shows a self-pickup address, a delete extra clears the address, and
     * CHOOSE_PHOTO uploads the first picked photo.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            // A 1000 result without delete only stores the address. tvAddress keeps the mode name
            // set when the mode was picked, and the next detail reload rebuilds the text from the
            // server.
            if (requestCode == 1000 && !data.hasExtra("delete")) {// 选择配送地址
                if (data.hasExtra("address")) {
                    selectAddress = (AddressBean) data.getSerializableExtra("address");
                }
            } else if (requestCode == 1001) {// 选择自取地址
                if (data.hasExtra("selfAddr")) {
                    SelfPickAddress selectSelfPickAddr = (SelfPickAddress) data.getSerializableExtra("selfAddr");
                    // Clearing the express address means a later express pick opens the chooser
                    // without a prefilled address.
                    selectAddress = null;

                    tvAddress.setText(String.format("自取：\n%s\n%s", selectSelfPickAddr.getAddress(), selectSelfPickAddr.getPhone()));
                }
            } else if (data.hasExtra("delete")) {// 删除地址
                selectAddress = null;
                tvAddress.setText("配送地址");
            } else if (requestCode == CommonConstanse.CHOOSE_PHOTO) {
                // Takes the first selected path, or null for an empty selection; uploadImage
                // answers null with a toast.
                String url = null;
                ArrayList<String> photos =
                        data.getStringArrayListExtra("SELECTED_PHOTOS");
                if (photos.size() > 0) {
                    url = photos.get(0);
                }
                uploadImage(url);
            }
        }
    }

    /**
     * Checks that the file exists, shows the progress dialog, then runs the upload on a new thread
     * because VolleyUtils.uploadImage returns the server response directly. The thread touches no
     * views. It posts what=1 with the result, or what=0 on IOException, and handler processes both
     * on the main thread. It is synchronized on the activity.
     */
    private synchronized void uploadImage(final String uri) {
        if (uri == null || !new File(uri).exists()) {
            ToastUtil.showTextToastCenterShort("图片不存在，请重新选择");
            return;
        }
        // Creates the dialog if it has not been created yet, so show cannot be called on null.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = VolleyUtils.uploadImage("/file/upload", new File(uri), null,
                            "lastYearPolicy");

                    // Handled by MyOrderHandler, which parses the response and updates the licence
                    // picture views.
                    Message message = handler.obtainMessage();
                    message.obj = result;
                    message.what = 1;
                    message.sendToTarget();
                    LogUtil.d("result", result);
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(0);
                }
            }
        }).start();
    }

    /**
     * Builds a new SMS dialog on each call; the passed view is handed on to the code requests. The
     * get-code button sends the code, and first shows InfoCollectionNotifyDialog with the insurer
     * id and tip image when the order is not yet authenticated and the insured or applicant needs
     * a code. OK submits the code through checkCode. The dialog shows only while this activity is
     * current.
     */
    private void showCodeInputDlg(final View view) {
        final SmsVerificationDialog smsVerificationDialog = new SmsVerificationDialog(this);
        smsVerificationDialog.setContent("请输入验证码");
        smsVerificationDialog.setTipTv(orderDetail.getIsNeedNote());
        smsVerificationDialog.setOkBtnListener(
                new SmsVerificationDialog.OnOkClickListener() {
                    @Override
                    public void onOkClickListener(String code) {
                        checkCode(view, code, smsVerificationDialog);
                    }
                });
        smsVerificationDialog.seOnVerifyClickListener(new
                                                              SmsVerificationDialog.OnVerifyClickListener() {

                                                                  @Override
                                                                  public void onVerifyClickListener() {
                                                                      if (!orderDetail.getAuthCode() &&
                                                                              (orderDetail.getInsuredNeedAuthCode() ||
                                                                                      orderDetail.getApplicantNeedAuthCode())) {
                                                                          new InfoCollectionNotifyDialog(MyOrderActivity.this)
                                                                                  .show(
                                                                                          orderDetail.getInsuerId(),
                                                                                          orderDetail.getEpolicyTipImgUrl()
                                                                                  );
                                                                      }
                                                                      sendAuthCode(view);
                                                                  }
                                                              });
        if (isInCurrentActivity && !smsVerificationDialog.dialog.isShowing()) {
            smsVerificationDialog.dialog.show();
        }
    }

    /**
     * Static and holding only a weak reference, so a queued upload result does not keep a finished
     * activity alive; a cleared reference drops the message. As a nested class it can read and
     * write the activity's private fields directly.
     */
    private static class MyOrderHandler extends Handler {
        private WeakReference<MyOrderActivity> weakReference;

        MyOrderHandler(MyOrderActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MyOrderActivity activity = weakReference.get();
            if (activity == null) {
                return;
            }
            // Dismissed for both outcomes before any parsing.
            activity.dismissProgressDialog();
            if (msg.what == 1) {
                String uploadResult = (String) msg.obj;
                try {
                    JSONObject jo = new JSONObject(uploadResult);
                    // success is compared as a string; org.json's getString returns "true" for a
                    // JSON boolean true as well. On success the result object supplies fileNo for
                    // saving and fileUrl for display.
                    if ("true".equals(jo.getString("success"))) {
                        activity.mFileNo = jo.getJSONObject("result").getString("fileNo");
                        activity.mFileUrl = jo.getJSONObject("result").getString("fileUrl");
                        activity.tvUploadLicImg.setVisibility(View.INVISIBLE);
                        activity.imageLoader.displayImage(activity.mFileUrl, activity.ivLicImg);
                        activity.ivLicImg.setVisibility(View.VISIBLE);
                    } else {
                        // A server-side failure shows the server's message and leaves the previous
                        // picture as it was.
                        ToastUtil.showTextToastCenterShort(jo.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // A what=0 message means the upload threw IOException on the worker thread.
                ToastUtil.showTextToastCenterShort("图片上传失败，请重试");
            }
        }
    }
}
