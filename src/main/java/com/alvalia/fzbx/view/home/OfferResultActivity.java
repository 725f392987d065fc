/*
 * Shows one quotation result and turns it into an insurance order. The quotation object comes from
 * the intent, from saved state, or from a reload after the vehicle check popup. initData draws the
 * premium, earnings, start-date and memo rows from it, then starts three requests: the vehicle
 * check code, the taxpayer-type chain for e-invoices, and /order/prepare, whose response decides
 * which order-input rows are visible. checkInput later reads those rows and uses their visibility
 * to decide which values go into the request map. The submit button runs a chain of server calls
 * that ends in /order/apply. Pickers share one ListDialog field, and a photo upload runs on a
 * worker thread and reports back through a Handler that holds the activity weakly.
 */
package com.alvalia.fzbx.view.home;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.example.common.AuthPreOrderDialog.AuthPreOrderDialog;
import com.example.common.bean.CommonConstanse;
import com.example.common.bean.DisputedSettleBean;
import com.example.common.bean.InvoiceInformationBean;
import com.example.common.bean.LicBean;
import com.example.common.bean.OrderPrepareBean;
import com.example.common.bean.OrderResultDetail;
import com.example.common.bean.QuotationValueBean;
import com.example.common.bean.SalesUserBean;
import com.example.common.bean.ValueBean;
import com.example.common.define_view.TbNotifyDialogH5;
import com.example.common.onekeyhelp.aty.OneKeyHelpCommitActivity;
import com.example.common.order.photoCheck.CheckPhotoActivity;
import com.example.common.specialagreement.SelectedAgreementsActivity;
import com.example.common.utils.OrderUtils;
import com.renmeza.definelibrary.Keyboard.CustomKeyboard;
import com.renmeza.definelibrary.Keyboard.MyKeyboardView;
import com.renmeza.definelibrary.ListView4ScrollView;
import com.renmeza.definelibrary.OneKeyHelpView;
import com.renmeza.definelibrary.PowerfulEditText;
import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.bean.AuthSignBean;
import com.renmeza.definelibrary.bean.CertBean;
import com.renmeza.definelibrary.bean.QuotationShareDetailBean;
import com.renmeza.definelibrary.bean.QuotationWechatShareBean;
import com.renmeza.definelibrary.bean.UpdatepecialAgreementBean;
import com.renmeza.definelibrary.datepicker.TimeSelector;
import com.renmeza.definelibrary.dialog.DialogUtils;
import com.renmeza.definelibrary.dialog.ListDialog;
import com.renmeza.definelibrary.dialog.NotifyDialog;
import com.renmeza.definelibrary.dialog.SmsVerificationDialog;
import com.renmeza.definelibrary.dialog.TbNotifyDialog;
import com.renmeza.definelibrary.photopicker.PhotoPickerActivity;
import com.renmeza.definelibrary.photopicker.utils.PhotoPickerIntent;
import com.renmeza.definelibrary.popwindow.CertPopwindow;
import com.renmeza.definelibrary.popwindow.QuotationSharePop;
import com.renmeza.definelibrary.popwindow.VehicleCheckPop;
import com.renmeza.mylibrary.AccountManager;
import com.renmeza.mylibrary.AreaUtil;
import com.renmeza.mylibrary.CompanyUtils;
import com.renmeza.mylibrary.DeviceUtil;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.FormatUtils;
import com.renmeza.mylibrary.ImageUtils;
import com.renmeza.mylibrary.LogUtil;
import com.renmeza.mylibrary.TimeHelper;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.renmeza.mylibrary.bean.AttributeBean;
import com.renmeza.mylibrary.uploadimage.ImageUtil;
import com.alvalia.fzbx.R;
import com.alvalia.fzbx.adpter.MoneyDetailListAdapter;
import com.example.common.quotationResult.bean.AddressBean;
import com.alvalia.fzbx.beans.OrderRepeatBean;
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
import com.example.common.order.sign.NewPaintActivity;
import com.example.common.onekeyhelp.bean.HelpConstants;

