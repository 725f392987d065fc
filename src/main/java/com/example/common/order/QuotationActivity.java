/*
 * Runs one quotation form: it loads a plan, an insurer, a region and then a server config, builds
 * the form rows from that config, and turns the user's choices into an ApplyOrderBean that is sent
 * for a quote or a temporary save. Loading is a chain of callbacks: getPlanInfo, getInsureCompany,
 * initProvince, initCity, getArea, initDepartmentCode, then getPrepareDateByQuotation or
 * getInsureConfig, and finally updateUI. Changing the insurer re-enters the chain at initProvince,
 * and changing the region re-enters it at initDepartmentCode. Form state lives in fields: option
 * lists, the selected AttributeBean of each picker, the risk beans, bindCheckBoxMap and row
 * visibility. applyQuotation reads that state, and checkIsSupportAcc may detour through an
 * extra-product screen before goQuotation posts the order.
 */
package com.example.common.order;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.ApplyOrderBean;
import com.example.common.bean.BusinessClassificationBean;
import com.example.common.bean.CommercialBean;
import com.example.common.bean.CompulsoryBean;
import com.example.common.bean.DeviceBean;
import com.example.common.bean.FactorRatioBean;
import com.example.common.bean.InsureCompanyBean;
import com.example.common.bean.LhdzValueBean;
import com.example.common.bean.LicBean;
import com.example.common.bean.MainRiskBean;
import com.example.common.bean.PlanBean;
import com.example.common.bean.QuotationPrepareBean;
import com.example.common.bean.QuotationValueBean;
import com.example.common.bean.ZancunBean;
import com.renmeza.definelibrary.OneKeyHelpView;
import com.renmeza.definelibrary.PageLoadView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.bean.SelectDqPriceBean;
import com.renmeza.definelibrary.dialog.ListDialog;
import com.renmeza.mylibrary.bean.AttributeBean;
import com.renmeza.mylibrary.bean.ListDialogModel;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;
import com.example.common.onekeyhelp.aty.OneKeyHelpCommitActivity;
import com.renmeza.definelibrary.LoadFailView;
import com.renmeza.mylibrary.DeviceUtil;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.ImageUtils;
import com.renmeza.mylibrary.RatioTextWatcher;
import com.renmeza.mylibrary.SociaxUIUtils;
import com.renmeza.mylibrary.uploadimage.ImageUtil;
import java.io.FileNotFoundException;
import android.app.Activity;
import android.os.Bundle;
import com.renmeza.definelibrary.dialog.DialogUtils;
import com.renmeza.definelibrary.dialog.SingleBtnNotifyDialog;
import com.renmeza.mylibrary.AccountManager;
import com.renmeza.mylibrary.AreaUtil;
import com.renmeza.mylibrary.TimeHelper;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.app.Dialog;
import com.example.common.bean.QuotationOtherBean;
import com.example.common.utils.OrderUtils;
import com.example.common.define_view.RatioView;
import java.util.Iterator;
import com.example.common.bean.CommonConstanse;
import com.renmeza.definelibrary.datepicker.TimeSelector;
import com.renmeza.definelibrary.dialog.DaoqiangDialog;
import com.renmeza.definelibrary.dialog.HelpNotifyDialog;
import com.renmeza.definelibrary.dialog.InputDialog;
import com.renmeza.definelibrary.wheelview.dialog.ChangeAddressDialog;
import com.example.common.bean.ReChooseVehicleModel;
import com.renmeza.definelibrary.dialog.CarNumInputDlg;
import com.renmeza.definelibrary.dialog.IosNotifyDialog;
import com.example.common.bean.SelectDeviceDutyBean;
import com.example.common.bean.SelectDutyBean;
import android.support.annotation.Nullable;
import com.example.common.SecondQuotationDialog;
import com.example.common.bean.OrderResultBean;
import com.example.common.bean.OrderResultDetail;
import com.example.common.bean.RefreshInterfaceEvent;
import de.greenrobot.event.EventBus;
import com.example.common.onekeyhelp.bean.HelpConstants;

/**
 * 报 价 页
 *
 * Quotation screen: holds the constants, the widget references and the data fields
 * used by the quotation form, and supplies the layout resource.
 *
 * This activity is the quotation form screen. It acts as the click and checked-change listener for
 * most of its own views, so one onClick and one onCheckedChanged serve the whole form.
 *
 * Loads the quotation screen as a chain of requests: plan package, then insurers, then provinces,
 * cities and districts. Each step starts the next only when it succeeds, so a failure anywhere
 * stops the chain and leaves the later selections as they were or cleared.
 *
 * Quotation screen that turns the risk list of a QuotationPrepareBean into rows of checkboxes,
 * amounts and pickers. Each risk is matched to its row by its front risk code.
 *
 * Quotation screen: shows one row per risk and keeps mutex and slave rules between risks through
 * bindCheckBoxMap. It also fills the commercial coefficients and factor ratios from
 * mQuotationPrepareBean.
 *
 * Quotation form screen. Most input rows keep the same set of fields: the row layout, the label
 * showing the choice, the option list, the bean it came from, and the current selection.
 *
 * Quotation screen. It fills tax and ID-collection fields from the prepared quotation data and
 * requests start dates and a negotiated price from the server.
 *
 * One screen holds every quotation input. A single shared ListDialog serves all list pickers, and
 * each opening rebinds its data and listener, so the branch opened last decides which select field
 * a tap fills.
 *
 * Quotation form screen. On submit, each row's visibility decides whether its value goes into the
 * order, so changing what a row shows also changes what is sent.
 */
//需要实现回调接口
public class QuotationActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {


    /**
     * Request codes passed to startActivityForResult. onActivityResult uses them to tell the
     * returned data apart: DEVICES carries the equipment list of the R21 row, DEVICES_ADDITION the
     * list of the R25 row, and TONGRONG_SPL the approval-chain strings. CHOOSE_OTHER_INSURANCE has
     * no branch there. The values must differ from one another and from CommonConstanse.QUOTATION,
     * which onActivityResult tests first; otherwise a result would be taken by the wrong branch.
     */
    public static final int DEVICES = 1000;
    public static final int DEVICES_ADDITION = 2000;
    public static final int CHOOSE_OTHER_INSURANCE = 3000;
    public static final int TONGRONG_SPL = 4000;
    /**
     * Equipment lists edited in DevicesActivity and sent as the equipment items of the R21 and R25
     * duties. initRisk seeds them from the risk beans, and onActivityResult replaces each one
     * whole with the JSON list it gets back. Either list may be null, and the order then carries
     * null for that duty.
     */
    private List<DeviceBean> deviceList, deviceListAddition;
    /**
     * Order built by the latest applyQuotation call. The EventBus handlers for a chosen product or
     * plan send this same object again through goQuotation, so it must hold the last built order
     * when those events arrive.
     */
    private ApplyOrderBean applyOrder;
    private OneKeyHelpView oneKeyHelpView;
    /**
     * Response of the last temporary save. getResultDetail attaches it to the result screen
     * whenever it is set, so a save made earlier on this screen travels with a later quote.
     */
    private ZancunBean zancunBean;
    /**
     * Plan package from /quotation/planPackage. Only the first entry of getVehiclePlanInsureList
     * is used; it supplies planId to every config, date, price and order request.
     * getLastQuotationInsuerId seeds the insurer choice when none is selected.
     */
    private PlanBean planBean;
    private BusinessClassificationBean businessClassificationBean;
    /**
     * Response of /quotation/isViewCode. It decides whether the department code row shows, and it
     * supplies that row's list and its code-to-name map. It is null until a first success and
     * keeps the last successful response after a later request fails.
     */
    private DepartmentCodeBean departmentCodeBean;
    /**
     * Value beans kept from the config so that pickers and onCheckedChanged can read them after
     * updateUI. floatBean decides llFloat when the commercial box toggles, repairPlantBean backs
     * the repair plant picker, and selectTypeFirst is the chosen first-level business class, whose
     * own value collection feeds the second-level picker.
     */
    private QuotationValueBean repairPlantBean, floatBean, userCodeBean, makeComRbBean, comCodeRbBean, handlerCodeRbBean, handlerCodeBean, selectTypeFirst;
    /**
     * Option lists behind the shared list picker, each filled from the value collection of its row
     * in the config. A null list makes the matching onClick branch show a toast instead of opening
     * the dialog.
     */
    private List<AttributeBean> isOnlineProductsList, steerCarVehicleTypeList, taxDepartmentCodeList, taxDepartmentAreaCodeList, taxReasonList, taxPayerTypeList, taxProgramList, departmentNameList, makeCodeRbList, comCodeRbList, handlerCodeRbList, zhuanxiuGlassTypeList, blpsGlassTypeList, ckzwAmountList, sjzwAmountList, dszzrAmountList, huahenAmountList, jdmplAmountList, seatsList, floatList;
    List<LhdzValueBean> lhdzData;
    /**
     * Current config, from either reQuotationByConfig or insuerConfig. updateUI and every init
     * method read it. Each load replaces it whole, so rows built from the previous config stay as
     * they were until updateUI runs again.
     */
    private QuotationPrepareBean mQuotationPrepareBean;
    /**
     * Last negotiated price. It is set from the calcNegoPrice response or from the value typed in
     * the clss dialog. A typed value that is not a number leaves the previous price in place.
     */
    private double autoPrice;
    private TextView tvZzjgApplicant, tvSyZancunId, tvJqZancunId, tvTypeFirst, tvTypeSecond, tvUserCode, tvRepairPlant, tvLocation, tvStartDateCommercial, tvStartDateCompulsory,
            tvLastYearInsureCommercial, tvLastYearInsureCompulsory, tvInsureCompany, tvTaxVehicleType, tvTaxProgram, tvDepartmentCode, tvComCodeRb, tvDepartmentName, tvTaxReason,
            tvMakeComRb, tvHandlerCode, tvHandlerCodeRb, tvZhuanxiu, tvZhuanxiuBaifen, tvBlps, tvCkzw, tvSjzw, tvDszzr, tvHuahen, tvJdmpl, tvQuanmianAmount, tvSpl, tvAuthCodeTitle,
            tvIdStartTime, tvIdEndTime, tvIdStartTimeInsured, tvIdEndTimeInsured, tvZzjgInsured, tvClssIntro, tvQuanmianIntro, tvChelunIntro, tvJdmplIntro,
            tvThirdDoubleIntro, tvAutoGetDate, tvAutoGetPrize, tvFloat, tvLicCompany, tvOfferTax, tvCkzwHelp;
    private TextView tvBlpsHelp, tvClss, tvDaoqiang, tvDaoqiangHelp, tvDeviceAdditionName, tvDszzrHelp, tvHuahenHelp, tvRecallProveDate, tvReimbursementCostsName, tvSheshuiHelp,
            tvSjzwHelp, tvThirdHelp, tvZhuanxiuHelp, tvZiranHelp, tv_fluctuateType, tv_isOnlineProducts, tv_tax_department_code;
    private LinearLayout llQuotationInfo, llApplicantInfo, llCommercialMsg, llCommercialMsgOther, llCompulsoryMsg, llInsuredInfo, llLastYearPolicyNoCommercial, llLastYearPolicyNoCompulsory, llTaxReason, llTypeSecond, llDepartmentCode, llDepartmentName, llBaseInsure, llAuthCode, llAuthCodeInsured, llDeviceAddition, llAdditionInsure, llThirdDouble, llZiran, llSheshui, llHuahen, llThird, llAdditionThird, llCompany, llComCodeRb, llPreDiscount, llRecallProveDate, llFloat, llHandlerCode, llUserCode, llMakeComRb, llReimbursementCosts, llReimbursementCostsDetail, ll_reason, llArea, llHandlerCodeRb, llTypeFirst, llUMCode, llTaxAmount, ll_FloatHandingCost, llChannelAdjustValue, llAutonomyAdjustValue, ll_fluctuateType, llTaxPersonIdNo, llTravelTaxFreeNo, llTravelTaxPayNo, llLicInfoDetail, ll_isOnlineProducts, ll_projectCode, lhAddressLl, llTaxProgram, llRepairPlant;
    private LinearLayout llAddition, llLastYearInsureCommercial, llLastYearInsureCompulsory, llTaxPersonName, llTaxRate, llTaxVehicleType, ll_tax_department_code, fluctuateTypeContentLl, payAreaCodeLl, payDateLl;
    private TextView lhAddressTv, payAreaCodeTv, payDateTv;
    private View layoutJianmian;

    private LinearLayout factorRatioLl;
    private EditText etPhoneApplicant, etIssuedAt, etNation, etLicId, etIssuedAtInsured, etNationInsured, etPhoneInsured, etLastYearPolicyNoCommercial, etLastYearPolicyNoCompulsory, etProjectCode, etTravelTaxFreeNo, etTravelTaxPayNo, floatHandingCostEt;
    private EditText etTaxPersonName, etTaxPersonIdNo, etTaxAmount, etTaxRate, etPreDiscount, etDepartmentName, etDays, etAmountEveryday, etUMCode, etZiran, etZhuanxuiMianpei, etChannelAdjustValue, etAutonomyAdjustValue;
    private CheckBox cbQuanmian, cbThirdDouble, cbDaoqiang, cbZiran, cbChelun, cbHuahen, cbJdmpl, cbLic, cbThird, cbCompulsory, cbCommercial, cbCkzw, cbSjzw, cbDeviceAddition, cbAddDeviceAddition, cb_device_addition_bjmp, cbReimbursementCosts, cbSheshui, cbClss, cbDszzr, cbZhuanxiu, cbBlps;
    private LinearLayout llChelun, llClss, llCkzw, llDaoqiang, llDszzr, llJdmpl, llQuanmian, llSjzw, llAdditionQuanmian, llZhuanxiu, llBlps;
    private CheckBox rbCkzw, rbDevice, rbDaoqiang, rbZiran, rbSheshui, rbClss, rbDszzr, rbHuahen, rbSjzw;
    private ScrollView slBody;
    private TextView reasonTv;//调整的理由tv
    private EditText trReasonEt, zzqdxsEt, zzhbxsEt;//调整理由
    private TextView trjjcdTv, jdxzTv;
    private CheckBox trCb;//调整
    private LinearLayout jdxzLl, trViewLl, trLl;
    private ListDialog listDialog;
    private List<AttributeBean> organizationTypeApplicantList, organizationTypeInsuredList;
    private List<InsureCompanyBean> companyList;
    private List<LicBean> licCompanyList;
    /**
     * selectRegionCode holds the code of the deepest region level that exists (district, else
     * city, else province) and is sent as regionCode. quotationId and vehicleId come from the
     * intent. currentTimeStr is taken once in initData and anchors the date pickers.
     */
    private String recallProveDateStr, selectRegionCode, quotationId, vehicleId, currentTimeStr;
    /**
     * Region lists and choices. The load chain fills them, and the address dialog overwrites them
     * with its own lists when the user picks a place. selectProvince, selectCity and selectArea
     * survive an insurer change if the new lists still contain them.
     */
    private List<ListDialogModel> provinceList, cityList, areaList;
    private ListDialogModel selectProvince, selectCity, selectArea;
    private CommercialBean commercialBean;
    /**
     * Current choice of each picker. Submission reads these fields, not the displayed text, so
     * every picker handler must set its field. The repair plant, user code and handler code
     * choices are kept across config reloads once set; most others are recomputed from the
     * config's default value.
     */
    private AttributeBean selectSteerCarVehicleType, selectHandlerCodeRb, selectTaxProgram, selectTaxDepartmentCode, selectTaxDepartmentAreaCode, selectRepairPlant, selectDepartmentCode,
            selectMakeCodeRb, selectTypeSecond, selectUserCode, selectHandlerCode, selectOrganizationApplicant, selectOrganizationInsured, selectComCodeRb,
            selectDepartmentName, selectJdxz, selectTrjjcd, selectZhuanxiu, selectBlpsGlassType, selectCkzwAmount, selectSjzwAmount, selectDszzrAmount, selectHuahenAmount, selectJdmpl, selectFloat, selectIsOnlineProducts, selectSeats, selectTaxReason, selectTaxPayerType;
    private CompulsoryBean compulsoryBean;
    private List<FactorRatioBean> factorRatioBeanList;
    private LicBean selectLicCompany;
    private InsureCompanyBean selectCompany;
    /**
     * Risk beans, matched to their rows by front risk code in initRisk. A bean stays null when its
     * code never appears in a config, and the control methods check for that before reading the
     * risk category. A bean from an earlier config stays set if a new config leaves its code out.
     */
    private MainRiskBean dszzrRiskBean, zhuanxiuRiskBean, blpsRiskBean, huahenRiskBean, sheshuiRiskBean, sjzwRiskBean, thirdAdditionRiskBean, jdmplRiskBean,
            quanmianRiskBean, chelunRiskBean, deviceAdditionRiskBean, clssRiskBean, ckzwRiskBean, daoqiangRiskBean, thirdRiskBean, ziranRiskBean, reimbursementCostsBean;
    private List<MainRiskBean> riskList;
    private LhdzValueBean selectLhdz;
    private List<AttributeBean> userCodeList, handlerCodeList;
    private List<AttributeBean> ratioFluctuateTypeList;
    private AttributeBean ratioFluctuateType;
    private List<String> splInputValues;
    /**
     * Extra-product and plan choices from the accident screens. The EventBus handlers set them,
     * goQuotation copies them into the order, and onResume clears both.
     */
    private QuotationPrepareBean.LicInfoBean licInfo;
    private QuotationPrepareBean.PkgsBean.GoodsBean selectedGoods;
    private QuotationPrepareBean.PlansBean selectZHPlan;
    private LinearLayout llLicInfo;

    /**
     * Last choice made in the daoqiang dialog, reused as that dialog's default. A new negotiated
     * price overwrites both of its price strings and resets both of its ratio strings to "1".
     */
    public SelectDqPriceBean mSelectDqPriceBean;
    private PageLoadView pageLoadView;

    /**
     * True until the first updateUI finishes. While it is true and quotationId is not empty,
     * initDepartmentCode loads the config of the earlier quotation instead of a fresh one. It also
     * keeps the reimbursement checkbox from taking focus while the defaults are being applied.
     */
    private boolean isFirst = true;
    /**
     * Application package names for which the screen uses the full-page loading view instead of a
     * progress dialog. initView compares getPackageName() with each entry.
     */
    private String[] usePageLoadAppPkgNameList = new String[]{
            "com.alvalia.rb",
            "com.alvalia.lcb",
            "com.alvalia.jiuding"
    };
    private boolean shouldUsePageLoad = false;//是否使用启用动画
    /**
     * Copied from each config load. When true, the applyQuotationLcb branch asks for a plate
     * number before it submits.
     */
    private boolean needInputCarNum;
    /**
     * Maps a front risk code to the checkbox of its row; bindCheckBox fills it. controlMutex and
     * controlSlave reach rows through it. put replaces the entry for a code, and nothing removes
     * entries, so codes from an earlier config stay mapped.
     */
    private Map<String, CheckBox> bindCheckBoxMap = new HashMap<>();
    /**
     * When true, getInsureConfig adds modifyVehicle=yes to its request. It comes from the intent,
     * is set by a QUOTATION result, and is kept across activity recreation through the saved-state
     * bundle.
     */
    private boolean isNeedGetLastQuotation = false;

    /**
     * Set in updateUI. It switches both start-date pickers to minute precision and is passed to
     * setCommercialStart and setCompulsoryStart, so the date text and the flag must agree.
     */
    private boolean isSupportMinute = false;
    /**
     * Set when a ReChooseVehicleModel event arrives. From then on every order is marked with
     * setIsAgainQuotation(1), since nothing on this screen resets it.
     */
    private boolean isAgainQuotation = false;
    private Button btnOfferNow;
    private Button btnZancun;
    private LinearLayout ybLl;//预报页面
    private TextView etYb;//预报

    @Override
    protected int getLayoutId() {
        // Layout resource the base activity inflates before initView looks up the views.
        return R.layout.activity_quotation;
    }

