package com.example.common.order;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.example.common.bean.BusinessClassificationBean;
import com.example.common.bean.InsureCompanyBean;
import com.example.common.bean.LicBean;
import com.example.common.bean.PlanBean;
import com.example.common.bean.QuotationOtherBean;
import com.example.common.bean.QuotationPrepareBean;
import com.example.common.bean.QuotationValueBean;
import com.example.common.utils.OrderUtils;
import com.renmeza.definelibrary.PageLoadView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.dialog.DialogUtils;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.renmeza.mylibrary.bean.AttributeBean;
import com.google.gson.Gson;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuotationActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private PageLoadView     pageLoadView;

    private Button           btnOfferNow,
                             btnZancun;
    private CheckBox         cbLic;
    private EditText         etLicId,
                             etPhoneApplicant,
                             etPhoneInsured;
    private LinearLayout     llApplicantInfo,
                             llArea,
                             llCompany,
                             llDepartmentCode,
                             llInsuredInfo,
                             llLicInfo,
                             llQuotationInfo,
                             llTypeFirst,
                             llTypeSecond,
                             ll_isOnlineProducts,
                             ll_projectCode;
    private TextView         tvDepartmentCode,
                             tvTypeFirst,
                             tvZzjgApplicant,
                             tvZzjgInsured,
                             tv_isOnlineProducts;

    private InsureCompanyBean       selectCompany;
    private String                  selectRegionCode;

    private QuotationPrepareBean              mQuotationPrepareBean;
    private QuotationPrepareBean.LicInfoBean  licInfo;
    private DepartmentCodeBean                departmentCodeBean;
    private PlanBean                          planBean;
    private LicBean                           selectLicCompany;
    private List<String>                      splInputValues;

    private List<AttributeBean> organizationTypeApplicantList,
                                organizationTypeInsuredList,
                                isOnlineProductsList;
    private AttributeBean       selectOrganizationApplicant,
                                selectOrganizationInsured,
                                selectDepartmentCode,
                                selectIsOnlineProducts,
                                selectTypeSecond;
    private QuotationValueBean  selectTypeFirst;

    /**
     * isFirst stays true until the first successful config has been applied through updateUI.
     */
    private boolean             isFirst                 = true,
                                isNeedGetLastQuotation  = false,
                                shouldUsePageLoad       = false,
                                isSupportMinute         = false,
                                needInputCarNum;

    private BusinessClassificationBean businessClassificationBean;

    private String              vehicleId,
                                quotationId;

    /**
     * 获取初始化数据
     */
    private void getPrepareDateByQuotation() {
        Map<String, String> map = new HashMap<>();
        map.put("batchQuotationId", quotationId);
        // When the page-load view is used it shows the loading state itself, so no progress dialog
        // is passed.
        VolleyUtils.requestString(shouldUsePageLoad ? null : progressDialog, "/quotation/reQuotationByConfig/{batchQuotationId}", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String responce) {
                mQuotationPrepareBean = new Gson().fromJson(responce, QuotationPrepareBean.class);
                // A new config drops the splInputValues kept from the previous config.
                if (splInputValues != null) {
                    splInputValues = null;
                }
                if (mQuotationPrepareBean == null) {
                    // In page-load mode, company and area stay visible after a failure so the user
                    // can change them. Only the page-load view shows the error.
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
                    if (mQuotationPrepareBean.getProjectCode() != null && mQuotationPrepareBean.getProjectCode().getDisplay()) {
                        ll_projectCode.setVisibility(View.VISIBLE);
                    } else {
                        ll_projectCode.setVisibility(View.GONE);
                    }
                    llCompany.setVisibility(View.VISIBLE);
                    llArea.setVisibility(View.VISIBLE);
                    llQuotationInfo.setVisibility(View.VISIBLE);
                    llLicInfo.setVisibility(View.VISIBLE);
                    btnOfferNow.setVisibility(View.VISIBLE);
                    pageLoadView.success();
                    // The mechanism code from the stored quotation is shown only if the isViewCode
                    // response set departmentCodeBean and its map contains that code. That is why
                    // initDepartmentCode must finish before this request starts.
                    if (!TextUtils.isEmpty(mQuotationPrepareBean.getMechanismCode()) && departmentCodeBean != null && departmentCodeBean.getMechanismCodeMap().containsKey(mQuotationPrepareBean.getMechanismCode())) {
                        selectDepartmentCode = new AttributeBean(mQuotationPrepareBean.getMechanismCode(), departmentCodeBean.getMechanismCodeMap().get(mQuotationPrepareBean.getMechanismCode()));
                        tvDepartmentCode.setText(selectDepartmentCode.getAttributeName());
                    }
                    // The direct licence-number input flag is set from the config before updateUI
                    // runs.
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
                    // In dialog mode, a failure hides the quotation and licence sections so no
                    // stale config stays on screen.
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
        // Company and region must both be chosen before any config request. Each missing one stops
        // here with its own toast.
        if (selectCompany == null) {
            ToastUtil.showTextToastCenterShort("请选择保险公司");
            return;
        }
        if (selectRegionCode == null) {
            ToastUtil.showTextToastCenterShort("请选择城市");
            return;
        }
        // Only the first entry of the plan list supplies planId. An empty or missing list stops
        // the request with a toast.
        if (planBean.getVehiclePlanInsureList() == null || planBean.getVehiclePlanInsureList().size() == 0) {
            ToastUtil.showTextToastCenterShort("PlanList为空");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("regionCode", selectRegionCode);
        map.put("vehicleId", vehicleId);
        map.put("insuerId", selectCompany.getCode());
        map.put("planId", planBean.getVehiclePlanInsureList().get(0).getPlanId());
        // The modifyVehicle flag is sent only when isNeedGetLastQuotation is set. Otherwise the
        // key is left out.
        if (isNeedGetLastQuotation) {
            map.put("modifyVehicle", "yes");
        }
        // With the page-load view active, no progress dialog is shown unless the caller asks for
        // one. A retry from the error dialog passes true, so it always shows the dialog.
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
                departmentCodeBean = new Gson().fromJson(responce, DepartmentCodeBean.class);
                if (departmentCodeBean != null && departmentCodeBean.getIsViewCode()) {
                    llDepartmentCode.setVisibility(View.VISIBLE);
                } else {
                    llDepartmentCode.setVisibility(View.GONE);
                }
                // Only the first load with a quotation id goes to the reQuotation endpoint.
                // isFirst is cleared only at the end of updateUI, so if that first load fails, a
                // retry still takes this path.
                if (isFirst && !TextUtils.isEmpty(quotationId)) {
                    getPrepareDateByQuotation();
                } else {
                    getInsureConfig(showDialog);
                    // On later reloads the chosen department code is cleared, and the new config
                    // never fills it back in. The user has to pick it again.
                    selectDepartmentCode = null;
                    tvDepartmentCode.setText("");
                }
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String error) {
                // If the isViewCode request fails, the department row is hidden and the config
                // load still goes ahead. departmentCodeBean keeps whatever it held before.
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
        // Minute precision is on for the insurer id "ZHBX" or for one app package. Every other
        // combination turns it off.
        isSupportMinute = "ZHBX".equals(selectCompany.getInsuerId()) || "com.alvalia.lhb".equals(getPackageName());
        // The temporary-save button appears only in one app package.
        if (TextUtils.equals("com.alvalia.xrbx", getPackageName())) {
            btnZancun.setVisibility(View.VISIBLE);
        } else {
            btnZancun.setVisibility(View.GONE);
        }
        initIdMessageUI();
        initCompulsoryUI();
        initCommercialUI();
        initOtherUI();
        initBusinessClassification();
        initRisk();
        initLicInfo();
        initSupplementaryInfo();
        // This must stay the last step. Every init method above still sees isFirst as true on the
        // first pass.
        isFirst = false;
    }
    private void initIsOnlineProduct(QuotationOtherBean otherBean) {
        QuotationValueBean temp = otherBean.getIsOnlineProducts();
        ll_isOnlineProducts.setVisibility((temp != null && temp.getDisplay()) ? View.VISIBLE : View.GONE);
        // Visibility is read back as the result of the display check. The value list is loaded
        // only when the row is shown.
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
        QuotationPrepareBean.SupplementaryInfoBean supplementaryInfo = mQuotationPrepareBean.getSupplementaryInfo();
        // With no supplementary info both sections are hidden. Otherwise each one only ever gets
        // set to visible in this method.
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
            // When the insured is the same as the applicant and both sections would show, only the
            // applicant section stays visible.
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
        businessClassificationBean = mQuotationPrepareBean.getBusinessClassificationBean();
        if (businessClassificationBean != null) {
            // The first-level type must be picked before dealTypeSecond runs. Both rows show or
            // hide together.
            selectTypeFirst = findDefaultInQuotationValueList(true, businessClassificationBean.getValueCollection(), businessClassificationBean.getDefaultValue());
            EditUtils.setText(tvTypeFirst, selectTypeFirst.getAttributeName());
            dealTypeSecond();
            llTypeFirst.setVisibility(View.VISIBLE);
            llTypeSecond.setVisibility(View.VISIBLE);
        } else {
            llTypeFirst.setVisibility(View.GONE);
            llTypeSecond.setVisibility(View.GONE);
            // With no classification in the config, both selections are cleared so no earlier
            // choice carries over.
            selectTypeFirst = null;
            selectTypeSecond = null;
        }
    }

    /**
     * 上险去初始化
     */
    private void initLicInfo() {
        licInfo = mQuotationPrepareBean.getShouxianInfo();
        if (licInfo != null && licInfo.getIsNeedLicInfo()) {
            llLicInfo.setVisibility(View.VISIBLE);

            // The checkbox is ticked if either the licence code or the policy number is present.
            // For example, a policy number with no code still ticks it.
            if (TextUtils.isEmpty(licInfo.getLicCode()) && TextUtils.isEmpty(licInfo.getLicPolicyNo())) {   // 都为空时不勾选
                cbLic.setChecked(false);
            } else {
                cbLic.setChecked(true);

                if (!TextUtils.isEmpty(licInfo.getLicCode())) {
                    // Only the code is known here, so the name is left empty. A selection is kept
                    // only when a code is present.
                    selectLicCompany = new LicBean(licInfo.getLicCode(), "");
                }
                EditUtils.setText(etLicId, licInfo.getLicPolicyNo());
            }
            // The company list is requested only when licence info is needed, after the prefill
            // above.
            getLicCompanyList(false);
        } else {
            llLicInfo.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

}
