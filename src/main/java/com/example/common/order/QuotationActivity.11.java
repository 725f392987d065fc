package com.example.common.order;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.example.common.bean.ApplyOrderBean;
import com.example.common.bean.CommercialBean;
import com.example.common.bean.DeviceBean;
import com.example.common.bean.FactorRatioBean;
import com.example.common.bean.PlanBean;
import com.example.common.bean.QuotationPrepareBean;
import com.example.common.bean.SelectDeviceDutyBean;
import com.example.common.bean.SelectDutyBean;
import com.example.common.define_view.RatioView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.bean.AttributeBean;
import java.util.ArrayList;
import java.util.List;

/**
 * Quotation form screen. On submit, each row's visibility decides whether its value goes into the
 * order, so changing what a row shows also changes what is sent.
 */
public class QuotationActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Starts false and is read only when a car number is attached to the order, and only for one
     * package name.
     */
    private boolean needInputCarNum = false;

    private LinearLayout llLicInfo;//LIC车险信息

    private LinearLayout llPreDiscount;//预期折上折
    private LinearLayout llAutonomyAdjustValue;//自主权益浮动值
    private LinearLayout llChannelAdjustValue;//渠道浮动

    private LinearLayout ll_fluctuateType;//浮动费率类型
    private LinearLayout fluctuateTypeContentLl;
    private LinearLayout factorRatioLl;

    private EditText floatHandingCostEt;//手续费
    private LinearLayout ll_FloatHandingCost;
    private LinearLayout llFloat;

    private CheckBox rbDszzr;//第三者是否投保不计免赔相关
    private CheckBox rbCkzw;//车上人员责任险是否投保不计免赔相关
    private CheckBox rbHuahen;
    private CheckBox rbDaoqiang;//盗抢险是否投保不计免赔相关
    private CheckBox rbClss;//车辆损失险是否投保不计免赔相关
    private CheckBox rbSheshui;//涉水行驶损失险是否投保不计免赔相关
    private CheckBox rbDevice;//固定设备共享

    private EditText etZiran;//自选免赔额
    private AttributeBean ratioFluctuateType;//商业险浮动费率类型
    private LinearLayout llUMCode;
    private LinearLayout llZhuanxiu;
    private LinearLayout llAdditionThird;//三者关联险
    private LinearLayout llApplicantInfo;//投保人信息(互联网客户)
    private LinearLayout llInsuredInfo;//被保人信息(互联网客户)
    private TextView etYb;//邮编
    private TextView payDateTv;
    private LinearLayout payDateLl;
    private LinearLayout payAreaCodeLl;//缴费区域


    private EditText etNation;
    private EditText etNationInsured;
    private EditText etIssuedAt;
    private EditText etIssuedAtInsured;
    private EditText etPhoneApplicant;
    private EditText etPhoneInsured;
    private EditText etDepartmentName;
    private EditText etTaxPersonName;
    private EditText etTaxPersonIdNo;
    private EditText etTravelTaxPayNo;
    private EditText etTaxAmount;
    private EditText etTaxRate;
    private EditText etTravelTaxFreeNo;
    private EditText etLastYearPolicyNoCommercial;
    private EditText etLastYearPolicyNoCompulsory;
    private EditText etZhuanxuiMianpei;
    private EditText etUMCode;
    private EditText etLicId;
    private EditText etAutonomyAdjustValue;//自主权益浮动值
    private EditText etChannelAdjustValue;//渠道浮动
    private EditText etPreDiscount;//预期折上折

    private LinearLayout llClss;
    private LinearLayout llBlps;
    private LinearLayout llHuahen;
    private LinearLayout llSheshui;
    private LinearLayout llThird;
    private LinearLayout llDszzr;
    private LinearLayout llSjzw;
    private LinearLayout llCkzw;
    private LinearLayout llDaoqiang;
    private LinearLayout llZiran;
    private LinearLayout llQuanmian;
    private LinearLayout llJdmpl;
    private LinearLayout llChelun;
    private LinearLayout llDeviceAddition;
    private LinearLayout llReimbursementCosts;

    private CheckBox cbCommercial;
    private CheckBox cbCompulsory;
    private CheckBox cbLic;
    private CheckBox cbClss;
    private CheckBox cbBlps;
    private CheckBox cbHuahen;
    private CheckBox cbSheshui;
    private CheckBox cbThird;
    private CheckBox cbDszzr;
    private CheckBox cbSjzw;
    private CheckBox cbCkzw;
    private CheckBox cbDaoqiang;
    private CheckBox cbZiran;
    private CheckBox cbQuanmian;
    private CheckBox cbJdmpl;
    private CheckBox cbChelun;
    private CheckBox cbZhuanxiu;
    private CheckBox cbThirdDouble;
    private CheckBox cbDeviceAddition;
    private CheckBox cb_device_addition_bjmp;//设备损失不计免赔
    private CheckBox cbAddDeviceAddition;//设备损失增加固定设备
    private CheckBox cbReimbursementCosts;
    private EditText etDays;
    private EditText etAmountEveryday;


    private LinearLayout llRecallProveDate;//召回撤销日期

    private LinearLayout llTaxVehicleType;
    private LinearLayout llDepartmentName;
    private LinearLayout llTaxPersonName;
    private LinearLayout llTaxPersonIdNo;
    private LinearLayout ll_tax_department_code;
    private LinearLayout llTravelTaxPayNo;
    private LinearLayout llTaxReason;
    private LinearLayout llTaxProgram;
    private LinearLayout llTaxAmount;
    private LinearLayout llTaxRate;
    private LinearLayout llTravelTaxFreeNo;

    private LinearLayout llRepairPlant;//修车企业属性
    private LinearLayout llTypeFirst;//商险业务分类一
    private LinearLayout ll_projectCode;//项目编码
    private LinearLayout ll_isOnlineProducts;//是否线上产品
    private EditText etProjectCode;
    private LinearLayout llDepartmentCode;//机构代码
    private LinearLayout llUserCode;//处理人代码
    private LinearLayout llHandlerCode;//核保人代码
    private LinearLayout jdxzLl;//道路交通事故处理协议书
    private LinearLayout lhAddressLl;//车辆停放地址


    //人保
    private LinearLayout llComCodeRb;//份公司
    private LinearLayout llHandlerCodeRb;//核保人
    private LinearLayout llMakeComRb;//业务员

    private ApplyOrderBean applyOrder;
    private CommercialBean commercialBean;
    private PlanBean planBean;
    private List<DeviceBean> deviceList;
    private List<DeviceBean> deviceListAddition;
    /**
     * Holds the ratios sent with a commercial quotation. It is rebuilt from the rows on each
     * submit when the free adjustment panel is shown.
     */
    private List<FactorRatioBean> factorRatioBeanList;//自由调整的费率系数集合

    private QuotationPrepareBean mQuotationPrepareBean;


    /**
     * Checks the form in a fixed order. On the first failure it shows a toast and returns, so only
     * one problem is reported per tap. Only when every check passes is the order passed to
     * checkIsSupportAcc. Checks after the point where applyOrder is reassigned can still return,
     * which leaves a partly filled bean in that field.
     */
    private void applyQuotation(boolean isZancun, String carNumStr) {

        if (selectCompany == null) {
            ToastUtil.showTextToastCenterShort("请选择保险公司");
            return;
        }

        if (TextUtils.isEmpty(selectRegionCode)) {
            ToastUtil.showTextToastCenterShort("请选择城市");
            return;
        }
        // The department code is required only while its row is shown. The hint text serves as the
        // toast message.
        if (llDepartmentCode.getVisibility() == View.VISIBLE && selectDepartmentCode == null) {
            ToastUtil.showTextToastCenterShort(tvDepartmentCode.getHint());
            return;
        }

        if (!cbCommercial.isChecked() && !cbCompulsory.isChecked()) {
            ToastUtil.showTextToastCenterShort("商业险和交强险至少选择一项，请选择后重试");
            return;
        }

        if (planBean == null) {
            notifyPlanBeanIsNull();
            return;
        }
        // The plan list must hold at least one entry, because the plan id below is read from index
        // 0.
        if (planBean.getVehiclePlanInsureList() == null || planBean.getVehiclePlanInsureList().size() == 0) {
            ToastUtil.showTextToastCenterShort("PlanList为空");
            return;
        }

        // A new bean on every submit, so nothing from an earlier attempt is carried over.
        applyOrder = new ApplyOrderBean();
        if (isAgainQuotation) {
            applyOrder.setIsAgainQuotation(1);
        }
        applyOrder.setAddIrrespective(1);//不计免赔（固定写死）
        applyOrder.setSpecifyInsuerId(selectCompany.getInsuerId());
        applyOrder.setRegionCode(selectRegionCode);//提交订单投保城市
        applyOrder.setVehicleId(vehicleId);//提交订单vehicleId

        // The car number is sent only for this one package name, and only when needInputCarNum is
        // true.
        if ("com.alvalia.lcb".equals(getPackageName()) && needInputCarNum)
            applyOrder.setDirectLicenseNo(carNumStr);//车牌号

        //修车企业属性
        if (llRepairPlant.getVisibility() == View.VISIBLE && selectRepairPlant != null)
            applyOrder.setRepairPlant(selectRepairPlant.getAttributeCode());

        //商险业务分类
        if (llTypeFirst.getVisibility() == View.VISIBLE) {
            // With the classification row shown, both levels are required, and the first is
            // checked before the second.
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

        // Only the first plan's id is sent, even when the list holds more.
        applyOrder.setPlanId(planBean.getVehiclePlanInsureList().get(0).getPlanId());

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

        // The applicant block runs before the insured block. If the insured row is also shown, its
        // organization type and phone overwrite the values copied here.
        if (llApplicantInfo.getVisibility() == View.VISIBLE) {//投保信息 互联网客户
            if (selectOrganizationApplicant != null) {
                applyOrder.setApplicantOrganizationType(selectOrganizationApplicant.getAttributeCode());
                // getInsuredSameAsApplicant is read on mQuotationPrepareBean with no null check,
                // so that bean must be loaded before this row can be shown.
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
        if (llInsuredInfo.getVisibility() == View.VISIBLE) {//被保人信息（互联网客户）
            if (selectOrganizationInsured != null)
                applyOrder.setOrganizationType(selectOrganizationInsured.getAttributeCode());
            if (etPhoneInsured.getText().toString().trim().length() > 0)
                applyOrder.setPhoneExchange(etPhoneInsured.getText().toString().trim());
        }

        if (ll_isOnlineProducts.getVisibility() == View.VISIBLE && selectIsOnlineProducts != null) {//是否线上产品
            applyOrder.setIsOnlineProducts(selectIsOnlineProducts.getAttributeCode());
        }

        if (cbCommercial.isChecked()) {
            applyOrder.setApplyCommercial("true");

            String startCommercial = tvStartDateCommercial.getText().toString().trim();
            if (TextUtils.isEmpty(startCommercial)) {
                ToastUtil.showTextToastCenterShort("请选择商业险起期");
                return;
            }
            // isSupportMinute tells the bean how to treat the start text, so the flag must match
            // the format the date picker produced.
            applyOrder.setCommercialStart(isSupportMinute, startCommercial);

            if (ll_fluctuateType.getVisibility() == View.VISIBLE) {//商业险浮动费率系数集合
                // ratioFluctuateType is dereferenced whenever this row is shown, so it must be set
                // before the row becomes visible.
                applyOrder.setRatioFluctuateType(ratioFluctuateType.getAttributeCode());//商业险浮动费率类型
                //提交自由调整的商业险系数
                if (fluctuateTypeContentLl.getVisibility() == View.VISIBLE) {
                    // Cleared in place and refilled from the rows. A row with no ratio stops the
                    // whole submit, so the list can be left partly filled.
                    factorRatioBeanList.clear();
                    for (int i = 0; i < factorRatioLl.getChildCount(); i++) {
                        // Every child of factorRatioLl must be a RatioView, or this cast throws.
                        RatioView ratioView = (RatioView) factorRatioLl.getChildAt(i);
                        if (ratioView.getFactorRatio() == null) {
                            ToastUtil.showTextToastCenterShort("系数不能为空,请确认");
                            return;
                        }
                        factorRatioBeanList.add(ratioView.getFactorRatio());
                    }
                } else {//非拆分默认提交系数集合
                    factorRatioBeanList = commercialBean.getFactorRatioList();//商业险报的默认系数集合
                }
                applyOrder.setFactorRatioList(factorRatioBeanList);
            }

            if (ll_FloatHandingCost.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(floatHandingCostEt.getText().toString().trim())) {
                //浮动手续费
                applyOrder.setAutoFloatHandingCost(floatHandingCostEt.getText().toString().trim());
            }

            // Accommodation is offered only for the listed package names, and only when the
            // commercial data carries a flag. The flag is then always sent as "yes" or "no".
            if (("com.alvalia.fzbx".equals(getPackageName()) || "com.alvalia.xiechengbao".equals(getPackageName()) || "com.alvalia.hbb".equals(getPackageName()) || "com.alvalia.guibb".equals(getPackageName()))//支持通融的应用
                    && commercialBean.getAccommodationFlag() != null) {
                applyOrder.setAccommodationFlag(trCb.isChecked() ? "yes" : "no");//是否通融
                if (trCb.isChecked()) {//通融信息
                    // The approval chain is required only while its label is shown.
                    if (tvSpl.getVisibility() == View.VISIBLE) {
                        if (splInputValues == null || splInputValues.size() == 0) {
                            ToastUtil.showTextToastCenterShort("请填写通用审批链信息");
                            return;
                        }
                        applyOrder.setApprovChain(splInputValues);//审批链
                    }
                    // Urgency counts as unselected while the label still shows the placeholder.
                    // Otherwise selectTrjjcd is dereferenced, so the label and the selection must
                    // change together.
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

            // Sent whenever text is present, with no visibility check on a row.
            if (etLastYearPolicyNoCommercial.getText().toString().trim().length() > 0)
                applyOrder.setLastYearSyPolicyNo(etLastYearPolicyNoCommercial.getText().toString().trim());

            if (llAutonomyAdjustValue.getVisibility() == View.VISIBLE && etAutonomyAdjustValue.getText().toString().trim().length() > 0)
                applyOrder.setAutonomyAdjustValue(etAutonomyAdjustValue.getText().toString().trim());//自主权益浮动值

            if (llChannelAdjustValue.getVisibility() == View.VISIBLE && etChannelAdjustValue.getText().toString().trim().length() > 0)
                applyOrder.setChannelAdjustValue(etChannelAdjustValue.getText().toString().trim());//渠道浮动

            if (llPreDiscount.getVisibility() == View.VISIBLE && etPreDiscount.getText().toString().trim().length() > 0)
                applyOrder.setPreDiscount(etPreDiscount.getText().toString().trim());//预期折上折

            //商险险种信息
            List<SelectDutyBean> mainList = new ArrayList<>();//险种信息
            // Attached to the order before it is filled. Later adds go through the same reference,
            // while mainList is attached only once it is complete.
            List<SelectDutyBean> additionList = new ArrayList<>();
            applyOrder.setAdditionalDutyList(additionList);//附加险集合

            // R21 is included only when its row is shown. Its linked R22 and R23 entries are added
            // only when R21 is applied.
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
                    // The device list is sent whether or not sharing is chosen. The flag above
                    // tells the two cases apart.
                    equalBean.setEquipmentItemList(deviceList);//固定设备项,集合
                    if (llJdmpl.getVisibility() == View.VISIBLE) {//关联险 绝对免赔
                        SelectDutyBean jdmpBean = new SelectDutyBean();
                        jdmpBean.setCoverageCode("R22");
                        if (cbJdmpl.isChecked()) {//true
                            jdmpBean.setApply(true);
                            // selectJdmpl must be set whenever R22 is checked.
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
                    // A non-empty car damage amount is also sent as the customer's negotiated
                    // price.
                    applyOrder.setCustomerNegotiatePrice(amount);
                    clssBean.setAmount(amount);
                }
                // The no-deductible choice counts only when its checkbox is visible. In the
                // not-applied branches, the raw checked state is sent even if the checkbox is
                // hidden.
                clssBean.setChooseIrrespective(rbClss.getVisibility() == View.VISIBLE && rbClss.isChecked());
                clssBean.setApply(true);

                // R7, R8, R17, R9, R10 and R16 are always appended, applied or not, but only when
                // R2 is applied. If R2 is off, none of them appear at all.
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
                        // The entered figure is divided by 100 and sent as a float string, for
                        // example "500" becomes "5.0". Empty or non-numeric input is only printed,
                        // so the amount stays unset and the submit goes on.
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

                // R25 and R26 are appended only while their rows are shown, unlike the R2 add-ons
                // above, which are always present.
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
                        // As with the other coverages, the no-deductible choice counts only when
                        // its checkbox is visible.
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
                        // The daily limit is checked before the number of days. Both toasts take
                        // the coverage's displayed name.
                        if (etAmountEveryday.getText().toString().trim().length() == 0) {
                            ToastUtil.showTextToastCenterShort("请输入" + tvReimbursementCostsName.getText().toString() + "每日限额");
                            return;
                        }
                        if (etDays.getText().toString().trim().length() == 0) {
                            ToastUtil.showTextToastCenterShort("请输入" + tvReimbursementCostsName.getText().toString() + "投保天数");
                            return;
                        }
                        reimbursementCostsBean.setAmount(etAmountEveryday.getText().toString().trim());
                        // The number of days is carried in the seats field.
                        reimbursementCostsBean.setSeats(etDays.getText().toString().trim());
                        reimbursementCostsBean.setApply(true);
                    } else {
                        reimbursementCostsBean.setApply(false);
                    }
                    additionList.add(reimbursementCostsBean);
                }
            } else {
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

                // R24 appears only when R3 is applied and the linked row is shown.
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
                // Seat count and amount are each sent only when picked. A missing one does not
                // block the submit.
                if (selectSeats != null)
                    ckzwBean.setSeats(selectSeats.getAttributeCode());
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
            applyOrder.setApplyCommercial("false");
        }

        // Both getApplicant and getInsured are dereferenced here, so the prepare bean must supply
        // both whenever it is present.
        if (mQuotationPrepareBean != null && (mQuotationPrepareBean.getApplicant().getIsSuppot() || mQuotationPrepareBean.getInsured().getIsSuppot())) {//投保人或被保人需补充证件信息

            // This case is tested before the permission combinations, so it wins whenever set. The
            // applicant-side fields are validated and then written into the insured setters.
            if (mQuotationPrepareBean.getInsuredSameAsApplicant()) {//被保人同投保人
                if (!checkAuthInput()) return;//false时有提示
                applyOrder.setInsuredNation(etNation.getText().toString().trim());//民族
                applyOrder.setInsuredIssuedAt(etIssuedAt.getText().toString().trim());//签证机构
                applyOrder.setInsuredIdEffectedDate(tvIdStartTime.getText().toString().trim());//证件生效开始日期
                applyOrder.setInsuredIdExpiredDate(tvIdEndTime.getText().toString().trim());//证件生效结束日期
                applyOrder.setInsuredSameAsApplicant("yes");//被保人同投保人

            } else if (mQuotationPrepareBean.getApplicant().getIsSuppot() && mQuotationPrepareBean.getInsured().getIsSuppot()) {//双方都有权限

                // Short-circuit: if the applicant check fails, the insured check never runs, so
                // only one toast appears.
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

            } else if (mQuotationPrepareBean.getInsured().getIsSuppot()) {//只有被保人有权限（提交被保人信息）

                if (!checkAuthInputInsured()) return;//false时有提示
                applyOrder.setInsuredNation(etNationInsured.getText().toString().trim());//民族
                applyOrder.setInsuredIssuedAt(etIssuedAtInsured.getText().toString().trim());//签证机构
                applyOrder.setInsuredIdEffectedDate(tvIdStartTimeInsured.getText().toString().trim());//证件生效开始日期
                applyOrder.setInsuredIdExpiredDate(tvIdEndTimeInsured.getText().toString().trim());//证件生效结束日期

            } else if (mQuotationPrepareBean.getApplicant().getIsSuppot()) {//只有投保人有权限
                if (!checkAuthInput()) return;
                applyOrder.setApplicantNation(etNation.getText().toString().trim());//民族
                applyOrder.setApplicantIssuedAt(etIssuedAt.getText().toString().trim());//签证机构
                applyOrder.setApplicantIdEffectedDate(tvIdStartTime.getText().toString().trim());//证件生效开始日期
                applyOrder.setApplicantIdExpiredDate(tvIdEndTime.getText().toString().trim());//证件生效结束日期
            }
        }

        //交强险信息
        if (cbCompulsory.isChecked()) {//true
            // The compulsory start date is validated only after the commercial part has been
            // built. A missing date still stops the submit.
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
            if (llDepartmentName.getVisibility() == View.VISIBLE) {
                // With the picker label shown, the picked code is sent. Otherwise the typed name
                // is sent. When the picker is shown but nothing is picked, the field is left
                // unset.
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
            if (ll_tax_department_code.getVisibility() == View.VISIBLE) {
                // selectTaxDepartmentCode must be set whenever this row is shown, because it is
                // dereferenced without a check.
                applyOrder.setTaxDepartmentCode(selectTaxDepartmentCode.getAttributeCode());//主管机构代码
            }
            if (llTravelTaxPayNo.getVisibility() == View.VISIBLE)
                applyOrder.setTraveltaxPayNo(etTravelTaxPayNo.getText().toString().trim());//完税证明号
            if (llTaxReason.getVisibility() == View.VISIBLE && selectTaxReason != null)
                applyOrder.setDeductionDueCode(selectTaxReason.getAttributeCode());//减免税原因
            if (llTaxProgram.getVisibility() == View.VISIBLE && selectTaxProgram != null)
                applyOrder.setDeductionDueType(selectTaxProgram.getAttributeCode());//减免计划
            // Amount and ratio are sent as typed, empty included, while their rows are shown.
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

        // Visibility is taken from ybLl, while the value comes from etYb.
        if (ybLl.getVisibility() == View.VISIBLE)
            applyOrder.setZipCode(etYb.getText().toString().trim());//邮编

        if (ll_projectCode.getVisibility() == View.VISIBLE) {
            applyOrder.setProjectCode(etProjectCode.getText().toString().trim());//项目编码
        }

        if (payDateLl.getVisibility() == View.VISIBLE) {
            // The date text is sent as displayed, without trimming.
            applyOrder.setTaxDocumentDate(payDateTv.getText().toString());//凭证日期
        }
        if (payAreaCodeLl.getVisibility() == View.VISIBLE && selectTaxDepartmentAreaCode != null) {
            applyOrder.setTaxPaidAreaCode(selectTaxDepartmentAreaCode.getAttributeCode());//缴费区域
        }

        // Reached only when every check above has passed. isZancun is passed through unchanged.
        checkIsSupportAcc(isZancun, applyOrder);
    }




}
