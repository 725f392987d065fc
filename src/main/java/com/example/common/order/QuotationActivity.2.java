package com.example.common.order;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.onekeyhelp.aty.OneKeyHelpCommitActivity;
import com.renmeza.definelibrary.LoadFailView;
import com.renmeza.definelibrary.OneKeyHelpView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.dialog.ListDialog;
import com.renmeza.mylibrary.DeviceUtil;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.ImageUtils;
import com.renmeza.mylibrary.RatioTextWatcher;
import com.renmeza.mylibrary.SociaxUIUtils;
import com.renmeza.mylibrary.uploadimage.ImageUtil;

import java.io.FileNotFoundException;

/**
 * This activity is the quotation form screen. It acts as the click and checked-change listener for
 * most of its own views, so one onClick and one onCheckedChanged serve the whole form.
 */
public class QuotationActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private LinearLayout llCompany;
    private LinearLayout llArea;
    private LinearLayout llTypeFirst, llTypeSecond;

    private LinearLayout llHandlerCode;


    private LinearLayout llAuthCode;
    private EditText etNation;
    private EditText etIssuedAt;
    private LinearLayout llAuthCodeInsured;
    private EditText etNationInsured;
    private EditText etIssuedAtInsured;

    private LinearLayout llBaseInsure;
    private LinearLayout llApplicantInfo;
    private LinearLayout llInsuredInfo;
    private EditText etPhoneApplicant;
    private EditText etPhoneInsured;

    private LinearLayout llQuotationInfo;
    private LinearLayout llAdditionInsure;
    private LinearLayout llCommercialMsgOther;

    private LinearLayout llFloat;

    private LinearLayout llUMCode;
    private EditText etUMCode;


    private LinearLayout llDepartmentCode;

    private CheckBox cbCompulsory;
    private LinearLayout llCompulsoryMsg;
    private View layoutJianmian;
    private LinearLayout llTaxReason;
    private LinearLayout llTaxProgram;
    private LinearLayout llTaxRate;
    private EditText etTaxRate;
    private LinearLayout llTaxAmount;
    private EditText etTaxAmount;
    private LinearLayout llTaxVehicleType;

    private LinearLayout llDepartmentName;
    private EditText etDepartmentName;


    private LinearLayout llTravelTaxPayNo, llTravelTaxFreeNo;
    private EditText etTravelTaxPayNo, etTravelTaxFreeNo;
    private LinearLayout llLastYearInsureCompulsory;
    private LinearLayout llLastYearPolicyNoCompulsory;
    private EditText etLastYearPolicyNoCompulsory;
    private CheckBox cbCommercial;
    private LinearLayout llCommercialMsg;
    private LinearLayout llLastYearInsureCommercial;
    private LinearLayout llLastYearPolicyNoCommercial;
    private EditText etLastYearPolicyNoCommercial;
    private LinearLayout llPreDiscount;
    private EditText etPreDiscount;
    private LinearLayout llAutonomyAdjustValue;
    private EditText etAutonomyAdjustValue;
    private LinearLayout llChannelAdjustValue;
    private EditText etChannelAdjustValue;
    private LinearLayout llQuanmian;

    private CheckBox cbQuanmian;
    private LinearLayout llAdditionQuanmian;
    private LinearLayout llJdmpl;
    private CheckBox cbJdmpl;
    private LinearLayout llChelun;
    private CheckBox cbChelun;
    private LinearLayout llAdditionThird;
    private LinearLayout llThirdDouble;
    private CheckBox cbThirdDouble;

    private LinearLayout llClss;

    private CheckBox cbClss;


    private LinearLayout llDszzr;

    private CheckBox cbDszzr;

    private LinearLayout llSjzw;

    private CheckBox cbSjzw;

    private LinearLayout llCkzw;

    private CheckBox cbCkzw;

    private LinearLayout llDaoqiang;

    private CheckBox cbDaoqiang;

    private LinearLayout llAddition;
    private LinearLayout llBlps;

    private CheckBox cbBlps;

    private LinearLayout llHuahen;

    private CheckBox cbHuahen;


    private EditText etZhuanxuiMianpei;

    private CheckBox cbZhuanxiu;

    private EditText etZiran;


    private CheckBox cbZiran;


    private LinearLayout llSheshui;

    private CheckBox cbSheshui;


    private LinearLayout llThird;
    private CheckBox cbThird;

    private LinearLayout llLicInfo;
    private LinearLayout llLicInfoDetail;
    private CheckBox cbLic;
    private EditText etLicId;


    private Button btnOfferNow;
    private Button btnZancun;

    private LinearLayout llRepairPlant;

    private LinearLayout llDeviceAddition;
    private LinearLayout llReimbursementCosts;
    private CheckBox cbAddDeviceAddition;
    private LinearLayout llReimbursementCostsDetail;
    private CheckBox cbDeviceAddition;
    private CheckBox cbReimbursementCosts;
    private EditText etAmountEveryday;
    private EditText etDays;
    private LinearLayout lhAddressLl;
    private TextView lhAddressTv;

    private TextView etYb;
    private EditText etProjectCode;

    private LinearLayout jdxzLl;
    private TextView jdxzTv;

    private CheckBox cb_device_addition_bjmp;

    private TextView payDateTv;

    private LinearLayout llComCodeRb, llHandlerCodeRb, llMakeComRb;

    private ListDialog listDialog;

    private EditText floatHandingCostEt;
    private LinearLayout fluctuateTypeContentLl;
    private LinearLayout factorRatioLl;

    private LinearLayout llTaxPersonName;
    private EditText etTaxPersonName;
    private LinearLayout llTaxPersonIdNo;
    private EditText etTaxPersonIdNo;

    private LinearLayout llRecallProveDate;

    /**
     * This method only looks up views and attaches listeners; loading data is left to initData. A
     * view must be found here before anything registers a listener on it or changes its
     * visibility, otherwise that call throws NullPointerException.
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
        // setViewsClick registers this activity as the click listener for all four views. onClick
        // must handle each of their ids.
        EditUtils.setViewsClick(this, tvUserCode, tvHandlerCode, tvTypeFirst, tvTypeSecond);
        //投保人、被保险人信息
        llApplicantInfo = findViewById(R.id.ll_applicant_info);
        llInsuredInfo = findViewById(R.id.ll_insured_info);
        tvZzjgApplicant = findViewById(R.id.tv_zzjg_applicant);
        tvZzjgInsured = findViewById(R.id.tv_zzjg_insured);
        etPhoneApplicant = (EditText) findViewById(R.id.et_phone_applicant);
        etPhoneInsured = (EditText) findViewById(R.id.et_phone_insured);
        // Both organisation-code fields share the activity click handler, like the other picker
        // fields.
        EditUtils.setViewsClick(this, tvZzjgApplicant, tvZzjgInsured);
        // A single ListDialog is created per activity and kept in a field, so each picker reuses
        // this one instance.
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
        // tvAutoGetDate is looked up twice. The listener is attached to the view from the second
        // lookup.
        tvAutoGetDate = findViewById(R.id.tv_auto_get_date);
        tvDepartmentCode.setOnClickListener(this);
        tvAutoGetDate = findViewById(R.id.tv_auto_get_date);
        tvAutoGetDate.setOnClickListener(this);
        //交强险
        cbCompulsory = findViewById(R.id.cb_compulsory);
        // Every checkbox registered with this shares the single onCheckedChanged of this activity.
        // That method has to tell them apart by the view it is passed.
        cbCompulsory.setOnCheckedChangeListener(this);
        llCompulsoryMsg = findViewById(R.id.ll_compulsory_msg);
        tvStartDateCompulsory = findViewById(R.id.tv_start_date_compulsory);
        tvStartDateCompulsory.setOnClickListener(this);
        tvOfferTax = findViewById(R.id.tv_offer_tax);
        tvOfferTax.setOnClickListener(this);
        layoutJianmian = findViewById(R.id.layout_jianmian);
        // These lookups are scoped to the included layout_jianmian subtree. That way the ids
        // resolve to the views inside it rather than to the first view with the same id elsewhere
        // in the screen. The vehicle-type row below is looked up on the whole activity instead.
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
        // The id is tv_nation but the field is an EditText. The view under this id must be an
        // EditText, or the assignment throws ClassCastException at runtime.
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

        // rbClss and the other rb fields found beside each insurance row get no listener here.
        // Only the matching cb checkbox of each row reports changes.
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


        // The focus request runs after all views are found and wired, so it targets the company
        // field.
        EditUtils.requestFocus(tvInsureCompany);


        pageLoadView = findViewById(R.id.pageLoad_quotation);
        // Retry calls initData again from the start. initData must therefore cope with being run
        // more than once on the same views.
        pageLoadView.setOnRetryListener(new LoadFailView.OnRetryListener() {
            @Override
            public void onRetry() {
                initData();
            }
        });
        // The loading view's height is set in code to the window height minus 50dp, so it fills
        // the space below that band. For example, a 1920px window with a density of 3 gives 1920 -
        // 150 = 1770px.
        ViewGroup.LayoutParams layoutParams = pageLoadView.getLayoutParams();
        //重置高度
        layoutParams.height = DeviceUtil.getWindowHeight(this) - SociaxUIUtils.dip2px(this, 50);
        // The changed params only take effect once set back on the view. Editing the object
        // returned by getLayoutParams alone does not trigger a new layout.
        pageLoadView.setLayoutParams(layoutParams);


        // The flag is only ever switched to true here, on the first package name in the list that
        // matches this app. If nothing matches, it keeps its field value.
        for (String temp : usePageLoadAppPkgNameList) {
            if (getPackageName().equals(temp)) {
                shouldUsePageLoad = true;
                break;
            }
        }
        // With the page-load mode on, the company and area rows are hidden. Any code that reads
        // selectCompany or selectRegionCode must not rely on the user picking them on this screen.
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
        // rbDevice is cast to CheckBox and shares the activity's checked-change listener with
        // cbQuanmian. The handler must tell the two apart.
        rbDevice.setOnCheckedChangeListener(this);
        cbQuanmian.setOnCheckedChangeListener(this);

        llAdditionQuanmian = (LinearLayout) findViewById(R.id.ll_addition_quanmian);
        llJdmpl = (LinearLayout) findViewById(R.id.ll_jdmpl);
        tvJdmpl = (TextView) findViewById(R.id.tv_jdmpl);
        cbJdmpl = (CheckBox) findViewById(R.id.cb_jdmpl);
        cbJdmpl.setOnCheckedChangeListener(this);
        tvJdmpl.setOnClickListener(this);

        llChelun = (LinearLayout) findViewById(R.id.ll_chelun);
        // cbChelun gets no checked-change listener here, so toggling it never reaches
        // onCheckedChanged.
        cbChelun = (CheckBox) findViewById(R.id.cb_chelun);
        tvJdmplIntro = (TextView) findViewById(R.id.tv_jdmpl_intro);
        tvChelunIntro = (TextView) findViewById(R.id.tv_chelun_intro);

        llAdditionThird = (LinearLayout) findViewById(R.id.ll_addition_third);
        llThirdDouble = (LinearLayout) findViewById(R.id.ll_third_double);
        tvThirdDoubleIntro = (TextView) findViewById(R.id.tv_third_double_intro);

        // cbThirdDouble gets no checked-change listener here either, so its state is only seen
        // when it is read directly.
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
        // The id reads et_yb, but the field is typed TextView, so any TextView or subclass in the
        // layout will do.
        etYb = (TextView) findViewById(R.id.et_yb);

        ll_projectCode = findViewById(R.id.ll_projectCode);
        etProjectCode = findViewById(R.id.et_projectCode);

        oneKeyHelpView = (OneKeyHelpView) findViewById(R.id.oneKeyHelp);
        // The help button captures the whole scroll view, not just the visible part, and passes
        // the saved file's path to the help commit screen. The help screen is only opened if
        // saving the file succeeds.
        oneKeyHelpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    //截屏
                    String path = ImageUtil.saveFile("帮助截图.jpg", ImageUtils.shotScrollView(slBody));
                    Intent intent = new Intent(QuotationActivity.this, OneKeyHelpCommitActivity.class);
                    // flowFlag, vehicleId and path are always sent. The receiving screen reads
                    // them under these exact keys, so renaming a key here breaks it.
                    intent.putExtra("flowFlag", 1);
                    intent.putExtra("vehicleId", vehicleId);
                    intent.putExtra("path", path);
                    // selectCompany is null until a company is chosen. In that case the insuerId
                    // extra is left out entirely, and the receiver must handle its absence.
                    if (selectCompany != null) {
                        intent.putExtra("insuerId", selectCompany.getInsuerId());
                    }
                    // The region code is sent only when it is non-null and non-empty. An empty
                    // string is treated the same as no selection.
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

        // Each field gets its own RatioTextWatcher built with that field. A single watcher is not
        // shared between the two inputs.
        zzqdxsEt.addTextChangedListener(new RatioTextWatcher(zzqdxsEt));
        zzhbxsEt.addTextChangedListener(new RatioTextWatcher(zzhbxsEt));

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
        // The three rb code pickers also route their taps to the activity onClick.
        EditUtils.setViewsClick(this, tvComCodeRb, tvHandlerCodeRb, tvMakeComRb);


        // cb_device_addition_bjmp is found but gets no listener. Its state changes are not
        // reported to onCheckedChanged.
        cb_device_addition_bjmp = (CheckBox) findViewById(R.id.cb_device_addition_bjmp);

        ll_isOnlineProducts = findViewById(R.id.ll_isOnlineProducts);
        tv_isOnlineProducts = findViewById(R.id.tv_isOnlineProducts);
        tv_isOnlineProducts.setOnClickListener(this);

        llRecallProveDate = findViewById(R.id.ll_recall_prove_date);
        tvRecallProveDate = findViewById(R.id.tv_recall_prove_date);
        tvRecallProveDate.setOnClickListener(this);
    }

}