    /**
     * Binds every view used by the form and registers this activity as the click or checked-change
     * listener of the interactive ones. No data is loaded here, so the rows keep their layout
     * defaults until updateUI has run on a config.
     */
    @Override
    protected void initView() {
        //标题
        titleView = findViewById(R.id.title_quotation);
        titleView.setRightIsBackHome();
        //滚动整体控件
        slBody = findViewById(R.id.sl_body);
        //系统保险公司
        llCompany = findViewById(R.id.ll_company);
        //选择地区
        llArea = findViewById(R.id.ll_area);
        //车辆类型
        llTypeFirst = findViewById(R.id.ll_type_first);
        llTypeSecond = findViewById(R.id.ll_type_second);
        //核保码、出单员编码
        llUserCode = findViewById(R.id.ll_user_code);
        llHandlerCode = findViewById(R.id.ll_handler_code);
        tvUserCode = findViewById(R.id.tv_user_code);
        tvHandlerCode = findViewById(R.id.tv_handler_code);
        tvTypeFirst = findViewById(R.id.tv_type_first);
        tvTypeSecond = findViewById(R.id.tv_type_second);
        EditUtils.setViewsClick(this, tvUserCode, tvHandlerCode, tvTypeFirst, tvTypeSecond);
        //投保人、被保险人信息
        llApplicantInfo = findViewById(R.id.ll_applicant_info);
        llInsuredInfo = findViewById(R.id.ll_insured_info);
        tvZzjgApplicant = findViewById(R.id.tv_zzjg_applicant);
        tvZzjgInsured = findViewById(R.id.tv_zzjg_insured);
        etPhoneApplicant = (EditText) findViewById(R.id.et_phone_applicant);
        etPhoneInsured = (EditText) findViewById(R.id.et_phone_insured);
        EditUtils.setViewsClick(this, tvZzjgApplicant, tvZzjgInsured);
        // Created once and shared. showLicCompanyDialog is the only place that guards against null
        // and would recreate it.
        listDialog = new ListDialog(QuotationActivity.this);
        //选择保险公司
        tvInsureCompany = findViewById(R.id.tv_insure_company);
        tvInsureCompany.setOnClickListener(this);
        //选择地区
        tvLocation = findViewById(R.id.tv_location);
        tvLocation.setOnClickListener(this);
        llBaseInsure = findViewById(R.id.ll_base_insure);
        llQuotationInfo = findViewById(R.id.ll_quotation_info);
        llAdditionInsure = findViewById(R.id.ll_addition_insure);


        //商业险
        llCommercialMsgOther = findViewById(R.id.ll_commercial_msg_other);
        llFloat = findViewById(R.id.ll_float);
        tvFloat = findViewById(R.id.tv_float);
        llUMCode = findViewById(R.id.ll_umcode);
        etUMCode = findViewById(R.id.et_umcode);
        tvFloat.setOnClickListener(this);
        llDepartmentCode = findViewById(R.id.ll_department_code);
        tvDepartmentCode = findViewById(R.id.tv_department_code);
        tvAutoGetDate = findViewById(R.id.tv_auto_get_date);
        tvDepartmentCode.setOnClickListener(this);
        tvAutoGetDate = findViewById(R.id.tv_auto_get_date);
        tvAutoGetDate.setOnClickListener(this);
        //交强险
        cbCompulsory = findViewById(R.id.cb_compulsory);
        cbCompulsory.setOnCheckedChangeListener(this);
        llCompulsoryMsg = findViewById(R.id.ll_compulsory_msg);
        tvStartDateCompulsory = findViewById(R.id.tv_start_date_compulsory);
        tvStartDateCompulsory.setOnClickListener(this);
        tvOfferTax = findViewById(R.id.tv_offer_tax);
        tvOfferTax.setOnClickListener(this);
        layoutJianmian = findViewById(R.id.layout_jianmian);
        // The tax reason, program, rate, amount and free-number rows sit inside layoutJianmian, so
        // they are looked up in that subtree. dealTaxUI hides the whole subtree when the
        // reduction-reason row does not apply, and the program rows inside it disappear with it.
        llTaxReason = layoutJianmian.findViewById(R.id.ll_tax_reason);
        tvTaxReason = layoutJianmian.findViewById(R.id.tv_tax_reason);
        tvTaxReason.setOnClickListener(this);
        llTaxProgram = layoutJianmian.findViewById(R.id.ll_tax_program);
        tvTaxProgram = layoutJianmian.findViewById(R.id.tv_tax_program);
        tvTaxProgram.setOnClickListener(this);
        llTaxRate = layoutJianmian.findViewById(R.id.ll_tax_rate);
        etTaxRate = layoutJianmian.findViewById(R.id.et_tax_rate);
        llTaxAmount = layoutJianmian.findViewById(R.id.ll_tax_amount);
        etTaxAmount = layoutJianmian.findViewById(R.id.et_tax_amount);
        // The tax vehicle-type row is outside layoutJianmian and is found on the activity, so its
        // visibility is decided separately by dealTaxUI.
        llTaxVehicleType = findViewById(R.id.ll_tax_vehicle_type);
        tvTaxVehicleType = findViewById(R.id.tv_tax_vehicle_type);
        tvTaxVehicleType.setOnClickListener(this);
        // 部门名称
        llDepartmentName = findViewById(R.id.ll_department_name);
        etDepartmentName = findViewById(R.id.et_department_name);

        //部门名称选择
        tvDepartmentName = findViewById(R.id.tv_tax_department_name);
        tvDepartmentName.setOnClickListener(this);


        //车船使用税凭证号
        llTravelTaxPayNo = findViewById(R.id.ll_paid);
        etTravelTaxPayNo = findViewById(R.id.et_travel_tax_pay_no);
        //减免税证明号
        llTravelTaxFreeNo = layoutJianmian.findViewById(R.id.ll_travel_tax_free_no);
        etTravelTaxFreeNo = layoutJianmian.findViewById(R.id.et_travel_tax_free_no);
        //最近一年交强险保险公司
        llLastYearInsureCompulsory = findViewById(R.id.ll_last_year_insure_compulsory);
        tvLastYearInsureCompulsory = findViewById(R.id.tv_last_year_insure_compulsory);
        //最近一年交强险保单号
        llLastYearPolicyNoCompulsory = findViewById(R.id.ll_last_year_policy_no_compulsory);
        etLastYearPolicyNoCompulsory = findViewById(R.id.et_last_year_policy_no_compulsory);
        //商业险信息
        cbCommercial = findViewById(R.id.cb_commercial);
        cbCommercial.setOnCheckedChangeListener(this);
        llCommercialMsg = findViewById(R.id.ll_commercial_msg);
        tvStartDateCommercial = findViewById(R.id.tv_start_date_commercial);
        tvStartDateCommercial.setOnClickListener(this);
        //最近一年商业险保险公司
        llLastYearInsureCommercial = findViewById(R.id.ll_last_year_insure_commercial);
        tvLastYearInsureCommercial = findViewById(R.id.tv_last_year_insure_commercial);
        //最近一年商业险险保单号
        llLastYearPolicyNoCommercial = findViewById(R.id.ll_last_year_policy_no_commercial);
        etLastYearPolicyNoCommercial = findViewById(R.id.et_last_year_policy_no_commercial);
        //预设定折扣系数
        llPreDiscount = findViewById(R.id.ll_pre_discount);
        etPreDiscount = findViewById(R.id.et_pre_discount);
        llAutonomyAdjustValue = findViewById(R.id.ll_autonomyAdjustValue);
        etAutonomyAdjustValue = findViewById(R.id.et_autonomyAdjustValue);
        llChannelAdjustValue = findViewById(R.id.ll_channelAdjustValue);
        etChannelAdjustValue = findViewById(R.id.et_channelAdjustValue);
        //证件信息
        llAuthCode = findViewById(R.id.ll_auth_code);
        tvAuthCodeTitle = findViewById(R.id.tv_auth_code_title);
        etNation = findViewById(R.id.tv_nation);
        etIssuedAt = findViewById(R.id.et_issued_at);
        tvIdStartTime = findViewById(R.id.tv_id_start_time);
        tvIdStartTime.setOnClickListener(this);
        tvIdEndTime = findViewById(R.id.tv_id_end_time);
        tvIdEndTime.setOnClickListener(this);
        llAuthCodeInsured = findViewById(R.id.ll_auth_code_insured);
        etNationInsured = findViewById(R.id.et_nation_insured);
        etIssuedAtInsured = findViewById(R.id.et_issued_at_insured);
        tvIdStartTimeInsured = findViewById(R.id.tv_id_start_time_insured);
        tvIdStartTimeInsured.setOnClickListener(this);
        tvIdEndTimeInsured = findViewById(R.id.tv_id_end_time_insured);
        tvIdEndTimeInsured.setOnClickListener(this);
        tvAutoGetPrize = findViewById(R.id.tv_auto_get_prize);
        tvAutoGetPrize.setOnClickListener(this);

        llClss = findViewById(R.id.ll_clss);
        tvClssIntro = findViewById(R.id.tv_clss_intro);
        tvClssIntro.setOnClickListener(this);
        tvClss = findViewById(R.id.tv_clss);
        tvClss.setOnClickListener(this);

        rbClss = findViewById(R.id.rb_clss);


        cbClss = findViewById(R.id.cb_clss);
        cbClss.setOnCheckedChangeListener(this);

        llDszzr = findViewById(R.id.ll_dszzr);
        tvDszzrHelp = findViewById(R.id.tv_dszzr_help);
        tvDszzrHelp.setOnClickListener(this);
        tvDszzr = findViewById(R.id.tv_dszzr);
        tvDszzr.setOnClickListener(this);


        rbDszzr = findViewById(R.id.rb_dszzr);

        cbDszzr = findViewById(R.id.cb_dszzr);
        cbDszzr.setOnCheckedChangeListener(this);


        llSjzw = findViewById(R.id.ll_sjzw);
        tvSjzwHelp = findViewById(R.id.tv_sjzw_help);
        tvSjzwHelp.setOnClickListener(this);
        tvSjzw = findViewById(R.id.tv_sjzw);
        tvSjzw.setOnClickListener(this);

        rbSjzw = findViewById(R.id.rb_sjzw);
        cbSjzw = findViewById(R.id.cb_sjzw);

        cbSjzw.setOnCheckedChangeListener(this);

        llCkzw = findViewById(R.id.ll_ckzw);
        tvCkzwHelp = findViewById(R.id.tv_ckzw_help);
        tvCkzwHelp.setOnClickListener(this);
        tvCkzw = findViewById(R.id.tv_ckzw);
        tvCkzw.setOnClickListener(this);

        rbCkzw = findViewById(R.id.rb_ckzw);

        cbCkzw = findViewById(R.id.cb_ckzw);
        cbCkzw.setOnCheckedChangeListener(this);


        llDaoqiang = findViewById(R.id.ll_daoqiang);
        tvDaoqiangHelp = findViewById(R.id.tv_daoqiang_help);
        tvDaoqiangHelp.setOnClickListener(this);
        tvDaoqiang = findViewById(R.id.tv_daoqiang);
        tvDaoqiang.setOnClickListener(this);

        rbDaoqiang = findViewById(R.id.rb_daoqiang);

        cbDaoqiang = findViewById(R.id.cb_daoqiang);
        cbDaoqiang.setOnCheckedChangeListener(this);

        llAddition = findViewById(R.id.ll_addition);
        llBlps = findViewById(R.id.ll_blps);
        tvBlpsHelp = findViewById(R.id.tv_blps_help);
        tvBlpsHelp.setOnClickListener(this);
        tvBlps = findViewById(R.id.tv_blps);
        tvBlps.setOnClickListener(this);

        cbBlps = findViewById(R.id.cb_blps);
        cbBlps.setOnCheckedChangeListener(this);

        llHuahen = findViewById(R.id.ll_huahen);
        tvHuahenHelp = findViewById(R.id.tv_huahen_help);
        tvHuahenHelp.setOnClickListener(this);
        tvHuahen = findViewById(R.id.tv_huahen);
        tvHuahen.setOnClickListener(this);

        rbHuahen = findViewById(R.id.rb_huahen);


        cbHuahen = findViewById(R.id.cb_huahen);
        cbHuahen.setOnCheckedChangeListener(this);


        llZhuanxiu = findViewById(R.id.ll_zhuanxiu);
        tvZhuanxiuHelp = findViewById(R.id.tv_zhuanxiu_help);
        tvZhuanxiuHelp.setOnClickListener(this);
        tvZhuanxiu = findViewById(R.id.tv_zhuanxiu);
        tvZhuanxiu.setOnClickListener(this);
        etZhuanxuiMianpei = findViewById(R.id.et_zhuanxui_mianpei);

        tvZhuanxiuBaifen = findViewById(R.id.tv_zhuanxiu_baifen);

        cbZhuanxiu = findViewById(R.id.cb_zhuanxiu);
        cbZhuanxiu.setOnCheckedChangeListener(this);

        llZiran = findViewById(R.id.ll_ziran);
        etZiran = findViewById(R.id.et_ziran);
        tvZiranHelp = findViewById(R.id.tv_ziran_help);
        tvZiranHelp.setOnClickListener(this);

        rbZiran = findViewById(R.id.rb_ziran);

        cbZiran = findViewById(R.id.cb_ziran);
        cbZiran.setOnCheckedChangeListener(this);

        llSheshui = findViewById(R.id.ll_sheshui);
        tvSheshuiHelp = findViewById(R.id.tv_sheshui_help);
        tvSheshuiHelp.setOnClickListener(this);

        rbSheshui = findViewById(R.id.rb_sheshui);


        cbSheshui = findViewById(R.id.cb_sheshui);
        cbSheshui.setOnCheckedChangeListener(this);


        llThird = findViewById(R.id.ll_third);
        tvThirdHelp = findViewById(R.id.tv_third_help);
        tvThirdHelp.setOnClickListener(this);
        cbThird = findViewById(R.id.cb_third);
        cbThird.setOnCheckedChangeListener(this);


        llLicInfo = findViewById(R.id.ll_lic_info);
        llLicInfoDetail = findViewById(R.id.ll_lic_info_detail);
        cbLic = findViewById(R.id.cb_lic);
        cbLic.setOnCheckedChangeListener(this);
        tvLicCompany = findViewById(R.id.tv_lic_company);
        tvLicCompany.setOnClickListener(this);
        etLicId = findViewById(R.id.et_lic_id);


        btnOfferNow = findViewById(R.id.btn_offer_now);
        btnOfferNow.setOnClickListener(this);
        btnZancun = findViewById(R.id.btn_zancun);
        btnZancun.setOnClickListener(this);


        EditUtils.requestFocus(tvInsureCompany);


        pageLoadView = findViewById(R.id.pageLoad_quotation);
        // Retry runs initData again from the start, which takes a new currentTimeStr and requests
        // the plan package again, not just the step that failed.
        pageLoadView.setOnRetryListener(new LoadFailView.OnRetryListener() {
            @Override
            public void onRetry() {
                initData();
            }
        });
        // Sizes the loading view to the window height minus 50 dp converted by dip2px, so it fills
        // the screen below the title. For example, if 50 dp converts to 150 px on a 1920 px
        // window, the height is 1770 px.
        ViewGroup.LayoutParams layoutParams = pageLoadView.getLayoutParams();
        //重置高度
        layoutParams.height = DeviceUtil.getWindowHeight(this) - SociaxUIUtils.dip2px(this, 50);
        pageLoadView.setLayoutParams(layoutParams);


        // Page-load mode is on only when the running application's package name equals one entry
        // of the list; the loop stops at the first match.
        for (String temp : usePageLoadAppPkgNameList) {
            if (getPackageName().equals(temp)) {
                shouldUsePageLoad = true;
                break;
            }
        }
        // In page-load mode the company and area rows start hidden. The chain shows them again
        // when a config arrives or when a later step fails, so the user can change them and retry.
        if (shouldUsePageLoad) {
            llCompany.setVisibility(View.GONE);
            llArea.setVisibility(View.GONE);
        }


        llQuanmian = (LinearLayout) findViewById(R.id.ll_quanmian);
        tvQuanmianIntro = (TextView) findViewById(R.id.tv_quanmian_intro);
        tvQuanmianAmount = (TextView) findViewById(R.id.tv_quanmian_amount);
        tvQuanmianAmount.setOnClickListener(this);

        rbDevice = (CheckBox) findViewById(R.id.rb_device);


        cbQuanmian = (CheckBox) findViewById(R.id.cb_quanmian);
        rbDevice.setOnCheckedChangeListener(this);
        cbQuanmian.setOnCheckedChangeListener(this);

        llAdditionQuanmian = (LinearLayout) findViewById(R.id.ll_addition_quanmian);
        llJdmpl = (LinearLayout) findViewById(R.id.ll_jdmpl);
        tvJdmpl = (TextView) findViewById(R.id.tv_jdmpl);
        cbJdmpl = (CheckBox) findViewById(R.id.cb_jdmpl);
        cbJdmpl.setOnCheckedChangeListener(this);
        tvJdmpl.setOnClickListener(this);

        llChelun = (LinearLayout) findViewById(R.id.ll_chelun);
        cbChelun = (CheckBox) findViewById(R.id.cb_chelun);
        tvJdmplIntro = (TextView) findViewById(R.id.tv_jdmpl_intro);
        tvChelunIntro = (TextView) findViewById(R.id.tv_chelun_intro);

        llAdditionThird = (LinearLayout) findViewById(R.id.ll_addition_third);
        llThirdDouble = (LinearLayout) findViewById(R.id.ll_third_double);
        tvThirdDoubleIntro = (TextView) findViewById(R.id.tv_third_double_intro);

        cbThirdDouble = (CheckBox) findViewById(R.id.cb_third_double);


        llTaxPersonName = (LinearLayout) findViewById(R.id.ll_tax_person_name);
        etTaxPersonName = (EditText) findViewById(R.id.et_tax_person_name);

        llTaxPersonIdNo = (LinearLayout) findViewById(R.id.ll_tax_person_id_no);
        etTaxPersonIdNo = (EditText) findViewById(R.id.et_tax_person_id_no);


        tvSyZancunId = (TextView) findViewById(R.id.tv_sy_zancun_id);
        tvJqZancunId = (TextView) findViewById(R.id.tv_jq_zancun_id);

        ll_reason = findViewById(R.id.ll_reason);
        reasonTv = findViewById(R.id.reasonTv);

        //浮动费率
        ll_fluctuateType = findViewById(R.id.ll_fluctuateType);
        tv_fluctuateType = findViewById(R.id.tv_fluctuateType);
        tv_fluctuateType.setOnClickListener(this);
        //费率系数
        fluctuateTypeContentLl = findViewById(R.id.fluctuateTypeContentLl);
        factorRatioLl = findViewById(R.id.factorRatioLl);

        ll_FloatHandingCost = findViewById(R.id.ll_FloatHandingCost);
        floatHandingCostEt = findViewById(R.id.floatHandingCostEt);

        ll_tax_department_code = findViewById(R.id.ll_tax_department_code);
        tv_tax_department_code = findViewById(R.id.tv_tax_department_code);
        tv_tax_department_code.setOnClickListener(this);

        llRepairPlant = findViewById(R.id.ll_repair_plant);
        tvRepairPlant = findViewById(R.id.tv_repair_plant);
        tvRepairPlant.setOnClickListener(this);


        llDeviceAddition = (LinearLayout) findViewById(R.id.ll_device_addition);
        llReimbursementCosts = (LinearLayout) findViewById(R.id.ll_reimbursement_costs);
        llReimbursementCostsDetail = (LinearLayout) findViewById(R.id.ll_reimbursement_costs_detail);
        cbAddDeviceAddition = (CheckBox) findViewById(R.id.cb_add_device_addition);
        tvDeviceAdditionName = (TextView) findViewById(R.id.tv_device_addition_name);
        tvReimbursementCostsName = (TextView) findViewById(R.id.tv_reimbursement_costs_name);

        cbDeviceAddition = (CheckBox) findViewById(R.id.cb_device_addition);
        cbReimbursementCosts = (CheckBox) findViewById(R.id.cb_reimbursement_costs);
        etAmountEveryday = (EditText) findViewById(R.id.et_amount_everyday);
        etDays = (EditText) findViewById(R.id.et_days);
        cbAddDeviceAddition.setOnCheckedChangeListener(this);
        cbDeviceAddition.setOnCheckedChangeListener(this);
        cbReimbursementCosts.setOnCheckedChangeListener(this);

        lhAddressLl = (LinearLayout) findViewById(R.id.lhAddressLl);
        lhAddressTv = (TextView) findViewById(R.id.tv_lhAddress);
        lhAddressTv.setOnClickListener(this);

        jdxzLl = (LinearLayout) findViewById(R.id.jdxzLl);
        jdxzTv = (TextView) findViewById(R.id.tv_jdxz);
        jdxzTv.setOnClickListener(this);

        ybLl = (LinearLayout) findViewById(R.id.ybLl);
        etYb = (TextView) findViewById(R.id.et_yb);

        ll_projectCode = findViewById(R.id.ll_projectCode);
        etProjectCode = findViewById(R.id.et_projectCode);

        oneKeyHelpView = (OneKeyHelpView) findViewById(R.id.oneKeyHelp);
        // Captures the whole scroll content as an image file and opens the help form with it. The
        // vehicle id always goes along; the insurer id and region code go only when they are
        // known. If saving the file fails, the exception is printed and no screen opens.
        oneKeyHelpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    //截屏
                    String path = ImageUtil.saveFile("帮助截图.jpg", ImageUtils.shotScrollView(slBody));
                    Intent intent = new Intent(QuotationActivity.this, OneKeyHelpCommitActivity.class);
                    intent.putExtra("flowFlag", HelpConstants.FROM_QUOTATION);
                    intent.putExtra("vehicleId", vehicleId);
                    intent.putExtra("path", path);
                    if (selectCompany != null) {
                        intent.putExtra("insuerId", selectCompany.getInsuerId());
                    }
                    if (!TextUtils.isEmpty(selectRegionCode)) {
                        intent.putExtra("regionCode", selectRegionCode);
                    }
                    startActivity(intent);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        trLl = (LinearLayout) findViewById(R.id.ll_tr);
        trCb = (CheckBox) findViewById(R.id.cb_tr);
        trCb.setOnCheckedChangeListener(this);
        tvSpl = (TextView) findViewById(R.id.tv_spl);
        tvSpl.setOnClickListener(this);

        trViewLl = (LinearLayout) findViewById(R.id.ll_trView);
        trjjcdTv = (TextView) findViewById(R.id.tv_trjjcd);
        trjjcdTv.setOnClickListener(this);

        zzqdxsEt = (EditText) findViewById(R.id.et_zzqdxs);
        zzhbxsEt = (EditText) findViewById(R.id.et_zzhbxs);
        trReasonEt = (EditText) findViewById(R.id.trReasonEt);

        // Both coefficient fields are watched by RatioTextWatcher. Their trimmed text is sent as
        // the channel and self-underwriting coefficients when accommodation is chosen, and empty
        // text blocks submission.
        zzqdxsEt.addTextChangedListener(new RatioTextWatcher(zzqdxsEt));
        zzhbxsEt.addTextChangedListener(new RatioTextWatcher(zzhbxsEt));

        // The tax payment date and area-code rows are shown by dealTaxUI only for tax payer types
        // listed in their relation values.
        payDateLl = findViewById(R.id.ll_paidDate);
        payDateTv = findViewById(R.id.tv_tax_payDate);
        payAreaCodeLl = findViewById(R.id.ll_paidAreaCode);
        payAreaCodeTv = findViewById(R.id.tv_tax_payAreaCode);
        payDateTv.setOnClickListener(this);
        payAreaCodeTv.setOnClickListener(this);

        llComCodeRb = (LinearLayout) findViewById(R.id.ll_com_code_rb);
        tvComCodeRb = (TextView) findViewById(R.id.tv_com_code_rb);
        llHandlerCodeRb = (LinearLayout) findViewById(R.id.ll_handler_code_rb);
        tvHandlerCodeRb = (TextView) findViewById(R.id.tv_handler_code_rb);
        llMakeComRb = (LinearLayout) findViewById(R.id.ll_make_com_rb);
        tvMakeComRb = (TextView) findViewById(R.id.tv_make_com_rb);
        EditUtils.setViewsClick(this, tvComCodeRb, tvHandlerCodeRb, tvMakeComRb);


        cb_device_addition_bjmp = (CheckBox) findViewById(R.id.cb_device_addition_bjmp);

        ll_isOnlineProducts = findViewById(R.id.ll_isOnlineProducts);
        tv_isOnlineProducts = findViewById(R.id.tv_isOnlineProducts);
        tv_isOnlineProducts.setOnClickListener(this);

        llRecallProveDate = findViewById(R.id.ll_recall_prove_date);
        tvRecallProveDate = findViewById(R.id.tv_recall_prove_date);
        tvRecallProveDate.setOnClickListener(this);
    }

    @Override
    protected void initIntentData() {
        // quotationId decides whether the first load reuses an earlier quotation's config.
        // vehicleId is sent with every config, date, price and order request.
        quotationId = getIntent().getStringExtra("quotationId");
        vehicleId = getIntent().getStringExtra("vehicleId");
        isNeedGetLastQuotation = getIntent().getBooleanExtra("isNeedGetLastQuotation", false);
    }

    @Override
    protected void initDataWithSaveDate(Bundle savedInstanceState) {
        // Restores the flag written by onSaveInstanceState, so a recreated screen still asks for
        // the modified vehicle config.
        isNeedGetLastQuotation = savedInstanceState.getBoolean("isNeedGetLastQuotation");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves only isNeedGetLastQuotation. The form contents are rebuilt by the load chain after
        // recreation.
        outState.putBoolean("isNeedGetLastQuotation", isNeedGetLastQuotation);
    }

    @Override
    protected void initData() {
        // Captured once per initData, so the pickers' default dates and the recall-date upper
        // bound are measured from when loading started.
        currentTimeStr = TimeHelper.getStandardTimeWithYeay(System.currentTimeMillis());
        // The title's back button and onBackPressed both report RESULT_OK, so the caller sees the
        // same result either way.
        titleView.setLeftClickListener(view -> setResult(Activity.RESULT_OK));
        if (shouldUsePageLoad) {
            llQuotationInfo.setVisibility(View.GONE);
            // Both sections stay hidden in page-load mode until a config loads, so the user never
            // sees a half-filled form.
            llLicInfo.setVisibility(View.GONE);
            pageLoadView.isLoading();
        } else {
            pageLoadView.setVisibility(View.GONE);
        }
        oneKeyHelpView.setVisibility(AccountManager.readUser().isOpenHelp() ? View.VISIBLE : View.GONE);
        // Starts the load chain. Each step calls the next only from its success path.
        getPlanInfo();

    }