public class OfferResultActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Request code for the SEND_SMS runtime permission; onRequestPermissionsResult matches it
     * before it continues with the SMS share.
     */
    public static final int REQUEST_SEND_MSG = 10010;
    /**
     * Request code for SelectedAgreementsActivity; onActivityResult stores its fillValues result
     * in specialAgreementValue.
     */
    private static final int SPECIAL_AGREEMENT = 53;  //特别约定

    private RelativeLayout rlDetail;
    private LinearLayout llEInvoice;
    private TextView tvPayerType, tvBillType, tvBillCertType;
    private TextView tvCarNum;
    private TextView tvStatus;
    private TextView tvCity;

    private Button btnOfferNow;
    private TextView tvZhenyi;
    private LinearLayout btnShareWechat, btnShareMessage;
    private LinearLayout llEmail, llBank, llBillCertNO, llBankAccount, llBillCertType;
    private EditText etEmail, etBillCertNO, etBank, etBankAccount;
    private QuotationShareDetailBean shareDetailBean;
    private TextView tvCompanyName;
    private TextView tvMoney;
    private TextView tvEarnings;
    private LinearLayout llEaringsDetail;
    private TextView tvEarningCommercial;
    private TextView tvEarningCompulsory;
    private TextView tvEarningTax;
    private LinearLayout llJiaoqiangMoney;
    private LinearLayout llShangyeMoney;
    private LinearLayout llJqDetail;
    private LinearLayout llSyDetail;
    private TextView tvChechuanTax;
    private LinearLayout llFloat;
    private TextView tvFloat;

    /**
     * One dialog reused by several pickers. Each use sets its own item listener and data before
     * showing it, so the picker that ran last owns the callback. Some pickers build a separate
     * ListDialog instead, and the car-check status and reason pickers replace this field with a
     * new instance.
     */
    private ListDialog listDialog;
    private LinearLayout llCheckVehicleCode;
    private TextView tvCheckVehicleDate, tvCheckVehicleCode;
    private ListView4ScrollView lvMoneyDetail;
    /**
     * Entry chosen from licCompanyList; its licCode is sent only when the quotation asks for lic
     * info.
     */
    private LicBean selectLicCompany;
    private TextView tvCommercialClaimTimes, tvCompulsoryClaimTimes;
    private TextView tvStandardPremiumCommercial, tvStandardPremiumCompulsory;
    private TextView tvRatioCommercial, tvRatioCompulsory;
    private LinearLayout llStartShangye, llStartJiaoqiang;
    private TextView tvStartDateS, tvStartDateJ;
    private TextView tvJqMoney;
    private TextView tvJqAdded, tvJqTotal, tvSyMoney, tvSyTotal, tvSyAdded;
    private List<LicBean> licCompanyList;
    private ImageView ivLicImg;
    private TextView tvLicCompany;
    private TextView tvUploadLicImg;
    private EditText etLicNo;
    /**
     * Express delivery address returned under request code 1000. Setting it clears
     * selectSelfPickAddr, and choosing a self-pickup point clears it, so checkInput sends at most
     * one delivery target.
     */
    private AddressBean selectAddress;
    /**
     * Current choices in the e-invoice chain. When the chain runs with showDialog false, each one
     * is preset from the values saved on the quotation, falling back to the first list item.
     */
    private AttributeBean selectPayerType, selectBillType, selectBillCertType;
    /**
     * Chosen dispute settlement mode. Its code decides, through controlDepartment, whether the
     * ll_zcjg row is shown, and it is sent only while ll_zyjjfs is visible.
     */
    AttributeBean selectDisputedSettleMode;
    private List<AttributeBean> payerTypeList;
    private List<AttributeBean> billTypeList;
    private List<AttributeBean> billCertTypeList;
    private LinearLayout llEpolicy, llEmailEpolicy;
    private CheckBox cbEpolicy;
    private EditText etEmailEpolicy;
    private List<AttributeBean> disputedSettleModeList;

    /**
     * Share data cached after the first fetch. Once both this and shareDetailBean are set, the
     * share button opens the popup without another request.
     */
    private QuotationWechatShareBean wechatShareBean;
    private EditText etAgentPerson;
    private LinearLayout llAgentPerson;
    private List<AttributeBean> deliveryModeList;
    /**
     * Delivery mode last picked from deliveryModeList. It only routes the user to the address
     * screen or the self-pickup screen; checkInput derives deliveryMode from which address is set,
     * not from this field.
     */
    private AttributeBean choosedDeliveryMode;
    private ImageView ivLogo;
    private LinearLayout llLicInfo;
    private LinearLayout btn_check_car_photo;
    private TextView tvMessages;
    private LinearLayout llMessages;
    private SalesUserBean selectSalesUser;
    /**
     * The quotation being shown. It comes from the intent extra, is restored from saved state
     * under the key order, and is replaced by getResultDetail after a vehicle check. Almost every
     * method reads it, so it must be set before initData runs.
     */
    private OrderResultDetail orderResultDetail;
    /**
     * Parsed /order/prepare response. It stays null until that request succeeds, and it stays null
     * if the request fails. While it is null, applyOrder and confirmOrder skip the SMS-code and
     * notification steps.
     */
    private OrderPrepareBean orderPrepareBean;
    private OrderPrepareBean.CarCheckBean carCheckBean;
    /**
     * Choices for the tv_carCheckDuration picker, filled when the car-check time-zone value is
     * displayed.
     */
    private List<AttributeBean> carCheckZoneList;
    /**
     * Car checker options. Set only when the prepare response carries a non-empty value collection
     * for the checker.
     */
    private ValueBean carCheckerBean;
    private TextView tvDeliveryDate;
    private TextView tvAddress;
    /**
     * File number returned by the lic image upload, sent as licPic. It is cleared together with
     * mFileUrl when the image is deleted in the CertPopwindow.
     */
    private String mFileNo;
    /**
     * Created in initView. It receives the upload result on the main thread, so views can be
     * updated from it.
     */
    private OfferResultHandler handler;
    private String mFileUrl;
    /**
     * Today's date text captured in initData. It is the default car-check date and the base for
     * that picker's upper bound.
     */
    private String currentTimeStr;
    /**
     * Last car-check date picked. It is reused as the picker's start value, so reopening the
     * picker keeps the previous choice.
     */
    private String timeStrCarCheck;
    private AttributeBean selectCarCheckReason;
    private AttributeBean selectCarCheckStatus;
    private AttributeBean selectCarCheckZone;
    private AttributeBean selectCarChecker;
    /**
     * JSON object text from SelectedAgreementsActivity, keyed by string with
     * SpecialAgreementListBean values. It is passed back when the agreement screen is reopened and
     * is parsed by checkInput.
     */
    private String specialAgreementValue;
    /**
     * Id of the chosen self-pickup point. checkInput needs both this and selectSelfPickAddr before
     * it sends the selfPickup mode.
     */
    private String selfAddressId;
    private SelfPickAddress selectSelfPickAddr;
    private List<AttributeBean> invoiceTypeList;
    /**
     * Invoice rules from the prepare response. The relation value of each field lists the invoice
     * type codes for which that row is shown.
     */
    InvoiceInformationBean invoiceInformationBean;
    AttributeBean selectInvoiceType, selectNsrIdType;
    /**
     * Certificate type choices for the taxpayer number row, defaulted in the prepare response
     * handler.
     */
    List<AttributeBean> nsrIdTypeList;
    /**
     * Relation rule for the ll_zcjg row, taken from the dispute section of the prepare response.
     */
    QuotationValueBean zcjgBean;

    /**
     * The fields from here on are injected by Butterknife from the given layout ids; the plain
     * fields above are looked up in initView.
     */
    @Bind(R.id.ll_car_checker)
    LinearLayout llCarChecker;
    @Bind(R.id.tv_car_checker)
    TextView tvCarChecker;
    @Bind(R.id.oneKeyHelp)
    OneKeyHelpView oneKeyHelpView;
    /**
     * Invoice information section. It is visible only when the prepare response displays an
     * invoice type, and controlInvoiceInformation toggles the ll_nsr_* rows inside it.
     */
    @Bind(R.id.invoiceInformationLl)
    LinearLayout invoiceInformationLl;
    @Bind(R.id.tv_fpType)
    TextView tv_fpType;
    @Bind(R.id.ll_nsr_idType)
    LinearLayout ll_nsr_idType;
    @Bind(R.id.tv_nsrIdType)
    TextView tv_nsrIdType;
    @Bind(R.id.ll_nsr_label)
    LinearLayout ll_nsr_label;
    @Bind(R.id.tv_nsr_labelNameTv)
    TextView tv_nsr_labelNameTv;
    @Bind(R.id.et_nsr_label)
    EditText et_nsr_label;
    @Bind(R.id.ll_nsr_address)
    LinearLayout ll_nsr_address;
    @Bind(R.id.et_nsr_address)
    EditText et_nsr_address;
    @Bind(R.id.ll_nsr_tel)
    LinearLayout ll_nsr_tel;
    @Bind(R.id.et_nsr_tel)
    EditText et_nsr_tel;
    @Bind(R.id.ll_nsr_bankName)
    LinearLayout ll_nsr_bankName;
    @Bind(R.id.et_nsr_bankName)
    EditText et_nsr_bankName;
    @Bind(R.id.ll_nsr_bankAccount)
    LinearLayout ll_nsr_bankAccount;
    @Bind(R.id.et_nsr_bankAccount)
    EditText et_nsr_bankAccount;
    /**
     * Remark input; OrderUtils.dealRemark sets up llRemark, tvRemark and this field from the
     * prepare response, and checkInput sends its text only while llRemark is visible.
     */
    @Bind(R.id.remarkEt)
    EditText remarkEt;
    @Bind(R.id.ll_remark)
    LinearLayout llRemark;
    @Bind(R.id.tv_remark)
    TextView tvRemark;
    @Bind(R.id.ll_earnings_commercial)
    LinearLayout llEarningCommercial;
    @Bind(R.id.ll_earnings_compulsory)
    LinearLayout llEarningCompulsory;
    @Bind(R.id.ll_earnings_tax)
    LinearLayout llEarningTax;
    /**
     * Dispute settlement row, plus the ll_zcjg row whose trimmed text is sent as
     * arbitralDepartment while that row is visible.
     */
    @Bind(R.id.ll_zyjjfs)
    LinearLayout ll_zyjjfs;
    @Bind(R.id.ll_zcjg)
    LinearLayout ll_zcjg;
    @Bind(R.id.et_zcjg)
    EditText et_zcjg;
    /**
     * Custom keyboard view; initData attaches it to etDoubleInputPersonIdNo through
     * CustomKeyboard.
     */
    @Bind(R.id.keyboardViewLl)
    MyKeyboardView myKeyboardView;
    @Bind(R.id.et_double_input_person_name)
    EditText etDoubleInputPersonName;
    @Bind(R.id.et_double_input_person_id_no)
    EditText etDoubleInputPersonIdNo;
    /**
     * Visible when the prepare response asks for double input. Both of its fields are optional in
     * checkInput and are sent only when non-empty.
     */
    @Bind(R.id.ll_double_input)
    LinearLayout llDoubleInput;
    /**
     * Scroll view that oneKeyHelp captures as a whole for the help screenshot.
     */
    @Bind(R.id.sl_body)
    ScrollView slBody;
    /**
     * Non-auto goods row, shown only when both the goods name and the accident premium are
     * present.
     */
    @Bind(R.id.ll_unautoGoodInfo)
    LinearLayout llUnautoGoodInfo;
    @Bind(R.id.tv_unautoGoodsName)
    TextView tvUnAutoGoodsName;
    @Bind(R.id.tv_accidentPremium)
    TextView tvAccidentPremium;
    /**
     * Allowance header and its three rows. expandEarningAllowance toggles the detail block, and
     * isHideSyAllowance hides the header.
     */
    @Bind(R.id.tv_earnings_allowance)
    TextView tvEarningsAllowance;
    @Bind(R.id.ll_earnings_detail_allowance)
    LinearLayout llEarningsDetailAllowance;
    @Bind(R.id.ll_earnings_commercial_allowance)
    LinearLayout llEarningCommercialAllowance;
    @Bind(R.id.tv_earnings_commercial_allowance)
    TextView tvEarningCommercialAllowance;
    @Bind(R.id.ll_earnings_compulsory_allowance)
    LinearLayout llEarningCompulsoryAllowance;
    @Bind(R.id.tv_earnings_compulsory_allowance)
    TextView tvEarningCompulsoryAllowance;
    @Bind(R.id.ll_earnings_tax_allowance)
    LinearLayout llEarningTaxAllowance;
    @Bind(R.id.tv_earnings_tax_allowance)
    TextView tvEarningTaxAllowance;
    /**
     * Adjust value rows, filled as plain text without RMB formatting.
     */
    @Bind(R.id.ll_autonomyAdjustValue)
    LinearLayout llAutonomyAdjustValue;
    @Bind(R.id.tv_autonomyAdjustValue)
    TextView tvAutonomyAdjustValue;
    @Bind(R.id.ll_channelAdjustValue)
    LinearLayout llChannelAdjustValue;
    @Bind(R.id.tv_channelAdjustValue)
    TextView tvChannelAdjustValue;
    @Bind(R.id.ll_repair_plant)
    LinearLayout llRepairPlant;
    @Bind(R.id.tv_repair_plant)
    TextView tvRepairPlant;
    @Bind(R.id.tv_has_free_commercial)
    TextView tvHasFreeCommercial;
    @Bind(R.id.tv_has_free_compulsory)
    TextView tvHasFreeCompulsory;
    /**
     * Sales user row, shown when the prepare response lists sales users; the first one is
     * preselected.
     */
    @Bind(R.id.tv_sales_user)
    TextView tvSalesUser;
    @Bind(R.id.ll_sales_user)
    LinearLayout llSalesUser;
    @Bind(R.id.tv_ncd)
    TextView tvNcd;
    @Bind(R.id.ll_ncd)
    LinearLayout llNCD;
    /**
     * Special agreement entry row, shown when the prepare response has agreements; tapping it
     * opens SelectedAgreementsActivity.
     */
    @Bind(R.id.ll_special_agreement)
    LinearLayout llSpecialAgreement;
    @Bind(R.id.ll_isOnlineProducts)
    LinearLayout ll_isOnlineProducts;
    @Bind(R.id.tv_isOnlineProducts)
    TextView tv_isOnlineProducts;
    /**
     * Shown only after a non-empty special agreement result returns. While it is visible and
     * checked, the stored agreements go into the order map.
     */
    @Bind(R.id.cb_special)
    CheckBox cbSpecial;
    /**
     * Long-term validity checkbox for the applicant certificate. Checking it hides the expiry
     * date, and checkInput then sends a flag instead of a date.
     */
    @Bind(R.id.tv_effectiveness_long)
    CheckBox cbEffectivenessLong;
    @Bind(R.id.ll_delivery_date)
    LinearLayout ll_delivery_date;
    @Bind(R.id.ll_effected_date_applicant)
    LinearLayout llEffectedDateApplicant;
    @Bind(R.id.ll_expired_date_applicant)
    LinearLayout llExpiredDateApplicant;
    @Bind(R.id.tv_effected_date_applicant)
    TextView tvEffectedDateApplicant;
    @Bind(R.id.tv_expired_date_applicant)
    TextView tvExpiredDateApplicant;
    /**
     * Car check section driven by the status and reason values in carCheckBean; llHasChecked and
     * llUncheckedReason swap according to the chosen status code.
     */
    @Bind(R.id.et_car_check_person)
    PowerfulEditText etCarCheckPerson;
    @Bind(R.id.tv_car_check_status)
    TextView tvCarCheckStatus;
    @Bind(R.id.tv_car_check_date)
    TextView tvCarCheckDate;
    @Bind(R.id.tv_unchecked_reason)
    TextView tvUncheckedReason;
    @Bind(R.id.ll_has_checked)
    LinearLayout llHasChecked;
    @Bind(R.id.ll_unchecked_reason)
    LinearLayout llUncheckedReason;
    @Bind(R.id.et_car_check_detail)
    PowerfulEditText etCarCheckDetail;
    @Bind(R.id.ll_car_check)
    LinearLayout llCarCheck;
    /**
     * Second car-check group, set up from carCheckBean after the prepare response. Its values are
     * read only while ll_carCheck and each individual row are visible.
     */
    @Bind(R.id.ll_carCheck)
    LinearLayout ll_carCheck;
    @Bind(R.id.ll_carCheckDuration)
    LinearLayout ll_carCheckDuration;
    @Bind(R.id.tv_carCheckDuration)
    TextView tv_carCheckDuration;
    @Bind(R.id.ll_carCheckTime)
    LinearLayout ll_carCheckTime;
    @Bind(R.id.tv_carCheckTime)
    TextView tv_carCheckTime;
    @Bind(R.id.ll_carCheckReason)
    LinearLayout ll_carCheckReason;
    @Bind(R.id.et_carCheckReason)
    EditText et_carCheckReason;
    @Bind(R.id.ll_carCheckAddress)
    LinearLayout ll_carCheckAddress;
    @Bind(R.id.et_carCheckAddress)
    EditText et_carCheckAddress;

    /**
     * Opens the person info screen with the whole quotation object; the vehicle screen below uses
     * the same extra key PERSON_INFO.
     */
    @OnClick(R.id.tv_provider)
    void jump2PersonInfo() {
        startActivity(new Intent(this, VehiclePersonInfoActivity.class).putExtra("PERSON_INFO", orderResultDetail));
    }

    @OnClick(R.id.tv_vehicle_name)
    void jump2VehicleInfo() {
        startActivity(new Intent(this, VehicleInfoDetailActivity.class).putExtra("PERSON_INFO", orderResultDetail));
    }

    /**
     * Uses the shared showListDialog. The selection is read from carCheckerBean, which is set only
     * when the prepare response had checker options.
     */
    @OnClick(R.id.tv_car_checker)
    void chooseCarChecker() {
        showListDialog(tvCarChecker);
    }

    /**
     * Time-zone picker for the second car-check group; its list is carCheckZoneList.
     */
    @OnClick(R.id.tv_carCheckDuration)
    void chooseCarCheckDuration() {
        showListDialog(tv_carCheckDuration);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_offer_result;
    }

    /**
     * Reads the quotation before the vehicle-check popup is queued. The popup itself waits for a
     * layout pass of the title bar.
     */
    @Override
    protected void initIntentData() {
        orderResultDetail = (OrderResultDetail) getIntent().getSerializableExtra("orderResultDetail");
        showVehicleCheckPop();
    }

    /**
     * Fills the screen from orderResultDetail and starts the requests that depend on it.
     * getResultDetail calls it again after a vehicle check, so it must work on a replaced
     * quotation; each run restarts the check-code, taxpayer-type and prepare requests.
     */
    @Override
    protected void initData() {
        titleView.setLeftTitle("报价");
        titleView.setTitle("报价结果");
        titleView.setRightIsBackHome();
        // Binds the custom keyboard to the ID number field of the double input rows.
        customKeyboard = new CustomKeyboard(this, myKeyboardView, etDoubleInputPersonIdNo);
        // The help button is shown per the logged-in user's setting.
        oneKeyHelpView.setVisibility(AccountManager.readUser().isOpenHelp() ? View.VISIBLE : View.GONE);
        // Today's date as text, kept for the car-check pickers.
        currentTimeStr = TimeHelper.getStandardTimeWithYeay(System.currentTimeMillis());
        ivLogo.setImageResource(CompanyUtils.getLogById(orderResultDetail.getInsuerId(), 0));
        // The default delivery date is tomorrow. 24*60*60*1000 is 86,400,000 ms, well inside int
        // range, and it is added to the long current time before being formatted as a date.
        tvDeliveryDate.setText(TimeHelper.getStandardTimeWithYeay(System.currentTimeMillis() + 24 * 60 * 60 * 1000));

        tvCompanyName.setText(orderResultDetail.getInsuerName());
        tvMoney.setText(FormatUtils.formatRMB(orderResultDetail.getTotalPremium()));
        // The goods row needs both values; if either one is empty the row is hidden.
        if (!TextUtils.isEmpty(orderResultDetail.getUnautoGoodsName()) && !TextUtils.isEmpty(orderResultDetail.getAccidentPremium())) {
            llUnautoGoodInfo.setVisibility(View.VISIBLE);
            tvUnAutoGoodsName.setText(orderResultDetail.getUnautoGoodsName());
            tvAccidentPremium.setText(FormatUtils.formatRMB(orderResultDetail.getAccidentPremium()));
        } else {
            llUnautoGoodInfo.setVisibility(View.GONE);
        }
        tvChechuanTax.setText(FormatUtils.formatRMB(orderResultDetail.getTravelTax()));
        // isHideSy hides only the earnings header. The three earnings rows are filled only in the
        // visible case, and the helper receives each row layout with its text.
        if (orderResultDetail.isHideSy()) {
            tvEarnings.setVisibility(View.GONE);
        } else {
            tvEarnings.setVisibility(View.VISIBLE);
            EditUtils.setTextWithControlView(llEarningCommercial, tvEarningCommercial, FormatUtils.formatRMBWithoutNull(orderResultDetail.getXiaoerSy()));
            EditUtils.setTextWithControlView(llEarningCompulsory, tvEarningCompulsory, FormatUtils.formatRMBWithoutNull(orderResultDetail.getXiaoerJq()));
            EditUtils.setTextWithControlView(llEarningTax, tvEarningTax, FormatUtils.formatRMBWithoutNull(orderResultDetail.getXiaoerTx()));
        }
        // Same pattern as the earnings block, using the allowance fee values and their own hide
        // flag.
        if (orderResultDetail.isHideSyAllowance()) {
            tvEarningsAllowance.setVisibility(View.GONE);
        } else {
            tvEarningsAllowance.setVisibility(View.VISIBLE);
            EditUtils.setTextWithControlView(llEarningCommercialAllowance, tvEarningCommercialAllowance, FormatUtils.formatRMBWithoutNull(orderResultDetail.getXiaoerSyFee()));
            EditUtils.setTextWithControlView(llEarningCompulsoryAllowance, tvEarningCompulsoryAllowance, FormatUtils.formatRMBWithoutNull(orderResultDetail.getXiaoerJqFee()));
            EditUtils.setTextWithControlView(llEarningTaxAllowance, tvEarningTaxAllowance, FormatUtils.formatRMBWithoutNull(orderResultDetail.getXiaoerTxFee()));
        }

        EditUtils.setTextWithControlView(llAutonomyAdjustValue, tvAutonomyAdjustValue, orderResultDetail.getAutonomyAdjustValue());
        EditUtils.setTextWithControlView(llChannelAdjustValue, tvChannelAdjustValue, orderResultDetail.getChannelAdjustValue());

        // Float row, shown with its name only when the quotation needs a float.
        if (orderResultDetail.getIsNeedFloat()) {
            llFloat.setVisibility(View.VISIBLE);
            EditUtils.setText(tvFloat, orderResultDetail.getFloatName());
        } else {
            llFloat.setVisibility(View.GONE);
        }

        // Support for e-invoices starts the taxpayer-type chain without dialogs. That chain
        // presets payer type, bill type and, for bill type 1, cert type from the saved quotation.
        if (orderResultDetail.getIsSupportEinvoice()) {
            llEInvoice.setVisibility(View.VISIBLE);
            getPayerType(false);
        } else {
            llEInvoice.setVisibility(View.GONE);
        }
        // Both epolicy rows start visible. If this call changes the checkbox state,
        // onCheckedChanged fires and sets the email rows to match.
        if (orderResultDetail.getIsSupportEpolicy()) {
            llEpolicy.setVisibility(View.VISIBLE);
            llEmailEpolicy.setVisibility(View.VISIBLE);
            cbEpolicy.setChecked(orderResultDetail.isOpenEpolicy());
        } else {
            llEpolicy.setVisibility(View.GONE);
            llEmailEpolicy.setVisibility(View.GONE);
        }
        // Start date rows appear only when the flag text is exactly true. The real start date
        // takes precedence over the planned one when it is present.
        if ("true".equals(orderResultDetail.getApplyCommercial())) {
            llStartShangye.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(orderResultDetail.getRealCommercialStart())) {
                tvStartDateS.setText(orderResultDetail.getRealCommercialStart());
            } else {
                tvStartDateS.setText(orderResultDetail.getCommercialStartDate());
            }
        }
        if ("true".equals(orderResultDetail.getApplyCompulsory())) {
            llStartJiaoqiang.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(orderResultDetail.getRealCompulsoryStart())) {
                tvStartDateJ.setText(orderResultDetail.getRealCompulsoryStart());
            } else {
                tvStartDateJ.setText(orderResultDetail.getCompulsoryStartDate());
            }
        }

        // Claim times are set as given, with no empty-value handling.
        tvCommercialClaimTimes.setText(orderResultDetail.getSyxClaimTimes());
        tvCompulsoryClaimTimes.setText(orderResultDetail.getJqxClaimTimes());

        // Standard premiums, ratios and fee names go through EditUtils.setText rather than
        // straight into the view.
        EditUtils.setText(tvStandardPremiumCommercial, orderResultDetail.getSyStandardPremium());
        EditUtils.setText(tvStandardPremiumCompulsory, orderResultDetail.getJqStandardPremium());
        EditUtils.setText(tvRatioCommercial, orderResultDetail.getSyRatio());
        EditUtils.setText(tvRatioCompulsory, orderResultDetail.getJqRatio());
        EditUtils.setText(tvHasFreeCommercial, orderResultDetail.getSyHaveFeeName());
        EditUtils.setText(tvHasFreeCompulsory, orderResultDetail.getJqHaveFeeName());
        // Compared as text: the premium getters give the float as text, so no premium reads "0.0"
        // and hides the row.
        if (TextUtils.isEmpty(orderResultDetail.getCommercialPremium())
                || "0.0".equals(orderResultDetail.getCommercialPremium())) {//商业险保费为空或0
            llShangyeMoney.setVisibility(View.GONE);
        } else {
            llShangyeMoney.setVisibility(View.VISIBLE);
            tvSyMoney.setText(FormatUtils.formatRMB(orderResultDetail.getCommercialPremium()));
            // These are text comparisons. Only when both the tax and the net premium equal the
            // text 0 is the arrow dropped; any other text, such as 0.00, shows the arrow and fills
            // the detail values.
            if ("0".equals(orderResultDetail.getCommercialAddedValueTax()) && "0".equals(orderResultDetail.getCommercialTotalNetPremium())) {
                tvSyMoney.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else {
                //商业险增值税或不含税保费不为0
                tvSyMoney.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        getResources().getDrawable(R.mipmap.more_right), null);
                tvSyTotal.setText(FormatUtils.formatRMB(orderResultDetail.getCommercialTotalNetPremium()));
                tvSyAdded.setText(FormatUtils.formatRMB(orderResultDetail.getCommercialAddedValueTax()));
            }
        }
        // Same layout rules as the commercial block above, applied to the compulsory premium and
        // its tax detail.
        if (TextUtils.isEmpty(orderResultDetail.getCompulsoryPremium())
                || "0.0".equals(orderResultDetail.getCompulsoryPremium())) {//交强险保费为空或0
            llJiaoqiangMoney.setVisibility(View.GONE);
        } else {
            llJiaoqiangMoney.setVisibility(View.VISIBLE);
            tvJqMoney.setText(FormatUtils.formatRMB(orderResultDetail.getCompulsoryPremium()));
            if ("0".equals(orderResultDetail.getCompulsoryTotalNetPremium()) && "0".equals(orderResultDetail.getCompulsoryAddedValueTax())) {
                tvJqMoney.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else {//交强险增值税或不含税保费不为0
                tvJqMoney.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        getResources().getDrawable(R.mipmap.more_right), null);
                tvJqTotal.setText(FormatUtils.formatRMB(orderResultDetail.getCompulsoryTotalNetPremium()));
                tvJqAdded.setText(FormatUtils.formatRMB(orderResultDetail.getCompulsoryAddedValueTax()));
            }
        }
        tvCarNum.setText(orderResultDetail.getLicenseNo());
        // AreaUtil turns the region summary into the city text.
        AreaUtil.initAreaText(tvCity, orderResultDetail.getRegionSummary());
        tvStatus.setText(orderResultDetail.getStatusName());

        // Duty breakdown list, inside rlDetail, which the ll_money row toggles.
        MoneyDetailListAdapter adapter = new MoneyDetailListAdapter(this, orderResultDetail.getQuotationDutyList(), orderResultDetail.getTravelTax());
        lvMoneyDetail.setAdapter(adapter);
        // The lic info block depends on the quotation; checkInput reads its fields under the same
        // flag.
        llLicInfo.setVisibility(orderResultDetail.getIsNeedLicInfo() ? View.VISIBLE : View.GONE);

        // Agent person row, set from the quotation; checkInput sends its text only while the row
        // is visible and non-empty.
        EditUtils.setTextWithControlView(llAgentPerson, etAgentPerson, orderResultDetail.getAgentPersonName());
        // Memos are numbered from 1 and separated by line breaks. Example: memos a and b give 1、a,
        // a newline, then 2、b, with no trailing newline.
        if (orderResultDetail.getMemoList() != null && orderResultDetail.getMemoList().size() > 0) {
            llMessages.setVisibility(View.VISIBLE);
            StringBuffer messages = new StringBuffer();
            int size = orderResultDetail.getMemoList().size();
            for (int i = 0; i < size; i++) {
                messages.append(i + 1).append("、").append(orderResultDetail.getMemoList().get(i));
                if (i < size - 1) {
                    messages.append("\n");
                }
            }
            tvMessages.setText(messages);
        } else {
            llMessages.setVisibility(View.GONE);
        }
        EditUtils.setTextWithControlView(llNCD, tvNcd, orderResultDetail.getNonclaimAdjust());
        EditUtils.setTextWithControlView(llRepairPlant, tvRepairPlant, orderResultDetail.getRepairPlant());
        // Both requests run alongside the taxpayer chain. The prepare response decides most of the
        // input rows that checkInput reads.
        getCheckVehicleCode();
        getOrderPrepareInfo();
        // Online product row, shown only when the quotation carries text for it.
        if (!TextUtils.isEmpty(orderResultDetail.getIsOnlineProducts())) {
            tv_isOnlineProducts.setText(orderResultDetail.getIsOnlineProducts());
            ll_isOnlineProducts.setVisibility(View.VISIBLE);
        } else {
            ll_isOnlineProducts.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the long-validity checkbox and the epolicy checkbox. For the epolicy box, this
     * method keeps the two email rows from showing together: the epolicy email takes the place of
     * the invoice email, and checkInput reads whichever is visible for bill type 2.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.tv_effectiveness_long:
                tvExpiredDateApplicant.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                break;
            case R.id.cb_is_epolicy:
                if (isChecked) {
                    if (llEmail.getVisibility() == View.VISIBLE) {
                        llEmail.setVisibility(View.GONE);
                    }
                    llEmailEpolicy.setVisibility(View.VISIBLE);
                } else {
                    // Unchecking brings back the invoice email row only for bill type 2, matching
                    // controlVisibleByBillType.
                    if (selectBillType != null && "2".equals(selectBillType.getAttributeCode())) {
                        llEmail.setVisibility(View.VISIBLE);
                    }
                    llEmailEpolicy.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The row is visible only after a prepare response with agreements. The prepare bean, any
     * earlier fill values (so the screen reopens with them) and the quotation id are passed; the
     * result comes back under SPECIAL_AGREEMENT.
     */
    @OnClick(R.id.ll_special_agreement)
    void jump2SpecialAgreement() {
        Intent intent = new Intent(this, SelectedAgreementsActivity.class);
        intent.putExtra("special", orderPrepareBean);
        if (!TextUtils.isEmpty(specialAgreementValue)) {
            intent.putExtra("fillValues", specialAgreementValue);
        }
        intent.putExtra("quotationId", orderResultDetail.getQuotationId());
        startActivityForResult(intent, SPECIAL_AGREEMENT);
    }

    /**
     * Keeps the quotation across activity recreation; initDataWithSaveDate reads it back under the
     * same key.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("order", orderResultDetail);
    }

    @Override
    protected void initDataWithSaveDate(Bundle savedInstanceState) {
        orderResultDetail = (OrderResultDetail) savedInstanceState.getSerializable("order");
    }

    /**
     * Shows the vehicle check code row when the server returns a non-empty code, with the day
     * value in parentheses; for example, day 3 gives (3). Any JSON error, including a missing day
     * key, hides the row.
     */
    private void getCheckVehicleCode() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("quotationId", orderResultDetail.getQuotationId());
        VolleyUtils.requestString("/order/checkVehicleCode", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jo = new JSONObject(response);
                    if (jo.has("checkVehicleCode") && jo.getString("checkVehicleCode").length() > 0) {
                        llCheckVehicleCode.setVisibility(View.VISIBLE);
                        tvCheckVehicleDate.setText(String.format("(%s)", jo.getString("day")));
                        tvCheckVehicleCode.setText(jo.getString("checkVehicleCode"));
                    } else {
                        llCheckVehicleCode.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    llCheckVehicleCode.setVisibility(View.GONE);
                }
            }
        }, params);
    }

    /**
     * Creates the handler before any upload can start, then looks up the hand-wired views. The
     * progress dialog is made non-cancellable, so back presses and outside touches do not close it
     * while a request runs.
     */
    @Override
    protected void initView() {
        handler = new OfferResultHandler(this);
        if (progressDialog != null) {
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        titleView = (TitleView) findViewById(R.id.title_offer_result);
        llMessages = (LinearLayout) findViewById(R.id.ll_messages);
        tvMessages = (TextView) findViewById(R.id.tv_messages);
        llEInvoice = (LinearLayout) findViewById(R.id.ll_e_invoice);
        // The whole money row toggles rlDetail.
        findViewById(R.id.ll_money).setOnClickListener(this);
        llFloat = (LinearLayout) findViewById(R.id.ll_float);
        tvFloat = (TextView) findViewById(R.id.tv_float);
        llStartShangye = (LinearLayout) findViewById(R.id.ll_start_shangye);
        llStartJiaoqiang = (LinearLayout) findViewById(R.id.ll_start_jiaoqiang);
        ivLogo = (ImageView) findViewById(R.id.iv_company_logo);
        tvCompanyName = (TextView) findViewById(R.id.tv_company);
        tvMoney = (TextView) findViewById(R.id.tv_money);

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
        // Tapping a premium row toggles that row's tax detail block.
        llShangyeMoney.setOnClickListener(this);
        llJiaoqiangMoney.setOnClickListener(this);

        rlDetail = (RelativeLayout) findViewById(R.id.rl_detail);
        tvCheckVehicleDate = (TextView) findViewById(R.id.tv_check_vehicle_date);
        tvCheckVehicleCode = (TextView) findViewById(R.id.tv_check_vehicle_code);

        tvAddress = ((TextView) findViewById(R.id.tv_address));
        tvAddress.setOnClickListener(this);

        lvMoneyDetail = (ListView4ScrollView) findViewById(R.id.lv_money_detail);
        tvStartDateS = (TextView) findViewById(R.id.tv_start_date_shangye);
        tvStartDateJ = (TextView) findViewById(R.id.tv_start_date_jiaoqiang);

        tvCarNum = (TextView) findViewById(R.id.et_license_num);
        tvCity = (TextView) findViewById(R.id.tv_city);
        tvStatus = (TextView) findViewById(R.id.tv_offer_status);
        tvZhenyi = (TextView) findViewById(R.id.tv_zhengyi);
        btnOfferNow = (Button) findViewById(R.id.btn_offer_now);
        btnShareWechat = (LinearLayout) findViewById(R.id.btn_share_wechat);
        btnShareMessage = (LinearLayout) findViewById(R.id.btn_share_message);
        tvDeliveryDate = (TextView) findViewById(R.id.tv_delivery_date);
        tvDeliveryDate.setOnClickListener(this);
        btnOfferNow.setOnClickListener(this);
        btn_check_car_photo = (LinearLayout) findViewById(R.id.btn_check_car_photo);
        btn_check_car_photo.setOnClickListener(this);
        btnShareMessage.setOnClickListener(this);
        btnShareWechat.setOnClickListener(this);
        tvZhenyi.setOnClickListener(this);
        llCheckVehicleCode = (LinearLayout) findViewById(R.id.ll_check_vehicle_code);

        llAgentPerson = ((LinearLayout) findViewById(R.id.ll_agent_person));
        etAgentPerson = (EditText) findViewById(R.id.tv_agent_person);
        llBillCertType = ((LinearLayout) findViewById(R.id.ll_bill_cert_type));
        llBillCertNO = ((LinearLayout) findViewById(R.id.ll_bill_cert_no));
        llEmail = ((LinearLayout) findViewById(R.id.ll_email));
        llBank = (LinearLayout) findViewById(R.id.ll_bill_bank);
        llBankAccount = (LinearLayout) findViewById(R.id.ll_bank_account);
        tvPayerType = ((TextView) findViewById(R.id.tv_payer_type));
        tvBillType = ((TextView) findViewById(R.id.tv_bill_type));
        tvBillCertType = ((TextView) findViewById(R.id.tv_bill_cert_type));
        etBillCertNO = ((EditText) findViewById(R.id.et_bill_cert_no));
        etEmail = ((EditText) findViewById(R.id.et_email));
        etBank = (EditText) findViewById(R.id.et_bill_bank);
        etBankAccount = (EditText) findViewById(R.id.et_bank_account);
        // The three invoice pickers load their lists on first tap.
        tvPayerType.setOnClickListener(this);
        tvBillType.setOnClickListener(this);
        tvBillCertType.setOnClickListener(this);

        tvCommercialClaimTimes = ((TextView) findViewById(R.id.tv_claim_times_commercial));
        tvCompulsoryClaimTimes = ((TextView) findViewById(R.id.tv_claim_times_compulsory));
        tvStandardPremiumCommercial = ((TextView) findViewById(R.id.tv_standard_premium_commercial));
        tvStandardPremiumCompulsory = ((TextView) findViewById(R.id.tv_standard_premium_compulsory));
        tvRatioCommercial = ((TextView) findViewById(R.id.tv_ratio_commercial));
        tvRatioCompulsory = ((TextView) findViewById(R.id.tv_ratio_compulsory));

        llEpolicy = (LinearLayout) findViewById(R.id.ll_is_epolicy);
        cbEpolicy = ((CheckBox) findViewById(R.id.cb_is_epolicy));
        llEmailEpolicy = ((LinearLayout) findViewById(R.id.ll_email_epolicy));
        etEmailEpolicy = ((EditText) findViewById(R.id.et_email_epolicy));
        // Checkbox changes go to onCheckedChanged, which keeps the email rows in step.
        cbEpolicy.setOnCheckedChangeListener(this);

        llLicInfo = ((LinearLayout) findViewById(R.id.ll_lic_info));
        tvLicCompany = ((TextView) findViewById(R.id.tv_lic_company));
        etLicNo = ((EditText) findViewById(R.id.et_lic_no));
        tvLicCompany.setOnClickListener(this);
        tvUploadLicImg = ((TextView) findViewById(R.id.tv_upload_lic_img));
        ivLicImg = ((ImageView) findViewById(R.id.iv_lic_img));
        tvUploadLicImg.setOnClickListener(this);
        ivLicImg.setOnClickListener(this);
        // The long-validity checkbox also goes to onCheckedChanged, which hides or shows the
        // expiry date.
        cbEffectivenessLong.setOnCheckedChangeListener(this);
    }

    /**
     * Builds a fresh dialog each time from the sales users in the prepare response. The row is
     * visible only when that list is non-empty, so orderPrepareBean is set when this runs.
     */
    @OnClick(R.id.ll_sales_user)
    void chooseSalesUser() {
        ListDialog listDialog = new ListDialog(this);
        listDialog.setData(orderPrepareBean.getSalesUser());
        listDialog.setOnListDialogItemClickListener(tvSalesUser, new ListDialog.OnListDialogItemClickListener() {
            @Override
            public void onListDialogItemClickListener(int position) {
                selectSalesUser = orderPrepareBean.getSalesUser().get(position);
            }
        });
        listDialog.show();
    }

    /**
     * When the row is empty, the picker starts just after midnight tomorrow: the day value plus
     * 86,400,000 ms plus 1 ms. The bounds are fixed text from 1979 to 2299, so this start value
     * only sets the default.
     */
    @OnClick(R.id.ll_car_check_time)
    void chooseCarCheckTime() {
        String currentTimeStr = TimeHelper.getStandardTimeWithYeay(System.currentTimeMillis());
        long miniDate = TimeHelper.getTimeIntByDay(currentTimeStr) + 24 * 60 * 60 * 1000 + 1;
        String timeStr = tv_carCheckTime.getText().toString().trim();
        if (TextUtils.isEmpty(timeStr)) {
            timeStr = TimeHelper.getStandardTimeWithYeay(miniDate);
        }
        TimeSelector timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                tv_carCheckTime.setText(time);
            }
        }, "1979-01-01 00:00", "2299-12-31 00:00:00", timeStr);
        timeSelector.setMode(TimeSelector.MODE.YMD);
        timeSelector.setCallbackFormat("yyyy-MM-dd");
        timeSelector.setIsLoop(false);
        timeSelector.show();
    }

    /**
     * Toggles the allowance detail and swaps the arrow: right when collapsed, down when expanded.
     */
    @OnClick(R.id.tv_earnings_allowance)
    void expandEarningAllowance() {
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
     * Dispatches clicks for the views wired in initView. The four expand toggles share one
     * pattern: collapsed shows the right arrow, expanded shows the down arrow.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Starts the order chain at the signature check.
            case R.id.btn_offer_now:
                checkIsNeedSign();
                break;

            case R.id.ll_money:
                if (rlDetail.getVisibility() == View.VISIBLE) {
                    rlDetail.setVisibility(View.GONE);
                    tvMoney.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            getResources().getDrawable(R.mipmap.more_right), null);
                } else {
                    rlDetail.setVisibility(View.VISIBLE);
                    tvMoney.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            getResources().getDrawable(R.mipmap.more_down), null);
                }
                break;

            case R.id.tv_earnings:
                if (llEaringsDetail.getVisibility() == View.VISIBLE) {
                    llEaringsDetail.setVisibility(View.GONE);
                    tvEarnings.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            getResources().getDrawable(R.mipmap.more_right), null);
                } else {
                    llEaringsDetail.setVisibility(View.VISIBLE);
                    tvEarnings.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            getResources().getDrawable(R.mipmap.more_down), null);
                }
                break;
            case R.id.ll_jiaoqiang:
                if (llJqDetail.getVisibility() == View.VISIBLE) {
                    llJqDetail.setVisibility(View.GONE);
                    tvJqMoney.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            getResources().getDrawable(R.mipmap.more_right), null);
                } else {
                    llJqDetail.setVisibility(View.VISIBLE);
                    tvJqMoney.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            getResources().getDrawable(R.mipmap.more_down), null);
                }
                break;
            case R.id.ll_shangye:
                if (llSyDetail.getVisibility() == View.VISIBLE) {
                    llSyDetail.setVisibility(View.GONE);
                    tvSyMoney.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            getResources().getDrawable(R.mipmap.more_right), null);
                } else {
                    llSyDetail.setVisibility(View.VISIBLE);
                    tvSyMoney.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            getResources().getDrawable(R.mipmap.more_down), null);
                }
                break;

            // Each invoice picker loads its list on the first tap with showDialog true, so the
            // response opens the dialog; later taps reuse the loaded list.
            case R.id.tv_payer_type:
                if (payerTypeList == null) {
                    getPayerType(true);
                } else {
                    showListDialog(v);
                }
                break;
            case R.id.tv_bill_type:
                if (billTypeList == null) {
                    getBillType(true);
                } else {
                    showListDialog(v);
                }
                break;
            case R.id.tv_bill_cert_type:
                if (billCertTypeList == null) {
                    getBillCertType(true);
                } else {
                    showListDialog(v);
                }
                break;
            // An empty or missing company list triggers a fetch, which opens the dialog when the
            // companies arrive.
            case R.id.tv_lic_company:
                if (licCompanyList == null || licCompanyList.isEmpty()) {
                    getLicCompanyList();
                } else {
                    showLicCompanyDialog();
                }
                break;
            // Picks one photo; onActivityResult uploads it under CHOOSE_PHOTO.
            case R.id.tv_upload_lic_img:
                choosePhoto(CommonConstanse.CHOOSE_PHOTO);
                break;
            // The popup offers a new photo or deletes the current one. Deleting clears mFileNo and
            // mFileUrl, so no licPic is sent and the upload prompt returns.
            case R.id.iv_lic_img:
                CertPopwindow certPopwindow = new CertPopwindow(this, titleView, v);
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
            // Lazily creates the shared dialog. If delivery modes are not loaded yet,
            // getDeliverModeList fills the dialog and shows it when they arrive; otherwise it is
            // shown now. The listener below is set on the same dialog in either case.
            case R.id.tv_address:
                if (listDialog == null) {
                    listDialog = new ListDialog(this);
                }
                if (deliveryModeList == null || deliveryModeList.size() == 0) {
                    getDeliverModeList();
                } else {
                    listDialog.setData(deliveryModeList);
                    listDialog.dialog.show();
                }
                // The text captured before the dialog opens is written back after a pick, so the
                // row keeps showing the previous address until an address screen returns a new
                // one.
                final String oldText = tvAddress.getText().toString().trim();
                listDialog.setOnListDialogItemClickListener(tvAddress, new ListDialog.OnListDialogItemClickListener() {
                    @Override
                    public void onListDialogItemClickListener(int position) {
                        choosedDeliveryMode = deliveryModeList.get(position);
                        tvAddress.setText(oldText);
                        // express opens the address list with request code 1000 and the current
                        // address, if any. selfPickup first asks the server for pickup points, and
                        // other codes do nothing.
                        switch (choosedDeliveryMode.getAttributeCode()) {
                            case "express":
                                Intent intentAddr = new Intent(OfferResultActivity.this, ChooseAddressActivity.class);
                                intentAddr.putExtra("vehicleId", orderResultDetail.getVehicleId());
                                intentAddr.putExtra("orderAddress", orderResultDetail.getRegionSummaryDelivery());
                                intentAddr.putExtra(CommonConstanse.QUOTATION_ID, orderResultDetail.getQuotationId());
                                if (selectAddress != null) {
                                    intentAddr.putExtra("address", selectAddress);
                                }
                                intentAddr.putExtra("selfPick", false);
                                startActivityForResult(intentAddr, 1000);
                                break;
                            case "selfPickup":
                                getDefaultSelfPickAddress();
                                break;
                        }
                    }
                });
                break;
            // The earliest delivery date is tomorrow. The picker's lower bound is the day value
            // plus one day plus 1 ms, formatted as a date followed by 00:00.
            case R.id.tv_delivery_date:
                String currentTimeStr = TimeHelper.getStandardTimeWithYeay(System.currentTimeMillis());
                long miniDate = TimeHelper.getTimeIntByDay(currentTimeStr) + 24 * 60 * 60 * 1000 + 1;
                String timeStr = tvDeliveryDate.getText().toString().trim();
                if (TextUtils.isEmpty(timeStr)) {
                    timeStr = TimeHelper.getStandardTimeWithYeay(miniDate);
                }
                TimeSelector timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        tvDeliveryDate.setText(time);
                    }
                }, String.format("%s 00:00", TimeHelper.getStandardTimeWithYeay(miniDate)),
                        "2299-12-31 00:00:00", timeStr);
                timeSelector.setMode(TimeSelector.MODE.YMD);
                timeSelector.setCallbackFormat("yyyy-MM-dd");
                timeSelector.setIsLoop(false);
                timeSelector.show();
                break;
            // The dispute mode picker uses its own dialog, and each pick re-checks whether the
            // ll_zcjg row is shown.
            case R.id.tv_zhengyi:
                final ListDialog dialog = new ListDialog(this);
                dialog.setData(disputedSettleModeList);
                dialog.setOnListDialogItemClickListener(tvZhenyi, new ListDialog.OnListDialogItemClickListener() {
                    @Override
                    public void onListDialogItemClickListener(int position) {
                        selectDisputedSettleMode = disputedSettleModeList.get(position);
                        controlDepartment();
                    }
                });
                dialog.dialog.show();
                break;
            // Three states: with no share bean, both pieces are fetched; with a share bean but no
            // detail, only the detail is fetched; with both, the popup opens without a request.
            case R.id.btn_share_wechat:
                if (wechatShareBean == null) {
                    shareWechat();
                } else {
                    if (shareDetailBean == null) {
                        getShareData();
                    } else {
                        new QuotationSharePop(this, btnShareWechat, wechatShareBean, shareDetailBean);
                    }
                }
                break;
            // The SMS share goes through the runtime permission check first.
            case R.id.btn_share_message:
                smsPermission();
                break;
            // Cert types are passed as JSON only when the prepare response has any.
            case R.id.btn_check_car_photo:
                Intent intent = new Intent(this, CheckPhotoActivity.class);
                intent.putExtra("vehicleId", orderResultDetail.getVehicleId());
                if (orderPrepareBean != null && !CollectionUtils.isEmpty(orderPrepareBean.getCertType())) {
                    intent.putExtra("cert", new Gson().toJson(orderPrepareBean.getCertType()));
                }
                startActivity(intent);
                break;
        }
    }

    /**
     * First step of the order chain. The order is: sign check, then the optional duplicate check
     * and deletion, then checkInput, then the optional pre-underwrite, then the optional SMS code,
     * then the notification dialog, and last /order/apply. When the server asks for a signature,
     * AuthPreOrderDialog takes over and the chain stops here. A successful result with request
     * code PAINT re-enters here.
     */
    private void checkIsNeedSign() {
        DialogUtils.setMessage(progressDialog, "请稍等。。。");
        Map<String, String> params = new HashMap<String, String>();
        params.put("quotationId", orderResultDetail.getQuotationId());
        VolleyUtils.requestString(btnOfferNow, progressDialog, "/order/initauthSign", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                AuthSignBean authSignBean = new Gson().fromJson(response, AuthSignBean.class);
                if (authSignBean.isNeedSign()) {
                    new AuthPreOrderDialog(context, orderResultDetail, authSignBean).show();
                } else {
                    checkIsNeedCheckRepeat();
                }
            }
        }, params);
    }

    /**
     * Without a duplicate check, validation runs at once. A null map means checkInput already
     * showed a toast, and the chain stops. The same tail (checkInput, then pre-underwrite or
     * applyOrder) also follows the duplicate check and the deletion of duplicates.
     */
    private void checkIsNeedCheckRepeat() {
        if (orderResultDetail.getIsNeedCheckRepeat()) {
            checkOrderRepeat();
        } else {
            Map<String, Object> map = checkInput();
            if (map != null) {
                if (orderResultDetail.getIsNeedPreunderwrite()) {// 是否需要预核保
                    checkStandard(map);
                } else {
                    applyOrder(map);
                }
            }
        }
    }

    /**
     * Opens the picker for a single photo with a camera option. The result returns under the given
     * request code, which onActivityResult handles for CHOOSE_PHOTO.
     */
    public void choosePhoto(int REQUEST_CODE) {
        Intent intent = new Intent(this, PhotoPickerActivity.class);
        PhotoPickerIntent.setPhotoCount(intent, 1);
        PhotoPickerIntent.setShowCamera(intent, true);
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Checks that the file exists, shows progress, and uploads on a new thread, because
     * VolleyUtils.uploadImage returns its result directly. The thread reports through handler:
     * what 1 with the result text on success, or what 0 on IOException, which only dismisses the
     * progress dialog.
     */
    private synchronized void uploadImage(final String uri) {
        if (uri != null && new File(uri).exists()) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
            }
            progressDialog.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String result = VolleyUtils.uploadImage(
                                "/file/upload", new File(uri), null, "lastYearPolicy");
                        // obtainMessage ties the message to handler, so sendToTarget delivers it
                        // on the handler's thread.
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
        } else {
            ToastUtil.showTextToastCenterShort("图片不存在，请重新选择");
        }
    }

    /**
     * Loads the companies and opens the dialog only when the list is non-empty. An empty result
     * leaves licCompanyList empty, so the next tap fetches again.
     */
    private void getLicCompanyList() {
        VolleyUtils.requestString(progressDialog, "/insuer/licCompany", new VolleyUtils.SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        licCompanyList = new Gson().fromJson(response, new TypeToken<List<LicBean>>() {
                        }.getType());
                        if (licCompanyList != null && !licCompanyList.isEmpty()) {
                            showLicCompanyDialog();
                        }
                    }
                }
        );
    }

    private void showLicCompanyDialog() {
        if (listDialog == null) {
            listDialog = new ListDialog(this);
        }
        // The listener is set before the data, and the picked position indexes licCompanyList, the
        // same list given to setData.
        listDialog.setOnListDialogItemClickListener(tvLicCompany, new ListDialog.OnListDialogItemClickListener() {
            @Override
            public void onListDialogItemClickListener(int position) {
                selectLicCompany = licCompanyList.get(position);
            }
        });
        listDialog.setData(licCompanyList);
        listDialog.show();
    }

    /**
     * An empty list shows a toast and resets the row text, so the user stays on this screen.
     * Otherwise the raw response text is passed to the pickup screen, which returns the chosen
     * point under request code 1001.
     */
    private void getDefaultSelfPickAddress() {
        Map<String, String> params = new HashMap<>();
        params.put("quotationId", orderResultDetail.getQuotationId());
        VolleyUtils.requestString(progressDialog, "/order/selfPickupList", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                List<SelfPickAddress> list = new Gson().fromJson(response,
                        new TypeToken<List<SelfPickAddress>>() {
                        }.getType());
                if (list == null || list.size() == 0) {
                    ToastUtil.showTextToastCenterShort("该地区不支持自取，建议选择配送");
                    tvAddress.setText("配送方式");
                } else {
                    Intent intent = new Intent(OfferResultActivity.this, SelfPickAddrActivity.class);
                    intent.putExtra("addrs", response);
                    intent.putExtra("vehicleId", orderResultDetail.getVehicleId());
                    startActivityForResult(intent, 1001);
                }
            }
        }, params);
    }

    /**
     * Relies on listDialog being set, which the tv_address handler does before calling this. On
     * success the list is stored and shown; on an empty result only a toast appears.
     */
    private void getDeliverModeList() {
        Map<String, String> params = new HashMap<>();
        params.put("attributeCollection", "POLICY_DELIVERY_MODE");
        VolleyUtils.requestString("/insuer/attrList", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                deliveryModeList = new Gson().fromJson(response, new TypeToken<ArrayList<AttributeBean>>() {
                }.getType());
                if (deliveryModeList == null || deliveryModeList.isEmpty()) {
                    ToastUtil.showTextToastCenterShort("获取配送方式失败");
                } else {
                    listDialog.setData(deliveryModeList);
                    listDialog.dialog.show();
                }
            }
        }, params);
    }

    /**
     * When a duplicate exists, the submit button is disabled while the dialog is open. Cancel
     * enables it again, and delete removes the duplicate orders and continues the chain. The
     * dialog is shown only while this activity is in front.
     */
    private void checkOrderRepeat() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("quotationId", orderResultDetail.getQuotationId());
        VolleyUtils.requestString(btnOfferNow, progressDialog,
                "/order/checkOrderRepeat", new VolleyUtils.SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        final OrderRepeatBean orderRepeatBean = new Gson().fromJson(response, OrderRepeatBean.class);
                        if (orderRepeatBean.isRepeat()) {
                            btnOfferNow.setEnabled(false);
                            NotifyDialog builder = new NotifyDialog(OfferResultActivity.this);
                            builder.setTitle("提示");
                            builder.setMessage(orderRepeatBean.getRepeatMessage());
                            builder.setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    btnOfferNow.setEnabled(true);
                                }
                            });
                            builder.setPositiveButton("删除", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {//删除
                                    deleteOrder(orderRepeatBean.getRepeatOrderId());
                                }
                            });
                            if (isInCurrentActivity) {
                                builder.show();
                            }
                        } else {
                            // No duplicate: validation and the rest of the chain run as in
                            // checkIsNeedCheckRepeat.
                            Map<String, Object> map = checkInput();
                            if (map != null) {
                                if (orderResultDetail.getIsNeedPreunderwrite()) {// 是否需要预核保
                                    checkStandard(map);
                                } else {
                                    applyOrder(map);
                                }
                            }
                        }
                    }
                }, params);
    }

    /**
     * Builds the order request map, using each row's visibility to decide whether its value is
     * sent. It returns null after a toast at the first missing required value. A later put
     * replaces an earlier one with the same key: the invoice section overwrites billType,
     * billCertType and the bank fields, the status block overwrites carCheckTime and
     * carCheckReason, and llCarChecker overwrites carChecker.
     */
    private Map<String, Object> checkInput() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("vehicleId", orderResultDetail.getVehicleId());
        map.put("quotationId", orderResultDetail.getQuotationId());
        // The dispute mode and ll_zcjg text are sent only while their rows are visible.
        if (ll_zyjjfs.getVisibility() == View.VISIBLE) {
            if (selectDisputedSettleMode != null) {
                map.put("disputedSettleMode", selectDisputedSettleMode.getAttributeCode());
            }
        }
        if (ll_zcjg.getVisibility() == View.VISIBLE) {
            map.put("arbitralDepartment", et_zcjg.getText().toString().trim());
        }
        if (selectPayerType != null) {
            map.put("billTaxPayerType", selectPayerType.getAttributeCode());
        }
        if (selectBillType != null) {
            map.put("billType", selectBillType.getAttributeCode());
            // Bill type 2 needs an email, taken from the epolicy email when that row is visible
            // and from the invoice email otherwise. Type 1 needs cert type, cert number, bank and
            // account. Other codes add only billType.
            switch (selectBillType.getAttributeCode()) {
                case "2":
                    String email;
                    if (llEmailEpolicy.getVisibility() == View.VISIBLE) {
                        email = etEmailEpolicy.getText().toString().trim();
                        if (TextUtils.isEmpty(email)) {
                            ToastUtil.showTextToastCenterShort("请输入电子保单接收邮箱帐号");
                            return null;
                        }
                    } else {
                        email = etEmail.getText().toString().trim();
                        if (TextUtils.isEmpty(email)) {
                            ToastUtil.showTextToastCenterShort("请输入发票接收邮箱帐号");
                            return null;
                        }
                    }
                    map.put("billEmail", email);
                    break;
                case "1":
                    if (selectBillCertType == null) {
                        ToastUtil.showTextToastCenterShort("请选择开票证件类型");
                        return null;
                    }
                    map.put("billCertType", selectBillCertType.getAttributeCode());
                    String billCertNO = etBillCertNO.getText().toString().trim();
                    if (TextUtils.isEmpty(billCertNO)) {
                        ToastUtil.showTextToastCenterShort("请填写开票证件号");
                        return null;
                    }
                    map.put("billCertNo", billCertNO);
                    String bankName = etBank.getText().toString().trim();
                    if (TextUtils.isEmpty(bankName)) {
                        ToastUtil.showTextToastCenterShort("请填写开户银行");
                        return null;
                    }
                    String bankAccount = etBankAccount.getText().toString().trim();
                    if (TextUtils.isEmpty(bankAccount)) {
                        ToastUtil.showTextToastCenterShort("请填写银行帐号");
                        return null;
                    }
                    map.put("billBankCode", bankName);
                    map.put("billBankAccount", bankAccount);
                    break;
            }

        }
        // Invoice information rows are sent per their visibility, which controlInvoiceInformation
        // set from the chosen invoice type. The taxpayer number is sent only together with a
        // chosen certificate type.
        if (invoiceInformationLl.getVisibility() == View.VISIBLE) {
            if (selectInvoiceType != null) {
                map.put("billType", selectInvoiceType.getAttributeCode());
            }
            if (ll_nsr_idType.getVisibility() == View.VISIBLE) {
                if (selectNsrIdType != null) {
                    map.put("billCertType", selectNsrIdType.getAttributeCode());
                    map.put("billCertNo", et_nsr_label.getText().toString().trim());
                }
            }
            if (ll_nsr_address.getVisibility() == View.VISIBLE) {
                map.put("taxpayerAddress", et_nsr_address.getText().toString().trim());
            }
            if (ll_nsr_tel.getVisibility() == View.VISIBLE) {
                map.put("taxpayerPhone", et_nsr_tel.getText().toString().trim());
            }
            if (ll_nsr_bankName.getVisibility() == View.VISIBLE) {
                map.put("billBankCode", et_nsr_bankName.getText().toString().trim());
            }
            if (ll_nsr_bankAccount.getVisibility() == View.VISIBLE) {
                map.put("billBankAccount", et_nsr_bankAccount.getText().toString().trim());
            }
        }

        // Second car-check group: each value is sent only while its own row is visible inside
        // ll_carCheck, and the time zone is sent only once one is chosen.
        if (ll_carCheck.getVisibility() == View.VISIBLE) {
            if (ll_carCheckTime.getVisibility() == View.VISIBLE) {
                map.put("carCheckTime", tv_carCheckTime.getText().toString());
            }
            if (ll_carCheckDuration.getVisibility() == View.VISIBLE) {
                if (selectCarCheckZone != null) {
                    map.put("carCheckTimeZone", selectCarCheckZone.getAttributeCode());
                }
            }
            if (ll_carCheckAddress.getVisibility() == View.VISIBLE) {
                map.put("carCheckAddress", et_carCheckAddress.getText().toString());
            }
            if (ll_carCheckReason.getVisibility() == View.VISIBLE) {
                map.put("carCheckReason", et_carCheckReason.getText().toString());
            }
        }

        // Delivery data is sent only when the prepare response has deliveryAddress set to open. An
        // express address wins over a self-pickup point, and with neither no deliveryMode key is
        // sent.
        if (orderPrepareBean != null && "open".equals(orderPrepareBean.getDeliveryAddress())) {
            if (selectAddress != null) {
                map.put("addressId", selectAddress.getAddressId());
                map.put("deliveryMode", "express");
            } else if (selectSelfPickAddr != null && selfAddressId != null) {
                map.put("selfPickUpId", selfAddressId);
                map.put("deliveryMode", "selfPickup");
            }
            if (!TextUtils.isEmpty(tvDeliveryDate.getText().toString().trim())) {
                map.put("deliveryDate", tvDeliveryDate.getText().toString().trim());
            }
        }
        // epolicy is sent in both branches, as 1 or 0, and 1 requires a non-empty epolicy email.
        if (llEpolicy.getVisibility() == View.VISIBLE && cbEpolicy.isChecked()) {
            map.put("epolicy", "1");
            if (etEmailEpolicy.getText().toString().trim().length() == 0) {
                ToastUtil.showTextToastCenterShort("请输入电子保单接收邮箱帐号");
                return null;
            }
            map.put("epolicyEmail", etEmailEpolicy.getText().toString().trim());
        } else {
            map.put("epolicy", "0");
        }
        // Lic info values are optional: company, policy number and uploaded image are each sent
        // only when present.
        if (orderResultDetail.getIsNeedLicInfo()) {
            if (selectLicCompany != null) {
                map.put("licCode", selectLicCompany.getLicCode());
            }
            if (etLicNo.getText().toString().trim().length() > 0) {
                map.put("licPolicyNo", etLicNo.getText().toString().trim());
            }
            if (mFileNo != null) {
                map.put("licPic", mFileNo);
            }
        }
        if (llAgentPerson.getVisibility() == View.VISIBLE && etAgentPerson.getText().toString().trim().length() > 0) {
            map.put("agentPersonName", etAgentPerson.getText().toString().trim());
        }
        // Agreements are sent only while cbSpecial is visible and checked. Each entry keeps its
        // codes and name. The clause is the original one only for a required entry whose clause
        // was never edited and whose original is non-empty; otherwise it is the edited clause.
        // Example: must true, updateClause null, clause A sends A; must false, updateClause null
        // sends null.
        if (cbSpecial.getVisibility() == View.VISIBLE) {//特别约定
            if (cbSpecial.isChecked() && !TextUtils.isEmpty(specialAgreementValue)) {
                Map<String, OrderPrepareBean.SpecialAgreementListBean> fillMap =
                        new Gson().fromJson(specialAgreementValue,
                                new TypeToken<Map<String, OrderPrepareBean.SpecialAgreementListBean>>() {
                                }.getType());
                List<UpdatepecialAgreementBean> list = new ArrayList<>();
                for (String s : fillMap.keySet()) {
                    UpdatepecialAgreementBean uplooadBean = new UpdatepecialAgreementBean();
                    OrderPrepareBean.SpecialAgreementListBean bean = fillMap.get(s);
                    uplooadBean.setAgreementCode(bean.getAgreementCode());
                    uplooadBean.setName(bean.getName());
                    uplooadBean.setPlanCode(bean.getPlanCode());
                    if (bean.isMust() && (bean.getUpdateClause() == null && !TextUtils.isEmpty(bean.getClause()))) {
                        uplooadBean.setClause(bean.getClause());
                    } else {
                        uplooadBean.setClause(bean.getUpdateClause());
                    }
                    list.add(uplooadBean);
                }
                map.put("specialAgreementList", list);
            }
        }
        if (llSalesUser.getVisibility() == View.VISIBLE) {
            if (selectSalesUser != null) {
                map.put("salesmanId", selectSalesUser.getCode());
            }
        }
        // A status is required whenever the car check section shows. Status 1 needs a date and a
        // checker name, status 2 needs a reason, and other codes send only the status.
        if (llCarCheck.getVisibility() == View.VISIBLE) {//电销审车
            if (selectCarCheckStatus == null) {
                ToastUtil.showTextToastCenterShort(tvCarCheckStatus.getHint());
                return null;
            }
            map.put("carCheckStatus", selectCarCheckStatus.getAttributeCode());
            switch (selectCarCheckStatus.getAttributeCode()) {
                case "1"://已验车
                    if (tvCarCheckDate.getText().toString().trim().length() == 0) {
                        ToastUtil.showTextToastCenterShort(tvCarCheckDate.getHint());
                        return null;
                    } else if (etCarCheckPerson.getText().toString().trim().length() == 0) {
                        ToastUtil.showTextToastCenterShort(etCarCheckPerson.getHint());
                        return null;
                    } else {
                        map.put("carCheckTime", tvCarCheckDate.getText().toString().trim());
                        map.put("carChecker", etCarCheckPerson.getText().toString().trim());
                        if (etCarCheckDetail.getText().toString().trim().length() > 0) {
                            map.put("carCheckDetail", etCarCheckDetail.getText().toString().trim());
                        }
                    }
                    break;
                case "2"://未验车
                    if (selectCarCheckReason == null) {
                        ToastUtil.showTextToastCenterShort(tvUncheckedReason.getHint());
                        return null;
                    } else {
                        map.put("carCheckReason", selectCarCheckReason.getAttributeCode());
                    }
                    break;
            }
        }
        // A checker picked in llCarChecker replaces any carChecker name from the status block.
        if (llCarChecker.getVisibility() == View.VISIBLE) {
            if (selectCarChecker != null) {
                map.put("carChecker", selectCarChecker.getAttributeCode());
            }
        }
        if (llDoubleInput.getVisibility() == View.VISIBLE) {
            if (etDoubleInputPersonName.getText().toString().trim().length() > 0) {
                map.put("doubleInputSaleName", etDoubleInputPersonName.getText().toString().trim());
            }
            if (etDoubleInputPersonIdNo.getText().toString().trim().length() > 0) {
                map.put("doubleInputSaleCode", etDoubleInputPersonIdNo.getText().toString().trim());
            }
        }
        if (llRemark.getVisibility() == View.VISIBLE) {
            if (remarkEt.getText().toString().trim().length() > 0) {
                map.put("orderRemark", remarkEt.getText().toString().trim());
            }
        }
        // Applicant certificate dates apply only when both rows show. The start date is required,
        // then either the long-term flag true or an expiry date.
        if (llEffectedDateApplicant.getVisibility() == View.VISIBLE &&
                llExpiredDateApplicant.getVisibility() == View.VISIBLE) {
            if (tvEffectedDateApplicant.getText().toString().trim().length() == 0) {
                ToastUtil.showTextToastCenterShort("请选择投保人证件起期");
                return null;
            }
            map.put("appntCertificationEffectedDate", tvEffectedDateApplicant.getText().toString().trim());
            if (cbEffectivenessLong.isChecked()) {
                map.put("appntCertificationExpiredFlag", true);
            } else if (tvExpiredDateApplicant.getText().toString().trim().length() == 0) {
                ToastUtil.showTextToastCenterShort("请选择投保人证件止期");
                return null;
            } else {
                map.put("appntCertificationExpiredDate", tvExpiredDateApplicant.getText().toString().trim());
            }
        }
        return map;
    }

    /**
     * Pre-underwrite posts the same map, and preCode picks the next step. pass continues with
     * standard 0. notpass asks the user and continues with standard 1. applied opens the existing
     * order. attachment and error only show a message. An unknown preCode does nothing, and a
     * response without preCode shows a toast.
     */
    private void checkStandard(final Map<String, Object> map) {
        VolleyUtils.requestString(btnOfferNow, progressDialog, "/order/preUnderwrite", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jo = new JSONObject(response);
                    if (jo.has("preCode")) {
                        switch (jo.getString("preCode")) {
                            case "pass":
                                // standard is added to the map itself, so it reaches /order/apply
                                // along with the checked input.
                                map.put("standard", 0);
                                applyOrder(map);
                                break;
                            case "attachment":
                                DialogUtils.showDialogMessage(isInCurrentActivity, OfferResultActivity.this, jo.getString("preMessage"));
                                break;
                            case "error":
                                if (jo.has("preMessage")) {
                                    DialogUtils.showDialogMessage(isInCurrentActivity, OfferResultActivity.this, jo.getString("preMessage"));
                                } else {
                                    DialogUtils.showDialogMessage(isInCurrentActivity, OfferResultActivity.this, "数据错误，请联系客服");
                                }
                                break;
                            case "notpass":
                                NotifyDialog notPassDialog = new NotifyDialog(OfferResultActivity.this);
                                notPassDialog.setTitle("提示");
                                if (jo.has("preMessage")) {
                                    // The server message is rendered as HTML with the question
                                    // appended. Without preMessage the dialog has no message text.
                                    notPassDialog.setMessage(Html.fromHtml(jo.getString("preMessage") + "是否将以非标件下单？"));
                                }
                                notPassDialog.setPositiveButton("确认", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        map.put("standard", 1);
                                        applyOrder(map);
                                    }
                                });
                                notPassDialog.setNegativeButton("取消");
                                notPassDialog.show();
                                break;
                            case "applied":
                                if (jo.has("orderId")) {
                                    try {
                                        Intent intent = new Intent(OfferResultActivity.this, MyOrderActivity.class);
                                        intent.putExtra("orderId", jo.getString("orderId"));
                                        startActivity(intent);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    ToastUtil.showTextToastCenterShort("未找到订单号，请联系客服");
                                }
                                break;
                        }
                    } else {
                        ToastUtil.showTextToastCenterShort("数据错误,请联系客服");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, map);
    }

    /**
     * Cancels the duplicate orders in one batch request, then runs validation again and continues
     * as if there had been no duplicate. The map inside the callback is a new order map, separate
     * from the cancel parameters.
     */
    private void deleteOrder(List<String> orderId) {
        DialogUtils.setMessage(progressDialog, "正在删除");
        Map<String, Object> map = new HashMap<>();
        map.put("orderIdList", orderId);
        VolleyUtils.requestString(btnOfferNow, progressDialog, "/order/cancelbatch",
                new VolleyUtils.SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        Map<String, Object> map = checkInput();
                        if (map != null) {
                            if (orderResultDetail.getIsNeedPreunderwrite()) {// 是否需要预核保
                                checkStandard(map);
                            } else {
                                applyOrder(map);
                            }
                        }
                    }
                }, map);
    }

    /**
     * Tablets get a message instead. Otherwise the server supplies the quote text, which opens in
     * the SMS composer through an smsto: URI with no number, so the user picks the recipient.
     */
    private void shareSMS() {
        if (DeviceUtil.isPad(this)) {
            DialogUtils.showDialogMessage(isInCurrentActivity, this, "平板设备不支持短信功能");
        } else {
            Map<String, String> params = new HashMap<String, String>();
            params.put("quotationId", orderResultDetail.getQuotationId());
            VolleyUtils.requestString(btnShareMessage, progressDialog,
                    "/orderShare/quotation/sms", new VolleyUtils.SuccessListener() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                JSONObject jo = new JSONObject(response);
                                String text = jo.getString("quote");
                                Uri smsToUri = Uri.parse("smsto:");
                                Intent mIntent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
                                mIntent.putExtra("sms_body", text);
                                startActivity(mIntent);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, params);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. PAINT is handled before the data check because it needs
        // no extras.
        if (resultCode == RESULT_OK) {
            if (requestCode == NewPaintActivity.PAINT) {
                checkIsNeedSign();
                return;
            }
            if (data != null) {
                // 1000 is the express address screen. An address selects express and clears
                // self-pickup, and a delete extra clears the address and resets the row text.
                if (requestCode == 1000) {
                    if (data.hasExtra("address")) {
                        selectAddress = (AddressBean) data.getSerializableExtra("address");
                        selectSelfPickAddr = null;
                        tvAddress.setText(String.format("配送：\n%s", selectAddress.getShowAddress()));
                    } else if (data.hasExtra("delete")) {
                        selectAddress = null;
                        tvAddress.setText("配送地址");
                    }
                } else if (requestCode == 1001) {//自取
                    // A chosen point replaces any express address and shows the pickup address and
                    // phone on two lines.
                    if (data.hasExtra("selfAddr")) {
                        selectSelfPickAddr = (SelfPickAddress) data.getSerializableExtra("selfAddr");
                        selfAddressId = selectSelfPickAddr.getId();
                        selectAddress = null;
                        tvAddress.setText(String.format("自取：\n%s\n%s", selectSelfPickAddr.getAddress(), selectSelfPickAddr.getPhone()));
                    }
                } else if (requestCode == CommonConstanse.CHOOSE_PHOTO) {
                    // Only the first selected photo is uploaded; the picker was opened for one
                    // photo.
                    ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    if (photos.size() > 0) {
                        uploadImage(photos.get(0));
                    }
                } else if (requestCode == SPECIAL_AGREEMENT) {
                    // Empty text or {} means no agreements, so the checkbox is hidden and
                    // checkInput sends none.
                    if (data.hasExtra("fillValues")) {
                        specialAgreementValue = data.getStringExtra("fillValues");
                        if (specialAgreementValue.length() > 0 && !TextUtils.equals("{}", specialAgreementValue)) {
                            cbSpecial.setVisibility(View.VISIBLE);
                        } else {
                            cbSpecial.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    /**
     * First step of the e-invoice chain. payerTypeList is set to an empty list before the request,
     * so later taps on tv_payer_type open the dialog instead of fetching again. With showDialog
     * false, the saved taxpayer type is preselected (falling back to the first item) and the chain
     * moves on to bill types; with true, the dialog opens.
     */
    private void getPayerType(final boolean showDialog) {
        if (payerTypeList == null) {
            payerTypeList = new ArrayList<>();
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("vehicleId", orderResultDetail.getVehicleId());
        VolleyUtils.requestString(tvPayerType, progressDialog, "/vehicle/taxpayertype", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                payerTypeList = new Gson().fromJson(response, new TypeToken<List<AttributeBean>>() {
                }.getType());
                if (payerTypeList == null || payerTypeList.isEmpty()) {
                    ToastUtil.showTextToastCenterShort("获取纳税人类型失败");
                } else {
                    if (!showDialog) {
                        // Example: a saved code B in a list with codes A and B selects B; a saved
                        // code matching nothing keeps A.
                        selectPayerType = payerTypeList.get(0);
                        for (int i = 0; i < payerTypeList.size(); i++) {
                            if (orderResultDetail.getBillTaxPayerType().equals(payerTypeList.get(i).getAttributeCode())) {
                                selectPayerType = payerTypeList.get(i);
                                break;
                            }
                        }
                        tvPayerType.setText(selectPayerType.getAttributeName());
                        getBillType(false);
                    } else {
                        showListDialog(tvPayerType);
                    }
                }
            }
        }, params);
    }

    /**
     * Needs a payer type, because bill types are looked up as relations of it through
     * attributeCodeFrom. Without one it does nothing, and it shows a toast only when the user
     * asked. With showDialog false it presets the saved bill type, fills that type's saved fields,
     * and updates the rows through controlVisibleByBillType.
     */
    private void getBillType(final boolean showDialog) {
        if (selectPayerType == null) {
            if (showDialog) {
                ToastUtil.showTextToastCenterShort("请选择纳税人类型");
            }
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("attributeCollectionTo", "AXATP_INVOICE_TYPE");
            params.put("attributeCollectionFrom", "AXATP_TAXPAYER_TYPE");
            params.put("attributeCodeFrom", selectPayerType.getAttributeCode());
            VolleyUtils.requestString(tvBillType, progressDialog,
                    "/insuer/attrRelationList", new VolleyUtils.SuccessListener() {
                        @Override
                        public void onSuccess(String response) {
                            billTypeList = new Gson().fromJson(response, new TypeToken<List<AttributeBean>>() {
                            }.getType());
                            if (billTypeList == null || billTypeList.isEmpty()) {
                                ToastUtil.showTextToastCenterShort("获取发票开具类型失败");
                            } else {
                                if (!showDialog) {
                                    selectBillType = billTypeList.get(0);
                                    for (int i = 0; i < billTypeList.size(); i++) {
                                        if (orderResultDetail.getBillType().equals(billTypeList.get(i).getAttributeCode())) {
                                            selectBillType = billTypeList.get(i);
                                            // Only the matching saved type fills its own fields:
                                            // type 1 fills the cert number and bank fields, type 2
                                            // fills the email, and type 3 fills nothing.
                                            switch (selectBillType.getAttributeCode()) {
                                                case "1":
                                                    EditUtils.setText(etBillCertNO, orderResultDetail.getBillCertNo());
                                                    EditUtils.setText(etBank, orderResultDetail.getBillBankCode());
                                                    EditUtils.setText(etBankAccount, orderResultDetail.getBillBankAccount());
                                                    break;
                                                case "2":
                                                    EditUtils.setText(etEmail, orderResultDetail.getBillEmail());
                                                    break;
                                                case "3":
                                                    break;
                                            }
                                            break;
                                        }
                                    }
                                    tvBillType.setText(selectBillType.getAttributeName());
                                    controlVisibleByBillType();
                                } else {
                                    showListDialog(tvBillType);
                                }
                            }
                        }
                    }, params);

        }
    }

    /**
     * Looks up cert types related to the selected bill type. controlVisibleByBillType calls it for
     * type 1, and the cert picker calls it on the first tap. As with payer types, the list is set
     * to empty before the request, so later taps open the dialog.
     */
    private void getBillCertType(final boolean showDialog) {
        if (billCertTypeList == null) {
            billCertTypeList = new ArrayList<>();
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("attributeCollectionTo", "AXATP_BILLING_TYPE");
        params.put("attributeCollectionFrom", "AXATP_INVOICE_TYPE");
        params.put("attributeCodeFrom", selectBillType.getAttributeCode());
        VolleyUtils.requestString(tvBillType, progressDialog,
                "/insuer/attrRelationList", new VolleyUtils.SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        billCertTypeList = new Gson().fromJson(response, new TypeToken<List<AttributeBean>>() {
                        }.getType());
                        if (billCertTypeList == null || billCertTypeList.isEmpty()) {
                            ToastUtil.showTextToastCenterShort("获取开票证件类型失败");
                        } else {
                            if (!showDialog) {
                                // Defaults to the first cert type, then to the saved one if its
                                // code appears in the list.
                                selectBillCertType = billCertTypeList.get(0);
                                for (int i = 0; i < billCertTypeList.size(); i++) {
                                    if (billCertTypeList.get(i).getAttributeCode().equals(orderResultDetail.getBillCertType())) {
                                        selectBillCertType = billCertTypeList.get(i);
                                        break;
                                    }
                                }
                                tvBillCertType.setText(selectBillCertType.getAttributeName());
                            } else {
                                showListDialog(tvBillCertType);
                            }
                        }
                    }
                }, params);
    }

    /**
     * Fetches the share bean, then the share detail; the popup appears from getShareData once both
     * are loaded.
     */
    private void shareWechat() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("quotationId", orderResultDetail.getQuotationId());
        VolleyUtils.requestString(btnShareWechat, progressDialog,
                "/orderShare/quotation/wechat", new VolleyUtils.SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        wechatShareBean = new Gson().fromJson(response, QuotationWechatShareBean.class);
                        getShareData();
                    }
                }, params);
    }

    private void getShareData() {
        String shareUrl = wechatShareBean.getShareurl();
        // 从分享链接中截取 uid 参数
        String uid = shareUrl.substring(shareUrl.indexOf("uid=") + "uid=".length());
        // Example: a link ending in uid=ab12&from=x gives ab12 after the cut at &, and a link
        // ending in uid=ab12 keeps ab12.
        if (uid.contains("&")) {
            uid = uid.substring(0, uid.indexOf("&"));
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        // No view or progress dialog is passed to this request, and errors are shown as a toast.
        VolleyUtils.requestString(null, null, "/orderShare/quotation/wechatUrl", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                shareDetailBean = new Gson().fromJson(response, QuotationShareDetailBean.class);
                new QuotationSharePop(OfferResultActivity.this, btnShareWechat, wechatShareBean, shareDetailBean);
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMessage) {
                ToastUtil.showTextToastCenterShort(errorMessage);
            }
        }, null, null, params);
    }

    /**
     * With collection required, either the user enters a code in a dialog, or a code is sent and
     * the order is confirmed right after sending. Without a prepare bean or without collection,
     * the order goes straight to confirmation.
     */
    private void applyOrder(Map<String, Object> map) {
        if (orderPrepareBean != null && orderPrepareBean.isNeedCollect()) {
            if (orderPrepareBean.isNeedAuthCode()) {
                showCodeInputDlg(map);
            } else {
                sendAuthCode(btnOfferNow, map);
            }
        } else {
            confirmOrder(map);
        }
    }

    /**
     * Asks the server to send a code for the quotation. With an order map it continues to
     * confirmOrder; the verify button passes null, so only the code is sent. An empty quotation id
     * sends nothing.
     */
    private void sendAuthCode(View view, final Map<String, Object> orderMap) {
        if (!TextUtils.isEmpty(orderResultDetail.getQuotationId())) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("quotationId", orderResultDetail.getQuotationId());
            VolleyUtils.requestString(view, "/order/sendAuthCodePreOrder", new VolleyUtils.SuccessListener() {
                @Override
                public void onSuccess(String response) {
                    if (orderMap != null) {
                        confirmOrder(orderMap);
                    }
                }
            }, params);
        }
    }

    private void showCodeInputDlg(final Map<String, Object> map) {
        final SmsVerificationDialog smsVerificationDialog = new SmsVerificationDialog(this);
        smsVerificationDialog.setContent("请输入验证码");
        smsVerificationDialog.setOkBtnListener(new SmsVerificationDialog.OnOkClickListener() {
            @Override
            public void onOkClickListener(String code) {
                // OK works only after the send button was tapped and a code was typed. The code
                // goes into the map as issueCode before confirmation, and the dialog closes after
                // confirmOrder is started.
                if (!smsVerificationDialog.isHasSendClicked()) {
                    ToastUtil.showTextToastCenterShort("请发送验证码");
                } else if (TextUtils.isEmpty(code)) {
                    ToastUtil.showTextToastCenterShort("请输入验证码");
                } else {
                    map.put("issueCode", code);
                    confirmOrder(map);
                    smsVerificationDialog.dialog.dismiss();
                }
            }
        });
        smsVerificationDialog.seOnVerifyClickListener(new SmsVerificationDialog.OnVerifyClickListener() {
            @Override
            public void onVerifyClickListener() {
                sendAuthCode(btnOfferNow, null);
            }
        });
        // Shown only while this activity is in front and the dialog is not already showing.
        if (isInCurrentActivity && !smsVerificationDialog.dialog.isShowing()) {
            smsVerificationDialog.dialog.show();
        }
    }

    private void confirmOrder(final Map<String, Object> map) {
        // affirmReader records whether the notification was read: 1 after the notification
        // dialog's commit callback, 0 when no notification is needed.
        if (orderPrepareBean != null && orderPrepareBean.getIsNeedApplyNotification()) {
            // 投保告知书为 pdf 时用原生弹窗，否则用 H5 弹窗
            if (orderPrepareBean.getApplyNotificationUrl().endsWith("pdf")) {
                new TbNotifyDialog(this).setUrl(orderPrepareBean.getApplyNotificationUrl())
                        .setOnCommitCompleteListener(new TbNotifyDialog.OnCommitCompleteListener() {
                            @Override
                            public void onCommitCompleteListener() {
                                map.put("affirmReader", 1);
                                affirmOrder(map);
                            }
                        });
            } else {
                new TbNotifyDialogH5(this).setUrl(orderPrepareBean.getApplyNotificationUrl())
                        .setOnCommitCompleteListener(new TbNotifyDialogH5.OnCommitCompleteListener() {
                            @Override
                            public void onCommitCompleteListener() {
                                map.put("affirmReader", 1);
                                affirmOrder(map);
                            }
                        });
            }
        } else {
            map.put("affirmReader", 0);
            affirmOrder(map);
        }
    }

    /**
     * Final step of the chain. A successful apply, checked as the text true, opens the order
     * screen with the new order and vehicle ids and closes this screen. A failure shows the
     * server's error message, and JSON errors are only logged.
     */
    private void affirmOrder(Map<String, Object> map) {
        if (progressDialog != null) {
            DialogUtils.setMessage(progressDialog, "正在下单");
        }
        VolleyUtils.requestString(btnOfferNow, progressDialog, "/order/apply", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jo = new JSONObject(response);
                    if ("true".equals(jo.getString("applySuccess"))) {
                        String orderId = jo.getString("orderId");
                        String vehicleId = jo.getString("vehicleId");
                        Intent intent = new Intent(OfferResultActivity.this, MyOrderActivity.class);
                        intent.putExtra("orderId", orderId);
                        intent.putExtra("vehicleId", vehicleId);
                        startActivity(intent);
                        finish();
                    } else {
                        DialogUtils.showDialogMessage(isInCurrentActivity, OfferResultActivity.this,
                                "提交失败", jo.getString("errorMessage"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, map);
    }

    /**
     * Bill type 1 shows the cert and bank rows and loads cert types. Type 2 shows the invoice
     * email row unless the epolicy email row already takes its place. Any other type hides the
     * email row too.
     */
    private void controlVisibleByBillType() {
        if ("1".equals(selectBillType.getAttributeCode())) {
            llBillCertType.setVisibility(View.VISIBLE);
            llBank.setVisibility(View.VISIBLE);
            llBankAccount.setVisibility(View.VISIBLE);
            llBillCertNO.setVisibility(View.VISIBLE);
            getBillCertType(false);
        } else {
            llBillCertType.setVisibility(View.GONE);
            llBillCertNO.setVisibility(View.GONE);
            llBank.setVisibility(View.GONE);
            llBankAccount.setVisibility(View.GONE);
            if ("2".equals(selectBillType.getAttributeCode())) {
                if (llEmailEpolicy.getVisibility() != View.VISIBLE) {
                    llEmail.setVisibility(View.VISIBLE);
                }
            } else {
                llEmail.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets one listener that switches on the tapped view's id, then loads that view's list and
     * shows the dialog. Picks only update the matching select* field and any dependent rows.
     */
    private void showListDialog(final View v) {
        if (listDialog == null) {
            listDialog = new ListDialog(this);
        }
        listDialog.setOnListDialogItemClickListener(v, new ListDialog.OnListDialogItemClickListener() {
            @Override
            public void onListDialogItemClickListener(int position) {
                switch (v.getId()) {
                    case R.id.tv_car_checker:
                        selectCarChecker = carCheckerBean.getValueCollection().get(position);
                        break;
                    case R.id.tv_payer_type:
                        // Picking the same payer type again skips the reload. A new one reloads
                        // the bill types and resets the bill type to the saved one or the first
                        // one.
                        if (!payerTypeList.get(position).equals(selectPayerType)) {
                            selectPayerType = payerTypeList.get(position);
                            getBillType(false);
                        }
                        break;
                    case R.id.tv_bill_type:
                        // A new bill type re-runs the row visibility, which also reloads cert
                        // types for type 1.
                        if (!billTypeList.get(position).equals(selectBillType)) {
                            selectBillType = billTypeList.get(position);
                            controlVisibleByBillType();
                        }
                        break;
                    case R.id.tv_bill_cert_type:
                        if (billCertTypeList != null) {
                            if (!billCertTypeList.get(position).equals(selectBillCertType)) {
                                selectBillCertType = billCertTypeList.get(position);
                            }
                        }
                        break;
                    // A new invoice type re-evaluates which taxpayer rows are shown.
                    case R.id.tv_fpType:
                        selectInvoiceType = invoiceTypeList.get(position);
                        controlInvoiceInformation();
                        break;
                    case R.id.tv_carCheckDuration:
                        selectCarCheckZone = carCheckZoneList.get(position);
                        break;
                    default:
                        break;
                }
            }
        });
        // The list is chosen by the same view id as in the listener above, so positions in the
        // callback match the data shown.
        switch (v.getId()) {
            case R.id.tv_car_checker:
                listDialog.setData(carCheckerBean.getValueCollection());
                break;
            case R.id.tv_payer_type:
                listDialog.setData(payerTypeList);
                break;
            case R.id.tv_bill_type:
                listDialog.setData(billTypeList);
                break;
            case R.id.tv_bill_cert_type:
                listDialog.setData(billCertTypeList);
                break;
            case R.id.tv_fpType:
                if (invoiceTypeList != null && !invoiceTypeList.isEmpty()) {
                    listDialog.setData(invoiceTypeList);
                }
                break;
            case R.id.tv_carCheckDuration:
                if (carCheckZoneList != null && !carCheckZoneList.isEmpty()) {
                    listDialog.setData(carCheckZoneList);
                }
                break;
            default:
                break;
        }
        listDialog.dialog.show();
    }

    /**
     * Status 1 shows the date, checker and detail block, status 2 shows the reason row, and other
     * codes or no status leave the rows as they are.
     */
    private void initCarCheckUI() {
        if (selectCarCheckStatus != null) {
            switch (selectCarCheckStatus.getAttributeCode()) {
                case "1":// 1 已验车
                    llHasChecked.setVisibility(View.VISIBLE);
                    llUncheckedReason.setVisibility(View.GONE);
                    break;
                case "2":// 2 未验车
                    llHasChecked.setVisibility(View.GONE);
                    llUncheckedReason.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * The tap on tv_invoice_type opens the picker keyed on tv_fpType, so showListDialog uses the
     * invoice type list and writes to that view.
     */
    @OnClick(R.id.tv_invoice_type)
    void chooseInvoiceType() {
        showListDialog(tv_fpType);
    }

    /**
     * Does nothing until certificate types are loaded. Each pick renames the number row's label
     * and hint after the chosen type.
     */
    @OnClick(R.id.tv_nsrIdType)
    void chooseIdType() {
        if (nsrIdTypeList != null && !nsrIdTypeList.isEmpty()) {
            if (listDialog == null) {
                listDialog = new ListDialog(this);
            }
            listDialog.setData(nsrIdTypeList);
            listDialog.setOnListDialogItemClickListener(tv_nsrIdType, new ListDialog.OnListDialogItemClickListener() {
                @Override
                public void onListDialogItemClickListener(int position) {
                    selectNsrIdType = nsrIdTypeList.get(position);
                    tv_nsr_labelNameTv.setText(selectNsrIdType.getAttributeName());
                    et_nsr_label.setHint(String.format("请输入%s", selectNsrIdType.getAttributeName()));
                }
            });
            listDialog.dialog.show();
        }
    }

    /**
     * Each taxpayer row shows only when its relationValue contains the selected invoice type code.
     * Needs invoiceInformationBean to be set, and does nothing until selectInvoiceType is set.
     */
    private void controlInvoiceInformation() {
        if (selectInvoiceType == null) {
            return;
        }
        // The certificate type row is guarded for null; the address, phone and bank rows use the
        // same rule without that guard.
        if (invoiceInformationBean.getTaxpayerCertificateType() != null
                && invoiceInformationBean.getTaxpayerCertificateType().getRelationValue().contains(selectInvoiceType.getAttributeCode())) {
            ll_nsr_idType.setVisibility(View.VISIBLE);
            ll_nsr_label.setVisibility(View.VISIBLE);
        } else {
            ll_nsr_idType.setVisibility(View.GONE);
            ll_nsr_label.setVisibility(View.GONE);
        }
        if (invoiceInformationBean.getTaxpayerAddress().getRelationValue().contains(selectInvoiceType.getAttributeCode())) {
            ll_nsr_address.setVisibility(View.VISIBLE);
        } else {
            ll_nsr_address.setVisibility(View.GONE);
        }
        if (invoiceInformationBean.getTaxpayerPhone().getRelationValue().contains(selectInvoiceType.getAttributeCode())) {
            ll_nsr_tel.setVisibility(View.VISIBLE);
        } else {
            ll_nsr_tel.setVisibility(View.GONE);
        }
        if (invoiceInformationBean.getTaxpayerBankName().getRelationValue().contains(selectInvoiceType.getAttributeCode())) {
            ll_nsr_bankName.setVisibility(View.VISIBLE);
        } else {
            ll_nsr_bankName.setVisibility(View.GONE);
        }
        if (invoiceInformationBean.getTaxpayerBankAccount().getRelationValue().contains(selectInvoiceType.getAttributeCode())) {
            ll_nsr_bankAccount.setVisibility(View.VISIBLE);
        } else {
            ll_nsr_bankAccount.setVisibility(View.GONE);
        }
    }

    /**
     * ll_zcjg shows only when its relation value contains the selected dispute mode code. With no
     * rule or no selection, it is hidden.
     */
    private void controlDepartment() {
        if (zcjgBean != null && selectDisputedSettleMode != null
                && zcjgBean.getRelationValue().contains(selectDisputedSettleMode.getAttributeCode())) {
            ll_zcjg.setVisibility(View.VISIBLE);
        } else {
            ll_zcjg.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the order preparation rules for the quotation and sets up the input rows from them;
     * checkInput later reads the same rows by visibility. On failure the special agreement, sales
     * user and car check rows are hidden and the message is kept in prepareErrorMsg.
     */
    private void getOrderPrepareInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("quotationId", orderResultDetail.getQuotationId());
        VolleyUtils.requestString(progressDialog, "/order/prepare", new VolleyUtils.SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        orderPrepareBean = new Gson().fromJson(response, OrderPrepareBean.class);
                        if (orderPrepareBean != null) {
                            prepareErrorMsg = null;

                            // 特别约定
                            if (orderPrepareBean.getSpecialAgreementList() != null && orderPrepareBean.getSpecialAgreementList().size() > 0) {
                                llSpecialAgreement.setVisibility(View.VISIBLE);
                            } else {
                                llSpecialAgreement.setVisibility(View.GONE);
                            }

                            //显示出单员
                            if (orderPrepareBean.getSalesUser() != null && orderPrepareBean.getSalesUser().size() > 0) {
                                llSalesUser.setVisibility(View.VISIBLE);
                                selectSalesUser = orderPrepareBean.getSalesUser().get(0);
                                tvSalesUser.setText(selectSalesUser.getName());
                            } else {
                                llSalesUser.setVisibility(View.GONE);
                            }

                            //车险查勘
                            btn_check_car_photo.setVisibility(orderPrepareBean.getIsNeedUpload() ? View.GONE : View.VISIBLE);

                            //电销审车
                            carCheckBean = orderPrepareBean.getCarCheck();
                            // A status value turns the car check section on. The default status
                            // and reason are preselected, and the check date starts at today.
                            if (carCheckBean != null && carCheckBean.getCarCheckStatus() != null) {
                                llCarCheck.setVisibility(View.VISIBLE);
                                selectCarCheckStatus = carCheckBean.getCarCheckStatus().getDefaultObject();
                                if (selectCarCheckStatus != null) {
                                    EditUtils.setText(tvCarCheckStatus, selectCarCheckStatus.getAttributeName());
                                    initCarCheckUI();
                                }
                                selectCarCheckReason = carCheckBean.getCarCheckReason().getDefaultObject();
                                if (selectCarCheckReason != null) {
                                    EditUtils.setText(tvUncheckedReason, selectCarCheckReason.getAttributeName());
                                }
                                EditUtils.setText(tvCarCheckDate, currentTimeStr);
                                // The checker row's visibility follows the server's display flag,
                                // and only when there are checker options.
                                if (orderPrepareBean.getCarCheck().getCarChecker() != null) {//审车人
                                    if (orderPrepareBean.getCarCheck().getCarChecker().getValueCollection() != null && !orderPrepareBean.getCarCheck().getCarChecker().getValueCollection().isEmpty()) {
                                        carCheckerBean = orderPrepareBean.getCarCheck().getCarChecker();
                                        if (carCheckerBean.getDisplay()) {
                                            llCarChecker.setVisibility(View.VISIBLE);
                                        } else {
                                            llCarChecker.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            } else {
                                llCarCheck.setVisibility(View.GONE);
                            }

                            //选择配送，配送日期才会显示
                            if ("open".equals(orderPrepareBean.getDeliveryAddress())) {
                                tvAddress.setVisibility(View.VISIBLE);
                                ll_delivery_date.setVisibility(View.VISIBLE);
                            } else {
                                tvAddress.setVisibility(View.GONE);
                                ll_delivery_date.setVisibility(View.GONE);
                            }

                            //显示/隐藏双录
                            llDoubleInput.setVisibility(orderPrepareBean.isDoubleInputSale() ? View.VISIBLE : View.GONE);

                            invoiceInformationBean = orderPrepareBean.getInvoiceInformation();
                            if (invoiceInformationBean != null) {
                                QuotationValueBean invoiceTypeBeanTemp = invoiceInformationBean.getInvoiceType();
                                if (invoiceTypeBeanTemp != null && invoiceTypeBeanTemp.getDisplay()) {
                                    invoiceInformationLl.setVisibility(View.VISIBLE);
                                    invoiceTypeList = invoiceTypeBeanTemp.getValueCollection();
                                    if (invoiceTypeList != null && !invoiceTypeList.isEmpty()) {
                                        // With no default, each pass picks the first item. With a
                                        // default, the item whose code matches wins; for example,
                                        // codes A, B and C with default B select B. If no code
                                        // matches, the earlier value is kept.
                                        for (AttributeBean bean : invoiceTypeList) {
                                            if (TextUtils.isEmpty(invoiceTypeBeanTemp.getDefaultValue())) {
                                                selectInvoiceType = invoiceTypeList.get(0);
                                            } else {
                                                if (bean.getAttributeCode().equals(invoiceTypeBeanTemp.getDefaultValue())) {
                                                    selectInvoiceType = bean;
                                                }
                                            }
                                        }
                                        EditUtils.setText(tv_fpType, selectInvoiceType.getAttributeName());

                                    }
                                    // Runs after the default invoice type is chosen, so the
                                    // taxpayer rows match it.
                                    controlInvoiceInformation();
                                    QuotationValueBean taxpayerCertificateTypeBeanTemp = invoiceInformationBean.getTaxpayerCertificateType();
                                    if (taxpayerCertificateTypeBeanTemp != null) {
                                        nsrIdTypeList = taxpayerCertificateTypeBeanTemp.getValueCollection();
                                        if (nsrIdTypeList != null && !nsrIdTypeList.isEmpty()) {
                                            // Same default rule as for invoice types; the chosen
                                            // type also names the number row's label and hint.
                                            for (AttributeBean bean : nsrIdTypeList) {
                                                if (TextUtils.isEmpty(taxpayerCertificateTypeBeanTemp.getDefaultValue())) {
                                                    selectNsrIdType = nsrIdTypeList.get(0);
                                                } else {
                                                    if (bean.getAttributeCode().equals(taxpayerCertificateTypeBeanTemp.getDefaultValue())) {
                                                        selectNsrIdType = bean;
                                                    }
                                                }
                                            }
                                            EditUtils.setText(tv_nsrIdType, selectNsrIdType.getAttributeName());
                                            tv_nsr_labelNameTv.setText(selectNsrIdType.getAttributeName());
                                            et_nsr_label.setHint(String.format("请输入%s", selectNsrIdType.getAttributeName()));
                                        }
                                    }
                                } else {
                                    invoiceInformationLl.setVisibility(View.GONE);
                                }
                            } else {
                                invoiceInformationLl.setVisibility(View.GONE);
                            }
                            // Remark rows are set up by a shared helper from the prepare response.
                            OrderUtils.dealRemark(orderPrepareBean.getRemark(), llRemark, tvRemark, remarkEt);
                            DisputedSettleBean disputedSettleBean = orderPrepareBean.getDisputedSettle();
                            if (disputedSettleBean != null && disputedSettleBean.getDisputedSettleMode() != null) {
                                QuotationValueBean disputedSettleModeBean = disputedSettleBean.getDisputedSettleMode();
                                if (disputedSettleBean.getDisputedSettleMode().getDisplay()) {//显示争议解决方式
                                    ll_zyjjfs.setVisibility(View.VISIBLE);
                                    disputedSettleModeList = disputedSettleModeBean.getValueCollection();
                                    if (disputedSettleModeList != null && !disputedSettleModeList.isEmpty()) {
                                        // Same default rule for the dispute mode; the ll_zcjg rule
                                        // is stored and applied right after.
                                        for (AttributeBean bean : disputedSettleModeList) {
                                            if (TextUtils.isEmpty(disputedSettleModeBean.getDefaultValue())) {
                                                selectDisputedSettleMode = disputedSettleModeList.get(0);
                                            } else if (bean.getAttributeCode().equals(disputedSettleModeBean.getDefaultValue())) {
                                                selectDisputedSettleMode = bean;
                                            }
                                        }
                                        if (selectDisputedSettleMode != null) {
                                            EditUtils.setText(tvZhenyi, selectDisputedSettleMode.getAttributeName());
                                        }
                                    }
                                    zcjgBean = disputedSettleBean.getArbitralDepartment();
                                    controlDepartment();
                                } else {
                                    ll_zyjjfs.setVisibility(View.GONE);
                                    ll_zcjg.setVisibility(View.GONE);
                                }
                            }
                            if (orderPrepareBean.getNeedIdCardDate()) {//需要证件日期，发送报单需要提交证件日期，否则不需要
                                llEffectedDateApplicant.setVisibility(View.VISIBLE);
                                llExpiredDateApplicant.setVisibility(View.VISIBLE);
                            } else {
                                llEffectedDateApplicant.setVisibility(View.GONE);
                                llExpiredDateApplicant.setVisibility(View.GONE);
                            }
                            // Runs last, so it sees the carCheckBean from this response.
                            controlPingAnCheck();
                        }
                    }
                }, new VolleyUtils.ErrorListener() {
                    // On failure the rows that depend on the prepare response are hidden, so
                    // checkInput skips their values.
                    @Override
                    public void onError(String errorMessage) {
                        llSpecialAgreement.setVisibility(View.GONE);
                        llSalesUser.setVisibility(View.GONE);
                        llCarCheck.setVisibility(View.GONE);
                        llCarChecker.setVisibility(View.GONE);
                        prepareErrorMsg = errorMessage;
                    }
                }, params
        );
    }

    /**
     * Error text from the last failed prepare request; it is cleared when a prepare response
     * parses.
     */
    private String prepareErrorMsg;

    /**
     * Starts at the shown date, or today when empty. The range is 1979 to 2299, and the result is
     * formatted yyyy-MM-dd.
     */
    @OnClick(R.id.tv_effected_date_applicant)
    void chooseEffectedDateApplicant() {
        String startTime = tvEffectedDateApplicant.getText().toString().trim();
        if (TextUtils.isEmpty(startTime)) {
            startTime = TimeHelper.getStandardTimeWithYeay(System.currentTimeMillis());
        }
        TimeSelector timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                tvEffectedDateApplicant.setText(time);
            }
        }, "1979-01-01 00:00", "2299-12-31 00:00:00", startTime);
        timeSelector.setMode(TimeSelector.MODE.YMD);
        timeSelector.setCallbackFormat("yyyy-MM-dd");
        timeSelector.setIsLoop(false);
        timeSelector.show();
    }

    /**
     * Same picker as the start date, writing the expiry date; it is hidden while the long-term box
     * is checked.
     */
    @OnClick(R.id.tv_expired_date_applicant)
    void chooseExpiredDateApplicant() {
        String startTime = tvExpiredDateApplicant.getText().toString().trim();
        if (TextUtils.isEmpty(startTime)) {
            startTime = TimeHelper.getStandardTimeWithYeay(System.currentTimeMillis());
        }
        TimeSelector timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                tvExpiredDateApplicant.setText(time);
            }
        }, "1979-01-01 00:00", "2299-12-31 00:00:00", startTime);
        timeSelector.setMode(TimeSelector.MODE.YMD);
        timeSelector.setCallbackFormat("yyyy-MM-dd");
        timeSelector.setIsLoop(false);
        timeSelector.show();
    }

    /**
     * Sets up the second car-check group from carCheckBean: the time row, the time-zone picker
     * with a default, and the reason and address fields prefilled with their default values. The
     * group itself shows whenever carCheckBean exists, even if all its rows are hidden.
     */
    private void controlPingAnCheck() {
        if (carCheckBean != null) {
            ValueBean carCheckTime = carCheckBean.getPingAnCarCheckTime();
            if (carCheckTime != null && carCheckTime.getDisplay()) {
                ll_carCheckTime.setVisibility(View.VISIBLE);
            } else {
                ll_carCheckTime.setVisibility(View.GONE);
            }
            ValueBean carCheckTimeZone = carCheckBean.getCarCheckTimeZone();
            if (carCheckTimeZone != null && carCheckTimeZone.getDisplay()) {
                carCheckZoneList = carCheckTimeZone.getValueCollection();
                if (carCheckZoneList != null && !carCheckZoneList.isEmpty()) {
                    // Same default rule as the other pickers: first item without a default, the
                    // matching code with one.
                    for (AttributeBean bean : carCheckTimeZone.getValueCollection()) {
                        if (TextUtils.isEmpty(carCheckTimeZone.getDefaultValue())) {
                            selectCarCheckZone = carCheckZoneList.get(0);
                        } else {
                            if (bean.getAttributeCode().equals(carCheckTimeZone.getDefaultValue())) {
                                selectCarCheckZone = bean;
                            }
                        }
                    }
                    EditUtils.setText(tv_carCheckDuration, selectCarCheckZone.getAttributeName());
                }
                ll_carCheckDuration.setVisibility(View.VISIBLE);
            } else {
                ll_carCheckDuration.setVisibility(View.GONE);
            }
            ValueBean carCheckReason = carCheckBean.getPingAnCarCheckReason();
            if (carCheckReason != null && carCheckReason.getDisplay()) {
                EditUtils.setText(et_carCheckReason, carCheckReason.getDefaultValue());
                ll_carCheckReason.setVisibility(View.VISIBLE);
            } else {
                ll_carCheckReason.setVisibility(View.GONE);
            }
            ValueBean carCheckAddress = carCheckBean.getCarCheckAddress();
            if (carCheckAddress != null && carCheckAddress.getDisplay()) {
                EditUtils.setText(et_carCheckAddress, carCheckAddress.getDefaultValue());
                ll_carCheckAddress.setVisibility(View.VISIBLE);
            } else {
                ll_carCheckAddress.setVisibility(View.GONE);
            }
            ll_carCheck.setVisibility(View.VISIBLE);
        } else {
            ll_carCheck.setVisibility(View.GONE);
        }
    }

    /**
     * Status and reason pickers each build a new ListDialog and store it in the shared field. A
     * status pick switches the rows through initCarCheckUI.
     */
    @OnClick({R.id.tv_car_check_status, R.id.tv_car_check_date, R.id.tv_unchecked_reason})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_car_check_status:
                listDialog = new ListDialog(this);
                listDialog.setData(carCheckBean.getCarCheckStatus().getValueCollection());
                listDialog.setOnListDialogItemClickListener(tvCarCheckStatus, new ListDialog.OnListDialogItemClickListener() {
                    @Override
                    public void onListDialogItemClickListener(int position) {
                        selectCarCheckStatus = carCheckBean.getCarCheckStatus().getValueCollection().get(position);
                        initCarCheckUI();
                    }
                });
                listDialog.show();
                break;
            case R.id.tv_car_check_date:
                // The first opening starts at the shown date, or today; later openings start at
                // the last pick.
                if (TextUtils.isEmpty(timeStrCarCheck)) {
                    if (tvCarCheckDate.getText().toString().trim().length() == 0) {
                        timeStrCarCheck = currentTimeStr;
                    } else {
                        timeStrCarCheck = tvCarCheckDate.getText().toString().trim();
                    }
                }
                // Upper bound is the end of today: the day value plus 86,400,000 ms minus 1 ms,
                // formatted to the second. Example: if the day value is today's midnight, the
                // bound is 23:59:59 today, so future dates cannot be picked.
                TimeSelector timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        timeStrCarCheck = time;
                        tvCarCheckDate.setText(timeStrCarCheck);
                    }
                }, "1979-01-01 00:00 ",
                        TimeHelper.getStandardTimeWithYeay2Second(TimeHelper.getTimeIntByDay(currentTimeStr) + 24 * 60 * 60 * 1000 - 1),
                        timeStrCarCheck);
                timeSelector.setMode(TimeSelector.MODE.YMD);
                timeSelector.setCallbackFormat("yyyy-MM-dd");
                timeSelector.setIsLoop(false);
                timeSelector.show();
                break;
            case R.id.tv_unchecked_reason:
                listDialog = new ListDialog(this);
                listDialog.setData(carCheckBean.getCarCheckReason().getValueCollection());
                listDialog.setOnListDialogItemClickListener(tvUncheckedReason, new ListDialog.OnListDialogItemClickListener() {
                    @Override
                    public void onListDialogItemClickListener(int position) {
                        selectCarCheckReason = carCheckBean.getCarCheckReason().getValueCollection().get(position);
                    }
                });
                listDialog.show();
                break;
        }
    }

    public void smsPermission() {
        // From API 23 the SEND_SMS permission is requested at runtime, and the share continues in
        // onRequestPermissionsResult. An existing grant, or an older API level, shares at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                try {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.SEND_SMS}, REQUEST_SEND_MSG);
                } catch (Exception e) {
                    e.printStackTrace();
                    DialogUtils.showDialogMessage(true, this, "获取发送短信权限失败");
                }
            } else {//已有权限，执行操作
                shareSMS();
            }
        } else {//系统低于6.0
            shareSMS();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SEND_MSG:
                // Continues only when the first result is a grant; a denial or an empty result
                // shows a toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    shareSMS();
                } else {
                    Toast.makeText(this, "发送短信权限获取失败", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Captures the whole scroll view as an image, saves it, and opens the help form with the image
     * path and quotation id. A save failure is only logged and the form does not open.
     */
    @OnClick({R.id.oneKeyHelp})
    void oneKeyHelp() {
        try {
            String path = ImageUtil.saveFile("帮助截图.jpg", ImageUtils.shotScrollView(slBody));
            Intent intent = new Intent(this, OneKeyHelpCommitActivity.class);
            intent.putExtra("flowFlag", HelpConstants.FROM_QUOTATION_RESULT);
            intent.putExtra("quotationId", orderResultDetail.getQuotationId());
            intent.putExtra("path", path);
            startActivity(intent);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Queues the vehicle check popup only when the quotation lists vehicles. It waits for a layout
     * pass on the title bar, which anchors the popup. hasShowVehicleCheck and removing the
     * listener after the first callback keep it to one popup, and a successful check reloads the
     * quotation through getResultDetail.
     */
    private void showVehicleCheckPop() {
        if (orderResultDetail.getProposalQueryVehicleList() != null && orderResultDetail.getProposalQueryVehicleList().size() > 0) {
            titleView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (!hasShowVehicleCheck) {
                                VehicleCheckPop vehicleCheckPop = new VehicleCheckPop(OfferResultActivity.this,
                                        titleView, progressDialog,
                                        orderResultDetail.getProposalQueryVehicleList(),
                                        orderResultDetail.getVehicleIndex(), orderResultDetail.getQuotationId());
                                vehicleCheckPop.setOnCheckVehicleSuccess(new VehicleCheckPop.OnCheckVehicleSuccess() {
                                    @Override
                                    public void onCheckVehicleSuccess() {
                                        getResultDetail();
                                    }
                                });
                                hasShowVehicleCheck = true;
                            }
                            titleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
            );
        }
    }

    /**
     * The parsed response becomes orderResultDetail. When its status is success, initData rebuilds
     * the screen from it; otherwise its error message is shown.
     */
    private void getResultDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("quotationId", orderResultDetail.getQuotationId());
        showProgressDialog("正在获取订单详情");
        VolleyUtils.requestString(btnOfferNow, progressDialog, "/quotation/detail/{quotationId}",
                new VolleyUtils.SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        orderResultDetail = new Gson().fromJson(response, OrderResultDetail.class);
                        if ("success".equals(orderResultDetail.getStatus())) {//请求成功
                            initData();
                        } else {
                            DialogUtils.showDialogMessage(isInCurrentActivity, context, orderResultDetail.getErrorMessage());
                        }
                    }
                }, params);
    }

    /**
     * Set once the vehicle check popup has been created.
     */
    private boolean hasShowVehicleCheck = false;

    /**
     * Static, with a weak reference, so a pending upload result does not keep a closed activity
     * alive; if the activity is gone the message is dropped. Every message first dismisses the
     * progress dialog.
     */
    private static class OfferResultHandler extends Handler {
        private WeakReference<OfferResultActivity> weakReference;

        OfferResultHandler(OfferResultActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            OfferResultActivity activity = weakReference.get();
            if (activity == null) {
                return;
            }
            activity.dismissProgressDialog();
            // what 1 carries the upload result; the upload thread in uploadImage posts it.
            if (msg.what == 1) {
                String uploadResult = (String) msg.obj;
                try {
                    JSONObject jo = new JSONObject(uploadResult);
                    // The success flag is compared as text. On success the file number and URL are
                    // stored for checkInput and the CertPopwindow, the upload prompt is hidden,
                    // and the image is loaded into ivLicImg; otherwise the server message is
                    // shown.
                    if ("true".equals(jo.getString("success"))) {
                        activity.mFileNo = jo.getJSONObject("result").getString("fileNo");
                        activity.mFileUrl = jo.getJSONObject("result").getString("fileUrl");
                        activity.tvUploadLicImg.setVisibility(View.INVISIBLE);
                        activity.imageLoader.displayImage(activity.mFileUrl, activity.ivLicImg);
                        activity.ivLicImg.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtil.showTextToastCenterShort(jo.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
