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

/**
 * Quotation screen: holds the constants, the widget references and the data fields
 * used by the quotation form, and supplies the layout resource.
 */
public class QuotationActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {


    /**
     * These four public codes are distinct, spaced 1000 apart. A new code should not reuse any of
     * them, or the two uses could not be told apart.
     */
    public static final int DEVICES = 1000;
    public static final int DEVICES_ADDITION = 2000;
    public static final int CHOOSE_OTHER_INSURANCE = 3000;
    public static final int TONGRONG_SPL = 4000;
    /**
     * Two separate lists. Both are null until assigned, so code reading either must allow for
     * null.
     */
    private List<DeviceBean> deviceList, deviceListAddition;
    private ApplyOrderBean applyOrder;
    private OneKeyHelpView oneKeyHelpView;
    private ZancunBean zancunBean;
    private PlanBean planBean;
    private BusinessClassificationBean businessClassificationBean;
    private DepartmentCodeBean departmentCodeBean;
    /**
     * These QuotationValueBean references, like the other object fields, are null until assigned.
     */
    private QuotationValueBean repairPlantBean, floatBean, userCodeBean, makeComRbBean, comCodeRbBean, handlerCodeRbBean, handlerCodeBean, selectTypeFirst;
    private List<AttributeBean> isOnlineProductsList, steerCarVehicleTypeList, taxDepartmentCodeList, taxDepartmentAreaCodeList, taxReasonList, taxPayerTypeList, taxProgramList, departmentNameList, makeCodeRbList, comCodeRbList, handlerCodeRbList, zhuanxiuGlassTypeList, blpsGlassTypeList, ckzwAmountList, sjzwAmountList, dszzrAmountList, huahenAmountList, jdmplAmountList, seatsList, floatList;
    /**
     * Package-private, unlike the other fields, so other classes in this package can read or
     * replace it directly.
     */
    List<LhdzValueBean> lhdzData;
    private QuotationPrepareBean mQuotationPrepareBean;
    /**
     * Starts at 0.0 until a value is assigned, so 0.0 cannot be told apart from "not set".
     */
    private double autoPrice;
    /**
     * Widget references start null, so they need assigning before any use.
     */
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
     * Five String fields. All are null until assigned.
     */
    private String recallProveDateStr, selectRegionCode, quotationId, vehicleId, currentTimeStr;
    private List<ListDialogModel> provinceList, cityList, areaList;
    private ListDialogModel selectProvince, selectCity, selectArea;
    private CommercialBean commercialBean;
    /**
     * Each select* field holds the current choice for one form entry. Each is null until a choice
     * is made.
     */
    private AttributeBean selectSteerCarVehicleType, selectHandlerCodeRb, selectTaxProgram, selectTaxDepartmentCode, selectTaxDepartmentAreaCode, selectRepairPlant, selectDepartmentCode,
            selectMakeCodeRb, selectTypeSecond, selectUserCode, selectHandlerCode, selectOrganizationApplicant, selectOrganizationInsured, selectComCodeRb,
            selectDepartmentName, selectJdxz, selectTrjjcd, selectZhuanxiu, selectBlpsGlassType, selectCkzwAmount, selectSjzwAmount, selectDszzrAmount, selectHuahenAmount, selectJdmpl, selectFloat, selectIsOnlineProducts, selectSeats, selectTaxReason, selectTaxPayerType;
    private CompulsoryBean compulsoryBean;
    private List<FactorRatioBean> factorRatioBeanList;
    private LicBean selectLicCompany;
    private InsureCompanyBean selectCompany;
    private MainRiskBean dszzrRiskBean, zhuanxiuRiskBean, blpsRiskBean, huahenRiskBean, sheshuiRiskBean, sjzwRiskBean, thirdAdditionRiskBean, jdmplRiskBean,
            quanmianRiskBean, chelunRiskBean, deviceAdditionRiskBean, clssRiskBean, ckzwRiskBean, daoqiangRiskBean, thirdRiskBean, ziranRiskBean, reimbursementCostsBean;
    private List<MainRiskBean> riskList;
    private LhdzValueBean selectLhdz;
    private List<AttributeBean> userCodeList, handlerCodeList;
    private List<AttributeBean> ratioFluctuateTypeList;
    private AttributeBean ratioFluctuateType;
    private List<String> splInputValues;
    private QuotationPrepareBean.LicInfoBean licInfo;
    private QuotationPrepareBean.PkgsBean.GoodsBean selectedGoods;
    private QuotationPrepareBean.PlansBean selectZHPlan;
    private LinearLayout llLicInfo;

    /**
     * Public and not initialised, so other classes can read or replace it, and it is null until
     * assigned.
     */
    public SelectDqPriceBean mSelectDqPriceBean;
    private PageLoadView pageLoadView;

    /**
     * Starts true, unlike the other flags here, which start false.
     */
    private boolean isFirst = true;
    /**
     * A fixed list of application package names compared as plain strings. Adding or removing a
     * package means editing this array.
     */
    private String[] usePageLoadAppPkgNameList = new String[]{
            "com.alvalia.rb",
            "com.alvalia.lcb",
            "com.alvalia.jiuding"
    };
    /**
     * Starts false; nothing in this declaration ties it to the package list above.
     */
    private boolean shouldUsePageLoad = false;//是否使用启用动画
    /**
     * Not initialised, so it starts false like any boolean field.
     */
    private boolean needInputCarNum;
    /**
     * Created with the activity, so this map is never null. Each String key maps to at most one
     * CheckBox; putting an existing key again replaces the earlier box.
     */
    private Map<String, CheckBox> bindCheckBoxMap = new HashMap<>();
    /**
     * Starts false.
     */
    private boolean isNeedGetLastQuotation = false;

    private boolean isSupportMinute = false;
    private boolean isAgainQuotation = false;
    private Button btnOfferNow;
    private Button btnZancun;
    private LinearLayout ybLl;//预报页面
    private TextView etYb;//预报

    /**
     * Returns the one layout resource for this screen. The widget fields above are meant to refer
     * to views of this layout.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_quotation;
    }
}