    /**
     * 请求报价套餐信息
     */
    private void getPlanInfo() {
        // The progress dialog is used only outside page-load mode; in page-load mode the full-page
        // view shows progress instead.
        if (!shouldUsePageLoad) {
            showProgressDialog("请稍候");
        }
        VolleyUtils.requestString("/quotation/planPackage", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String jsonString) {
                // Gson yields null for an empty body. That case ends the chain with the data-lost
                // notice, and the info sections are hidden.
                planBean = new Gson().fromJson(jsonString, PlanBean.class);
                if (planBean == null) {
                    notifyPlanBeanIsNull();
                    llQuotationInfo.setVisibility(View.GONE);
                    llLicInfo.setVisibility(View.GONE);
                    dismissProgressDialog();
                } else {
                    //用套餐中的地区直接初始化地区
                    if (planBean.getRegionSummary() != null) {
                        selectProvince = planBean.getRegionSummary().getProvince();
                        selectCity = planBean.getRegionSummary().getCity();
                        selectArea = planBean.getRegionSummary().getDistrict();
                        AreaUtil.initAreaText(tvLocation, planBean.getRegionSummary());
                    }
                    // Passing false means the insurer is chosen automatically and the chain
                    // continues, instead of opening the picker.
                    getInsureCompany(false);
                }
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorInfo) {
                // A failure here ends loading. Page-load mode shows the error in the full-page
                // view; otherwise the form is hidden and the error shown in a dialog.
                dismissProgressDialog();
                if (shouldUsePageLoad) {
                    pageLoadView.fail(errorInfo);
                } else {
                    llQuotationInfo.setVisibility(View.GONE);
                    llLicInfo.setVisibility(View.GONE);
                    DialogUtils.showDialogMessage(isInCurrentActivity, QuotationActivity.this, errorInfo);
                }
            }
        });
    }

    /**
     * Reports a missing plan. In page-load mode it shows the failure in the full-page view;
     * otherwise it shows a dialog whose only button closes the screen, since nothing can be quoted
     * without a plan.
     */
    private void notifyPlanBeanIsNull() {
        dismissProgressDialog();
        if (shouldUsePageLoad) {
            pageLoadView.fail("planPackage请求失败，请重试");
        } else {
            SingleBtnNotifyDialog dialog = new SingleBtnNotifyDialog(QuotationActivity.this);
            dialog.setTitle("提示");
            dialog.setContent("数据丢失，请返回上一页面后重试");
            dialog.setBtnListener("返回", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            dialog.dialog.show();
        }
    }

    //获取保险公司列表
    private void getInsureCompany(final boolean isNeedShowDialog) {
        // Fetches the insurers. With isNeedShowDialog true it only fills and opens the picker and
        // stops there. With false it chooses an insurer automatically and continues the chain with
        // initProvince.
        VolleyUtils.requestString("/insuer/insuerList", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String jsonString) {
                companyList = new Gson().fromJson(jsonString, new TypeToken<List<InsureCompanyBean>>() {
                }.getType());
                // An empty or missing list stops the chain. The company text is cleared, and
                // outside page-load mode the form sections are hidden as well.
                if (companyList == null || companyList.size() == 0) {
                    if (shouldUsePageLoad) {
                        pageLoadView.fail("暂无可投保公司");
                    } else {
                        DialogUtils.showDialogMessage(TextUtils.equals(getPackageName(), "com.alvalia.lcb") || TextUtils.equals(getPackageName(), "com.alvalia.jiuding"), isInCurrentActivity, QuotationActivity.this, "暂无可投保公司");
                        llQuotationInfo.setVisibility(View.GONE);
                        llLicInfo.setVisibility(View.GONE);
                        ll_isOnlineProducts.setVisibility(View.GONE);
                    }
                    dismissProgressDialog();
                    tvInsureCompany.setText("");
                    return;
                }
                // This path serves the company click when no list was cached. The click handler
                // sets the item listener right after starting this request, so the listener is in
                // place before the response arrives.
                if (isNeedShowDialog) {
                    listDialog.setData(companyList);
                    listDialog.show();
                } else {
                    // A previously chosen insurer is kept if the new list still has its id; the
                    // list's entry replaces the old object so later fields come from fresh data.
                    // If the id is gone, the first insurer is used.
                    if (selectCompany != null) {
                        boolean isFinded = false;
                        //产品中存在次公司选择此公司
                        for (InsureCompanyBean insureCompanyBean : companyList) {
                            if (insureCompanyBean.getInsuerId().equals(selectCompany.getInsuerId())) {
                                isFinded = true;
                                selectCompany = insureCompanyBean;
                                break;
                            }
                        }
                        if (!isFinded) {
                            selectCompany = companyList.get(0);
                        }
                        tvInsureCompany.setText(selectCompany.getInsuerName());
                    } else {
                        // With no prior choice, the insurer of the last quotation is preferred
                        // when the plan names one and it is in the list; otherwise the first
                        // insurer is used.
                        if (planBean != null && planBean.getLastQuotationInsuerId() != null) {
                            for (InsureCompanyBean insureCompanyBean : companyList) {
                                if (insureCompanyBean.getInsuerId().equals(planBean.getLastQuotationInsuerId())) {
                                    selectCompany = insureCompanyBean;
                                    break;
                                }
                            }
                        }
                        if (selectCompany == null) {
                            selectCompany = companyList.get(0);
                        }
                        tvInsureCompany.setText(selectCompany.getInsuerName());
                    }
                    //有公司信息请求地区信息
                    initProvince();
                }
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorInfo) {
                dismissProgressDialog();
                if (shouldUsePageLoad) {
                    pageLoadView.fail(errorInfo);
                } else {
                    llQuotationInfo.setVisibility(View.GONE);
                    llLicInfo.setVisibility(View.GONE);
                    DialogUtils.showDialogMessage(isInCurrentActivity, QuotationActivity.this, errorInfo);
                }
            }
        });

    }

    private void initProvince() {
        // Needs a chosen insurer, since the region lists are filtered per insurer. Without one it
        // shows a toast and the chain stops.
        if (selectCompany == null) {
            ToastUtil.showTextToastCenterShort("未选择保险公司");
            return;
        }
        // A fresh list on each call, so provinces from a previous insurer never mix in.
        provinceList = new ArrayList<>();
        Map<String, String> params = new HashMap<>();
        params.put("insuerId", selectCompany.getInsuerId());
        // filter=insure is sent with every region request in the chain.
        params.put("filter", "insure");
        VolleyUtils.requestString(tvLocation, "/region/province", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String jsonString) {
                try {
                    JSONArray ja = new JSONArray(jsonString);
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject jo = ja.getJSONObject(i);
                        ListDialogModel model = new ListDialogModel();
                        model.setId(jo.getInt("provinceCode"));
                        model.setName(jo.getString("provinceName"));
                        provinceList.add(model);
                    }
                    // No provinces means nothing can be quoted for this insurer. All region state
                    // is cleared, so getInsureConfig and applyQuotation will refuse until a region
                    // is set.
                    if (provinceList == null || provinceList.size() == 0) {
                        if (shouldUsePageLoad) {
                            llCompany.setVisibility(View.VISIBLE);
                            pageLoadView.fail("暂未配置出单地区");
                        } else {
                            DialogUtils.showDialogMessage(isInCurrentActivity, QuotationActivity.this, "暂未配置出单地区");
                        }

                        selectRegionCode = null;
                        selectProvince = null;
                        selectCity = null;
                        selectArea = null;
                        dismissProgressDialog();
                        return;
                    }
                    // Keeps the province from the plan or an earlier pick when the list contains
                    // it; otherwise the first province is chosen.
                    if (selectProvince == null || !AreaUtil.isListContaionsArea(provinceList, selectProvince)) {
                        selectProvince = provinceList.get(0);
                    }
                    initCity();
                } catch (JSONException e) {
                    e.printStackTrace();
                    dismissProgressDialog();
                    if (shouldUsePageLoad) {
                        llCompany.setVisibility(View.VISIBLE);
                        pageLoadView.fail(e.getMessage());
                    } else {
                        DialogUtils.showDialogMessage(isInCurrentActivity, QuotationActivity.this, e.getMessage());
                    }
                }

            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorInfo) {
                // On a request error the region is cleared completely, so later requests cannot
                // run on a stale code.
                selectRegionCode = null;
                selectProvince = null;
                selectCity = null;
                selectArea = null;
                dismissProgressDialog();
                if (shouldUsePageLoad) {
                    llCompany.setVisibility(View.VISIBLE);
                    pageLoadView.fail(errorInfo);
                } else {
                    DialogUtils.showDialogMessage(isInCurrentActivity, QuotationActivity.this, errorInfo);
                }
            }
        }, params);
    }

    private void initCity() {
        // Builds the city list of selectProvince. The province id goes as a string path parameter.
        cityList = new ArrayList<>();
        Map<String, String> params = new HashMap<>();
        params.put("provinceCode", selectProvince.getId() + "");
        params.put("insuerId", selectCompany.getInsuerId());
        params.put("filter", "insure");
        VolleyUtils.requestString(tvLocation, "/region/cities/{provinceCode}", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String jsonString) {
                try {
                    JSONArray ja = new JSONArray(jsonString);
                    if (ja.length() > 0) {
                        for (int i = 0; i < ja.length(); i++) {
                            JSONObject jo = ja.getJSONObject(i);
                            ListDialogModel model = new ListDialogModel();
                            model.setId(jo.getInt("cityCode"));
                            model.setName(jo.getString("cityName"));
                            cityList.add(model);
                        }
                        // Keeps the selected city if it is listed; otherwise the first city is
                        // chosen, and the districts are fetched next.
                        if (selectCity == null || !AreaUtil.isListContaionsArea(cityList, selectCity)) {
                            selectCity = cityList.get(0);
                        }
                        getArea();
                    } else {
                        //没有城市时以省份作为出单地区
                        selectRegionCode = selectProvince.getCode();
                        selectCity = null;
                        selectArea = null;
                        initDepartmentCode(false);
                        dismissProgressDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dismissProgressDialog();
                    if (shouldUsePageLoad) {
                        llCompany.setVisibility(View.VISIBLE);
                        llArea.setVisibility(View.VISIBLE);
                        pageLoadView.fail(e.getMessage());
                    } else {
                        DialogUtils.showDialogMessage(isInCurrentActivity, QuotationActivity.this, e.getMessage());
                    }
                }

            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorInfo) {
                // Even on failure the province code is kept as the region code, so a later manual
                // retry has something to send; the chain itself stops here.
                selectRegionCode = selectProvince.getCode();
                selectCity = null;
                selectArea = null;
                dismissProgressDialog();
                if (shouldUsePageLoad) {
                    llCompany.setVisibility(View.VISIBLE);
                    llArea.setVisibility(View.VISIBLE);
                    pageLoadView.fail(errorInfo);
                } else {
                    DialogUtils.showDialogMessage(isInCurrentActivity, QuotationActivity.this, errorInfo);
                }
            }
        }, params);
    }

    private void getArea() {
        // Builds the district list of selectCity. It uses the same cities endpoint and reads the
        // same cityCode and cityName keys, with the city code as the parent.
        areaList = new ArrayList<>();
        Map<String, String> params = new HashMap<>();
        params.put("cityCode", selectCity.getId() + "");
        params.put("insuerId", selectCompany.getInsuerId());
        params.put("filter", "insure");
        VolleyUtils.requestString(tvLocation, "/region/cities/{cityCode}", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String jsonString) {
                try {
                    JSONArray ja = new JSONArray(jsonString);
                    if (ja.length() > 0) {
                        for (int i = 0; i < ja.length(); i++) {
                            JSONObject jo = ja.getJSONObject(i);
                            ListDialogModel model = new ListDialogModel();
                            model.setId(jo.getInt("cityCode"));
                            model.setName(jo.getString("cityName"));
                            areaList.add(model);
                        }
                        // Keeps the selected district if listed; otherwise the first one. The
                        // region code is the district's code.
                        if (selectArea == null || !AreaUtil.isListContaionsArea(areaList, selectArea)) {
                            selectArea = areaList.get(0);
                        }
                        selectRegionCode = selectArea.getCode();
                    } else {
                        // A city without districts is quoted at city level, and selectArea is
                        // cleared so the location text shows only province and city.
                        selectRegionCode = selectCity.getCode();
                        selectArea = null;
                    }
                    // Redraws the location text from the final province, city and district, then
                    // moves on to the department-code check.
                    AreaUtil.initAreaText(tvLocation, selectProvince, selectCity, selectArea);
                    initDepartmentCode(false);
                } catch (JSONException e) {
                    // A parse failure falls back to city level and redraws the text, but it does
                    // not continue the chain.
                    e.printStackTrace();
                    selectArea = null;
                    selectRegionCode = selectCity.getCode();
                    AreaUtil.initAreaText(tvLocation, selectProvince, selectCity, selectArea);
                    dismissProgressDialog();
                    if (shouldUsePageLoad) {
                        llCompany.setVisibility(View.VISIBLE);
                        llArea.setVisibility(View.VISIBLE);
                        pageLoadView.fail(e.getMessage());
                    } else {
                        DialogUtils.showDialogMessage(isInCurrentActivity, QuotationActivity.this, e.getMessage());
                    }
                }

            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorInfo) {
                selectArea = null;
                selectRegionCode = selectCity.getCode();
                dismissProgressDialog();
                if (shouldUsePageLoad) {
                    llCompany.setVisibility(View.VISIBLE);
                    llArea.setVisibility(View.VISIBLE);
                    pageLoadView.fail(errorInfo);
                } else {
                    DialogUtils.showDialogMessage(isInCurrentActivity, QuotationActivity.this, errorInfo);
                }
            }
        }, params);
    }

    /**
     * 获取初始化数据
     */
    private void getPrepareDateByQuotation() {
        // Loads the config of an earlier quotation by its batch id. Only the first load with a
        // quotationId takes this path; every later reload uses getInsureConfig.
        Map<String, String> map = new HashMap<>();
        map.put("batchQuotationId", quotationId);
        // In page-load mode no dialog is passed, so the full-page view is the only progress shown.
        VolleyUtils.requestString(shouldUsePageLoad ? null : progressDialog, "/quotation/reQuotationByConfig/{batchQuotationId}", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String responce) {
                mQuotationPrepareBean = new Gson().fromJson(responce, QuotationPrepareBean.class);
                // Approval-chain answers belong to the previous config, so they are dropped
                // whenever a new config arrives.
                if (splInputValues != null) {
                    splInputValues = null;
                }
                // A null parse shows the failure; outside page-load mode the dialog offers a retry
                // that repeats this same request.
                if (mQuotationPrepareBean == null) {
                    if (shouldUsePageLoad) {
                        llCompany.setVisibility(View.VISIBLE);
                        llArea.setVisibility(View.VISIBLE);
                        pageLoadView.fail("config初始化失败");
                    } else {
                        DialogUtils.showDialogMessage(isInCurrentActivity, QuotationActivity.this, "config初始化失败", new DialogUtils.OnRetryClickListener() {
                            @Override
                            public void retry() {
                                getPrepareDateByQuotation();
                            }
                        });
                    }
                } else {
                    // The project-code row follows the config's display flag, and it is hidden
                    // when the bean is absent.
                    if (mQuotationPrepareBean.getProjectCode() != null && mQuotationPrepareBean.getProjectCode().getDisplay()) {
                        ll_projectCode.setVisibility(View.VISIBLE);
                    } else {
                        ll_projectCode.setVisibility(View.GONE);
                    }
                    // A loaded config reveals all main sections, the offer button, and ends the
                    // full-page loading state.
                    llCompany.setVisibility(View.VISIBLE);
                    llArea.setVisibility(View.VISIBLE);
                    llQuotationInfo.setVisibility(View.VISIBLE);
                    llLicInfo.setVisibility(View.VISIBLE);
                    btnOfferNow.setVisibility(View.VISIBLE);
                    pageLoadView.success();
                    // The earlier quotation's department code is restored only when the
                    // department-code map knows it, and the shown name comes from that map.
                    if (!TextUtils.isEmpty(mQuotationPrepareBean.getMechanismCode()) && departmentCodeBean != null && departmentCodeBean.getMechanismCodeMap().containsKey(mQuotationPrepareBean.getMechanismCode())) {
                        selectDepartmentCode = new AttributeBean(mQuotationPrepareBean.getMechanismCode(), departmentCodeBean.getMechanismCodeMap().get(mQuotationPrepareBean.getMechanismCode()));
                        tvDepartmentCode.setText(selectDepartmentCode.getAttributeName());
                    }
                    needInputCarNum = mQuotationPrepareBean.getIsOpenDirectLicenseNo();
                    // updateUI rebuilds every row from the new config and clears isFirst.
                    updateUI();
                }
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String error) {
                dismissProgressDialog();
                if (shouldUsePageLoad) {
                    llCompany.setVisibility(View.VISIBLE);
                    llArea.setVisibility(View.VISIBLE);
                    pageLoadView.fail(error);
                } else {
                    llQuotationInfo.setVisibility(View.GONE);
                    llLicInfo.setVisibility(View.GONE);
                    DialogUtils.showDialogMessage(isInCurrentActivity, QuotationActivity.this, error);
                }
            }
        }, map);
    }

    /**
     * 获取配置（保险公司、地区，日期改变或重试时，使用这个）
     */
    private void getInsureConfig(final boolean showDialog) {
        // The three guards stop the request with a toast; none of them restarts the chain.
        if (selectCompany == null) {
            ToastUtil.showTextToastCenterShort("请选择保险公司");
            return;
        }
        if (selectRegionCode == null) {
            ToastUtil.showTextToastCenterShort("请选择城市");
            return;
        }
        if (planBean.getVehiclePlanInsureList() == null || planBean.getVehiclePlanInsureList().size() == 0) {
            ToastUtil.showTextToastCenterShort("PlanList为空");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("regionCode", selectRegionCode);
        map.put("vehicleId", vehicleId);
        // insuerId is taken from getCode() here and in initDepartmentCode, while the price and
        // date requests use getInsuerId().
        map.put("insuerId", selectCompany.getCode());
        map.put("planId", planBean.getVehiclePlanInsureList().get(0).getPlanId());
        // modifyVehicle=yes is added only when the flag is set by the intent, by a QUOTATION
        // result, or by saved state.
        if (isNeedGetLastQuotation) {
            map.put("modifyVehicle", "yes");
        }
        // No dialog only in page-load mode when the caller did not ask for one. Otherwise
        // progressDialog gets the loading message.
        Dialog dialog = shouldUsePageLoad && !showDialog ? null : progressDialog;
        DialogUtils.setMessage(dialog, "获取配置信息中");
        VolleyUtils.requestString(dialog, "/quotation/insuerConfig", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String responce) {
                mQuotationPrepareBean = new Gson().fromJson(responce, QuotationPrepareBean.class);
                if (splInputValues != null) {
                    splInputValues = null;
                }
                if (mQuotationPrepareBean == null) {
                    if (shouldUsePageLoad) {
                        llCompany.setVisibility(View.VISIBLE);
                        llArea.setVisibility(View.VISIBLE);
                        pageLoadView.fail("config初始化失败");
                    } else {
                        DialogUtils.showDialogMessage(isInCurrentActivity, QuotationActivity.this, "config初始化失败", new DialogUtils.OnRetryClickListener() {
                            @Override
                            public void retry() {
                                // The retry passes true, so a manual retry always shows the
                                // progress dialog.
                                getInsureConfig(true);
                            }
                        });
                    }
                } else {
                    if (mQuotationPrepareBean.getProjectCode() != null && mQuotationPrepareBean.getProjectCode().getDisplay()) {
                        ll_projectCode.setVisibility(View.VISIBLE);
                    } else {
                        ll_projectCode.setVisibility(View.GONE);
                    }
                    pageLoadView.success();
                    llCompany.setVisibility(View.VISIBLE);
                    llArea.setVisibility(View.VISIBLE);
                    llQuotationInfo.setVisibility(View.VISIBLE);
                    llLicInfo.setVisibility(View.VISIBLE);
                    btnOfferNow.setVisibility(View.VISIBLE);
                    // Refreshed on every config load, so the plate prompt follows the current
                    // insurer and region.
                    needInputCarNum = mQuotationPrepareBean.getIsOpenDirectLicenseNo();

                    updateUI();
                }
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String error) {
                dismissProgressDialog();
                if (shouldUsePageLoad) {
                    llCompany.setVisibility(View.VISIBLE);
                    llArea.setVisibility(View.VISIBLE);
                    pageLoadView.fail(error);
                } else {
                    llQuotationInfo.setVisibility(View.GONE);
                    llLicInfo.setVisibility(View.GONE);
                    DialogUtils.showDialogMessage(isInCurrentActivity, QuotationActivity.this, error);
                }
            }
        }, map);
    }

    /**
     * 获取是否显示机构代码，之后再获取配置
     */
    private void initDepartmentCode(final boolean showDialog) {
        // Checks whether the department code row applies for this plan, region and insurer, then
        // loads the config. The response's only effect is that row and the choice of config
        // source.
        if (selectCompany == null) {
            ToastUtil.showTextToastCenterShort("请选择保险公司");
            return;
        }
        if (selectRegionCode == null) {
            ToastUtil.showTextToastCenterShort("请选择城市");
            return;
        }
        if (planBean.getVehiclePlanInsureList() == null || planBean.getVehiclePlanInsureList().size() == 0) {
            ToastUtil.showTextToastCenterShort("PlanList为空");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("planId", planBean.getVehiclePlanInsureList().get(0).getPlanId());
        map.put("regionCode", selectRegionCode);
        map.put("insuerId", selectCompany.getCode());
        VolleyUtils.requestString("/quotation/isViewCode", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String responce) {
                // The row shows only for a non-null bean with isViewCode true. This is what the
                // tv_department_code click relies on when it reads departmentCodeBean.
                departmentCodeBean = new Gson().fromJson(responce, DepartmentCodeBean.class);
                if (departmentCodeBean != null && departmentCodeBean.getIsViewCode()) {
                    llDepartmentCode.setVisibility(View.VISIBLE);
                } else {
                    llDepartmentCode.setVisibility(View.GONE);
                }
                // Only the first load with an earlier quotation reuses that quotation's config.
                // Every later call, from region or insurer changes, fetches a fresh config and
                // clears the department code choice.
                if (isFirst && !TextUtils.isEmpty(quotationId)) {
                    getPrepareDateByQuotation();
                } else {
                    getInsureConfig(showDialog);
                    selectDepartmentCode = null;
                    tvDepartmentCode.setText("");
                }
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String error) {
                // A failed check hides the row but still loads a config, so the form works without
                // a department code.
                llDepartmentCode.setVisibility(View.GONE);
                if (isFirst && !TextUtils.isEmpty(quotationId)) {
                    getPrepareDateByQuotation();
                } else {
                    getInsureConfig(showDialog);
                }
            }
        }, map);
    }

    /**
     * UI更新进行初始化
     */
    private void updateUI() {
        // Minute-precision dates are enabled for one insurer id or one application package.
        isSupportMinute = "ZHBX".equals(selectCompany.getInsuerId()) || "com.alvalia.lhb".equals(getPackageName());
        // The temporary-save button exists for one application package only.
        if (TextUtils.equals("com.alvalia.xrbx", getPackageName())) {
            btnZancun.setVisibility(View.VISIBLE);
        } else {
            btnZancun.setVisibility(View.GONE);
        }
        // The order matters: initCommercialUI sets cbCommercial before initOtherUI reads it to
        // decide the float row, and initCompulsoryUI sets the tax state before any later pass.
        initIdMessageUI();
        initCompulsoryUI();
        initCommercialUI();
        initOtherUI();
        initBusinessClassification();
        initRisk();
        initLicInfo();
        initSupplementaryInfo();
        // Cleared last, so anything that checks isFirst during this pass still sees the first-load
        // state.
        isFirst = false;
    }
    private void initIsOnlineProduct(QuotationOtherBean otherBean) {
        // The online-products row shows when the config has a displayed bean. The list and default
        // are then taken; with no default found, the selection is null and the text is left
        // unchanged.
        QuotationValueBean temp = otherBean.getIsOnlineProducts();
        ll_isOnlineProducts.setVisibility((temp != null && temp.getDisplay()) ? View.VISIBLE : View.GONE);
        if (ll_isOnlineProducts.getVisibility() == View.VISIBLE) {
            isOnlineProductsList = temp.getValueCollection();
            selectIsOnlineProducts = OrderUtils.findDefaultInList(false,
                    isOnlineProductsList, temp.getDefaultValue());
            if (selectIsOnlineProducts != null) {
                EditUtils.setText(tv_isOnlineProducts, selectIsOnlineProducts.getAttributeName());
            }
        }
    }

    /**
     * 补充信息去初始化
     */
    private void initSupplementaryInfo() {
        // Missing supplementary info hides both rows. When the info exists but a part is not
        // displayed, that row keeps the visibility it had before.
        QuotationPrepareBean.SupplementaryInfoBean supplementaryInfo = mQuotationPrepareBean.getSupplementaryInfo();
        if (supplementaryInfo == null) {
            llApplicantInfo.setVisibility(View.GONE);
            llInsuredInfo.setVisibility(View.GONE);
        } else {
            QuotationValueBean applicantOrganizationTypeQuotationValueBean  = supplementaryInfo.getApplicantOrganizationType(),
                               applicantPhoneExchangeQuotationValueBean     = supplementaryInfo.getApplicantPhoneExchange(),
                               insuredOrganizationTypeQuotationValueBean    = supplementaryInfo.getInsuredOrganizationType(),
                               insuredPhoneExchangeQuotationValueBean       = supplementaryInfo.getInsuredPhoneExchange();
            if (applicantOrganizationTypeQuotationValueBean != null && applicantOrganizationTypeQuotationValueBean.getDisplay()) {
                llApplicantInfo.setVisibility(View.VISIBLE);
                organizationTypeApplicantList = applicantOrganizationTypeQuotationValueBean.getValueCollection();
                // The organisation type comes from the default value, and the phone field is
                // prefilled from the paired exchange bean.
                selectOrganizationApplicant = OrderUtils.findDefaultInList(false, organizationTypeApplicantList, applicantOrganizationTypeQuotationValueBean.getDefaultValue());
                if (selectOrganizationApplicant != null) {
                    EditUtils.setText(tvZzjgApplicant, selectOrganizationApplicant.getAttributeName());
                }
                EditUtils.setText(etPhoneApplicant, applicantPhoneExchangeQuotationValueBean.getDefaultValue());
            }
            if (insuredOrganizationTypeQuotationValueBean != null && insuredOrganizationTypeQuotationValueBean.getDisplay()) {
                llInsuredInfo.setVisibility(View.VISIBLE);
                organizationTypeInsuredList = insuredOrganizationTypeQuotationValueBean.getValueCollection();
                selectOrganizationInsured = OrderUtils.findDefaultInList(false, organizationTypeInsuredList, insuredOrganizationTypeQuotationValueBean.getDefaultValue());
                if (selectOrganizationInsured != null) {
                    EditUtils.setText(tvZzjgInsured, selectOrganizationInsured.getAttributeName());
                }
                EditUtils.setText(etPhoneInsured, insuredPhoneExchangeQuotationValueBean.getDefaultValue());
            }
            // When the insured is the same as the applicant, only the applicant row stays.
            // applyQuotation then copies the applicant values into the insured fields.
            if (mQuotationPrepareBean.getInsuredSameAsApplicant() && llApplicantInfo.getVisibility() == View.VISIBLE && llInsuredInfo.getVisibility() == View.VISIBLE) {
                llApplicantInfo.setVisibility(View.VISIBLE);
                llInsuredInfo.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 业务分类去初始化
     */
    private void initBusinessClassification() {
        // The business classification bean is two-level: each first-level entry holds its own
        // second-level value collection.
        businessClassificationBean = mQuotationPrepareBean.getBusinessClassificationBean();
        if (businessClassificationBean != null) {
            // With true, an unmatched default falls back to the first entry, so selectTypeFirst is
            // non-null whenever the collection is non-empty.
            selectTypeFirst = findDefaultInQuotationValueList(true, businessClassificationBean.getValueCollection(), businessClassificationBean.getDefaultValue());
            EditUtils.setText(tvTypeFirst, selectTypeFirst.getAttributeName());
            // dealTypeSecond picks the second level from the first-level choice's own default and
            // list.
            dealTypeSecond();
            llTypeFirst.setVisibility(View.VISIBLE);
            llTypeSecond.setVisibility(View.VISIBLE);
        } else {
            llTypeFirst.setVisibility(View.GONE);
            llTypeSecond.setVisibility(View.GONE);
            // Both levels are cleared when the config has no classification. The row is then
            // hidden, and applyQuotation skips these fields.
            selectTypeFirst = null;
            selectTypeSecond = null;
        }
    }

    /**
     * 上险去初始化
     */
    private void initLicInfo() {
        // Lic info shows only when the config says it is needed. The checkbox starts on when
        // either the code or the policy number is known.
        licInfo = mQuotationPrepareBean.getShouxianInfo();
        if (licInfo != null && licInfo.getIsNeedLicInfo()) {
            llLicInfo.setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(licInfo.getLicCode()) && TextUtils.isEmpty(licInfo.getLicPolicyNo())) {   // 都为空时不勾选
                cbLic.setChecked(false);
            } else {
                cbLic.setChecked(true);

                if (!TextUtils.isEmpty(licInfo.getLicCode())) {
                    // A placeholder bean holding only the code. getLicCompanyList later swaps it
                    // for the full entry with the same code, which gives it a display name.
                    selectLicCompany = new LicBean(licInfo.getLicCode(), "");
                }
                EditUtils.setText(etLicId, licInfo.getLicPolicyNo());
            }
            // Fetched without showing the dialog, so the list arrives in the background and only
            // fills the company name.
            getLicCompanyList(false);
        } else {
            llLicInfo.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Reports RESULT_OK before closing, the same as the title's back button.
        setResult(RESULT_OK);
        finish();
    }


    private void initRisk() {
        // Builds the risk rows from the config's risk list. An empty list hides both risk sections
        // and leaves the earlier risk beans untouched.
        riskList = mQuotationPrepareBean.getRisk();
        if (riskList == null || riskList.size() == 0) {
            llBaseInsure.setVisibility(View.GONE);
            llAdditionInsure.setVisibility(View.GONE);
            return;
        }
        // Every row is hidden first, so a code missing from this config has no leftover row from a
        // previous config.
        initDefaultRisk();
        // The checkboxes must be bound before the loop, because the control methods inside it call
        // controlMutex, which finds rows through bindCheckBoxMap.
        bindCheckBox();
        // Rows are filled in list order. A later risk's controlMutex can uncheck a row set earlier
        // in this same loop, so the config's order can change the final state.
        for (MainRiskBean riskBean : riskList) {
            if ("R21".equals(riskBean.getFrontRiskCode())) {
                quanmianRiskBean = riskBean;
                EditUtils.setText(tvQuanmianIntro, quanmianRiskBean.getRiskName());
                EditUtils.setText(tvQuanmianAmount, quanmianRiskBean.getAmount().getDefaultValue());
                if (riskBean.getDisplay()) {
                    llQuanmian.setVisibility(View.VISIBLE);
                    // setChecked reaches onCheckedChanged only when the state actually changes.
                    // The listener then runs the same control method, whose own setChecked is a
                    // no-op, so it stops after one level.
                    cbQuanmian.setChecked(quanmianRiskBean.getChooseFlag());
                    // Turning rbDevice on also reaches the rb_device branch of onCheckedChanged,
                    // which opens DevicesActivity by itself.
                    rbDevice.setChecked(quanmianRiskBean.getChooseEquipment());
                    controlQuanmianItems(quanmianRiskBean.getChooseFlag());
                    deviceList = quanmianRiskBean.getEquipment();
                    // A config that already chose equipment with items opens the equipment editor
                    // at once, so the user can review the list before quoting.
                    if (cbQuanmian.isChecked() && rbDevice.isChecked() && deviceList != null && deviceList.size() > 0) {
                        Intent intent = new Intent(QuotationActivity.this, DevicesActivity.class);
                        intent.putExtra("devices", new Gson().toJson(deviceList));
                        startActivityForResult(intent, DEVICES);
                    }
                } else {
                    llQuanmian.setVisibility(View.GONE);
                }
            } else if ("R2".equals(riskBean.getFrontRiskCode())) {
                clssRiskBean = riskBean;
                EditUtils.setText(tvClssIntro, clssRiskBean.getRiskName());
                // The amount is shown as text and submitted verbatim; autoGetPrize and the clss
                // dialog overwrite it later.
                EditUtils.setText(tvClss, clssRiskBean.getAmount().getDefaultValue());
                if (riskBean.getDisplay()) {
                    llClss.setVisibility(View.VISIBLE);
                    cbClss.setChecked(clssRiskBean.getChooseFlag());
                    rbClss.setChecked(clssRiskBean.getIrrespectiveChooseFlag());
                    controlClssItems(clssRiskBean.getChooseFlag());
                } else {
                    llClss.setVisibility(View.GONE);
                }
            } else if ("R3".equals(riskBean.getFrontRiskCode())) {
                // The dszzr limit must come from the config's value collection. Without one, the
                // text and selectDszzrAmount keep their earlier values.
                dszzrRiskBean = riskBean;
                EditUtils.setText(tvDszzrHelp, dszzrRiskBean.getRiskName());

                //展示
                if (dszzrRiskBean.getDisplay()) {
                    llDszzr.setVisibility(View.VISIBLE);

                    QuotationValueBean amount = dszzrRiskBean.getAmount();
                    //第三者责任险限额
                    if (amount != null && amount.getValueCollection() != null && amount.getValueCollection().size() > 0) {
                        dszzrAmountList = amount.getValueCollection();
                        //默认选中第一个
                        selectDszzrAmount = dszzrAmountList.get(0);
                        //判定默认值是否为集合中的值，如果是默认值就不选中第一个
                        for (AttributeBean attributeBean : dszzrAmountList) {
                            if (!TextUtils.isEmpty(amount.getDefaultValue()) && TextUtils.equals(amount.getDefaultValue(), attributeBean.getCode())) {
                                selectDszzrAmount = attributeBean;
                                break;
                            }
                        }
                        EditUtils.setText(tvDszzr, selectDszzrAmount.getAttributeName());
                    }

                    // The irrespective box is set before controlDszzrItems decides whether it is
                    // visible at all.
                    rbDszzr.setChecked(dszzrRiskBean.getIrrespectiveChooseFlag());
                    controlDszzrItems(dszzrRiskBean.getChooseFlag());
                } else {
                    llDszzr.setVisibility(View.GONE);
                }
                // R24 may come before or after R3 in the list, so both branches call
                // controlThirdAdditionDouble. Whichever runs last then sees both beans.
                controlThirdAdditionDouble();
            } else if ("R24".equals(riskBean.getFrontRiskCode())) {
                // The R24 box has no row of its own; controlThirdAdditionDouble shows
                // llAdditionThird only under a checked and visible R3 row.
                thirdAdditionRiskBean = riskBean;
                cbThirdDouble.setChecked(thirdAdditionRiskBean.getChooseFlag());
                controlThirdAdditionDouble();
            } else if ("R4".equals(riskBean.getFrontRiskCode())) {
                // Same limit rule as dszzr. The control call comes before the irrespective box
                // here, but the result is the same because the box's visibility is set separately.
                sjzwRiskBean = riskBean;
                EditUtils.setText(tvSjzwHelp, sjzwRiskBean.getRiskName());
                //展示
                if (sjzwRiskBean.getDisplay()) {
                    llSjzw.setVisibility(View.VISIBLE);
                    QuotationValueBean amount = sjzwRiskBean.getAmount();
                    //司机责任险限额
                    if (amount != null && amount.getValueCollection() != null && amount.getValueCollection().size() > 0) {
                        sjzwAmountList = amount.getValueCollection();
                        //默认选中第一个
                        selectSjzwAmount = sjzwAmountList.get(0);
                        //判定默认值是否为集合中的值，如果是默认值就不选中第一个
                        for (AttributeBean attributeBean : sjzwAmountList) {
                            if (!TextUtils.isEmpty(amount.getDefaultValue()) && TextUtils.equals(amount.getDefaultValue(), attributeBean.getCode())) {
                                selectSjzwAmount = attributeBean;
                                break;
                            }
                        }
                        EditUtils.setText(tvSjzw, selectSjzwAmount.getAttributeName());
                    }
                    controlSjzwItems(sjzwRiskBean.getChooseFlag());
                    //是否计免
                    rbSjzw.setChecked(sjzwRiskBean.getIrrespectiveChooseFlag());

                } else {
                    llSjzw.setVisibility(View.GONE);
                }
            } else if ("R5".equals(riskBean.getFrontRiskCode())) {
                ckzwRiskBean = riskBean;
                EditUtils.setText(tvCkzwHelp, ckzwRiskBean.getRiskName());
                //展示
                if (ckzwRiskBean.getDisplay()) {
                    llCkzw.setVisibility(View.VISIBLE);
                    //座位数
                    QuotationValueBean seats = ckzwRiskBean.getSeats();
                    if (seats != null && seats.getValueCollection() != null && seats.getValueCollection().size() > 0) {
                        seatsList = seats.getValueCollection();
                        selectSeats = seatsList.get(0);
                        for (AttributeBean attributeBean : seatsList) {
                            if (!TextUtils.isEmpty(seats.getDefaultValue()) && TextUtils.equals(seats.getDefaultValue(), attributeBean.getCode())) {
                                selectSeats = attributeBean;
                                break;
                            }
                        }
                        EditUtils.setText(tvCkzw, selectSeats.getAttributeName());
                    }
                    QuotationValueBean amount = ckzwRiskBean.getAmount();
                    //乘客责任险限额
                    if (amount != null && amount.getValueCollection() != null && amount.getValueCollection().size() > 0) {
                        ckzwAmountList = amount.getValueCollection();
                        //默认选中第一个
                        selectCkzwAmount = ckzwAmountList.get(0);
                        //判定默认值是否为集合中的值，如果是默认值就不选中第一个
                        for (AttributeBean attributeBean : ckzwAmountList) {
                            if (!TextUtils.isEmpty(amount.getDefaultValue()) && TextUtils.equals(amount.getDefaultValue(), attributeBean.getCode())) {
                                selectCkzwAmount = attributeBean;
                                break;
                            }
                        }
                        // The row text joins both names with "x". For example, a seat name "4" and
                        // an amount name "10000" show "4x10000". Without seats only the amount
                        // name is shown.
                        if (selectSeats == null) {
                            EditUtils.setText(tvCkzw, selectCkzwAmount.getAttributeName());
                        } else {
                            EditUtils.setText(tvCkzw, selectSeats.getAttributeName() + "x" + selectCkzwAmount.getAttributeName());
                        }
                    }
                    //是否计免
                    rbCkzw.setChecked(ckzwRiskBean.getIrrespectiveChooseFlag());
                    controlCkzwItems(ckzwRiskBean.getChooseFlag());
                } else {
                    llCkzw.setVisibility(View.GONE);
                }
            } else if ("R6".equals(riskBean.getFrontRiskCode())) {
                daoqiangRiskBean = riskBean;
                EditUtils.setText(tvDaoqiangHelp, daoqiangRiskBean.getRiskName());
                //展示
                if (riskBean.getDisplay()) {
                    llDaoqiang.setVisibility(View.VISIBLE);
                    // The daoqiang amount starts from the config default, and autoGetPrize and the
                    // clss dialog may replace it.
                    EditUtils.setText(tvDaoqiang, daoqiangRiskBean.getAmount().getDefaultValue());
                    rbDaoqiang.setChecked(riskBean.getIrrespectiveChooseFlag());
                    controlDaoqiangItems(daoqiangRiskBean.getChooseFlag());
                } else {
                    llDaoqiang.setVisibility(View.GONE);
                }
            } else if ("R7".equals(riskBean.getFrontRiskCode())) {
                blpsRiskBean = riskBean;
                EditUtils.setText(tvBlpsHelp, blpsRiskBean.getRiskName());

                //展示
                if (blpsRiskBean.getDisplay()) {
                    llBlps.setVisibility(View.VISIBLE);
                    //玻璃类型
                    QuotationValueBean amount = blpsRiskBean.getGlassType();
                    if (amount != null && amount.getValueCollection() != null && amount.getValueCollection().size() > 0) {
                        blpsGlassTypeList = amount.getValueCollection();
                        selectBlpsGlassType = blpsGlassTypeList.get(0);
                        for (AttributeBean attributeBean : blpsGlassTypeList) {
                            if (!TextUtils.isEmpty(amount.getDefaultValue()) && TextUtils.equals(amount.getDefaultValue(), attributeBean.getCode())) {
                                selectBlpsGlassType = attributeBean;
                                break;
                            }
                        }
                        EditUtils.setText(tvBlps, selectBlpsGlassType.getAttributeName());
                    }
                    controlBlpsItems(blpsRiskBean.getChooseFlag());
                } else {
                    llBlps.setVisibility(View.GONE);
                }
            } else if ("R8".equals(riskBean.getFrontRiskCode())) {
                huahenRiskBean = riskBean;
                EditUtils.setText(tvHuahenHelp, huahenRiskBean.getRiskName());

                //展示
                if (huahenRiskBean.getDisplay()) {
                    llHuahen.setVisibility(View.VISIBLE);
                    //划痕责任险限额
                    QuotationValueBean amount = huahenRiskBean.getAmount();
                    if (amount != null && amount.getValueCollection() != null && amount.getValueCollection().size() > 0) {
                        huahenAmountList = amount.getValueCollection();
                        //默认选中第一个
                        selectHuahenAmount = huahenAmountList.get(0);
                        //判定默认值是否为集合中的值，如果是默认值就不选中第一个
                        for (AttributeBean attributeBean : huahenAmountList) {
                            if (!TextUtils.isEmpty(amount.getDefaultValue()) && TextUtils.equals(amount.getDefaultValue(), attributeBean.getCode())) {
                                selectHuahenAmount = attributeBean;
                                break;
                            }
                        }
                        EditUtils.setText(tvHuahen, selectHuahenAmount.getAttributeName());
                    }
                    //是否计免
                    rbHuahen.setChecked(huahenRiskBean.getIrrespectiveChooseFlag());
                    controlHuahenItems(huahenRiskBean.getChooseFlag());
                } else {
                    llHuahen.setVisibility(View.GONE);
                }
            } else if ("R17".equals(riskBean.getFrontRiskCode())) {
                zhuanxiuRiskBean = riskBean;
                EditUtils.setText(tvZhuanxiuHelp, zhuanxiuRiskBean.getRiskName());
                //展示
                if (zhuanxiuRiskBean.getDisplay()) {
                    llZhuanxiu.setVisibility(View.VISIBLE);

                    // The zhuanxiu picker also reads getGlassType, while its deductible is a
                    // separate percent field.
                    QuotationValueBean amount = zhuanxiuRiskBean.getGlassType();
                    if (amount != null && amount.getValueCollection() != null && amount.getValueCollection().size() > 0) {
                        zhuanxiuGlassTypeList = amount.getValueCollection();
                        selectZhuanxiu = zhuanxiuGlassTypeList.get(0);
                        for (AttributeBean attributeBean : zhuanxiuGlassTypeList) {
                            if (!TextUtils.isEmpty(amount.getDefaultValue()) && TextUtils.equals(amount.getDefaultValue(), attributeBean.getCode())) {
                                selectZhuanxiu = attributeBean;
                                break;
                            }
                        }
                        EditUtils.setText(tvZhuanxiu, selectZhuanxiu.getAttributeName());
                    }
                    // The deductible is stored as a fraction and shown as a percent. For example,
                    // a default of "0.2" shows "20.0"; a missing amount or text that is not a
                    // number shows "0".
                    if (zhuanxiuRiskBean.getAmount() == null) {
                        EditUtils.setText(etZhuanxuiMianpei, "0");
                    } else {
                        try {
                            double amount1 = Double.parseDouble(zhuanxiuRiskBean.getAmount().getDefaultValue());
                            EditUtils.setText(etZhuanxuiMianpei, amount1 * 100 + "");
                        } catch (Exception e) {
                            EditUtils.setText(etZhuanxuiMianpei, "0");
                        }
                    }
                    controlZhuanxiuItems(zhuanxiuRiskBean.getChooseFlag());
                } else {
                    llZhuanxiu.setVisibility(View.GONE);
                }
            } else if ("R9".equals(riskBean.getFrontRiskCode())) {
                ziranRiskBean = riskBean;
                EditUtils.setText(tvZiranHelp, ziranRiskBean.getRiskName());
                //展示
                if (ziranRiskBean.getDisplay()) {
                    llZiran.setVisibility(View.VISIBLE);
                    // etZiran is filled only when an amount bean exists. Whether it is visible is
                    // decided in controlZiranItems from the amount's display flag.
                    rbZiran.setChecked(ziranRiskBean.getIrrespectiveChooseFlag());
                    if (ziranRiskBean.getAmount() != null) {
                        EditUtils.setText(etZiran, ziranRiskBean.getAmount().getDefaultValue());
                    }
                    controlZiranItems(ziranRiskBean.getChooseFlag());
                } else {
                    llZiran.setVisibility(View.GONE);
                }
            } else if ("R10".equals(riskBean.getFrontRiskCode())) {
                sheshuiRiskBean = riskBean;
                EditUtils.setText(tvSheshuiHelp, sheshuiRiskBean.getRiskName());
                //展示
                if (sheshuiRiskBean.getDisplay()) {
                    llSheshui.setVisibility(View.VISIBLE);
                    // The sheshui row has only the main and irrespective boxes, with no amount
                    // picker.
                    rbSheshui.setChecked(sheshuiRiskBean.getIrrespectiveChooseFlag());
                    controlSheshuiItems(sheshuiRiskBean.getChooseFlag());
                } else {
                    llSheshui.setVisibility(View.GONE);
                }
            } else if ("R16".equals(riskBean.getFrontRiskCode())) {
                thirdRiskBean = riskBean;
                EditUtils.setText(tvThirdHelp, thirdRiskBean.getRiskName());
                //展示
                if (thirdRiskBean.getDisplay()) {
                    llThird.setVisibility(View.VISIBLE);
                    // The R16 box is set directly; onCheckedChanged has no branch for it, so it
                    // runs no mutex or slave rules.
                    cbThird.setChecked(thirdRiskBean.getChooseFlag());
                } else {
                    llThird.setVisibility(View.GONE);
                }
            } else if ("R22".equals(riskBean.getFrontRiskCode())) {
                jdmplRiskBean = riskBean;
                EditUtils.setText(tvJdmplIntro, jdmplRiskBean.getRiskName());
                //展示
                if (jdmplRiskBean.getDisplay()) {
                    llJdmpl.setVisibility(View.VISIBLE);

                    // The jdmpl box is set directly; its listener only toggles tvJdmpl, and no
                    // mutex rule is applied.
                    cbJdmpl.setChecked(jdmplRiskBean.getChooseFlag());
                    //绝对免赔率
                    QuotationValueBean amount = jdmplRiskBean.getDeductionRate();
                    if (amount != null && amount.getValueCollection() != null && amount.getValueCollection().size() > 0) {
                        jdmplAmountList = amount.getValueCollection();
                        //默认选中第一个
                        selectJdmpl = jdmplAmountList.get(0);
                        //判定默认值是否为集合中的值，如果是默认值就不选中第一个
                        for (AttributeBean attributeBean : jdmplAmountList) {
                            if (!TextUtils.isEmpty(amount.getDefaultValue()) && TextUtils.equals(amount.getDefaultValue(), attributeBean.getCode())) {
                                selectJdmpl = attributeBean;
                                break;
                            }
                        }
                        EditUtils.setText(tvJdmpl, selectJdmpl.getAttributeName());
                    }
                } else {
                    llJdmpl.setVisibility(View.GONE);
                }
            } else if ("R23".equals(riskBean.getFrontRiskCode())) {
                chelunRiskBean = riskBean;
                EditUtils.setText(tvChelunIntro, chelunRiskBean.getRiskName());
                //展示
                if (chelunRiskBean.getDisplay()) {
                    llChelun.setVisibility(View.VISIBLE);
                    // The chelun box has no listener; its state is read only when the order is
                    // built.
                    cbChelun.setChecked(chelunRiskBean.getChooseFlag());
                } else {
                    llChelun.setVisibility(View.GONE);
                }
            } else if ("R25".equals(riskBean.getFrontRiskCode())) {
                deviceAdditionRiskBean = riskBean;
                EditUtils.setText(tvDeviceAdditionName, deviceAdditionRiskBean.getRiskName());
                //展示
                if (riskBean.getDisplay()) {
                    llDeviceAddition.setVisibility(View.VISIBLE);
                    cbDeviceAddition.setChecked(deviceAdditionRiskBean.getChooseFlag());
                    // Checking cbAddDeviceAddition here also opens DevicesActivity through its
                    // listener if the state changes.
                    cbAddDeviceAddition.setChecked(deviceAdditionRiskBean.getChooseEquipment());
                    controlDeviceAdditionItems(deviceAdditionRiskBean.getChooseFlag());
                    this.cb_device_addition_bjmp.setChecked( deviceAdditionRiskBean.getIrrespectiveChooseFlag());
                    deviceListAddition = deviceAdditionRiskBean.getEquipment();
                    // Same as R21: a config that already chose equipment for R25 opens the
                    // equipment editor with that list, tagged with DEVICES_ADDITION.
                    if (cbDeviceAddition.isChecked() && cbAddDeviceAddition.isChecked() && deviceListAddition != null && deviceListAddition.size() > 0) {
                        Intent intent = new Intent(QuotationActivity.this, DevicesActivity.class);
                        intent.putExtra("devices", new Gson().toJson(deviceListAddition));
                        intent.putExtra("type", DEVICES_ADDITION);
                        startActivityForResult(intent, DEVICES_ADDITION);
                    }
                } else {
                    llDeviceAddition.setVisibility(View.GONE);
                }
            } else if ("R26".equals(riskBean.getFrontRiskCode())) {
                reimbursementCostsBean = riskBean;
                EditUtils.setText(tvReimbursementCostsName, reimbursementCostsBean.getRiskName());

                // The amount and days fields are filled even when the row is hidden, so they hold
                // the defaults if a later reload shows the row.
                if (reimbursementCostsBean.getAmount() != null) {
                    EditUtils.setText(etAmountEveryday, reimbursementCostsBean.getAmount().getDefaultValue());
                }
                if (reimbursementCostsBean.getQuantity() != null) {
                    EditUtils.setText(etDays, reimbursementCostsBean.getQuantity().getDefaultValue());
                }

                //展示
                if (riskBean.getDisplay()) {
                    llReimbursementCosts.setVisibility(View.VISIBLE);
                    cbReimbursementCosts.setChecked(reimbursementCostsBean.getChooseFlag());
                    // The detail part follows the checkbox. onCheckedChanged keeps it in step when
                    // the user toggles the box.
                    llReimbursementCostsDetail.setVisibility(cbReimbursementCosts.isChecked()?View.VISIBLE:View.GONE);
                } else {
                    llReimbursementCosts.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Hides every risk row that initRisk may show. A row reappears only when its code is present
     * and marked for display, or when a master risk shows it through controlSlave.
     */
    private void initDefaultRisk() {
        llClss.setVisibility(View.GONE);
        llDszzr.setVisibility(View.GONE);
        llSjzw.setVisibility(View.GONE);
        llCkzw.setVisibility(View.GONE);
        llDaoqiang.setVisibility(View.GONE);
        llBlps.setVisibility(View.GONE);
        llZiran.setVisibility(View.GONE);
        llSheshui.setVisibility(View.GONE);
        llHuahen.setVisibility(View.GONE);
        llThird.setVisibility(View.GONE);
        llZhuanxiu.setVisibility(View.GONE);
        llQuanmian.setVisibility(View.GONE);
        llJdmpl.setVisibility(View.GONE);
        llChelun.setVisibility(View.GONE);
        llAdditionThird.setVisibility(View.GONE);
        llDeviceAddition.setVisibility(View.GONE);
        llReimbursementCosts.setVisibility(View.GONE);
    }

    /**
     * 绑定所有险种到checkbox
     */
    private void bindCheckBox() {
        // Maps each front risk code in the config to its checkbox. A code not listed in the switch
        // gets no entry, so mutex and slave rules cannot reach it.
        for (MainRiskBean riskBean : riskList) {
            switch (riskBean.getFrontRiskCode()) {
                case "R2":
                    bindCheckBoxMap.put(riskBean.getFrontRiskCode(), cbClss);
                    break;
                case "R3":
                    bindCheckBoxMap.put(riskBean.getFrontRiskCode(), cbDszzr);
                    break;
                case "R4":
                    bindCheckBoxMap.put(riskBean.getFrontRiskCode(), cbSjzw);
                    break;
                case "R5":
                    bindCheckBoxMap.put(riskBean.getFrontRiskCode(), cbCkzw);
                    break;
                case "R6":
                    bindCheckBoxMap.put(riskBean.getFrontRiskCode(), cbDaoqiang);
                    break;
                case "R7":
                    bindCheckBoxMap.put(riskBean.getFrontRiskCode(), cbBlps);
                    break;
                case "R9":
                    bindCheckBoxMap.put(riskBean.getFrontRiskCode(), cbZiran);
                    break;
                case "R10":
                    bindCheckBoxMap.put(riskBean.getFrontRiskCode(), cbSheshui);
                    break;
                case "R8":
                    bindCheckBoxMap.put(riskBean.getFrontRiskCode(), cbHuahen);
                    break;
                case "R16":
                    bindCheckBoxMap.put(riskBean.getFrontRiskCode(), cbThird);
                    break;
                case "R17":
                    bindCheckBoxMap.put(riskBean.getFrontRiskCode(), cbZhuanxiu);
                    break;
                case "R21":
                    bindCheckBoxMap.put(riskBean.getFrontRiskCode(), cbQuanmian);
                    break;
                case "R22":
                    bindCheckBoxMap.put(riskBean.getFrontRiskCode(), cbJdmpl);
                    break;
                case "R23":
                    bindCheckBoxMap.put(riskBean.getFrontRiskCode(), cbChelun);
                    break;
                case "R24":

                    bindCheckBoxMap.put(riskBean.getFrontRiskCode(), cbThirdDouble);
                    break;
                case "R25":
                    bindCheckBoxMap.put(riskBean.getFrontRiskCode(), cbDeviceAddition);
                    break;
                case "R26":
                    bindCheckBoxMap.put(riskBean.getFrontRiskCode(), cbReimbursementCosts);
                default:
                    break;

            }
        }
    }

    /**
     * 处理第三者附加险和双倍第三者险
     */
    private void controlThirdAdditionDouble() {
        // The R24 sub-row is shown only under a visible and checked R3 row, and only when R24
        // exists and is displayed. R24's mutex rule runs whenever R3 is active, even if the R24
        // box is off.
        if (llDszzr.getVisibility() == View.VISIBLE && cbDszzr.isChecked()) {
            if (thirdAdditionRiskBean != null && thirdAdditionRiskBean.getDisplay()) {
                llAdditionThird.setVisibility(View.VISIBLE);
            } else {
                llAdditionThird.setVisibility(View.GONE);
            }
            controlMutex(thirdAdditionRiskBean);
        } else {
            llAdditionThird.setVisibility(View.GONE);
        }
    }

    private void controlSheshuiItems(boolean b) {
        // Pattern shared by the control methods: turning on checks the box, shows the irrespective
        // box only when the risk category contains "irrespective", and applies the mutex rule.
        // Turning off unchecks and hides with INVISIBLE, which keeps the row's layout. This one
        // has no slave rule.
        if (b && sheshuiRiskBean != null) {
            cbSheshui.setChecked(true);
            if (sheshuiRiskBean.getRiskCategory() != null && sheshuiRiskBean.getRiskCategory().contains("irrespective")) {
                rbSheshui.setVisibility(View.VISIBLE);
            } else {
                rbSheshui.setVisibility(View.INVISIBLE);
            }
            controlMutex(sheshuiRiskBean);
        } else {
            cbSheshui.setChecked(false);
            rbSheshui.setVisibility(View.INVISIBLE);
        }
    }

    private void controlZiranItems(boolean b) {
        if (b && ziranRiskBean != null) {
            cbZiran.setChecked(true);
            if (ziranRiskBean.getRiskCategory() != null && ziranRiskBean.getRiskCategory().contains("irrespective")) {
                rbZiran.setVisibility(View.VISIBLE);
            } else {
                rbZiran.setVisibility(View.INVISIBLE);
            }
            // The self-chosen deductible field shows only when the ziran amount bean is displayed,
            // and applyQuotation sends it only while visible.
            if (ziranRiskBean.getAmount() != null && ziranRiskBean.getAmount().getDisplay()) {
                etZiran.setVisibility(View.VISIBLE);
            } else {
                etZiran.setVisibility(View.INVISIBLE);
            }

            controlMutex(ziranRiskBean);
        } else {
            cbZiran.setChecked(false);
            rbZiran.setVisibility(View.INVISIBLE);
            etZiran.setVisibility(View.INVISIBLE);
        }
    }

    private void controlHuahenItems(boolean b) {
        if (b && huahenRiskBean != null) {
            cbHuahen.setChecked(true);
            // The huahen amount is shown only while the risk is on. Its irrespective box follows
            // the risk category.
            tvHuahen.setVisibility(View.VISIBLE);
            if (huahenRiskBean.getRiskCategory() != null && huahenRiskBean.getRiskCategory().contains("irrespective")) {
                rbHuahen.setVisibility(View.VISIBLE);
            } else {
                rbHuahen.setVisibility(View.INVISIBLE);
            }
            controlMutex(huahenRiskBean);
        } else {
            cbHuahen.setChecked(false);
            rbHuahen.setVisibility(View.INVISIBLE);
            tvHuahen.setVisibility(View.INVISIBLE);
        }

    }

    private void controlZhuanxiuItems(boolean b) {
        // The zhuanxiu bean is not checked for null here; controlMutex returns early on null. The
        // percent sign view follows the deductible field.
        if (b) {
            cbZhuanxiu.setChecked(true);
            tvZhuanxiu.setVisibility(View.VISIBLE);
            etZhuanxuiMianpei.setVisibility(View.VISIBLE);
            tvZhuanxiuBaifen.setVisibility(View.VISIBLE);
            controlMutex(zhuanxiuRiskBean);
        } else {
            cbZhuanxiu.setChecked(false);
            tvZhuanxiu.setVisibility(View.INVISIBLE);
            etZhuanxuiMianpei.setVisibility(View.INVISIBLE);
            tvZhuanxiuBaifen.setVisibility(View.INVISIBLE);
        }

    }

    private void controlBlpsItems(boolean b) {
        // blps has no irrespective box; only the glass type text follows the checkbox.
        if (b) {
            cbBlps.setChecked(true);
            tvBlps.setVisibility(View.VISIBLE);
            controlMutex(blpsRiskBean);
        } else {
            cbBlps.setChecked(false);
            tvBlps.setVisibility(View.INVISIBLE);
        }

    }

    private void controlDaoqiangItems(boolean b) {
        if (b && daoqiangRiskBean != null) {
            cbDaoqiang.setChecked(true);
            tvDaoqiang.setVisibility(View.VISIBLE);
            if (daoqiangRiskBean.getRiskCategory() != null && daoqiangRiskBean.getRiskCategory().contains("irrespective")) {
                rbDaoqiang.setVisibility(View.VISIBLE);
            } else {
                rbDaoqiang.setVisibility(View.INVISIBLE);
            }
            controlMutex(daoqiangRiskBean);
        } else {
            cbDaoqiang.setChecked(false);
            rbDaoqiang.setVisibility(View.INVISIBLE);
            tvDaoqiang.setVisibility(View.INVISIBLE);
        }

        // Runs in both directions, so turning daoqiang off hides its dependent rows. controlSlave
        // returns at once when the bean is null.
        controlSlave(daoqiangRiskBean, b);
    }

    private void controlCkzwItems(boolean b) {
        if (b && ckzwRiskBean != null) {
            cbCkzw.setChecked(true);
            tvCkzw.setVisibility(View.VISIBLE);
            if (ckzwRiskBean.getRiskCategory() != null && ckzwRiskBean.getRiskCategory().contains("irrespective")) {
                rbCkzw.setVisibility(View.VISIBLE);
            } else {
                rbCkzw.setVisibility(View.INVISIBLE);
            }
            // Applies the ckzw mutex rule only when the risk is turned on; turning it off never
            // re-checks other risks.
            controlMutex(ckzwRiskBean);
        } else {
            cbCkzw.setChecked(false);
            rbCkzw.setVisibility(View.INVISIBLE);
            tvCkzw.setVisibility(View.INVISIBLE);
        }

        controlSlave(ckzwRiskBean, b);
    }

    private void controlSjzwItems(boolean b) {
        if (b && sjzwRiskBean != null) {
            cbSjzw.setChecked(true);
            tvSjzw.setVisibility(View.VISIBLE);
            if (sjzwRiskBean.getRiskCategory() != null && sjzwRiskBean.getRiskCategory().contains("irrespective")) {
                rbSjzw.setVisibility(View.VISIBLE);
            } else {
                rbSjzw.setVisibility(View.INVISIBLE);
            }
            controlMutex(sjzwRiskBean);
        } else {
            cbSjzw.setChecked(false);
            rbSjzw.setVisibility(View.INVISIBLE);
            tvSjzw.setVisibility(View.INVISIBLE);
        }
        // Slave rows follow sjzw in both directions, like the other main risks.
        controlSlave(sjzwRiskBean, b);
    }

    /**
     * 第三者责任险
     */
    private void controlDszzrItems(boolean b) {
        if (b && dszzrRiskBean != null) {
            cbDszzr.setChecked(true);
            tvDszzr.setVisibility(View.VISIBLE);
            if (dszzrRiskBean.getRiskCategory() != null && dszzrRiskBean.getRiskCategory().contains("irrespective")) {
                rbDszzr.setVisibility(View.VISIBLE);
            } else {
                rbDszzr.setVisibility(View.INVISIBLE);
            }
            controlMutex(dszzrRiskBean);
        } else {
            cbDszzr.setChecked(false);
            rbDszzr.setVisibility(View.INVISIBLE);
            tvDszzr.setVisibility(View.INVISIBLE);
        }
        // Re-evaluates the R24 sub-row after every change, before the slave rule, so unchecking R3
        // hides R24 even if R24 is not a slave of it.
        controlThirdAdditionDouble();
        controlSlave(dszzrRiskBean, b);
    }

    /**
     * 处理车损险
     */
    private void controlClssItems(boolean b) {
        if (b && clssRiskBean != null) {
            cbClss.setChecked(true);
            tvClss.setVisibility(View.VISIBLE);
            if (clssRiskBean.getRiskCategory() != null && clssRiskBean.getRiskCategory().contains("irrespective")) {
                rbClss.setVisibility(View.VISIBLE);
            } else {
                rbClss.setVisibility(View.INVISIBLE);
            }
            controlMutex(clssRiskBean);
        } else {
            cbClss.setChecked(false);
            tvClss.setVisibility(View.INVISIBLE);
            rbClss.setVisibility(View.INVISIBLE);
        }
        // clss slaves are hidden when clss is turned off. applyQuotation also sends no additional
        // duties when clss is unchecked.
        controlSlave(clssRiskBean, b);
    }

    private void controlQuanmianItems(boolean b) {
        if (b) {
            cbQuanmian.setChecked(true);
            tvQuanmianAmount.setVisibility(View.VISIBLE);
            rbDevice.setVisibility(View.VISIBLE);
            controlMutex(quanmianRiskBean);
        } else {
            cbQuanmian.setChecked(false);
            tvQuanmianAmount.setVisibility(View.INVISIBLE);
            rbDevice.setVisibility(View.INVISIBLE);
        }
        // quanmian has no irrespective box. Turning it on shows the amount and the equipment
        // toggle, and its slave rows follow the checkbox.
        controlSlave(quanmianRiskBean, b);
    }


    /**
     * 处理互斥险种
     *
     * @param currentRiskBean 当前选中的险种
     */
    private void controlMutex(MainRiskBean currentRiskBean) {
        // Unchecks every risk in the config whose code is listed in the current risk's mutex list.
        // Unchecking reaches onCheckedChanged, which runs that risk's control method with false,
        // hiding its parts and its slaves. For example, a mutex list ["R21"] turns quanmian off.
        // Each listed code must have been bound in bindCheckBox.
        if (currentRiskBean == null || currentRiskBean.getMutex() == null || currentRiskBean.getMutex().size() <= 0) {
            return;
        }
        for (MainRiskBean mainRiskBean : mQuotationPrepareBean.getRisk()) {
            if (currentRiskBean.getMutex().contains(mainRiskBean.getFrontRiskCode())) {
                bindCheckBoxMap.get(mainRiskBean.getFrontRiskCode()).setChecked(false);
            }
        }
    }

    /**
     * 处理从属险种
     *
     * @param currentRiskBean 从属险种主险
     * @param isOpen          是否打开从属
     */
    private void controlSlave(MainRiskBean currentRiskBean, boolean isOpen) {
        // Shows or hides the rows of the current risk's slave risks. A slave row is found as the
        // grandparent of its bound checkbox, so the checkbox must sit two levels inside the row
        // layout.
        if (currentRiskBean == null || currentRiskBean.getSlave() == null || currentRiskBean.getSlave().size() <= 0) {
            return;
        }
        for (MainRiskBean mainRiskBean : mQuotationPrepareBean.getRisk()) {
            if (currentRiskBean.getSlave().contains(mainRiskBean.getFrontRiskCode())) {
                View view = (View) bindCheckBoxMap.get(mainRiskBean.getFrontRiskCode()).getParent().getParent();
                if (isOpen) {
                    // Opening does not check the slave's own display flag, so a master can show a
                    // row the config marked hidden.
                    if (view.getVisibility() != View.VISIBLE) {
                        view.setVisibility(View.VISIBLE);
                    }
                } else {
                    // GONE also removes the slave from the order, since applyQuotation sends each
                    // risk only while its row is visible.
                    view.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * 初始化商业险相关信息
     */
    private void initCommercialUI() {
        // A fresh list on every config load. It later holds the factor ratios that are not
        // displayed, or the collected RatioView values.
        factorRatioBeanList = new ArrayList<>();
        // With no commercial bean nothing here runs, so the commercial rows keep their previous
        // state.
        if (mQuotationPrepareBean.getCommercial() != null) {
            commercialBean = mQuotationPrepareBean.getCommercial();
            // Checking the box reaches onCheckedChanged, which shows or hides the commercial
            // sections to match.
            cbCommercial.setChecked(commercialBean.getIsInsure());
            QuotationValueBean accommodationFlagBean = commercialBean.getAccommodationFlag();
            if (accommodationFlagBean != null && accommodationFlagBean.getDisplay()) {
                // The accommodation box starts checked only when the config's choose flag is the
                // string "yes".
                trCb.setChecked("yes".equals(accommodationFlagBean.getChooseFlag()));
                trLl.setVisibility(View.VISIBLE);

                QuotationValueBean quotationUrgencyValueBean = commercialBean.getAccommodationUrgency();
                if (quotationUrgencyValueBean != null) {
                    // The urgency matches the default by attribute code and takes the last match.
                    // With no match selectTrjjcd keeps its previous value; an empty default takes
                    // the first entry.
                    if (!TextUtils.isEmpty(quotationUrgencyValueBean.getDefaultValue())) {
                        for (AttributeBean attributeBean : quotationUrgencyValueBean.getValueCollection()) {
                            if (quotationUrgencyValueBean.getDefaultValue().equals(attributeBean.getAttributeCode())) {
                                this.selectTrjjcd = attributeBean;
                            }
                        }
                    } else {
                        selectTrjjcd = quotationUrgencyValueBean.getValueCollection().get(0);
                    }
                    trjjcdTv.setText(selectTrjjcd.getAttributeName());
                }

                QuotationValueBean pingAnChannelCoefficient = commercialBean.getPingAnChannelCoefficient();
                if (pingAnChannelCoefficient != null) {
                    // The coefficient and reason fields are overwritten only by non-empty
                    // defaults; otherwise they keep what was typed before.
                    if (!TextUtils.isEmpty(pingAnChannelCoefficient.getDefaultValue())) {
                        zzqdxsEt.setText(pingAnChannelCoefficient.getDefaultValue());
                    }
                }

                QuotationValueBean pingAnSelfCoefficient = commercialBean.getPingAnSelfCoefficient();
                if (pingAnSelfCoefficient != null) {
                    if (!TextUtils.isEmpty(pingAnSelfCoefficient.getDefaultValue())) {
                        zzhbxsEt.setText(pingAnSelfCoefficient.getDefaultValue());
                    }
                }

                QuotationValueBean accommodationReason = commercialBean.getAccommodationReason();
                if (accommodationReason != null) {
                    if (!TextUtils.isEmpty(accommodationReason.getDefaultValue())) {
                        trReasonEt.setText(accommodationReason.getDefaultValue());
                    }
                }

            } else {
                trLl.setVisibility(View.GONE);
            }
            // The approval-chain link appears only when the config has a non-empty chain.
            // applyQuotation then requires answers from that screen.
            tvSpl.setVisibility((commercialBean.getApprovChain() != null && commercialBean.getApprovChain().size() != 0) ? View.VISIBLE : View.GONE);
            EditUtils.setText(tvStartDateCommercial, commercialBean.getBeginDate().getDefaultValue());


            // The pre-discount, channel and self-underwriting coefficient beans are read without a
            // null check, so the config must always include them.
            if (commercialBean.getPreDiscount().getDisplay()) {
                llPreDiscount.setVisibility(View.VISIBLE);
                EditUtils.setText(etPreDiscount, commercialBean.getPreDiscount().getDefaultValue());
            } else {
                llPreDiscount.setVisibility(View.GONE);
            }
            if (commercialBean.getChannelCoefficient().getDisplay()) {
                llChannelAdjustValue.setVisibility(View.VISIBLE);
                EditUtils.setText(etChannelAdjustValue, commercialBean.getChannelCoefficient().getDefaultValue());
            } else {
                llChannelAdjustValue.setVisibility(View.GONE);
            }
            if (commercialBean.getSelfUnderwritingCoefficient().getDisplay()) {
                llAutonomyAdjustValue.setVisibility(View.VISIBLE);

                EditUtils.setText(etAutonomyAdjustValue, commercialBean.getSelfUnderwritingCoefficient().getDefaultValue());
            } else {
                llAutonomyAdjustValue.setVisibility(View.GONE);
            }

            if (this.commercialBean.getRatioFluctuateType() != null) {
                // Chooses the fluctuation type: an empty default with a non-empty list takes the
                // first entry, "0" and "1" map to fixed entries, and anything else maps to "2". So
                // an empty default with an empty list also becomes "2".
                if (TextUtils.isEmpty(this.commercialBean.getRatioFluctuateType().getDefaultValue()) && this.commercialBean.getRatioFluctuateType().getValueCollection() != null && this.commercialBean.getRatioFluctuateType().getValueCollection().size() > 0) {
                    this.ratioFluctuateType = this.commercialBean.getRatioFluctuateType().getValueCollection().get(0);
                    tv_fluctuateType.setText(this.ratioFluctuateType.getAttributeName());
                } else if ("0".equals(this.commercialBean.getRatioFluctuateType().getDefaultValue())) {
                    this.ratioFluctuateType = new AttributeBean("0", "基本");
                    tv_fluctuateType.setText("基本");
                } else if ("1".equals(this.commercialBean.getRatioFluctuateType().getDefaultValue())) {
                    this.ratioFluctuateType = new AttributeBean("1", "上调");
                    tv_fluctuateType.setText("上调");
                } else {
                    this.ratioFluctuateType = new AttributeBean("2", "下调");
                    tv_fluctuateType.setText("下调");
                }
                // The type row shows only while commercial is checked. onCheckedChanged applies
                // the same rule when the box toggles.
                if (cbCommercial.isChecked()) {
                    ll_fluctuateType.setVisibility(View.VISIBLE);
                } else {
                    ll_fluctuateType.setVisibility(View.GONE);
                }
                // Factor inputs are shown only for a type other than "0" with commercial checked.
                if (!"0".equals(this.ratioFluctuateType.getAttributeCode()) && cbCommercial.isChecked()) {
                    fluctuateTypeContentLl.setVisibility(View.VISIBLE);
                } else {
                    fluctuateTypeContentLl.setVisibility(View.GONE);
                }
                // Old RatioViews, stored ratios, list items and the handling-cost text are
                // cleared, so nothing from the previous config leaks into the new one.
                if (factorRatioLl.getChildCount() != 0) {
                    factorRatioLl.removeAllViews();
                }

                if (factorRatioBeanList != null && !factorRatioBeanList.isEmpty()) {
                    factorRatioBeanList.clear();
                }

                if (ratioFluctuateTypeList != null && !ratioFluctuateTypeList.isEmpty()) {
                    ratioFluctuateTypeList.clear();
                }

                if (!TextUtils.isEmpty(floatHandingCostEt.getText().toString().trim())) {
                    floatHandingCostEt.setText("");
                }

                // Displayed ratios ("yes") get an editable RatioView; the others go into
                // factorRatioBeanList unchanged. The divider is hidden only when the final entry
                // of the whole list is a displayed one.
                List<FactorRatioBean> factorRatioList = commercialBean.getFactorRatioList();
                if (factorRatioList != null && !factorRatioList.isEmpty()) {
                    for (int i = 0; i < factorRatioList.size(); i++) {
                        if ("yes".equals(factorRatioList.get(i).getDisplay())) {
                            RatioView ratioView = new RatioView(this);
                            ratioView.setData(factorRatioList.get(i));
                            if (i == factorRatioList.size() - 1) {
                                ratioView.hideDiveView();
                            }

                            factorRatioLl.addView(ratioView);

                        } else {
                            factorRatioBeanList.add(factorRatioList.get(i));
                        }
                    }
                }
            } else {
                ll_fluctuateType.setVisibility(View.GONE);
                fluctuateTypeContentLl.setVisibility(View.GONE);
            }
        }
    }

    private void initCompulsoryUI() {
        if (mQuotationPrepareBean.getCompulsory() != null) {

            // The compulsory box and start date come from the config. Checking the box reaches
            // onCheckedChanged, which shows the compulsory section.
            compulsoryBean = mQuotationPrepareBean.getCompulsory();
            cbCompulsory.setChecked(compulsoryBean.getIsInsure());
            EditUtils.setText(tvStartDateCompulsory,compulsoryBean.getBeginDate().getDefaultValue());

            taxPayerTypeList = compulsoryBean.getTaxType().getValueCollection();

            if (taxPayerTypeList != null && taxPayerTypeList.size() > 0) {
                // The tax payer type takes the first entry unless a code equals the default.
                // dealTaxUI runs only when the list is non-empty, so the dependent tax rows keep
                // their previous state otherwise.
                selectTaxPayerType = taxPayerTypeList.get(0);
                for (AttributeBean attributeBean : taxPayerTypeList) {
                    if (attributeBean.getAttributeCode().equals(compulsoryBean.getTaxType().getDefaultValue())) {
                        selectTaxPayerType = attributeBean;
                        break;
                    }
                }
                EditUtils.setText(tvOfferTax,selectTaxPayerType.getAttributeName());
                dealTaxUI();
            }

            // The recall-date row is handled by OrderUtils.handleQuotationUi with no selection and
            // no callback; the date itself is picked in onClick.
            OrderUtils.handleQuotationUi(compulsoryBean.getReCallProveDate(), llRecallProveDate, tvRecallProveDate, null, null);
        }
    }

    private void initOtherUI() {
        // A forbid reason from the server is shown as text; an empty reason hides the row.
        if (!TextUtils.isEmpty(mQuotationPrepareBean.getForbidReason())) {
            ll_reason.setVisibility(View.VISIBLE);
            reasonTv.setText(mQuotationPrepareBean.getForbidReason());
        } else {
            ll_reason.setVisibility(View.GONE);
        }
        if (mQuotationPrepareBean.getIsNeedUMCode()) {
            llUMCode.setVisibility(View.VISIBLE);
            EditUtils.setText(etUMCode, mQuotationPrepareBean.getuMCode());
        } else {
            llUMCode.setVisibility(View.GONE);
        }
        QuotationOtherBean other = mQuotationPrepareBean.getOther();
        if (other != null) {
            // The repair plant row needs a displayed bean with a non-empty list. An earlier
            // selection is kept across reloads, and only the first load picks the default.
            if (other.getRepairPlant() != null && other.getRepairPlant().getDisplay()) {
                if (!other.getRepairPlant().getValueCollection().isEmpty()) {
                    llRepairPlant.setVisibility(View.VISIBLE);
                    repairPlantBean = other.getRepairPlant();
                    if (selectRepairPlant == null) {
                        selectRepairPlant = OrderUtils.findDefaultInList(false,
                                repairPlantBean.getValueCollection(), repairPlantBean.getDefaultValue());
                        if (selectRepairPlant != null) {
                            EditUtils.setText(tvRepairPlant, selectRepairPlant.getAttributeName());
                        }
                    }
                } else {
                    llRepairPlant.setVisibility(View.GONE);
                }
            } else {
                llRepairPlant.setVisibility(View.GONE);
            }

            floatBean = other.getFloatName();
            floatList = floatBean.getValueCollection();
            // Depends on cbCommercial, so initCommercialUI must run first. onCheckedChanged
            // re-applies the same rule later, and a hidden row is not sent.
            if (cbCommercial.isChecked() && floatBean.getDisplay()) {
                llFloat.setVisibility(View.VISIBLE);
                if (floatList != null && floatList.size() > 0) {
                    selectFloat = floatList.get(0);
                    if (!TextUtils.isEmpty(floatBean.getDefaultValue())) {
                        for (AttributeBean attributeBean : floatList) {
                            if (attributeBean.getAttributeCode().equals(floatBean.getDefaultValue())) {
                                selectFloat = attributeBean;
                                break;
                            }
                        }
                    }
                    EditUtils.setText(tvFloat, selectFloat.getAttributeName());
                }

            } else {
                llFloat.setVisibility(View.GONE);
            }

            // Last year's insurers are read-only text, shown only when a default name exists.
            if (other.getLastCommercialInsureCompany() != null && !TextUtils.isEmpty(other.getLastCommercialInsureCompany().getDefaultValue())) {
                llLastYearInsureCommercial.setVisibility(View.VISIBLE);
                tvLastYearInsureCommercial.setText(other.getLastCommercialInsureCompany().getDefaultValue());
            } else {
                llLastYearInsureCommercial.setVisibility(View.GONE);
            }

            // The policy-number rows follow their display flags and are prefilled, so
            // applyQuotation sends them whenever the text is non-empty.
            if (other.getLastCommercialPolicyNo() != null && other.getLastCommercialPolicyNo().getDisplay()) {
                llLastYearPolicyNoCommercial.setVisibility(View.VISIBLE);
                EditUtils.setText(etLastYearPolicyNoCommercial, other.getLastCommercialPolicyNo().getDefaultValue());
            } else {
                llLastYearPolicyNoCommercial.setVisibility(View.GONE);
            }

            if (other.getLastCompulsoryInsureCompany() != null && !TextUtils.isEmpty(other.getLastCompulsoryInsureCompany().getDefaultValue())) {
                llLastYearInsureCompulsory.setVisibility(View.VISIBLE);
                tvLastYearInsureCompulsory.setText(other.getLastCompulsoryInsureCompany().getDefaultValue());
            } else {
                llLastYearInsureCompulsory.setVisibility(View.GONE);
            }

            if (other.getLastCompulsoryPolicyNo() != null && other.getLastCompulsoryPolicyNo().getDisplay()) {
                llLastYearPolicyNoCompulsory.setVisibility(View.VISIBLE);
                EditUtils.setText(etLastYearPolicyNoCompulsory, other.getLastCompulsoryPolicyNo().getDefaultValue());
            } else {
                llLastYearPolicyNoCompulsory.setVisibility(View.GONE);
            }

            // Same as the repair plant: an existing choice survives reloads, and the list is
            // refreshed from the new config.
            if (other.getUserCode() != null && other.getUserCode().getDisplay()) {
                if (!other.getUserCode().getValueCollection().isEmpty()) {
                    llUserCode.setVisibility(View.VISIBLE);
                    userCodeBean = other.getUserCode();
                    userCodeList = userCodeBean.getValueCollection();
                    if (selectUserCode == null) {
                        selectUserCode = OrderUtils.findDefaultInList(false,
                                userCodeBean.getValueCollection(), userCodeBean.getDefaultValue());
                        if (selectUserCode != null) {
                            EditUtils.setText(tvUserCode, selectUserCode.getAttributeName());
                        }
                    }
                } else {
                    llUserCode.setVisibility(View.GONE);
                }
            } else {
                llUserCode.setVisibility(View.GONE);
            }

            if (other.getHandlerCode() != null && other.getHandlerCode().getDisplay()) {
                if (!other.getHandlerCode().getValueCollection().isEmpty()) {
                    llHandlerCode.setVisibility(View.VISIBLE);
                    handlerCodeBean = other.getHandlerCode();
                    handlerCodeList = handlerCodeBean.getValueCollection();
                    if (selectHandlerCode == null) {
                        selectHandlerCode = OrderUtils.findDefaultInList(false,
                                handlerCodeBean.getValueCollection(), handlerCodeBean.getDefaultValue());
                        if (selectHandlerCode != null) {
                            EditUtils.setText(tvHandlerCode, selectHandlerCode.getAttributeName());
                        }
                    }
                } else {
                    llHandlerCode.setVisibility(View.GONE);
                }
            } else {
                llHandlerCode.setVisibility(View.GONE);
            }

            comCodeRbBean = other.getComCode();
            // OrderUtils.handleQuotationUi receives the current selection and reports the list and
            // choice back through the callback, which stores them for the picker and the order.
            OrderUtils.handleQuotationUi(comCodeRbBean, llComCodeRb, tvComCodeRb, selectComCodeRb, new OrderUtils.HandleQuotationUICallBack() {
                @Override
                public void onHandleQuotationUICallBack(List<AttributeBean> callBackList, AttributeBean selectBean) {
                    comCodeRbList = callBackList;
                    selectComCodeRb = selectBean;
                }
            });

            handlerCodeRbBean = other.getHandler1Code();
            OrderUtils.handleQuotationUi(handlerCodeRbBean, llHandlerCodeRb, tvHandlerCodeRb, selectHandlerCodeRb, new OrderUtils.HandleQuotationUICallBack() {
                @Override
                public void onHandleQuotationUICallBack(List<AttributeBean> callBackList, AttributeBean selectBean) {
                    handlerCodeRbList = callBackList;
                    selectHandlerCodeRb = selectBean;
                }
            });

            makeComRbBean = other.getMakeCom();
            OrderUtils.handleQuotationUi(makeComRbBean, llMakeComRb, tvMakeComRb, selectMakeCodeRb, new OrderUtils.HandleQuotationUICallBack() {
                @Override
                public void onHandleQuotationUICallBack(List<AttributeBean> callBackList, AttributeBean selectBean) {
                    makeCodeRbList = callBackList;
                    selectMakeCodeRb = selectBean;
                }
            });
            // Runs last, so its row depends only on the other-bean of this config.
            initIsOnlineProduct(other);
        }
    }

    private void dealTaxUI() {
        // Every tax row follows one rule: it shows when its relation values contain the selected
        // tax payer type's code. For example, relation values ["1","3"] with type code "3" show
        // the row, and with "2" hide it. It is re-run whenever the tax payer type changes.
        List<String> steerCarVehicleTypeRelationList = compulsoryBean.getSteerCardVehicleType().getRelationValue();
        if (steerCarVehicleTypeRelationList != null && selectTaxPayerType != null && steerCarVehicleTypeRelationList.contains(selectTaxPayerType.getAttributeCode())) {
            llTaxVehicleType.setVisibility(View.VISIBLE);
            steerCarVehicleTypeList = compulsoryBean.getSteerCardVehicleType().getValueCollection();
            if (steerCarVehicleTypeList != null && steerCarVehicleTypeList.size() > 0) {
                selectSteerCarVehicleType = steerCarVehicleTypeList.get(0);
                for (AttributeBean attributeBean : steerCarVehicleTypeList) {
                    if (attributeBean.getAttributeCode().equals(compulsoryBean.getSteerCardVehicleType().getDefaultValue())) {
                        selectSteerCarVehicleType = attributeBean;
                        break;
                    }
                }
                EditUtils.setText(tvTaxVehicleType,selectSteerCarVehicleType.getAttributeName());
            }
        } else {
            llTaxVehicleType.setVisibility(View.GONE);
        }
        //网点
        QuotationValueBean nd = compulsoryBean.getTaxComCode();
        if (nd != null && nd.getRelationValue() != null && selectTaxPayerType !=
                null && nd.getRelationValue().contains(selectTaxPayerType.getAttributeCode())) {
            llDepartmentName.setVisibility(View.VISIBLE);
            // An input type of "select" shows a picker with a list; any other type shows a text
            // field, and the list and choice are cleared.
            switch (nd.getInputType()){
                case "select":
                    etDepartmentName.setVisibility(View.GONE);
                    tvDepartmentName.setVisibility(View.VISIBLE);
                    departmentNameList = nd.getValueCollection();
                    selectDepartmentName = OrderUtils.findDefaultInList(false,
                            nd.getValueCollection(), nd.getDefaultValue());
                    if (selectDepartmentName != null) {
                        EditUtils.setText(tvDepartmentName, selectDepartmentName.getAttributeName());
                    }
                    break;
                default:
                    etDepartmentName.setVisibility(View.VISIBLE);
                    tvDepartmentName.setVisibility(View.GONE);
                    departmentNameList=null;
                    selectDepartmentName=null;
                    EditUtils.setText(etDepartmentName,nd.getDefaultValue());
                    break;
            }
        } else {
            llDepartmentName.setVisibility(View.GONE);
        }
        QuotationValueBean payNoValueBean = compulsoryBean.getPayNo();
        if (payNoValueBean != null && payNoValueBean.getRelationValue() != null && selectTaxPayerType !=
                null && payNoValueBean.getRelationValue().contains(selectTaxPayerType.getAttributeCode())) {
            llTravelTaxPayNo.setVisibility(View.VISIBLE);
            EditUtils.setText(etTravelTaxPayNo,payNoValueBean.getDefaultValue());
        } else {
            llTravelTaxPayNo.setVisibility(View.GONE);
        }
        //车船税户主主管税务机关代码
        QuotationValueBean taxDepartmentCodeValueBean = compulsoryBean.getTaxDepartmentCode();
        if (taxDepartmentCodeValueBean != null && taxDepartmentCodeValueBean.getRelationValue() != null && selectTaxPayerType !=
                null && taxDepartmentCodeValueBean.getRelationValue().contains(selectTaxPayerType.getAttributeCode())) {
            ll_tax_department_code.setVisibility(View.VISIBLE);
            taxDepartmentCodeList = taxDepartmentCodeValueBean.getValueCollection();
            if (taxDepartmentCodeList != null && taxDepartmentCodeList.size() > 0) {
                // A non-empty default that matches no code leaves selectTaxDepartmentCode as it
                // was, which may still be null when its name is drawn.
                if (!TextUtils.isEmpty(taxDepartmentCodeValueBean.getDefaultValue())) {

                    for (AttributeBean attributeBean : taxDepartmentCodeList) {
                        if (attributeBean.getAttributeCode().equals(taxDepartmentCodeValueBean.getDefaultValue())) {
                            selectTaxDepartmentCode = attributeBean;
                            break;
                        }
                    }

                } else {
                    selectTaxDepartmentCode = taxDepartmentCodeList.get(0);
                }
                EditUtils.setText(tv_tax_department_code,selectTaxDepartmentCode.getAttributeName());
            }
            // The parking address list comes from the first-level collection of cllhdz. The street
            // row (jdxz) stays hidden until an address with sub-entries is picked.
            QuotationValueBean lhdz = compulsoryBean.getCllhdz();
            lhdzData = lhdz.getFirstValueCollection();
            if (!lhdzData.isEmpty()) {
                lhAddressLl.setVisibility(View.VISIBLE);
                ybLl.setVisibility(View.VISIBLE);
            } else {
                lhAddressLl.setVisibility(View.GONE);
                jdxzLl.setVisibility(View.GONE);
                ybLl.setVisibility(View.GONE);
            }

        } else {
            ll_tax_department_code.setVisibility(View.GONE);
            lhAddressLl.setVisibility(View.GONE);
            jdxzLl.setVisibility(View.GONE);
            ybLl.setVisibility(View.GONE);
        }
        // One application package never shows the zip code row, even when the address rows apply.
        if (("com.alvalia.lcb".equals(getPackageName()))) {
            ybLl.setVisibility(View.GONE);
        }
        QuotationValueBean taxPayDepartmentCodeValueBean = compulsoryBean.getTaxPaidAreaCode();
        if (taxPayDepartmentCodeValueBean != null && taxPayDepartmentCodeValueBean.getRelationValue() != null && selectTaxPayerType !=
                null && taxPayDepartmentCodeValueBean.getRelationValue().contains(selectTaxPayerType.getAttributeCode())) {
            payAreaCodeLl.setVisibility(View.VISIBLE);
            taxDepartmentAreaCodeList = taxPayDepartmentCodeValueBean.getValueCollection();
            if (taxDepartmentAreaCodeList != null && taxDepartmentAreaCodeList.size() > 0) {
                // The area code follows the same default rule as the department code, and it is
                // sent only while its row is visible and a choice exists.
                if (!TextUtils.isEmpty(taxPayDepartmentCodeValueBean.getDefaultValue())) {
                    for (AttributeBean attributeBean : taxDepartmentAreaCodeList) {
                        if (attributeBean.getAttributeCode().equals(taxPayDepartmentCodeValueBean.getDefaultValue())) {
                            selectTaxDepartmentAreaCode = attributeBean;
                            break;
                        }
                    }

                } else {
                    selectTaxDepartmentAreaCode = taxDepartmentAreaCodeList.get(0);
                }
                EditUtils.setText(payAreaCodeTv,selectTaxDepartmentAreaCode.getAttributeName());
            }
        } else {
            payAreaCodeLl.setVisibility(View.GONE);
        }
        QuotationValueBean taxPayDateValueBean = compulsoryBean.getTaxDocumentDate();
        if (taxPayDateValueBean != null && taxPayDateValueBean.getRelationValue() != null && selectTaxPayerType != null && taxPayDateValueBean.getRelationValue().contains(selectTaxPayerType.getAttributeCode())) {
            // The date row is prefilled with the default text, and that text is sent verbatim
            // while the row is visible.
            payDateTv.setText(taxPayDateValueBean.getDefaultValue());
            payDateLl.setVisibility(View.VISIBLE);
        } else {
            payDateLl.setVisibility(View.GONE);
        }

        QuotationValueBean deductionDueCode = compulsoryBean.getDeductionDueCode();
        if (deductionDueCode != null && deductionDueCode.getRelationValue() != null && selectTaxPayerType != null && deductionDueCode.getRelationValue().contains(selectTaxPayerType.getAttributeCode())) {
            llTaxReason.setVisibility(View.VISIBLE);
            // The reduction-reason row also decides the visibility of the whole layoutJianmian
            // subtree, so the program, rate, amount and free-number rows depend on it too.
            layoutJianmian.setVisibility(View.VISIBLE);
            taxReasonList = deductionDueCode.getValueCollection();
            if (taxReasonList != null && taxReasonList.size() > 0) {
                selectTaxReason = taxReasonList.get(0);
                for (AttributeBean attributeBean : taxReasonList) {
                    if (attributeBean.getAttributeCode().equals(deductionDueCode.getDefaultValue())) {
                        selectTaxReason = attributeBean;
                        break;
                    }
                }
                EditUtils.setText(tvTaxReason, selectTaxReason.getAttributeName());
            }
        } else {
            llTaxReason.setVisibility(View.GONE);
            layoutJianmian.setVisibility(View.GONE);
        }

        QuotationValueBean deductionDueType = compulsoryBean.getDeductionDueType();
        if (deductionDueType != null && deductionDueType.getRelationValue() != null && selectTaxPayerType != null && deductionDueType.getRelationValue().contains(selectTaxPayerType.getAttributeCode())) {
            llTaxProgram.setVisibility(View.VISIBLE);
            taxProgramList = deductionDueType.getValueCollection();
            if (taxProgramList != null && taxProgramList.size() > 0) {
                selectTaxProgram = taxProgramList.get(0);
                for (AttributeBean attributeBean : taxProgramList) {
                    if (attributeBean.getAttributeCode().equals(deductionDueType.getDefaultValue())) {
                        selectTaxProgram = attributeBean;
                        break;
                    }
                }
                EditUtils.setText(tvTaxProgram, selectTaxProgram.getAttributeName());
                // dealTaxProgramUI runs only when a program list exists, so the rows that depend
                // on the program keep their previous state otherwise.
                dealTaxProgramUI();
            }
        } else {
            llTaxProgram.setVisibility(View.GONE);
        }
        // The taxpayer name and id rows follow the same relation rule.
        setNsrUI();

    }

    private void dealTaxProgramUI() {
        // Second-level rule: the amount, rate and free-number rows show when their relation values
        // contain the selected program's code. It is re-run whenever the program changes.
        QuotationValueBean deduction = compulsoryBean.getDeduction();
        if (deduction != null && deduction.getRelationValue() != null
                && selectTaxProgram != null && deduction.getRelationValue().contains(selectTaxProgram.getAttributeCode())) {
            llTaxAmount.setVisibility(View.VISIBLE);
            EditUtils.setText(etTaxAmount, deduction.getDefaultValue());
        } else {
            llTaxAmount.setVisibility(View.GONE);
        }
        QuotationValueBean deductionDueProportion = compulsoryBean.getDeductionDueProportion();
        if (deductionDueProportion != null && deductionDueProportion.getRelationValue() != null
                && selectTaxProgram != null && deductionDueProportion.getRelationValue().contains(selectTaxProgram.getAttributeCode())) {
            llTaxRate.setVisibility(View.VISIBLE);
            EditUtils.setText(etTaxRate, deductionDueProportion.getDefaultValue());
        } else {
            llTaxRate.setVisibility(View.GONE);
        }
        QuotationValueBean traveltaxFreeNo = compulsoryBean.getTraveltaxFreeNo();
        if (traveltaxFreeNo != null && traveltaxFreeNo.getRelationValue() != null
                && selectTaxProgram != null && traveltaxFreeNo.getRelationValue().contains(selectTaxProgram.getAttributeCode())) {

            llTravelTaxFreeNo.setVisibility(View.VISIBLE);
            EditUtils.setText(etTravelTaxFreeNo, traveltaxFreeNo.getDefaultValue());
        } else {
            llTravelTaxFreeNo.setVisibility(View.GONE);
        }
    }

    private void initIdMessageUI() {
        // Four cases: applicant only, applicant and insured, insured only, or neither. When the
        // insured is the same as the applicant, only the applicant fields show, under a general
        // title.
        if (mQuotationPrepareBean.getApplicant() != null && mQuotationPrepareBean.getApplicant().getIsSuppot()) {
            llAuthCode.setVisibility(View.VISIBLE);
            EditUtils.setText(etNation, mQuotationPrepareBean.getApplicant().getNation().getDefaultValue());
            EditUtils.setText(etIssuedAt, mQuotationPrepareBean.getApplicant().getIssuedAt().getDefaultValue());
            EditUtils.setText(tvIdStartTime, mQuotationPrepareBean.getApplicant().getEffectedDate().getDefaultValue());
            EditUtils.setText(tvIdEndTime, mQuotationPrepareBean.getApplicant().getExpiredDate().getDefaultValue());
            if (mQuotationPrepareBean.getInsuredSameAsApplicant()) {
                llAuthCodeInsured.setVisibility(View.GONE);
                tvAuthCodeTitle.setText("身份信息采集");
            } else {
                // The insured block appears only when the insured is supported as well. The
                // applicant title is then changed so the two blocks are distinguished.
                if (mQuotationPrepareBean.getInsured() != null && mQuotationPrepareBean.getInsured().getIsSuppot()) {
                    llAuthCodeInsured.setVisibility(View.VISIBLE);
                    tvAuthCodeTitle.setText("投保人身份信息采集");
                    EditUtils.setText(etNationInsured, mQuotationPrepareBean.getInsured().getNation().getDefaultValue());
                    EditUtils.setText(etIssuedAtInsured, mQuotationPrepareBean.getInsured().getIssuedAt().getDefaultValue());
                    EditUtils.setText(tvIdStartTimeInsured, mQuotationPrepareBean.getInsured().getEffectedDate().getDefaultValue());
                    EditUtils.setText(tvIdEndTimeInsured, mQuotationPrepareBean.getInsured().getExpiredDate().getDefaultValue());
                }
            }
        } else {
            if (mQuotationPrepareBean.getInsured() != null && mQuotationPrepareBean.getInsured().getIsSuppot()) {
                llAuthCodeInsured.setVisibility(View.VISIBLE);
                tvAuthCodeTitle.setText("投保人身份信息采集");
                EditUtils.setText(etNationInsured, mQuotationPrepareBean.getInsured().getNation().getDefaultValue());
                EditUtils.setText(etIssuedAtInsured, mQuotationPrepareBean.getInsured().getIssuedAt().getDefaultValue());
                EditUtils.setText(tvIdStartTimeInsured, mQuotationPrepareBean.getInsured().getEffectedDate().getDefaultValue());
                EditUtils.setText(tvIdEndTimeInsured, mQuotationPrepareBean.getInsured().getExpiredDate().getDefaultValue());
            } else {
                // With neither party supported both blocks are hidden, and applyQuotation skips
                // all ID fields.
                llAuthCode.setVisibility(View.GONE);
                llAuthCodeInsured.setVisibility(View.GONE);
            }
        }
    }

    private void autoGetPrize(final boolean isShowProgress) {
        // Requests the negotiated price for the current region, insurer and commercial start date.
        // The region and insurer guards toast only when the call came from the user; the plan
        // guard always toasts.
        if (selectRegionCode == null) {
            if (isShowProgress) {
                ToastUtil.showTextToastCenterShort("请选择地区");
            }
        } else {
            if (selectCompany == null) {
                if (isShowProgress) {
                    ToastUtil.showTextToastCenterShort("请选择保险公司");
                }
            } else {
                if (planBean.getVehiclePlanInsureList() == null || planBean.getVehiclePlanInsureList().size() == 0) {
                    ToastUtil.showTextToastCenterShort("PlanList为空");
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("regionCode", selectRegionCode);
                    map.put("vehicleId", vehicleId);
                    map.put("insuerId", selectCompany.getInsuerId());
                    map.put("planId", planBean.getVehiclePlanInsureList().get(0).getPlanId());
                    map.put("commercialStart", tvStartDateCommercial.getText().toString().trim());
                    // Background refreshes pass null so no dialog appears.
                    VolleyUtils.requestString(isShowProgress ? progressDialog : null, "/quotation/calcNegoPrice", new VolleyUtils.SuccessListener() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject jo = new JSONObject(result);
                                // A response without customerNegotiatePrice throws JSONException,
                                // which is printed, and no field changes.
                                autoPrice = jo.getDouble("customerNegotiatePrice");
                                // The double is shown as Java prints it, so 85000 becomes
                                // "85000.0", and that text is later sent as the clss and daoqiang
                                // amounts.
                                String autoPriceStr = String.valueOf(autoPrice);
                                tvClss.setText(autoPriceStr);
                                tvDaoqiang.setText(autoPriceStr);
                                // The daoqiang dialog's saved choice is reset to the new price
                                // with ratio "1", so reopening it starts from the fresh price.
                                if (mSelectDqPriceBean != null) {
                                    mSelectDqPriceBean.setEtDqStr(autoPriceStr);
                                    mSelectDqPriceBean.setTvDqStr(autoPriceStr);
                                    mSelectDqPriceBean.setEtXsStr("1");
                                    mSelectDqPriceBean.setTvXsStr("1");
                                }
                                etZiran.setText(autoPriceStr);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new VolleyUtils.ErrorListener() {
                        @Override
                        public void onError(String result) {
                            DialogUtils.showDialogMessage(isInCurrentActivity, QuotationActivity.this, result);
                        }
                    }, map);
                }
            }
        }
    }

    private void autoGetStartDate() {
        // Asks the server for start dates and then refreshes the price. It needs a plan and a
        // region; without a region nothing happens and nothing is shown.
        if (planBean == null) {
            notifyPlanBeanIsNull();
        } else {
            if (selectRegionCode != null) {
                if (planBean.getVehiclePlanInsureList() == null || planBean.getVehiclePlanInsureList().size() == 0) {
                    ToastUtil.showTextToastCenterShort("PlanList为空");
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("regionCode", selectRegionCode);
                    map.put("vehicleId", vehicleId);
                    // Falls back to the last quoted insurer when none is selected yet.
                    if (selectCompany == null) {
                        map.put("insuerId", planBean.getLastQuotationInsuerId());
                    } else {
                        map.put("insuerId", selectCompany.getInsuerId());
                    }
                    map.put("planId", planBean.getVehiclePlanInsureList().get(0).getPlanId());
                    VolleyUtils.requestString(tvAutoGetDate, progressDialog, "/quotation/calcInsureDate", new VolleyUtils.SuccessListener() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject jo = new JSONObject(result);
                                // Each date prefers the real* key and falls back to the plain key.
                                // A missing plain key ends parsing, leaving the fields that were
                                // already set.
                                if (jo.has("realCommercialStart")) {
                                    try {
                                        tvStartDateCommercial.setText(jo.getString("realCommercialStart"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        tvStartDateCommercial.setText(jo.getString("commercialStart"));
                                    }
                                } else {
                                    tvStartDateCommercial.setText(jo.getString("commercialStart"));
                                }
                                if (jo.has("realCompulsoryStart")) {
                                    try {
                                        tvStartDateCompulsory.setText(jo.getString("realCompulsoryStart"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        tvStartDateCompulsory.setText(jo.getString("compulsoryStart"));
                                    }
                                } else {
                                    tvStartDateCompulsory.setText(jo.getString("compulsoryStart"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Runs after any parse outcome, so the price always follows a date
                            // lookup that succeeded.
                            autoGetPrize(false);
                        }
                    }, new VolleyUtils.ErrorListener() {
                        @Override
                        public void onError(String result) {
                            DialogUtils.showDialogMessage(isInCurrentActivity, QuotationActivity.this, result);
                            dismissProgressDialog();
                        }
                    }, map);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clear the goods and plan selections
        selectedGoods = null;
        selectZHPlan = null;
    }

    @Override
    public void onClick(View view) {
        // One dispatch on view id for every clickable view. Picker branches give the shared dialog
        // their own data and listener before showing it.
        int viewId = view.getId();
        if (viewId == R.id.tv_insure_company) {
            // A cached list opens at once. Otherwise getInsureCompany(true) fetches and opens it,
            // and the listener set just below is already in place when that happens.
            if (companyList != null && companyList.size() > 0) {
                listDialog.setData(companyList);
                listDialog.show();
            } else {
                getInsureCompany(true);
            }
            listDialog.setOnListDialogItemClickListener(view, new ListDialog.OnListDialogItemClickListener() {
                @Override
                public void onListDialogItemClickListener(int position) {
                    // Choosing the same insurer does nothing. A different one restarts the chain
                    // from the provinces, which may change the region and reload the config.
                    if (null == selectCompany || !TextUtils.equals(selectCompany.getInsuerId(), companyList.get(position).getInsuerId())) {
                        selectCompany = companyList.get(position);
                        //选择地区列表
                        initProvince();
                    }
                }
            });
        } else if (viewId == R.id.tv_location) {
            if (selectCompany == null) {
                DialogUtils.showDialogMessage(isInCurrentActivity, this, "请选择保险公司");
            } else {
                // The address dialog is built for the chosen insurer, so its lists match the ones
                // the chain would load.
                final ChangeAddressDialog mChangeAddressDialog = new ChangeAddressDialog(this, selectCompany.getInsuerId());
                mChangeAddressDialog.isShowArea();
                mChangeAddressDialog.setAddress(selectProvince, selectCity, selectArea);
                mChangeAddressDialog.show();
                mChangeAddressDialog.setAddresskListener(new ChangeAddressDialog.OnAddressCListener() {
                    @Override
                    public void onClick(ListDialogModel province, ListDialogModel city, ListDialogModel area) {
                        selectProvince = province;
                        selectCity = city;
                        selectArea = area;

                        // The dialog's lists replace the cached ones, and its city code becomes
                        // the region code.
                        provinceList = mChangeAddressDialog.provinceList;
                        cityList = mChangeAddressDialog.cityList;
                        areaList = mChangeAddressDialog.areaList;

                        selectRegionCode = mChangeAddressDialog.getSelectCityCode();

                        AreaUtil.initAreaText(tvLocation, selectProvince, selectCity, selectArea);
                        // Reloads from the department-code check with the progress dialog forced
                        // on. Region changes never take the earlier-quotation path once isFirst is
                        // false.
                        initDepartmentCode(true);
                    }
                });
            }
        } else if (viewId == R.id.tv_department_code) {
            // The row is visible only after isViewCode returned a bean with isViewCode true, so
            // departmentCodeBean is set when this runs.
            if (departmentCodeBean.getMechanismCodeList() != null) {
                listDialog.setData(departmentCodeBean.getMechanismCodeList());
                listDialog.setOnListDialogItemClickListener(view, new ListDialog.OnListDialogItemClickListener() {
                    @Override
                    public void onListDialogItemClickListener(int position) {
                        selectDepartmentCode = departmentCodeBean.getMechanismCodeList().get(position);
                    }
                });
                listDialog.show();
            } else {
                ToastUtil.showTextToastCenterShort("获取税务机关代码列表失败");
            }
        } else if (viewId == R.id.tv_tax_department_name) {
            if (departmentNameList != null) {
                listDialog.setData(departmentNameList);
                listDialog.setOnListDialogItemClickListener(view, new ListDialog.OnListDialogItemClickListener() {
                    @Override
                    public void onListDialogItemClickListener(int position) {
                        selectDepartmentName = departmentNameList.get(position);
                    }
                });
                listDialog.show();
            } else {
                ToastUtil.showTextToastCenterShort("获取税务机关名称列表失败");
            }

        } else if (viewId == R.id.tv_float) {
            // The float pick sets selectFloat, but applyQuotation sends tvFloat's text instead.
            if (floatList != null) {
                listDialog.setData(floatList);
                listDialog.setOnListDialogItemClickListener(view, new ListDialog.OnListDialogItemClickListener() {
                    @Override
                    public void onListDialogItemClickListener(int position) {
                        selectFloat = floatList.get(position);
                    }
                });
                listDialog.show();
            } else {
                ToastUtil.showTextToastCenterShort("获取列表失败");
            }

        } else if (viewId == R.id.tv_user_code) {
            if (userCodeList != null) {
                listDialog.setData(userCodeList);
                listDialog.setOnListDialogItemClickListener(view, new ListDialog.OnListDialogItemClickListener() {
                    @Override
                    public void onListDialogItemClickListener(int position) {
                        selectUserCode = userCodeList.get(position);
                    }
                });
                listDialog.show();
            } else {
                ToastUtil.showTextToastCenterShort("获取列表失败");
            }

        } else if (viewId == R.id.tv_handler_code) {
            if (handlerCodeList != null) {
                listDialog.setData(handlerCodeList);
                listDialog.setOnListDialogItemClickListener(view, new ListDialog.OnListDialogItemClickListener() {
                    @Override
                    public void onListDialogItemClickListener(int position) {
                        selectHandlerCode = handlerCodeList.get(position);
                    }
                });
                listDialog.show();
            } else {
                ToastUtil.showTextToastCenterShort("获取列表失败");
            }
        } else if (viewId == R.id.tv_com_code_rb) {
            if (comCodeRbList != null) {
                listDialog.setData(comCodeRbList);
                listDialog.setOnListDialogItemClickListener(view, new ListDialog.OnListDialogItemClickListener() {
                    @Override
                    public void onListDialogItemClickListener(int position) {
                        selectComCodeRb = comCodeRbList.get(position);
                    }
                });
                listDialog.show();
            } else {
                ToastUtil.showTextToastCenterShort("获取列表失败");
            }

        } else if (viewId == R.id.tv_handler_code_rb) {
            if (handlerCodeRbList != null) {
                listDialog.setData(handlerCodeRbList);
                listDialog.setOnListDialogItemClickListener(view, new ListDialog.OnListDialogItemClickListener() {
                    @Override
                    public void onListDialogItemClickListener(int position) {
                        selectHandlerCodeRb = handlerCodeRbList.get(position);
                    }
                });
                listDialog.show();
            } else {
                ToastUtil.showTextToastCenterShort("获取列表失败");
            }

        } else if (viewId == R.id.tv_make_com_rb) {
            if (makeCodeRbList != null) {
                listDialog.setData(makeCodeRbList);
                listDialog.setOnListDialogItemClickListener(view, new ListDialog.OnListDialogItemClickListener() {
                    @Override
                    public void onListDialogItemClickListener(int position) {
                        selectMakeCodeRb = makeCodeRbList.get(position);
                    }
                });
                listDialog.show();
            } else {
                ToastUtil.showTextToastCenterShort("获取列表失败");
            }

        } else if (viewId == R.id.tv_auto_get_date) {
            // Fills both start dates from the server and then refreshes the price.
            autoGetStartDate();
        } else if (viewId == R.id.tv_auto_get_prize) {
            autoGetPrize(true);
        } else if (viewId == R.id.tv_start_date_compulsory) {
            // The fallback date is one millisecond past the start of tomorrow. For example, a day
            // starting at T gives T + 86,400,000 + 1. It is only the initial wheel position; the
            // allowed range is from now to two years ahead.
            final long miniDate = TimeHelper.getTimeIntByDay(currentTimeStr) + 24 * 60 * 60 * 1000 + 1;
            String timeStrJq = tvStartDateCompulsory.getText().toString().trim();
            if (TextUtils.isEmpty(timeStrJq)) {
                timeStrJq = TimeHelper.getStandardTimeWithYeay(miniDate);
            }
            TimeSelector timeSelectorJq = new TimeSelector(this, new TimeSelector.ResultHandler() {
                @Override
                public void handle(String time) {
                    tvStartDateCompulsory.setText(time);
                }
            }, TimeHelper.getCurrentTime(), TimeHelper.getNext2YearTime(), timeStrJq);
            // The format must match isSupportMinute, because the same flag is passed when the date
            // is set on the order.
            if (isSupportMinute) {
                timeSelectorJq.setMode(TimeSelector.MODE.YMDHM);
                timeSelectorJq.setCallbackFormat("yyyy-MM-dd HH:mm");
            } else {
                timeSelectorJq.setMode(TimeSelector.MODE.YMDH);
                timeSelectorJq.setCallbackFormat("yyyy-MM-dd HH");
            }
            timeSelectorJq.setIsLoop(false);
            timeSelectorJq.show();
        } else if (viewId == R.id.tv_start_date_commercial) {
            final long miniDate = TimeHelper.getTimeIntByDay(currentTimeStr) + 24 * 60 * 60 * 1000 + 1;
            String timeStrSy = tvStartDateCommercial.getText().toString().trim();
            if (TextUtils.isEmpty(timeStrSy)) {
                timeStrSy = TimeHelper.getStandardTimeWithYeay(miniDate);
            }
            TimeSelector timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
                @Override
                public void handle(String time) {
                    tvStartDateCommercial.setText(time);
                    // Changing the commercial date refreshes the negotiated price silently, since
                    // the price request sends that date.
                    autoGetPrize(false);
                }
            }, TimeHelper.getCurrentTime(), TimeHelper.getNext2YearTime(), timeStrSy);
            if (isSupportMinute) {
                timeSelector.setMode(TimeSelector.MODE.YMDHM);
                timeSelector.setCallbackFormat("yyyy-MM-dd HH:mm");
            } else {
                timeSelector.setMode(TimeSelector.MODE.YMDH);
                timeSelector.setCallbackFormat("yyyy-MM-dd HH");
            }
            timeSelector.setIsLoop(false);
            timeSelector.show();
        } else if (viewId == R.id.tv_recall_prove_date) {
            // The recall date defaults to today and persists in recallProveDateStr. The upper
            // bound is one millisecond before tomorrow, printed to the second, so no future day
            // can be chosen.
            if (TextUtils.isEmpty(recallProveDateStr)) {
                recallProveDateStr = TimeHelper.getCurrentTime("yyyy-MM-dd");
            }
            TimeSelector timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
                @Override
                public void handle(String time) {
                    recallProveDateStr = time;
                    tvRecallProveDate.setText(time);
                }
            }, "1979-01-01 00:00", TimeHelper.getStandardTimeWithYeay2Second(TimeHelper.getTimeIntByDay(currentTimeStr) + 24 * 60 * 60 * 1000 - 1), recallProveDateStr);
            timeSelector.setMode(TimeSelector.MODE.YMD);
            timeSelector.setCallbackFormat("yyyy-MM-dd");
            timeSelector.setIsLoop(false);
            timeSelector.show();
        } else if (viewId == R.id.tv_offer_tax) {
            if (taxPayerTypeList != null) {
                listDialog.setData(taxPayerTypeList);
                listDialog.setOnListDialogItemClickListener(view, new ListDialog.OnListDialogItemClickListener() {
                    @Override
                    public void onListDialogItemClickListener(int position) {
                        // A new tax payer type re-runs dealTaxUI, which re-derives every dependent
                        // tax row and its default choice.
                        selectTaxPayerType = taxPayerTypeList.get(position);
                        dealTaxUI();
                    }
                });
                listDialog.show();
            } else {
                ToastUtil.showTextToastCenterShort("获取列表失败");
            }
        } else if (viewId == R.id.tv_tax_reason) {
            if (taxReasonList != null) {
                listDialog.setData(taxReasonList);
                listDialog.setOnListDialogItemClickListener(view, new ListDialog.OnListDialogItemClickListener() {
                    @Override
                    public void onListDialogItemClickListener(int position) {
                        selectTaxReason = taxReasonList.get(position);
                    }
                });
                listDialog.show();
            } else {
                ToastUtil.showTextToastCenterShort("获取列表失败");
            }
        } else if (viewId == R.id.tv_repair_plant) {
            // repairPlantBean is not checked for null; the picker row is visible only after
            // initOtherUI set it.
            listDialog.setData(repairPlantBean.getValueCollection());
            listDialog.setOnListDialogItemClickListener(tvRepairPlant, new ListDialog.OnListDialogItemClickListener() {
                @Override
                public void onListDialogItemClickListener(int position) {
                    selectRepairPlant = repairPlantBean.getValueCollection().get(position);
                }
            });
            listDialog.show();
        } else if (viewId == R.id.tv_zzjg_applicant) {
            // An empty organisation list shows a toast asking the user to go back and retry, since
            // the list comes only from the config.
            if (organizationTypeApplicantList == null || organizationTypeApplicantList.size() == 0) {
                ToastUtil.showTextToastCenterShort("获取投保人组织机构列表失败，请返回重试");
            } else {
                listDialog.setData(organizationTypeApplicantList);
                listDialog.setOnListDialogItemClickListener(tvZzjgApplicant, new ListDialog.OnListDialogItemClickListener() {
                    @Override
                    public void onListDialogItemClickListener(int position) {
                        selectOrganizationApplicant = organizationTypeApplicantList.get(position);
                    }
                });
                listDialog.show();
            }

        } else if (viewId == R.id.tv_zzjg_insured) {
            if (organizationTypeInsuredList == null || organizationTypeInsuredList.size() == 0) {
                ToastUtil.showTextToastCenterShort("获取被保人组织机构列表失败，请返回重试");
            } else {
                listDialog.setData(organizationTypeInsuredList);
                listDialog.setOnListDialogItemClickListener(tvZzjgInsured, new ListDialog.OnListDialogItemClickListener() {
                    @Override
                    public void onListDialogItemClickListener(int position) {
                        selectOrganizationInsured = organizationTypeInsuredList.get(position);
                    }
                });
                listDialog.show();
            }

        } else if (viewId == R.id.tv_tax_program) {
            if (taxProgramList != null) {
                listDialog.setData(taxProgramList);
                listDialog.setOnListDialogItemClickListener(view, new ListDialog.OnListDialogItemClickListener() {
                    @Override
                    public void onListDialogItemClickListener(int position) {
                        // A new program re-runs dealTaxProgramUI, so the amount, rate and
                        // free-number rows follow the pick.
                        selectTaxProgram = taxProgramList.get(position);
                        dealTaxProgramUI();
                    }
                });
                listDialog.show();
            } else {
                ToastUtil.showTextToastCenterShort("获取列表失败");
            }
        } else if (viewId == R.id.tv_tax_vehicle_type) {
            if (steerCarVehicleTypeList != null) {
                listDialog.setData(steerCarVehicleTypeList);
                listDialog.setOnListDialogItemClickListener(view, new ListDialog.OnListDialogItemClickListener() {
                    @Override
                    public void onListDialogItemClickListener(int position) {
                        selectSteerCarVehicleType = steerCarVehicleTypeList.get(position);
                    }
                });
                listDialog.show();
            } else {
                ToastUtil.showTextToastCenterShort("获取列表失败");
            }
        } else if (viewId == R.id.tv_id_start_time) {
            // The ID date pickers work in day precision over a wide fixed range, starting at the
            // current text or at today.
            String timeStrIdStart = tvIdStartTime.getText().toString().trim();
            if (TextUtils.isEmpty(timeStrIdStart)) {
                timeStrIdStart = currentTimeStr;
            }
            TimeSelector timeSelectorEnd = new TimeSelector(this, new TimeSelector.ResultHandler() {
                @Override
                public void handle(String time) {
                    tvIdStartTime.setText(time);
                }
            }, "1979-01-01 00:00", "2299-12-31 00:00:00", timeStrIdStart);
            timeSelectorEnd.setMode(TimeSelector.MODE.YMD);
            timeSelectorEnd.setCallbackFormat("yyyy-MM-dd");
            timeSelectorEnd.setIsLoop(false);
            timeSelectorEnd.show();
        } else if (viewId == R.id.tv_id_end_time) {
            String timeStrIdEnd = tvIdEndTime.getText().toString().trim();
            if (TextUtils.isEmpty(timeStrIdEnd)) {
                timeStrIdEnd = currentTimeStr;
            }
            TimeSelector timeSelectorEnd = new TimeSelector(this, new TimeSelector.ResultHandler() {
                @Override
                public void handle(String time) {
                    tvIdEndTime.setText(time);
                }
            }, "1979-01-01 00:00", "2299-12-31 00:00:00", timeStrIdEnd);
            timeSelectorEnd.setMode(TimeSelector.MODE.YMD);
            timeSelectorEnd.setCallbackFormat("yyyy-MM-dd");
            timeSelectorEnd.setIsLoop(false);
            timeSelectorEnd.show();
        } else if (viewId == R.id.tv_id_start_time_insured) {
            String timeStrIdStartApplicant = tvIdStartTimeInsured.getText().toString().trim();
            if (TextUtils.isEmpty(timeStrIdStartApplicant)) {
                timeStrIdStartApplicant = currentTimeStr;
            }
            TimeSelector timeSelectorEnd = new TimeSelector(this, new TimeSelector.ResultHandler() {
                @Override
                public void handle(String time) {
                    tvIdStartTimeInsured.setText(time);
                }
            }, "1979-01-01 00:00", "2299-12-31 00:00:00", timeStrIdStartApplicant);
            timeSelectorEnd.setMode(TimeSelector.MODE.YMD);
            timeSelectorEnd.setCallbackFormat("yyyy-MM-dd");
            timeSelectorEnd.setIsLoop(false);
            timeSelectorEnd.show();
        } else if (viewId == R.id.tv_id_end_time_insured) {
            String timeStrIdEndApplicant = tvIdEndTimeInsured.getText().toString().trim();
            if (TextUtils.isEmpty(timeStrIdEndApplicant)) {
                timeStrIdEndApplicant = currentTimeStr;
            }
            TimeSelector timeSelectorEnd = new TimeSelector(this, new TimeSelector.ResultHandler() {
                @Override
                public void handle(String time) {
                    tvIdEndTimeInsured.setText(time);
                }
            }, "1979-01-01 00:00", "2299-12-31 00:00:00", timeStrIdEndApplicant);
            timeSelectorEnd.setMode(TimeSelector.MODE.YMD);
            timeSelectorEnd.setCallbackFormat("yyyy-MM-dd");
            timeSelectorEnd.setIsLoop(false);
            timeSelectorEnd.show();
        } else if (viewId == R.id.tv_clss_intro) {
            //车辆损失险
            HelpNotifyDialog clssHelp = new HelpNotifyDialog(this);
            clssHelp.setMainTitle(R.string.clss_help_main_title);
            clssHelp.setSecondMainTitle(R.string.clss_help_second_main_title);
            clssHelp.setFirst(R.string.offer_help_first_title, R.string.clss_help_first_content);
            clssHelp.setSecond(R.string.offer_help_second_title, R.string.clss_help_second_content);
            clssHelp.dialog.show();

        } else if (viewId == R.id.tv_quanmian_amount) {
            //全面险
            final InputDialog inputDialog = new InputDialog(this);
            inputDialog.setTitle("全面险");
            inputDialog.setContent("请输入全面险价格，默认显示系统自动查询的价格");
            inputDialog.initEditText("请输入全面险价格", tvQuanmianAmount.getText().toString().trim());
            inputDialog.setOnOkClickListener(new InputDialog.OnOkClickListener() {
                @Override
                public void onOkClick(String value) {
                    tvQuanmianAmount.setText(value);
                }
            });
            inputDialog.show();
        } else if (viewId == R.id.tv_clss) {
            final InputDialog inputDialog = new InputDialog(this);
            inputDialog.setTitle("车辆损失险");
            inputDialog.setContent("请输入车辆损失险的协商价格，默认显示系统自动查询的价格");
            inputDialog.initEditText("请输入协商价格", tvClss.getText().toString().trim());
            inputDialog.setOnOkClickListener(new InputDialog.OnOkClickListener() {
                @Override
                public void onOkClick(String value) {
                    // The typed clss price also becomes the daoqiang amount and resets the saved
                    // daoqiang choice to this price with ratio "1". A value that is not a number
                    // keeps autoPrice unchanged but still updates both texts.
                    tvClss.setText(value);
                    tvDaoqiang.setText(value);
                    try {
                        autoPrice = Double.parseDouble(value);

                        if (mSelectDqPriceBean != null) {
                            mSelectDqPriceBean.setEtDqStr(value);
                            mSelectDqPriceBean.setTvDqStr(value);
                            mSelectDqPriceBean.setEtXsStr("1");
                            mSelectDqPriceBean.setTvXsStr("1");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            inputDialog.show();

        } else if (viewId == R.id.tv_jdmpl) {
            if (jdmplAmountList != null) {
                listDialog.setData(jdmplAmountList);
                listDialog.setOnListDialogItemClickListener(view, new ListDialog.OnListDialogItemClickListener() {
                    @Override
                    public void onListDialogItemClickListener(int position) {
                        selectJdmpl = jdmplAmountList.get(position);
                    }
                });
                listDialog.show();
            } else {
                ToastUtil.showTextToastCenterShort("获取列表失败");
            }
        } else if (viewId == R.id.tv_dszzr_help) {
            //第三者责任险
            HelpNotifyDialog dszzrHelp = new HelpNotifyDialog(this);
            dszzrHelp.setMainTitle(R.string.dszzr_help_main_title);
            dszzrHelp.setSecondMainTitle(R.string.dszzr_help_second_main_title);
            dszzrHelp.setFirst(R.string.offer_help_first_title, R.string.dszzr_help_first_content);
            dszzrHelp.setSecond(R.string.offer_help_second_title, R.string.dszzr_help_second_content);
            dszzrHelp.dialog.show();

        } else if (viewId == R.id.tv_dszzr) {
            if (dszzrAmountList != null) {
                listDialog.setData(dszzrAmountList);
                listDialog.setOnListDialogItemClickListener(view, new ListDialog.OnListDialogItemClickListener() {
                    @Override
                    public void onListDialogItemClickListener(int position) {
                        selectDszzrAmount = dszzrAmountList.get(position);
                    }
                });
                listDialog.show();
            } else {
                ToastUtil.showTextToastCenterShort("获取列表失败");
            }
        } else if (viewId == R.id.tv_sjzw_help) {
            //司机座位险
            HelpNotifyDialog sjzwHelp = new HelpNotifyDialog(this);
            sjzwHelp.setMainTitle(R.string.sjzw_help_main_title);
            sjzwHelp.setSecondMainTitle(R.string.sjzw_help_second_main_title);
            sjzwHelp.setFirst(R.string.offer_help_first_title, R.string.sjzw_help_first_content);
            sjzwHelp.setSecond(R.string.offer_help_second_title, R.string.sjzw_help_second_content);
            sjzwHelp.dialog.show();

        } else if (viewId == R.id.tv_sjzw) {
            if (sjzwAmountList != null) {
                listDialog.setData(sjzwAmountList);
                listDialog.setOnListDialogItemClickListener(view, new ListDialog.OnListDialogItemClickListener() {
                    @Override
                    public void onListDialogItemClickListener(int position) {
                        selectSjzwAmount = sjzwAmountList.get(position);
                    }
                });
                listDialog.show();
            } else {
                ToastUtil.showTextToastCenterShort("获取列表失败");
            }
        } else if (viewId == R.id.tv_ckzw_help) {
            //车座险
            HelpNotifyDialog ckzwHelp = new HelpNotifyDialog(this);
            ckzwHelp.setMainTitle(R.string.ckzw_help_main_title);
            ckzwHelp.setSecondMainTitle(R.string.ckzw_help_second_main_title);
            ckzwHelp.setFirst(R.string.offer_help_first_title, R.string.ckzw_help_first_content);
            ckzwHelp.setSecond(R.string.offer_help_second_title, R.string.ckzw_help_second_content);
            ckzwHelp.dialog.show();

        } else if (viewId == R.id.tv_ckzw) {
            // A two-step pick: choosing seats draws the text, then reuses the same dialog for the
            // amount list. The second step reopens it through listDialog.dialog.show.
            if (seatsList != null) {
                listDialog.setData(seatsList);
                listDialog.setOnListDialogItemClickListener(view, new ListDialog.OnListDialogItemClickListener() {
                    @Override
                    public void onListDialogItemClickListener(int position) {
                        selectSeats = seatsList.get(position);

                        if (selectCkzwAmount != null) {
                            tvCkzw.setText(String.format("%sx%s", selectSeats.getAttributeName(), selectCkzwAmount.getAttributeName()));
                        } else {
                            tvCkzw.setText(selectSeats.getAttributeName());
                        }

                        listDialog.setData(ckzwAmountList);
                        listDialog.setOnListDialogItemClickListener(view, new ListDialog.OnListDialogItemClickListener() {
                            @Override
                            public void onListDialogItemClickListener(int position) {
                                selectCkzwAmount = ckzwAmountList.get(position);
                                // The second step redraws "seats x amount", for example "5x20000"
                                // for names "5" and "20000".
                                tvCkzw.setText(String.format("%sx%s", selectSeats.getAttributeName(), selectCkzwAmount.getAttributeName()));
                            }
                        });
                        listDialog.dialog.show();

                    }
                });
                listDialog.show();
            } else {
                ToastUtil.showTextToastCenterShort("获取座位数列表失败");
            }
        } else if (viewId == R.id.tv_daoqiang_help) {
            //盗抢险
            HelpNotifyDialog dqHelp = new HelpNotifyDialog(this);
            dqHelp.setMainTitle(R.string.dq_help_main_title);
            dqHelp.setSecondMainTitle(R.string.dq_help_second_main_title);
            dqHelp.setFirst(R.string.offer_help_first_title, R.string.dq_help_first_content);
            dqHelp.setSecond(R.string.offer_help_second_title, R.string.dq_help_second_content);
            dqHelp.dialog.show();
        } else if (viewId == R.id.tv_daoqiang) {
            DaoqiangDialog daoqiangDialog;
            // The daoqiang dialog starts from the clss text when present, else from the clss
            // config default.
            if (tvClss.getText().toString().trim().length() > 0) {
                daoqiangDialog = new DaoqiangDialog(this, tvClss.getText().toString().trim());
            } else {
                daoqiangDialog = new DaoqiangDialog(this, clssRiskBean.getAmount().getDefaultValue());
            }

            daoqiangDialog.setOnDaoqiangSelectedListener(new DaoqiangDialog.OnDaoqiangSelectedListener() {
                @Override
                public void onDaoqiangSelectedListener(SelectDqPriceBean selectDqPriceBean) {
                    // The shown amount is EtDqStr when isSelectPrice is true and TvDqStr
                    // otherwise, and the whole choice is kept to seed the next opening.
                    if (selectDqPriceBean.isSelectPrice()) {
                        tvDaoqiang.setText(selectDqPriceBean.getEtDqStr());
                    } else {
                        tvDaoqiang.setText(selectDqPriceBean.getTvDqStr());
                    }
                    mSelectDqPriceBean = selectDqPriceBean;
                }
            });

            if (mSelectDqPriceBean != null) {
                daoqiangDialog.setDefaultValule(mSelectDqPriceBean);
            }
            daoqiangDialog.dialog.show();
        } else if (viewId == R.id.tv_blps_help) {
            //玻璃
            HelpNotifyDialog blpsHelp = new HelpNotifyDialog(this);
            blpsHelp.setMainTitle(R.string.blps_help_main_title);
            blpsHelp.setSecondMainTitle(R.string.blps_help_second_main_title);
            blpsHelp.setFirst(R.string.offer_help_first_title, R.string.blps_help_first_content);
            blpsHelp.setSecond(R.string.offer_help_second_title, R.string.blps_help_second_content);
            blpsHelp.dialog.show();
        } else if (viewId == R.id.tv_blps) {
            if (blpsGlassTypeList != null) {
                listDialog.setData(blpsGlassTypeList);
                listDialog.setOnListDialogItemClickListener(view, new ListDialog.OnListDialogItemClickListener() {
                    @Override
                    public void onListDialogItemClickListener(int position) {
                        selectBlpsGlassType = blpsGlassTypeList.get(position);
                    }
                });
                listDialog.show();
            } else {
                ToastUtil.showTextToastCenterShort("获取列表失败");
            }
        } else if (viewId == R.id.tv_huahen_help) {
            //划痕
            HelpNotifyDialog huahenHelp = new HelpNotifyDialog(this);
            huahenHelp.setMainTitle(R.string.huahen_help_main_title);
            huahenHelp.setSecondMainTitle(R.string.huahen_help_second_main_title);
            huahenHelp.setFirst(R.string.offer_help_first_title, R.string.huahen_help_first_content);
            huahenHelp.setSecond(R.string.offer_help_second_title, R.string.huahen_help_second_content);
            huahenHelp.dialog.show();
        } else if (viewId == R.id.tv_huahen) {
            if (huahenAmountList != null) {
                listDialog.setData(huahenAmountList);
                listDialog.setOnListDialogItemClickListener(view, new ListDialog.OnListDialogItemClickListener() {
                    @Override
                    public void onListDialogItemClickListener(int position) {
                        selectHuahenAmount = huahenAmountList.get(position);
                    }
                });
                listDialog.show();
            } else {
                ToastUtil.showTextToastCenterShort("获取列表失败");
            }
        } else if (viewId == R.id.tv_zhuanxiu_help) {
            HelpNotifyDialog zhuanxiuHelp = new HelpNotifyDialog(this);
            zhuanxiuHelp.setMainTitle(R.string.zhuanxiu_help_main_title);
            zhuanxiuHelp.setSecondMainTitle(R.string.zhuanxiur_help_second_main_title);
            zhuanxiuHelp.setFirst(R.string.offer_help_first_title, R.string.zhuanxiu_help_first_content);
            zhuanxiuHelp.setSecond(R.string.offer_help_second_title, R.string.zhuanxiu_help_second_content);
            zhuanxiuHelp.dialog.show();

        } else if (viewId == R.id.tv_zhuanxiu) {
            if (zhuanxiuGlassTypeList != null) {
                listDialog.setData(zhuanxiuGlassTypeList);
                listDialog.setOnListDialogItemClickListener(view, new ListDialog.OnListDialogItemClickListener() {
                    @Override
                    public void onListDialogItemClickListener(int position) {
                        selectZhuanxiu = zhuanxiuGlassTypeList.get(position);
                    }
                });
                listDialog.show();
            } else {
                ToastUtil.showTextToastCenterShort("获取列表失败");
            }
        } else if (viewId == R.id.tv_ziran_help) {
            //自燃险
            HelpNotifyDialog ziranHelp = new HelpNotifyDialog(this);
            ziranHelp.setMainTitle(R.string.ziran_help_main_title);
            ziranHelp.setSecondMainTitle(R.string.ziran_help_second_main_title);
            ziranHelp.setFirst(R.string.offer_help_first_title, R.string.ziran_help_first_content);
            ziranHelp.setSecond(R.string.offer_help_second_title, R.string.ziran_help_second_content);
            ziranHelp.dialog.show();
        } else if (viewId == R.id.tv_sheshui_help) {
            //涉水险
            HelpNotifyDialog sheshuiHelp = new HelpNotifyDialog(this);
            sheshuiHelp.setMainTitle(R.string.sheshui_help_main_title);
            sheshuiHelp.setSecondMainTitle(R.string.sheshui_help_second_main_title);
            sheshuiHelp.setFirst(R.string.offer_help_first_title, R.string.sheshui_help_first_content);
            sheshuiHelp.setSecond(R.string.offer_help_second_title, R.string.sheshui_help_second_content);
            sheshuiHelp.dialog.show();
        } else if (viewId == R.id.tv_third_help) {

        } else if (viewId == R.id.btn_offer_now) {
            // The offer button goes through prepareQuotation, which may confirm start times or ask
            // for a plate number first.
            prepareQuotation();

        } else if (viewId == R.id.btn_zancun) {
            // A temporary save skips prepareQuotation and the extra-product step, and goes
            // straight to the temporary-storage request.
            applyQuotation(true, "");

        } else if (viewId == R.id.tv_lic_company) {
            // The lic list is fetched with the dialog on first use and opened at once afterwards.
            if (licCompanyList == null || licCompanyList.isEmpty()) {
                getLicCompanyList(true);
            } else {
                showLicCompanyDialog();
            }

        } else if (viewId == R.id.tv_fluctuateType) {
            if (commercialBean.getRatioFluctuateType() != null) {
                // The type list is rebuilt from the bean on each opening. Picking "0" hides the
                // factor inputs, and any other code shows them.
                ratioFluctuateTypeList = commercialBean.getRatioFluctuateType().getValueCollection();
                listDialog.setData(ratioFluctuateTypeList);
                listDialog.setOnListDialogItemClickListener(view, new ListDialog.OnListDialogItemClickListener() {
                    @Override
                    public void onListDialogItemClickListener(int position) {
                        ratioFluctuateType = ratioFluctuateTypeList.get(position);

                        if ("0".equals(ratioFluctuateType.getAttributeCode())) {
                            fluctuateTypeContentLl.setVisibility(View.GONE);
                        } else {
                            fluctuateTypeContentLl.setVisibility(View.VISIBLE);
                        }
                    }
                });
                listDialog.show();
            } else {
                ToastUtil.showTextToastCenterShort("获取因子浮动类型失败");
            }

        } else if (viewId == R.id.tv_tax_department_code) {
            if (taxDepartmentCodeList != null) {
                listDialog.setData(taxDepartmentCodeList);
                listDialog.setOnListDialogItemClickListener(view, new ListDialog.OnListDialogItemClickListener() {
                    @Override
                    public void onListDialogItemClickListener(int position) {
                        selectTaxDepartmentCode = taxDepartmentCodeList.get(position);
                    }
                });
                listDialog.show();
            } else {
                ToastUtil.showTextToastCenterShort("获取列表失败");
            }
        } else if (viewId == R.id.tv_type_first) {
            if (businessClassificationBean == null || businessClassificationBean.getValueCollection().isEmpty()) {
                ToastUtil.showTextToastCenterShort("获取列表失败");
            } else {
                listDialog.setData(businessClassificationBean.getValueCollection());
                listDialog.setOnListDialogItemClickListener(tvTypeFirst, new ListDialog.OnListDialogItemClickListener() {
                    @Override
                    public void onListDialogItemClickListener(int position) {
                        // A new first level always resets the second level to its default or first
                        // entry.
                        selectTypeFirst = businessClassificationBean.getValueCollection().get(position);
                        dealTypeSecond();
                    }
                });
                listDialog.show();
            }
        } else if (viewId == R.id.tv_type_second) {
            if (selectTypeFirst == null) {
                // Without a first level, the first-level field's hint is shown as the toast.
                ToastUtil.showTextToastCenterShort(tvTypeFirst.getHint());
            } else if (selectTypeFirst.getValueCollection().isEmpty()) {
                ToastUtil.showTextToastCenterShort("获取列表失败");
            } else {
                listDialog.setData(selectTypeFirst.getValueCollection());
                listDialog.setOnListDialogItemClickListener(tvTypeSecond, new ListDialog.OnListDialogItemClickListener() {
                    @Override
                    public void onListDialogItemClickListener(int position) {
                        // The second level is replaced only when the code differs, so re-picking
                        // the same entry keeps the object.
                        if (selectTypeSecond == null || !TextUtils.equals(selectTypeSecond.getCode(), selectTypeFirst.getValueCollection().get(position).getCode())) {
                            selectTypeSecond = selectTypeFirst.getValueCollection().get(position);
                        }
                    }
                });
                listDialog.show();
            }
        } else if (viewId == R.id.tv_lhAddress) {
            if (lhdzData.isEmpty()) {
                ToastUtil.showTextToastCenterShort("获取列表失败");
            } else {
                listDialog.setData(lhdzData);
                listDialog.setOnListDialogItemClickListener(lhAddressTv, new ListDialog.OnListDialogItemClickListener() {
                    @Override
                    public void onListDialogItemClickListener(int position) {
                        // A different address decides whether the street row shows: it shows only
                        // when that address has sub-entries.
                        if (selectLhdz == null || !TextUtils.equals(selectLhdz.getAttributeCode(), lhdzData.get(position).getAttributeCode())) {
                            selectLhdz = lhdzData.get(position);
                            if (selectLhdz.getValueCollection() == null || selectLhdz.getValueCollection().isEmpty()) {
                                jdxzLl.setVisibility(View.GONE);
                            } else {
                                jdxzLl.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
                listDialog.show();
            }
        } else if (viewId == R.id.tv_jdxz) {
            // The street row is visible only after an address pick, so selectLhdz is set here.
            if (selectLhdz.getValueCollection().isEmpty()) {
                ToastUtil.showTextToastCenterShort("获取列表失败");
            } else {
                listDialog.setData(selectLhdz.getValueCollection());
                listDialog.setOnListDialogItemClickListener(jdxzTv, new ListDialog.OnListDialogItemClickListener() {

                    @Override
                    public void onListDialogItemClickListener(int position) {
                        if (selectJdxz == null || !TextUtils.equals(selectJdxz.getCode(), selectLhdz.getValueCollection().get(position).getCode())) {
                            selectJdxz = selectLhdz.getValueCollection().get(position);
                        }
                    }
                });
                listDialog.show();
            }
        } else if (viewId == R.id.tv_trjjcd) {
            if (commercialBean.getAccommodationUrgency().getValueCollection() == null
                    || commercialBean.getAccommodationUrgency().getValueCollection().isEmpty()) {
                ToastUtil.showTextToastCenterShort("获取列表失败");
            } else {
                listDialog.setData(commercialBean.getAccommodationUrgency().getValueCollection());
                listDialog.setOnListDialogItemClickListener(trjjcdTv, new ListDialog.OnListDialogItemClickListener() {
                    @Override
                    public void onListDialogItemClickListener(int position) {
                        // The urgency is replaced only on a different code, and applyQuotation
                        // then sends selectTrjjcd's attribute code.
                        if (selectTrjjcd == null || !TextUtils.equals(selectTrjjcd.getCode(), commercialBean.getAccommodationUrgency().getValueCollection().get(position).getCode())) {
                            selectTrjjcd = commercialBean.getAccommodationUrgency().getValueCollection().get(position);
                        }
                    }
                });
                listDialog.show();
            }
        } else if (viewId == R.id.tv_tax_payDate) {
            String payDate = payDateTv.getText().toString().trim();
            if (TextUtils.isEmpty(payDate)) {
                payDate = currentTimeStr;
            }
            TimeSelector timeSelectorEnd = new TimeSelector(this, new TimeSelector.ResultHandler() {
                @Override
                public void handle(String time) {
                    payDateTv.setText(time);
                }
            }, "1979-01-01 00:00", "2299-12-31 00:00:00", payDate);
            timeSelectorEnd.setMode(TimeSelector.MODE.YMD);
            timeSelectorEnd.setCallbackFormat("yyyy-MM-dd");
            timeSelectorEnd.setIsLoop(false);
            timeSelectorEnd.show();
        } else if (viewId == R.id.tv_tax_payAreaCode) {

            if (taxDepartmentAreaCodeList != null) {
                listDialog.setData(taxDepartmentAreaCodeList);
                listDialog.setOnListDialogItemClickListener(view, new ListDialog.OnListDialogItemClickListener() {
                    @Override
                    public void onListDialogItemClickListener(int position) {
                        selectTaxDepartmentAreaCode = taxDepartmentAreaCodeList.get(position);
                    }
                });
                listDialog.show();
            } else {
                ToastUtil.showTextToastCenterShort("获取完税凭证地区代码列表失败");
            }
        } else if (viewId == R.id.tv_isOnlineProducts) {
            if (isOnlineProductsList != null) {
                listDialog.setData(isOnlineProductsList);
                listDialog.setOnListDialogItemClickListener(view, new ListDialog.OnListDialogItemClickListener() {
                    @Override
                    public void onListDialogItemClickListener(int position) {
                        selectIsOnlineProducts = isOnlineProductsList.get(position);
                    }
                });
                listDialog.show();
            } else {
                ToastUtil.showTextToastCenterShort("获取是否线销列表失败");
            }

        } else if (viewId == R.id.tv_spl) {
            // Opens the approval-chain form with the config and any earlier answers as JSON; its
            // answers come back under TONGRONG_SPL.
            Intent intent = new Intent(this, TongrongSplActivity.class);
            intent.putExtra(CommonConstanse.ORDER_DETAIL, mQuotationPrepareBean);
            if (splInputValues != null) {
                intent.putExtra("SPL_DATA", new Gson().toJson(splInputValues));
            }
            // Request code TONGRONG_SPL identifies this screen's result when it returns.
            startActivityForResult(intent, TONGRONG_SPL);
        }
    }

    private void prepareQuotation() {
        // For one application package, start times that TimeHelper judges instant are confirmed
        // before submitting, with a message for one or both insurance types. Other packages submit
        // directly with no plate number.
        if ("com.alvalia.lcb".equals(getPackageName())) {
            String start_compulsory = tvStartDateCompulsory.getText().toString().trim();
            String start_commercial = tvStartDateCommercial.getText().toString().trim();
            String notifyContent = "";
            boolean needShowDialog1 = false;
            if (cbCompulsory.isChecked() && TimeHelper.isInstantTime(start_compulsory)) {
                needShowDialog1 = true;
            }
            boolean needShowDialog2 = false;
            if (cbCommercial.isChecked() && TimeHelper.isInstantTime(start_commercial)) {
                needShowDialog2 = true;
            }
            if (needShowDialog1 && needShowDialog2) {
                notifyContent = String.format(getString(R.string.notify_both_time_instant),
                        TimeHelper.formatInstantTime(start_compulsory),
                        TimeHelper.formatInstantTime(start_commercial));
            } else if (needShowDialog1) {
                notifyContent = String.format(getString(R.string.notify_compulsory_time_instant),
                        TimeHelper.formatInstantTime(start_compulsory));
            } else if (needShowDialog2) {
                notifyContent = String.format(getString(R.string.notify_commercial_time_instant),
                        TimeHelper.formatInstantTime(start_commercial));
            }
            // Confirming continues to applyQuotationLcb; the negative button only closes the
            // dialog so the user can edit.
            if (!TextUtils.isEmpty(notifyContent)) {
                final IosNotifyDialog confirmDialog = new IosNotifyDialog(this);
                confirmDialog.setMessage(notifyContent);

                confirmDialog.setPositiveButton("确认无误", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        applyQuotationLcb();
                    }
                });
                confirmDialog.setNegativeButton("修改");
                confirmDialog.show();
            } else {
                applyQuotationLcb();
            }
        } else {
            applyQuotation(false, "");
        }

    }

    /**
     * A product picked on the extra-insurance screen arrives here and resends the last built order
     * with it attached.
     */
    public void onEventMainThread(QuotationPrepareBean.PkgsBean.GoodsBean goodsBean) {
        selectedGoods = goodsBean;
        goQuotation(false, applyOrder);
    }

    /**
     * A plan picked on the other accident screen does the same with the plan.
     */
    public void onEventMainThread(QuotationPrepareBean.PlansBean goodsBean) {
        selectZHPlan = goodsBean;
        goQuotation(false, applyOrder);
    }

    /**
     * A re-chosen vehicle marks later orders as a repeat quotation and refreshes the price in the
     * background.
     */
    public void onEventMainThread(ReChooseVehicleModel reChooseVehicleModel) {
        if (reChooseVehicleModel != null) {
            isAgainQuotation = true;
            autoGetPrize(false);
        }
    }

    private void applyQuotationLcb() {
        // When the config asks for a plate number, the order waits for the dialog's input,
        // prefilled from the config when known.
        if (needInputCarNum) {
            final CarNumInputDlg carNumInputDlg = new CarNumInputDlg(this);
            if (!TextUtils.isEmpty(mQuotationPrepareBean.getDirectLicenseNo())) {
                carNumInputDlg.setEditText(mQuotationPrepareBean.getDirectLicenseNo());
            }
            carNumInputDlg.setSureBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed and dropped before submitting, so its input is read
                    // only once.
                    carNumInputDlg.dialog.dismiss();
                    carNumInputDlg.dialog = null;
                    applyQuotation(false, carNumInputDlg.getContent());
                }
            });
            carNumInputDlg.dialog.show();
        } else {
            applyQuotation(false, "");
        }
    }

    private void dealTypeSecond() {
        // Resets the second level, then picks the entry whose code equals the first level's
        // default, else the first entry. The first level's value collection must be non-empty.
        selectTypeSecond = null;
        if (!TextUtils.isEmpty(selectTypeFirst.getDefaultValue())) {
            for (AttributeBean attributeBean : selectTypeFirst.getValueCollection()) {
                if (TextUtils.equals(selectTypeFirst.getDefaultValue(), attributeBean.getCode())) {
                    selectTypeSecond = attributeBean;
                    break;
                }
            }
        }
        if (selectTypeSecond == null) {
            selectTypeSecond = selectTypeFirst.getValueCollection().get(0);
        }
        EditUtils.setText(tvTypeSecond, selectTypeSecond.getAttributeName());
    }

    private void getLicCompanyList(final boolean needShowDialog) {
        // Loads the lic companies. With needShowDialog it opens the picker; otherwise it resolves
        // the placeholder choice by code, falling back to the first company, and draws the name.
        // There is no error listener.
        VolleyUtils.requestString(progressDialog, "/insuer/licCompany", new VolleyUtils.SuccessListener() {

            @Override
            public void onSuccess(String result) {
                licCompanyList = new Gson().fromJson(result, new TypeToken<List<LicBean>>() {
                }.getType());
                if (licCompanyList == null || licCompanyList.size() == 0) {
                    ToastUtil.showTextToastCenterShort("查询寿险公司失败");
                } else {
                    if (needShowDialog) {
                        if (licCompanyList != null && !licCompanyList.isEmpty()) {
                            showLicCompanyDialog();
                        }
                    } else {
                        if (selectLicCompany != null) {
                            for (LicBean licBean : licCompanyList) {
                                if (TextUtils.equals(selectLicCompany.getLicCode(), licBean.getLicCode())) {
                                    selectLicCompany = licBean;
                                    break;
                                }
                            }
                        }
                        if (selectLicCompany == null) {
                            selectLicCompany = licCompanyList.get(0);
                        }
                        EditUtils.setText(tvLicCompany, selectLicCompany.getLicName());
                    }
                }
            }
        });
    }

    private void showLicCompanyDialog() {
        // Recreates the shared dialog only if it is missing, then rebinds it to the lic list.
        if (listDialog == null) {
            listDialog = new ListDialog(this);
        }
        listDialog.setOnListDialogItemClickListener(tvLicCompany, new ListDialog.OnListDialogItemClickListener() {

            @Override
            public void onListDialogItemClickListener(int pos) {
                selectLicCompany = licCompanyList.get(pos);
            }
        });
        listDialog.setData(licCompanyList);
        listDialog.show();
    }


    private void applyQuotation(boolean isZancun, String carNumStr) {

        // Checks run in order and the first failure shows a toast and stops, so no request is
        // sent.
        if (selectCompany == null) {
            ToastUtil.showTextToastCenterShort("请选择保险公司");
            return;
        }

        if (TextUtils.isEmpty(selectRegionCode)) {
            ToastUtil.showTextToastCenterShort("请选择城市");
            return;
        }
        // A visible department code row must have a choice.
        if (llDepartmentCode.getVisibility() == View.VISIBLE && selectDepartmentCode == null) {
            ToastUtil.showTextToastCenterShort(tvDepartmentCode.getHint());
            return;
        }

        // At least one of the commercial and compulsory insurance boxes must be checked.
        if (!cbCommercial.isChecked() && !cbCompulsory.isChecked()) {
            ToastUtil.showTextToastCenterShort("商业险和交强险至少选择一项，请选择后重试");
            return;
        }

        if (planBean == null) {
            notifyPlanBeanIsNull();
            return;
        }
        if (planBean.getVehiclePlanInsureList() == null || planBean.getVehiclePlanInsureList().size() == 0) {
            ToastUtil.showTextToastCenterShort("PlanList为空");
            return;
        }

        // The field is replaced before the remaining checks, so it holds the order built so far
        // even when a later check returns early.
        applyOrder = new ApplyOrderBean();
        if (isAgainQuotation) {
            applyOrder.setIsAgainQuotation(1);
        }
        applyOrder.setAddIrrespective(1);//不计免赔（固定写死）
        // The insurer id, region code and vehicle id are set on every order.
        applyOrder.setSpecifyInsuerId(selectCompany.getInsuerId());
        applyOrder.setRegionCode(selectRegionCode);//提交订单投保城市
        applyOrder.setVehicleId(vehicleId);//提交订单vehicleId

        // The plate number is set only for one application package when the config asked for it.
        if ("com.alvalia.lcb".equals(getPackageName()) && needInputCarNum)
            applyOrder.setDirectLicenseNo(carNumStr);//车牌号

        //修车企业属性
        if (llRepairPlant.getVisibility() == View.VISIBLE && selectRepairPlant != null)
            applyOrder.setRepairPlant(selectRepairPlant.getAttributeCode());

        //商险业务分类
        if (llTypeFirst.getVisibility() == View.VISIBLE) {
            // A visible classification row requires both levels.
            if (selectTypeFirst == null) {
                ToastUtil.showTextToastCenterShort(tvTypeFirst.getHint());
                return;
            }
            if (selectTypeSecond == null) {
                ToastUtil.showTextToastCenterShort(tvTypeSecond.getHint());
                return;
            }
            applyOrder.setBusinessClassification(selectTypeFirst.getAttributeCode());
            applyOrder.setBusinessClass(selectTypeSecond.getAttributeCode());
        }
        //机构代码
        if (llDepartmentCode.getVisibility() == View.VISIBLE && selectDepartmentCode != null) {
            applyOrder.setMechanismCode(selectDepartmentCode.getCode());
        }
        //份公司（人保）
        if (llComCodeRb.getVisibility() == View.VISIBLE && selectComCodeRb != null)
            applyOrder.setComCode(selectComCodeRb.getCode());
        //核保人（人保）
        if (llHandlerCodeRb.getVisibility() == View.VISIBLE && selectHandlerCodeRb != null)
            applyOrder.setHandler1Code(selectHandlerCodeRb.getCode());
        //业务员（人保）
        if (llMakeComRb.getVisibility() == View.VISIBLE && selectMakeCodeRb != null)
            applyOrder.setMakeCom(selectMakeCodeRb.getAttributeCode());

        // The plan id is always the first plan entry, matching the config request.
        applyOrder.setPlanId(planBean.getVehiclePlanInsureList().get(0).getPlanId());

        // The float name sends the displayed text, so an empty text sends nothing.
        if (llFloat.getVisibility() == View.VISIBLE && tvFloat.getText().toString().trim().length() > 0)
            applyOrder.setFloatName(tvFloat.getText().toString().trim());

        if (llUserCode.getVisibility() == View.VISIBLE && selectUserCode != null) {
            applyOrder.setUserCode(selectUserCode.getCode());
        }
        if (llHandlerCode.getVisibility() == View.VISIBLE && selectHandlerCode != null) {
            applyOrder.setHandlerCode(selectHandlerCode.getCode());
        }
        if (llUMCode.getVisibility() == View.VISIBLE)
            applyOrder.setuMCode(etUMCode.getText().toString().trim());

        // With the insured the same as the applicant, the applicant's organisation type and phone
        // also fill the insured fields, since the insured row is hidden.
        if (llApplicantInfo.getVisibility() == View.VISIBLE) {//投保信息 互联网客户
            if (selectOrganizationApplicant != null) {
                applyOrder.setApplicantOrganizationType(selectOrganizationApplicant.getAttributeCode());
                if (mQuotationPrepareBean.getInsuredSameAsApplicant()) {//被保人信息无需再填
                    applyOrder.setOrganizationType(selectOrganizationApplicant.getAttributeCode());
                }
            }
            if (etPhoneApplicant.getText().toString().trim().length() > 0) {
                applyOrder.setApplicantPhoneExchange(etPhoneApplicant.getText().toString().trim());
                if (mQuotationPrepareBean.getInsuredSameAsApplicant()) {//被保人信息无需再填
                    applyOrder.setPhoneExchange(etPhoneApplicant.getText().toString().trim());
                }
            }
        }
        // A visible insured row then overrides the insured fields with its own values.
        if (llInsuredInfo.getVisibility() == View.VISIBLE) {//被保人信息（互联网客户）
            if (selectOrganizationInsured != null)
                applyOrder.setOrganizationType(selectOrganizationInsured.getAttributeCode());
            if (etPhoneInsured.getText().toString().trim().length() > 0)
                applyOrder.setPhoneExchange(etPhoneInsured.getText().toString().trim());
        }

        if (ll_isOnlineProducts.getVisibility() == View.VISIBLE && selectIsOnlineProducts != null) {//是否线上产品
            applyOrder.setIsOnlineProducts(selectIsOnlineProducts.getAttributeCode());
        }

        // The commercial block validates the start date first; a missing date stops submission.
        if (cbCommercial.isChecked()) {
            applyOrder.setApplyCommercial("true");

            String startCommercial = tvStartDateCommercial.getText().toString().trim();
            if (TextUtils.isEmpty(startCommercial)) {
                ToastUtil.showTextToastCenterShort("请选择商业险起期");
                return;
            }
            applyOrder.setCommercialStart(isSupportMinute, startCommercial);

            if (ll_fluctuateType.getVisibility() == View.VISIBLE) {//商业险浮动费率系数集合
                applyOrder.setRatioFluctuateType(ratioFluctuateType.getAttributeCode());//商业险浮动费率类型
                //提交自由调整的商业险系数
                if (fluctuateTypeContentLl.getVisibility() == View.VISIBLE) {
                    // The factor inputs are collected from the RatioViews in order; any view
                    // returning null stops submission with a toast.
                    factorRatioBeanList.clear();
                    for (int i = 0; i < factorRatioLl.getChildCount(); i++) {
                        RatioView ratioView = (RatioView) factorRatioLl.getChildAt(i);
                        if (ratioView.getFactorRatio() == null) {
                            ToastUtil.showTextToastCenterShort("系数不能为空,请确认");
                            return;
                        }
                        factorRatioBeanList.add(ratioView.getFactorRatio());
                    }
                } else {//非拆分默认提交系数集合
                    // Without factor inputs the config's default list is sent unchanged.
                    factorRatioBeanList = commercialBean.getFactorRatioList();//商业险报的默认系数集合
                }
                applyOrder.setFactorRatioList(factorRatioBeanList);
            }

            if (ll_FloatHandingCost.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(floatHandingCostEt.getText().toString().trim())) {
                //浮动手续费
                applyOrder.setAutoFloatHandingCost(floatHandingCostEt.getText().toString().trim());
            }

            // Accommodation data is sent only for four application packages, and only when the
            // config has an accommodation flag. When checked it requires approval answers (if the
            // link shows), urgency, both coefficients and a reason.
            if (("com.alvalia.fzbx".equals(getPackageName()) || "com.alvalia.xiechengbao".equals(getPackageName()) || "com.alvalia.hbb".equals(getPackageName()) || "com.alvalia.guibb".equals(getPackageName()))//支持通融的应用
                    && commercialBean.getAccommodationFlag() != null) {
                applyOrder.setAccommodationFlag(trCb.isChecked() ? "yes" : "no");//是否通融
                if (trCb.isChecked()) {//通融信息
                    if (tvSpl.getVisibility() == View.VISIBLE) {
                        if (splInputValues == null || splInputValues.size() == 0) {
                            ToastUtil.showTextToastCenterShort("请填写通用审批链信息");
                            return;
                        }
                        applyOrder.setApprovChain(splInputValues);//审批链
                    }
                    // The urgency check compares the displayed text with the picker's unselected
                    // placeholder, not selectTrjjcd.
                    if (TextUtils.equals("请选择", trjjcdTv.getText().toString())) {
                        ToastUtil.showTextToastCenterShort("请选择通融紧急程度");
                        return;
                    }
                    applyOrder.setAccommodationUrgency(selectTrjjcd.getAttributeCode());//通融紧急程度
                    if (TextUtils.isEmpty(zzqdxsEt.getText().toString().trim())) {
                        ToastUtil.showTextToastCenterShort("自主渠道系数不能为空,请确认");
                        return;
                    }
                    applyOrder.setChannelCoefficient(zzqdxsEt.getText().toString().trim());//通用自主渠道系数
                    if (TextUtils.isEmpty(zzhbxsEt.getText().toString().trim())) {
                        ToastUtil.showTextToastCenterShort("自主核保系数不能为空,请确认");
                        return;
                    }
                    applyOrder.setSelfUnderwritingCoefficient(zzhbxsEt.getText().toString().trim());//自主核保系数
                    if (TextUtils.isEmpty(trReasonEt.getText().toString().trim())) {
                        ToastUtil.showTextToastCenterShort("通融原因不能为空");
                        return;
                    }
                    applyOrder.setAccommodationReason(trReasonEt.getText().toString().trim());//通融原因

                }
            }

            if (etLastYearPolicyNoCommercial.getText().toString().trim().length() > 0)
                applyOrder.setLastYearSyPolicyNo(etLastYearPolicyNoCommercial.getText().toString().trim());

            // The adjust values and pre-discount are sent only when their rows are visible and the
            // text is non-empty.
            if (llAutonomyAdjustValue.getVisibility() == View.VISIBLE && etAutonomyAdjustValue.getText().toString().trim().length() > 0)
                applyOrder.setAutonomyAdjustValue(etAutonomyAdjustValue.getText().toString().trim());//自主权益浮动值

            if (llChannelAdjustValue.getVisibility() == View.VISIBLE && etChannelAdjustValue.getText().toString().trim().length() > 0)
                applyOrder.setChannelAdjustValue(etChannelAdjustValue.getText().toString().trim());//渠道浮动

            if (llPreDiscount.getVisibility() == View.VISIBLE && etPreDiscount.getText().toString().trim().length() > 0)
                applyOrder.setPreDiscount(etPreDiscount.getText().toString().trim());//预期折上折

            //商险险种信息
            List<SelectDutyBean> mainList = new ArrayList<>();//险种信息
            List<SelectDutyBean> additionList = new ArrayList<>();
            applyOrder.setAdditionalDutyList(additionList);//附加险集合

            // R21 is sent only while its row is visible. R22 and R23 are added only when R21 is
            // checked and their own rows are visible.
            if (llQuanmian.getVisibility() == View.VISIBLE) {//全面险
                SelectDeviceDutyBean equalBean = new SelectDeviceDutyBean();
                equalBean.setCoverageCode("R21");
                if (cbQuanmian.isChecked()) {//true
                    equalBean.setApply(true);
                    equalBean.setAmount(tvQuanmianAmount.getText().toString().trim());//综合险固定金額
                    if (rbDevice.isChecked())//固定设备共享
                        equalBean.setChooseEquipment(true);
                    else
                        equalBean.setChooseEquipment(false);
                    equalBean.setEquipmentItemList(deviceList);//固定设备项,集合
                    if (llJdmpl.getVisibility() == View.VISIBLE) {//关联险 绝对免赔
                        SelectDutyBean jdmpBean = new SelectDutyBean();
                        jdmpBean.setCoverageCode("R22");
                        if (cbJdmpl.isChecked()) {//true
                            jdmpBean.setApply(true);
                            // jdmpl sends selectJdmpl's code, which is set whenever the jdmpl list
                            // was non-empty.
                            jdmpBean.setDeductionRate(selectJdmpl.getAttributeCode());
                        } else
                            jdmpBean.setApply(false);
                        additionList.add(jdmpBean);
                    }
                    if (llChelun.getVisibility() == View.VISIBLE) {//关联险 车轮全损
                        SelectDutyBean chelunBean = new SelectDutyBean();
                        chelunBean.setCoverageCode("R23");
                        chelunBean.setApply(cbChelun.isChecked());//true/false
                        additionList.add(chelunBean);
                    }
                } else {
                    equalBean.setApply(false);
                }
                mainList.add(equalBean);
            }
            //车辆损失险
            SelectDutyBean clssBean = new SelectDutyBean();//车损险
            clssBean.setCoverageCode("R2");
            if (llClss.getVisibility() == View.VISIBLE && cbClss.isChecked()) {//true
                String amount = tvClss.getText().toString().trim();//车损险固定金额
                if (!TextUtils.isEmpty(amount)) {
                    applyOrder.setCustomerNegotiatePrice(amount);
                    clssBean.setAmount(amount);
                }
                // Irrespective is sent as true only when its box is visible and checked.
                clssBean.setChooseIrrespective(rbClss.getVisibility() == View.VISIBLE && rbClss.isChecked());
                clssBean.setApply(true);

                // The additional duties R7, R8, R17, R9, R10 and R16 are added only when clss is
                // applied, each with its own apply flag. R25 and R26 are added when their rows are
                // visible.
                SelectDutyBean blpsBean = new SelectDutyBean();//玻璃破损险
                blpsBean.setCoverageCode("R7");
                if (llBlps.getVisibility() == View.VISIBLE && cbBlps.isChecked()) {
                    blpsBean.setApply(true);
                    if (selectBlpsGlassType != null)
                        blpsBean.setGlassType(selectBlpsGlassType.getAttributeCode());
                } else
                    blpsBean.setApply(false);
                additionList.add(blpsBean);

                SelectDutyBean huahenBean = new SelectDutyBean();//车身划痕险
                huahenBean.setCoverageCode("R8");
                if (llHuahen.getVisibility() == View.VISIBLE && cbHuahen.isChecked()) {//true
                    huahenBean.setApply(true);
                    if (selectHuahenAmount != null)
                        huahenBean.setAmount(selectHuahenAmount.getAttributeCode());
                    huahenBean.setChooseIrrespective(rbHuahen.getVisibility() == View.VISIBLE && rbHuahen.isChecked());
                } else {
                    huahenBean.setApply(false);
                    // An unapplied risk still sends the raw state of its irrespective box.
                    huahenBean.setChooseIrrespective(rbHuahen.isChecked());
                }
                additionList.add(huahenBean);

                SelectDutyBean zhuanxiuBean = new SelectDutyBean();//专修厂险
                zhuanxiuBean.setCoverageCode("R17");
                if (llZhuanxiu.getVisibility() == View.VISIBLE && cbZhuanxiu.isChecked()) {
                    zhuanxiuBean.setApply(true);
                    if (selectZhuanxiu != null)
                        zhuanxiuBean.setGlassType(selectZhuanxiu.getAttributeCode());
                    try {
                        // The percent is converted back to a fraction. For example, "20" becomes
                        // 0.2 as float text; text that is not a number leaves the amount unset.
                        zhuanxiuBean.setAmount(Float.parseFloat(etZhuanxuiMianpei.getText().toString().trim()) / 100 + "");
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else
                    zhuanxiuBean.setApply(false);
                additionList.add(zhuanxiuBean);

                SelectDutyBean ziranBean = new SelectDutyBean();//自燃损失险
                ziranBean.setCoverageCode("R9");
                if (llZiran.getVisibility() == View.VISIBLE && cbZiran.isChecked()) {//true
                    ziranBean.setApply(true);
                    ziranBean.setChooseIrrespective(rbZiran.getVisibility() == View.VISIBLE && rbZiran.isChecked());//不计免赔
                    //自选免赔额
                    if (etZiran.getVisibility() == View.VISIBLE && etZiran.getText().toString().trim().length() > 0)
                        ziranBean.setAmount(etZiran.getText().toString().trim());
                } else {
                    ziranBean.setApply(false);
                    ziranBean.setChooseIrrespective(rbZiran.isChecked());
                }
                additionList.add(ziranBean);

                SelectDutyBean sheshuiBean = new SelectDutyBean();//涉水行驶险
                sheshuiBean.setCoverageCode("R10");
                if (llSheshui.getVisibility() == View.VISIBLE && cbSheshui.isChecked()) {
                    sheshuiBean.setApply(true);
                    sheshuiBean.setChooseIrrespective(rbSheshui.getVisibility() == View.VISIBLE && rbSheshui.isChecked());
                } else {
                    sheshuiBean.setApply(false);
                    sheshuiBean.setChooseIrrespective(rbSheshui.isChecked());
                }
                additionList.add(sheshuiBean);

                SelectDutyBean thirdBean = new SelectDutyBean();//车损险关联险
                thirdBean.setCoverageCode("R16");
                if (llThird.getVisibility() == View.VISIBLE && cbThird.isChecked()) {
                    thirdBean.setApply(true);
                } else {
                    thirdBean.setApply(false);
                }
                additionList.add(thirdBean);

                // R25 sends the equipment list and the irrespective flag only when checked; its
                // box's visibility decides irrespective.
                if (llDeviceAddition.getVisibility() == View.VISIBLE) {
                    SelectDeviceDutyBean deviceBean = new SelectDeviceDutyBean();//设备损失险
                    deviceBean.setCoverageCode("R25");
                    if (cbDeviceAddition.isChecked()) {
                        deviceBean.setApply(true);
                        if (cbAddDeviceAddition.isChecked()) {
                            deviceBean.setChooseEquipment(true);
                        } else {
                            deviceBean.setChooseEquipment(false);
                        }
                        deviceBean.setEquipmentItemList(deviceListAddition);//设备损失险固定设备集合
                        deviceBean.setChooseIrrespective(cb_device_addition_bjmp.getVisibility() == View.VISIBLE && cb_device_addition_bjmp.isChecked());//是否投保不计免赔
                    } else {
                        deviceBean.setApply(false);
                    }
                    additionList.add(deviceBean);
                }

                if (llReimbursementCosts.getVisibility() == View.VISIBLE) {
                    SelectDutyBean reimbursementCostsBean = new SelectDutyBean();
                    reimbursementCostsBean.setCoverageCode("R26");
                    if (cbReimbursementCosts.isChecked()) {
                        // An applied R26 needs both the daily amount and the days, and the days go
                        // in the seats field.
                        if (etAmountEveryday.getText().toString().trim().length() == 0) {
                            ToastUtil.showTextToastCenterShort("请输入" + tvReimbursementCostsName.getText().toString() + "每日限额");
                            return;
                        }
                        if (etDays.getText().toString().trim().length() == 0) {
                            ToastUtil.showTextToastCenterShort("请输入" + tvReimbursementCostsName.getText().toString() + "投保天数");
                            return;
                        }
                        reimbursementCostsBean.setAmount(etAmountEveryday.getText().toString().trim());
                        reimbursementCostsBean.setSeats(etDays.getText().toString().trim());
                        reimbursementCostsBean.setApply(true);
                    } else {
                        reimbursementCostsBean.setApply(false);
                    }
                    additionList.add(reimbursementCostsBean);
                }
            } else {
                // With clss not applied, none of the dependent additional duties are sent.
                clssBean.setApply(false);
                clssBean.setChooseIrrespective(rbClss.isChecked());
            }
            mainList.add(clssBean);

            SelectDutyBean dszzrBean = new SelectDutyBean();//第三者责任险
            dszzrBean.setCoverageCode("R3");
            if (llDszzr.getVisibility() == View.VISIBLE && cbDszzr.isChecked()) {//true
                dszzrBean.setApply(true);
                dszzrBean.setChooseIrrespective(rbDszzr.getVisibility() == View.VISIBLE && rbDszzr.isChecked());
                if (selectDszzrAmount != null)
                    dszzrBean.setAmount(selectDszzrAmount.getAttributeCode());

                // R24 is added only while its sub-row is visible, which requires an applied R3.
                if (llAdditionThird.getVisibility() == View.VISIBLE) {//三者附加险
                    SelectDutyBean threeBean = new SelectDutyBean();//三者附加险
                    threeBean.setCoverageCode("R24");
                    threeBean.setApply(cbThirdDouble.isChecked());//true/false
                    additionList.add(threeBean);
                }
            } else {
                dszzrBean.setApply(false);
                dszzrBean.setChooseIrrespective(rbDszzr.isChecked());
            }
            mainList.add(dszzrBean);

            SelectDutyBean sjzwBean = new SelectDutyBean();//司机座位责任险
            sjzwBean.setCoverageCode("R4");
            if (llSjzw.getVisibility() == View.VISIBLE && cbSjzw.isChecked()) {//true
                sjzwBean.setApply(true);
                sjzwBean.setChooseIrrespective(rbSjzw.getVisibility() == View.VISIBLE && rbSjzw.isChecked());
                if (selectSjzwAmount != null) {
                    sjzwBean.setAmount(selectSjzwAmount.getAttributeCode());
                }
            } else {
                sjzwBean.setApply(false);
                sjzwBean.setChooseIrrespective(rbSjzw.isChecked());
            }
            mainList.add(sjzwBean);

            SelectDutyBean ckzwBean = new SelectDutyBean();//车上人员责任险
            ckzwBean.setCoverageCode("R5");
            if (llCkzw.getVisibility() == View.VISIBLE && cbCkzw.isChecked()) {//true
                ckzwBean.setApply(true);
                ckzwBean.setChooseIrrespective(rbCkzw.getVisibility() == View.VISIBLE && rbCkzw.isChecked());
                if (selectSeats != null)
                    ckzwBean.setSeats(selectSeats.getAttributeCode());
                // ckzw sends seats and amount codes separately, not the joined display text.
                if (selectCkzwAmount != null)
                    ckzwBean.setAmount(selectCkzwAmount.getAttributeCode());
            } else {
                ckzwBean.setApply(false);
                ckzwBean.setChooseIrrespective(rbCkzw.isChecked());
            }
            mainList.add(ckzwBean);

            SelectDutyBean daoqiangBean = new SelectDutyBean();//盗抢险
            daoqiangBean.setCoverageCode("R6");
            if (llDaoqiang.getVisibility() == View.VISIBLE && cbDaoqiang.isChecked()) {//true
                daoqiangBean.setApply(true);
                daoqiangBean.setChooseIrrespective(rbDaoqiang.getVisibility() == View.VISIBLE && rbDaoqiang.isChecked());
                // daoqiang sends its displayed amount text verbatim when non-empty.
                String daoqaingAmount = tvDaoqiang.getText().toString().trim();
                if (!TextUtils.isEmpty(daoqaingAmount)) {
                    daoqiangBean.setAmount(daoqaingAmount);
                }
            } else {
                daoqiangBean.setApply(false);
                daoqiangBean.setChooseIrrespective(rbDaoqiang.isChecked());
            }
            mainList.add(daoqiangBean);

            applyOrder.setMainDutyList(mainList);

        } else {
            // Without commercial insurance no duty lists are attached.
            applyOrder.setApplyCommercial("false");
        }

        // getApplicant and getInsured may each be absent, so each is checked for null before its
        // flag is read.
        if (mQuotationPrepareBean != null && ((mQuotationPrepareBean.getApplicant() != null && mQuotationPrepareBean.getApplicant().getIsSuppot()) || (mQuotationPrepareBean.getInsured() != null && mQuotationPrepareBean.getInsured().getIsSuppot()))) {//投保人或被保人需补充证件信息

            // Same as applicant: only the applicant block is checked and its values go out as the
            // insured's, with the same-as-applicant flag set.
            if (mQuotationPrepareBean.getInsuredSameAsApplicant()) {//被保人同投保人
                if (!checkAuthInput()) return;//false时有提示
                applyOrder.setInsuredNation(etNation.getText().toString().trim());//民族
                applyOrder.setInsuredIssuedAt(etIssuedAt.getText().toString().trim());//签证机构
                applyOrder.setInsuredIdEffectedDate(tvIdStartTime.getText().toString().trim());//证件生效开始日期
                applyOrder.setInsuredIdExpiredDate(tvIdEndTime.getText().toString().trim());//证件生效结束日期
                applyOrder.setInsuredSameAsApplicant("yes");//被保人同投保人

            } else if (mQuotationPrepareBean.getApplicant() != null && mQuotationPrepareBean.getApplicant().getIsSuppot() && mQuotationPrepareBean.getInsured() != null && mQuotationPrepareBean.getInsured().getIsSuppot()) {//双方都有权限

                // When both are supported, both blocks must pass their checks before anything is
                // set.
                if (!checkAuthInput() || !checkAuthInputInsured()) return;//false时有提示
                //被保人信息
                applyOrder.setInsuredNation(etNationInsured.getText().toString().trim());//民族
                applyOrder.setInsuredIssuedAt(etIssuedAtInsured.getText().toString().trim());//签证机构
                applyOrder.setInsuredIdEffectedDate(tvIdStartTimeInsured.getText().toString().trim());//证件生效开始日期
                applyOrder.setInsuredIdExpiredDate(tvIdEndTimeInsured.getText().toString().trim());//证件生效结束日期

                //投保人信息
                applyOrder.setApplicantNation(etNation.getText().toString().trim());//民族
                applyOrder.setApplicantIssuedAt(etIssuedAt.getText().toString().trim());//签证机构
                applyOrder.setApplicantIdEffectedDate(tvIdStartTime.getText().toString().trim());//证件生效开始日期
                applyOrder.setApplicantIdExpiredDate(tvIdEndTime.getText().toString().trim());//证件生效结束日期

            } else if (mQuotationPrepareBean.getInsured() != null && mQuotationPrepareBean.getInsured().getIsSuppot()) {//只有被保人有权限（提交被保人信息）

                if (!checkAuthInputInsured()) return;//false时有提示
                applyOrder.setInsuredNation(etNationInsured.getText().toString().trim());//民族
                applyOrder.setInsuredIssuedAt(etIssuedAtInsured.getText().toString().trim());//签证机构
                applyOrder.setInsuredIdEffectedDate(tvIdStartTimeInsured.getText().toString().trim());//证件生效开始日期
                applyOrder.setInsuredIdExpiredDate(tvIdEndTimeInsured.getText().toString().trim());//证件生效结束日期

            } else if (mQuotationPrepareBean.getApplicant() != null && mQuotationPrepareBean.getApplicant().getIsSuppot()) {//只有投保人有权限
                if (!checkAuthInput()) return;
                applyOrder.setApplicantNation(etNation.getText().toString().trim());//民族
                applyOrder.setApplicantIssuedAt(etIssuedAt.getText().toString().trim());//签证机构
                applyOrder.setApplicantIdEffectedDate(tvIdStartTime.getText().toString().trim());//证件生效开始日期
                applyOrder.setApplicantIdExpiredDate(tvIdEndTime.getText().toString().trim());//证件生效结束日期
            }
        }

        //交强险信息
        if (cbCompulsory.isChecked()) {//true
            // The compulsory block needs a start date. Each tax field is sent only while its row
            // is visible, matching what dealTaxUI showed.
            applyOrder.setApplyCompulsory("true");
            String startCompulsory = tvStartDateCompulsory.getText().toString().trim();
            if (TextUtils.isEmpty(startCompulsory)) {
                ToastUtil.showTextToastCenterShort("请选择交强险起期");
                return;
            }
            applyOrder.setCompulsoryStart(isSupportMinute, startCompulsory);
            if (llRecallProveDate.getVisibility() == View.VISIBLE && tvRecallProveDate.getText().toString().trim().length() > 0)//召回撤销日期
                applyOrder.setReCallProveDate(tvRecallProveDate.getText().toString().trim());//召回撤销日期
            if (selectTaxPayerType != null)
                applyOrder.setTraveltaxStatus(selectTaxPayerType.getAttributeCode());//纳税人类型
            if (etLastYearPolicyNoCompulsory.getText().toString().trim().length() > 0)
                applyOrder.setLastYearJqPolicyNo(etLastYearPolicyNoCompulsory.getText().toString().trim());
            // The department name sends the picker's code in select mode and the typed text
            // otherwise.
            if (llDepartmentName.getVisibility() == View.VISIBLE) {
                if (tvDepartmentName.getVisibility() == View.VISIBLE) {
                    if (selectDepartmentName != null)
                        applyOrder.setCertDepartmentName(selectDepartmentName.getCode());//核发机关
                }else {
                    applyOrder.setCertDepartmentName(etDepartmentName.getText().toString().trim());//核发机关
                }
            }
            if (llTaxVehicleType.getVisibility() == View.VISIBLE && selectSteerCarVehicleType != null)
                applyOrder.setSteerCardVehicleType(selectSteerCarVehicleType.getAttributeCode());
            if (llTaxPersonName.getVisibility() == View.VISIBLE)
                applyOrder.setTaxpayerName(etTaxPersonName.getText().toString().trim());//纳税人名字
            if (llTaxPersonIdNo.getVisibility() == View.VISIBLE)
                applyOrder.setTaxPayerIdentificationCode(etTaxPersonIdNo.getText().toString().trim());//纳税人证件号
            // A visible tax department code row sends selectTaxDepartmentCode without a null
            // check.
            if (ll_tax_department_code.getVisibility() == View.VISIBLE) {
                applyOrder.setTaxDepartmentCode(selectTaxDepartmentCode.getAttributeCode());//主管机构代码
            }
            if (llTravelTaxPayNo.getVisibility() == View.VISIBLE)
                applyOrder.setTraveltaxPayNo(etTravelTaxPayNo.getText().toString().trim());//完税证明号
            if (llTaxReason.getVisibility() == View.VISIBLE && selectTaxReason != null)
                applyOrder.setDeductionDueCode(selectTaxReason.getAttributeCode());//减免税原因
            if (llTaxProgram.getVisibility() == View.VISIBLE && selectTaxProgram != null)
                applyOrder.setDeductionDueType(selectTaxProgram.getAttributeCode());//减免计划
            if (llTaxAmount.getVisibility() == View.VISIBLE)
                applyOrder.setDeduction(etTaxAmount.getText().toString().trim());//减免金额（元）
            if (llTaxRate.getVisibility() == View.VISIBLE)
                applyOrder.setDeductionDueProportion(etTaxRate.getText().toString().trim());//减免比例
            if (llTravelTaxFreeNo.getVisibility() == View.VISIBLE)
                applyOrder.setTraveltaxFreeNo(etTravelTaxFreeNo.getText().toString().trim());//免税证/优惠税率证明号
        } else
            applyOrder.setApplyCompulsory("false");

        //LIC车险信息
        if (llLicInfo.getVisibility() == View.VISIBLE && cbLic.isChecked()) {
            if (selectLicCompany != null)
                applyOrder.setLicCode(selectLicCompany.getLicCode());//LIC公司
            if (etLicId.getText().toString().trim().length() > 0)
                applyOrder.setLicPolicyNo(etLicId.getText().toString().trim());//LIC保单编号
        }
        if (lhAddressLl.getVisibility() == View.VISIBLE && selectLhdz != null)
            applyOrder.setCllhdz(selectLhdz.getAttributeCode());//车辆停放地址
        if (jdxzLl.getVisibility() == View.VISIBLE && selectJdxz != null)
            applyOrder.setJdxzdm(selectJdxz.getAttributeCode());//道路交通事故处理协议书

        // The zip code is sent whenever its row is visible, even when empty.
        if (ybLl.getVisibility() == View.VISIBLE)
            applyOrder.setZipCode(etYb.getText().toString().trim());//邮编

        if (ll_projectCode.getVisibility() == View.VISIBLE) {
            applyOrder.setProjectCode(etProjectCode.getText().toString().trim());//项目编码
        }

        if (payDateLl.getVisibility() == View.VISIBLE) {
            applyOrder.setTaxDocumentDate(payDateTv.getText().toString());//凭证日期
        }
        if (payAreaCodeLl.getVisibility() == View.VISIBLE && selectTaxDepartmentAreaCode != null) {
            applyOrder.setTaxPaidAreaCode(selectTaxDepartmentAreaCode.getAttributeCode());//缴费区域
        }

        // Validation is done; this decides between a direct send and the extra-product step.
        checkIsSupportAcc(isZancun, applyOrder);
    }


    private void checkIsSupportAcc(boolean isZancun, ApplyOrderBean bean) {
        // A temporary save always goes straight to the request. A quote first offers plans, then
        // products, when the config needs extra accident cover; otherwise it sends directly.
        if (isZancun) {
            //暂存时直接调接口
            goQuotation(true, bean);
        } else {
            //需要附加意外保险时先选择方案或产品
            if (mQuotationPrepareBean.getIsNeedAcc() && mQuotationPrepareBean.getPlans() != null && mQuotationPrepareBean.getPlans().size() > 0) {
                Intent intent = new Intent(this, ZHOtherInsureDialogActivity.class);
                intent.putExtra("bean", mQuotationPrepareBean);
                intent.putExtra("default", selectZHPlan);
                startActivityForResult(intent, CHOOSE_OTHER_INSURANCE);
            } else if (mQuotationPrepareBean.getIsNeedAcc() && mQuotationPrepareBean.getPkgs() != null && mQuotationPrepareBean.getPkgs().size() > 0) {
                Intent intent = new Intent(this, OtherInsureDialogActivity.class);
                intent.putExtra("insureId", selectCompany.getInsuerId());
                intent.putExtra("bean", mQuotationPrepareBean);
                // The previously picked product is the screen's default; onResume clears it, so
                // after any return it is null.
                intent.putExtra("default", selectedGoods);
                //传入商业险和交强险的起保日期
                if (cbCommercial.isChecked()) {
                    intent.putExtra("start", tvStartDateCommercial.getText().toString().trim());
                }
                if (cbCompulsory.isChecked()) {
                    intent.putExtra("end", tvStartDateCompulsory.getText().toString().trim());
                }

                // For one application package, two specific insurer ids and an applied commercial
                // policy, the product screen is opened without a cancel option.
                if (TextUtils.equals(getPackageName(), "com.alvalia.guibb") &&
                        (TextUtils.equals(selectCompany.getInsuerId(), "C_PINGAN") || TextUtils.equals(selectCompany.getInsuerId(), "ZGPA")) && TextUtils.equals("true", bean.getApplyCommercial())) {
                    intent.putExtra("canCancel", false);
                } else {
                    intent.putExtra("canCancel", true);
                }

                startActivityForResult(intent, CHOOSE_OTHER_INSURANCE);
            } else {
                //不需要选意外保险
                goQuotation(isZancun, bean);
            }
        }
    }

    private void goQuotation(boolean isZancun, ApplyOrderBean bean) {
        // A picked product with a package code adds its codes, count and start date.
        if (selectedGoods != null && !TextUtils.isEmpty(selectedGoods.getPkgCode())) {
            bean.setUnautoPackageCode(selectedGoods.getPkgCode());
            bean.setUnautoGoodsCode(selectedGoods.getGoodsCode());
            bean.setNumberOfInsured("" + selectedGoods.getBuyAccount());
            bean.setUnautoBeginDate(selectedGoods.getStartDate());
        }
        // A picked plan adds a one-item accident list with its number, count and premium.
        if (selectZHPlan != null && !TextUtils.isEmpty(selectZHPlan.getPlanNo())) {
            List<ApplyOrderBean.ZhlhAccident> list = new ArrayList<>();
            list.add(new ApplyOrderBean.ZhlhAccident(selectZHPlan.getPlanNo(), "" + selectZHPlan.getBuyAccount(), selectZHPlan.getTotalPremium()));
            bean.setAccidentList(list);
        }

        if (isZancun) {
            showProgressDialog("暂存中");
            VolleyUtils.requestString(btnOfferNow, "/quotation/temporaryStorage", new VolleyUtils.SuccessListener() {
                @Override
                public void onSuccess(String response) {
                    // Both temporary ids are shown; a missing id clears its text.
                    zancunBean = new Gson().fromJson(response, ZancunBean.class);
                    if (!TextUtils.isEmpty(zancunBean.getTpfTemporaryId())) {
                        tvJqZancunId.setText(String.format("暂存流水号\n%s", zancunBean.getTpfTemporaryId()));
                    } else {
                        tvJqZancunId.setText("");
                    }
                    if (!TextUtils.isEmpty(zancunBean.getBizTemporaryId())) {
                        tvSyZancunId.setText(String.format("暂存流水号\n%s", zancunBean.getBizTemporaryId()));
                    } else {
                        tvSyZancunId.setText("");
                    }
                    dismissProgressDialog();
                }
            }, new VolleyUtils.ErrorListener() {
                @Override
                public void onError(String errorMessage) {
                    dismissProgressDialog();
                    DialogUtils.showDialogMessage("com.alvalia.lcb".equals(getPackageName()) || TextUtils.equals(getPackageName(), "com.alvalia.jiuding"), isInCurrentActivity, QuotationActivity.this, errorMessage);
                }
            }, bean);
        } else {
            showProgressDialog("报价中");
            VolleyUtils.requestString(btnOfferNow, "/quotation/direct", new VolleyUtils.SuccessListener() {
                        @Override
                        public void onSuccess(String response) {
                            OrderResultBean orderResultBean = new Gson().fromJson(response, OrderResultBean.class);
                            // A response with vehicle models opens the model chooser instead of
                            // fetching the result.
                            if (orderResultBean.getVehicleModels() != null && orderResultBean.getVehicleModels().size() > 0) {
                                startActivity(new Intent(context, ChooseVehicleModelDialogActivity.class).putExtra("bean", orderResultBean));
                            } else {
                                // Only the first summary is read; on success its quotation id is
                                // fetched in detail.
                                if (orderResultBean.getQuotationSummaryList().get(0).getStatus().equals("success")) {
                                    getResultDetail(orderResultBean.getQuotationSummaryList().get(0).getQuotationId());
                                } else {
                                    dismissProgressDialog();
                                    DialogUtils.showDialogMessage("com.alvalia.lcb".equals(getPackageName()) || TextUtils.equals(getPackageName(), "com.alvalia.jiuding"), isInCurrentActivity, QuotationActivity.this, orderResultBean.getQuotationSummaryList().get(0).getErrorMessage());
                                }
                            }
                            //车型有变化时重新获取报价并通知界面刷新
                            if (orderResultBean.isChangeVehicleModel()) {
                                autoGetPrize(false);
                                EventBus.getDefault().post(new RefreshInterfaceEvent());
                            }
                        }
                    }
                    , new VolleyUtils.ErrorListener() {
                        @Override
                        public void onError(String errorMessage) {
                            dismissProgressDialog();
                            DialogUtils.showDialogMessage("com.alvalia.lcb".equals(getPackageName()) || TextUtils.equals(getPackageName(), "com.alvalia.jiuding"), isInCurrentActivity, QuotationActivity.this, errorMessage);
                        }
                    }, bean);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The isRegistered check keeps registration single, even if onCreate runs again on this
        // instance.
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters so events stop reaching a destroyed screen.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void getResultDetail(String quotationId) {
        // Fetches the result and opens the result screen by a class name built from the package
        // name.
        Map<String, String> map = new HashMap<>();
        map.put("quotationId", quotationId);
        showProgressDialog("正在获取订单详情");
        VolleyUtils.requestString(btnOfferNow, "/quotation/detail/{quotationId}", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                dismissProgressDialog();
                final OrderResultDetail orderResultDetail = new Gson().fromJson(response, OrderResultDetail.class);
                // For one application package, a result marked for a second quotation opens
                // SecondQuotationDialog. Cancelling it shows the current result, and a successful
                // second quote fetches that result instead.
                if ("com.alvalia.jiuding".equals(getPackageName()) && "yes".equals(orderResultDetail.getIsQuotationSecond())) {
                    SecondQuotationDialog dialog = new SecondQuotationDialog(QuotationActivity.this, progressDialog);
                    dialog.setData(orderResultDetail);
                    dialog.show();
                    dialog.setOnCancelClickListener(new SecondQuotationDialog.OnCancelClickListener() {
                        @Override
                        public void onCancelClick() {
                            if (orderResultDetail.getStatus().equals("success")) {
                                Intent intent = new Intent();
                                intent.setClassName(getPackageName(), getPackageName() + ".view.home.OfferResultActivity");
                                intent.putExtra("orderResultDetail", orderResultDetail);
                                if (zancunBean != null)
                                    intent.putExtra("zancun", zancunBean);
                                startActivity(intent);
                            } else {
                                DialogUtils.showDialogMessage("com.alvalia.lcb".equals(getPackageName()) || TextUtils.equals(getPackageName(), "com.alvalia.jiuding"), isInCurrentActivity, QuotationActivity.this, orderResultDetail.getErrorMessage());
                            }
                        }
                    });
                    dialog.setOnQuotationSuccess(new SecondQuotationDialog.OnQuotationSuccess() {
                        @Override
                        public void onQuotationSuccess(OrderResultBean orderResultBean) {
                            if (orderResultBean.getQuotationSummaryList().get(0).getStatus().equals("success")) {
                                // A successful second quote calls this method again with its new
                                // id, which can chain further second quotes.
                                getResultDetail(orderResultBean.getQuotationSummaryList().get(0).getQuotationId());
                            } else {
                                dismissProgressDialog();
                                DialogUtils.showDialogMessage("com.alvalia.lcb".equals(getPackageName()) || TextUtils.equals(getPackageName(), "com.alvalia.jiuding"), isInCurrentActivity, QuotationActivity.this, orderResultBean.getQuotationSummaryList().get(0).getErrorMessage());
                            }
                        }
                    });
                } else {
                    // Other cases open the result screen on "success" and show the error message
                    // otherwise.
                    if (orderResultDetail.getStatus().equals("success")) {
                        Intent intent = new Intent();
                        intent.setClassName(getPackageName(), getPackageName() + ".view.home.OfferResultActivity");
                        intent.putExtra("orderResultDetail", orderResultDetail);
                        if (zancunBean != null)
                            intent.putExtra("zancun", zancunBean);
                        startActivity(intent);
                    } else {
                        DialogUtils.showDialogMessage("com.alvalia.lcb".equals(getPackageName()) || TextUtils.equals(getPackageName(), "com.alvalia.jiuding"), isInCurrentActivity, QuotationActivity.this, orderResultDetail.getErrorMessage());
                    }
                }
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMessage) {
                dismissProgressDialog();
                DialogUtils.showDialogMessage("com.alvalia.lcb".equals(getPackageName()) || TextUtils.equals(getPackageName(), "com.alvalia.jiuding"), isInCurrentActivity, QuotationActivity.this, errorMessage);
            }
        }, map);
    }


    private boolean checkAuthInput() {
        // Checks nation, issuing authority, start and end dates in that order. The first empty one
        // gets a toast and the focus, and false is returned.
        boolean flag = false;
        if (etNation.getText().toString().trim().length() == 0) {
            ToastUtil.showTextToastCenterShort("请输入民族");
            etNation.setFocusable(true);
            etNation.setFocusableInTouchMode(true);
            etNation.requestFocus();
            return flag;
        }
        if (etIssuedAt.getText().toString().trim().length() == 0) {
            ToastUtil.showTextToastCenterShort("请输入身份证签发机构");
            etIssuedAt.setFocusable(true);
            etIssuedAt.setFocusableInTouchMode(true);
            etIssuedAt.requestFocus();
            return flag;
        }
        if (tvIdStartTime.getText().length() == 0) {
            ToastUtil.showTextToastCenterShort("请选择身份证有效起期");
            tvIdStartTime.setFocusable(true);
            tvIdStartTime.setFocusableInTouchMode(true);
            tvIdStartTime.requestFocus();
            return flag;
        }
        if (tvIdEndTime.getText().length() == 0) {
            ToastUtil.showTextToastCenterShort("请选择身份证有效止期");
            tvIdEndTime.setFocusable(true);
            tvIdEndTime.setFocusableInTouchMode(true);
            tvIdEndTime.requestFocus();
            return flag;
        }
        return true;
    }

    private boolean checkAuthInputInsured() {
        // Same checks for the insured block, with insured messages.
        boolean flag = false;
        if (etNationInsured.getText().toString().trim().length() == 0) {
            ToastUtil.showTextToastCenterShort("请输入被保人民族");
            etNationInsured.setFocusable(true);
            etNationInsured.setFocusableInTouchMode(true);
            etNationInsured.requestFocus();
            return flag;
        }
        if (etIssuedAtInsured.getText().toString().trim().length() == 0) {
            ToastUtil.showTextToastCenterShort("请输入被保人身份证签发机构");
            etIssuedAtInsured.setFocusable(true);
            etIssuedAtInsured.setFocusableInTouchMode(true);
            etIssuedAtInsured.requestFocus();
            return flag;
        }
        if (tvIdStartTimeInsured.getText().length() == 0) {
            ToastUtil.showTextToastCenterShort("请选择被保人身份证有效起期");
            tvIdStartTimeInsured.setFocusable(true);
            tvIdStartTimeInsured.setFocusableInTouchMode(true);
            tvIdStartTimeInsured.requestFocus();
            return flag;
        }
        if (tvIdEndTimeInsured.getText().length() == 0) {
            ToastUtil.showTextToastCenterShort("请选择被保人身份证有效止期");
            tvIdEndTimeInsured.setFocusable(true);
            tvIdEndTimeInsured.setFocusableInTouchMode(true);
            tvIdEndTimeInsured.requestFocus();
            return flag;
        }
        return true;
    }

    private void setJiaoqiangUi(boolean isChecked) {
        // The tax offer field and compulsory section follow the compulsory box.
        tvOfferTax.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        llCompulsoryMsg.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // One handler for every checkbox, dispatched by view id. Programmatic setChecked calls
        // reach it only when the state changes.
        int id = buttonView.getId();
        if (id == R.id.cb_compulsory) {
            setJiaoqiangUi(isChecked);
        } else if (id == R.id.cb_commercial) {
            // The commercial box also decides the type, float, factor and accommodation rows by
            // the same rules initCommercialUI uses.
            llCommercialMsg.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            llBaseInsure.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            llCommercialMsgOther.setVisibility(isChecked ? View.VISIBLE : View.GONE);

            if (this.commercialBean != null && this.commercialBean.getRatioFluctuateType() != null && cbCommercial.isChecked()) {
                //商业险系数影响浮动系数
                ll_fluctuateType.setVisibility(View.VISIBLE);
            } else {
                ll_fluctuateType.setVisibility(View.GONE);
            }
            if (this.floatBean != null && this.floatBean.getDisplay() && cbCommercial.isChecked()) {
                //可浮动系数 判断当前险种是否选中来最终决定是否显示
                llFloat.setVisibility(View.VISIBLE);
            } else {
                llFloat.setVisibility(View.GONE);
            }
            // Factor inputs show only when RatioViews exist, commercial is checked and the type is
            // not "0".
            if (factorRatioLl.getChildCount() != 0 && cbCommercial.isChecked() && !"0".equals(this.ratioFluctuateType.getAttributeCode())) {
                fluctuateTypeContentLl.setVisibility(View.VISIBLE);
            } else {
                fluctuateTypeContentLl.setVisibility(View.GONE);
            }
            if (this.commercialBean != null && this.commercialBean.getAccommodationFlag() != null && this.commercialBean.getAccommodationFlag().getDisplay()) {
                trLl.setVisibility(isChecked ? View.VISIBLE : View.GONE);//显示代步车信息
            }
        } else if (id == R.id.cb_clss) {//车辆损失险
            // Each risk box hands its new state to its control method, which applies the
            // visibility, mutex and slave rules.
            controlClssItems(isChecked);
        } else if (id == R.id.cb_dszzr) {//第三者责任险
            controlDszzrItems(isChecked);
        } else if (id == R.id.cb_sjzw) {//司机座位责任险
            controlSjzwItems(isChecked);
        } else if (id == R.id.cb_ckzw) {//乘客座位责任险
            controlCkzwItems(isChecked);
        } else if (id == R.id.cb_daoqiang) {//盗抢险
            controlDaoqiangItems(isChecked);
        } else if (id == R.id.cb_blps) {//玻璃破损险
            controlBlpsItems(isChecked);
        } else if (id == R.id.cb_huahen) {//划痕险
            controlHuahenItems(isChecked);
        } else if (id == R.id.cb_zhuanxiu) {
            controlZhuanxiuItems(isChecked);
        } else if (id == R.id.cb_ziran) {//自燃损失险
            controlZiranItems(isChecked);
        } else if (id == R.id.cb_sheshui) {//涉水险
            controlSheshuiItems(isChecked);
        } else if (id == R.id.cb_add_device_addition) {
            // Turning the box on opens the equipment editor with the current list; turning it off
            // keeps the list and sends chooseEquipment false.
            if (isChecked) {
                Intent intent;
                intent = new Intent(QuotationActivity.this, DevicesActivity.class);
                if (deviceListAddition != null && deviceListAddition.size() > 0) {
                    String jsonstr = new Gson().toJson(deviceListAddition);
                    intent.putExtra("devices", jsonstr);
                }
                // The request code DEVICES_ADDITION keeps this result apart from the main device
                // list (DEVICES) in onActivityResult.
                intent.putExtra("type", DEVICES_ADDITION);
                startActivityForResult(intent, DEVICES_ADDITION);
            }
        } else if (id == R.id.cb_device_addition) {

            controlDeviceAdditionItems(isChecked);

        } else if (id == R.id.cb_reimbursement_costs) {
            llReimbursementCostsDetail.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            // Focus moves to the detail only for user toggles, not while the first load applies
            // defaults.
            if (isChecked && !isFirst) {//将焦点定位到获取到焦点的控件不相关控件
                llReimbursementCostsDetail.setFocusable(true);
                llReimbursementCostsDetail.setFocusableInTouchMode(true);
                llReimbursementCostsDetail.requestFocus();
            }
        } else if (id == R.id.rb_device) {

            // Turning rb_device on opens the main equipment editor tagged DEVICES.
            if (isChecked) {
                Intent intent;
                intent = new Intent(QuotationActivity.this, DevicesActivity.class);
                if (deviceList != null && deviceList.size() > 0) {
                    String jsonstr = new Gson().toJson(deviceList);
                    intent.putExtra("devices", jsonstr);
                }
                startActivityForResult(intent, DEVICES);
            }
        } else if (id == R.id.cb_quanmian) {

            controlQuanmianItems(isChecked);

        } else if (id == R.id.cb_jdmpl) {
            // jdmpl only toggles its picker text and applies no mutex rule.
            if (isChecked) {
                tvJdmpl.setVisibility(View.VISIBLE);
            } else {
                tvJdmpl.setVisibility(View.INVISIBLE);
            }
        } else if (id == R.id.cb_lic) {
            llLicInfoDetail.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        } else if (id == R.id.cb_tr) {
            trViewLl.setVisibility(isChecked ? View.VISIBLE : View.GONE);//显示代步车信息
        }

    }


    private void controlDeviceAdditionItems(boolean isChecked) {
        // Turning R25 on shows the equipment toggle and applies its mutex rule. The slave rule and
        // the irrespective box follow in both directions.
        if (isChecked) {
            cbAddDeviceAddition.setVisibility(View.VISIBLE);
            /*
              互斥
             */
            controlMutex(deviceAdditionRiskBean);
        } else {
            cb_device_addition_bjmp.setVisibility(View.INVISIBLE);
            cbAddDeviceAddition.setVisibility(View.INVISIBLE);
        }
        /*
          控制依赖
         */
        controlSlave(deviceAdditionRiskBean, isChecked);

        // Decides the irrespective box after the others, from the same state.
        controlDeviceBjmp(isChecked);
    }

    private void controlDeviceBjmp(boolean isChecked) {

        // The box shows only when R25 is on and its risk category contains "irrespective"; without
        // a bean it is left unchanged.
        if (deviceAdditionRiskBean != null) {

            if (isChecked && deviceAdditionRiskBean.getRiskCategory() != null && deviceAdditionRiskBean.getRiskCategory().contains("irrespective")) {//不计免赔
                cb_device_addition_bjmp.setVisibility(View.VISIBLE);
            } else {
                cb_device_addition_bjmp.setVisibility(View.INVISIBLE);
            }
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled or failed child screen leaves every stored
        // list and flag as it was.
        if (resultCode == RESULT_OK) {

            // A QUOTATION result makes the next config request ask for the modified vehicle.
            if (requestCode == CommonConstanse.QUOTATION) {
                isNeedGetLastQuotation = true;
            } else if (requestCode == DEVICES) {
                // The edited equipment list replaces the old one; an absent extra parses to null.
                String inputDevices = data.getStringExtra("inputDevices");
                deviceList = new Gson().fromJson(inputDevices,
                        new TypeToken<List<DeviceBean>>() {
                        }.getType());
            } else if (requestCode == DEVICES_ADDITION) {
                String inputDevices = data.getStringExtra("inputDevices");
                deviceListAddition = new Gson().fromJson(inputDevices,
                        new TypeToken<List<DeviceBean>>() {
                        }.getType());
            } else if (requestCode == TONGRONG_SPL) {
                // Approval-chain answers are stored and sent when accommodation is chosen; a new
                // config clears them.
                splInputValues = new Gson().fromJson(data.getStringExtra("SPL_DATA"),
                        new TypeToken<List<String>>() {
                        }.getType());
            }
        }
    }

    //设置相关显示控制
    private void setNsrUI() {
        // The taxpayer name and id rows use the tax payer type relation rule and are prefilled
        // with their defaults.
        QuotationValueBean taxPersonName = compulsoryBean.getTaxpayerName();
        if (taxPersonName != null && taxPersonName.getRelationValue() != null
                && selectTaxPayerType != null && taxPersonName.getRelationValue().contains(selectTaxPayerType.getAttributeCode())) {
            llTaxPersonName.setVisibility(View.VISIBLE);
            String nsrmc = taxPersonName.getDefaultValue();
            EditUtils.setText(etTaxPersonName, nsrmc);
        } else {
            llTaxPersonName.setVisibility(View.GONE);
        }
        QuotationValueBean taxPersonIdNo = compulsoryBean.getTaxPayerIdentificationCode();
        if (taxPersonIdNo != null && taxPersonIdNo.getRelationValue() != null
                && selectTaxPayerType != null && taxPersonIdNo.getRelationValue().contains(selectTaxPayerType.getAttributeCode())) {
            llTaxPersonIdNo.setVisibility(View.VISIBLE);
            String nsrsb = taxPersonIdNo.getDefaultValue();
            EditUtils.setText(etTaxPersonIdNo, nsrsb);
        } else {
            llTaxPersonIdNo.setVisibility(View.GONE);
        }
    }

    private QuotationValueBean findDefaultInQuotationValueList(boolean isReturnDefault, List<QuotationValueBean> constantList, String defaultValue) {
        // Returns the entry whose attribute code equals a non-empty default. Otherwise it returns
        // the first entry when isReturnDefault is true, else null; null or empty lists always give
        // null. For example, codes ["X","Y"] with default "Z" and true return X.
        if (constantList != null && constantList.size() != 0) {
            if (!TextUtils.isEmpty(defaultValue)) {
                Iterator<QuotationValueBean> iterator = constantList.iterator();
                while (iterator.hasNext()) {
                    QuotationValueBean obj = iterator.next();
                    if (TextUtils.equals(defaultValue, obj.getAttributeCode())) {
                        return obj;
                    }
                }
            }
            //未匹配到时按需返回第一项
            if (isReturnDefault) {
                return constantList.get(0);
            }
        }
        return null;
    }


    @Override
    public int getProgressStyle() {
        return 2;
    }
}
