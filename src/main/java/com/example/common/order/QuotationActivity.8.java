package com.example.common.order;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.example.common.bean.CompulsoryBean;
import com.example.common.bean.InsureCompanyBean;
import com.example.common.bean.PlanBean;
import com.example.common.bean.QuotationPrepareBean;
import com.example.common.bean.QuotationValueBean;
import com.example.common.bean.VehiclePlanInsure;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.bean.SelectDqPriceBean;
import com.renmeza.definelibrary.dialog.DialogUtils;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.renmeza.mylibrary.bean.AttributeBean;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Quotation screen. It fills tax and ID-collection fields from the prepared quotation data and
 * requests start dates and a negotiated price from the server.
 */
public class QuotationActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private String vehicleId;
    private QuotationPrepareBean mQuotationPrepareBean;

    private CompulsoryBean compulsoryBean;
    private String selectRegionCode;
    private AttributeBean selectTaxProgram;
    private double autoPrice;

    private LinearLayout llTaxAmount;
    private EditText etTaxAmount;
    private LinearLayout llTaxRate;
    private EditText etTaxRate;
    private LinearLayout llTravelTaxFreeNo;
    private EditText etTravelTaxFreeNo;

    private LinearLayout llAuthCode;
    private EditText etNation;
    private EditText etIssuedAt;
    private TextView tvIdStartTime;
    private TextView tvIdEndTime;

    private TextView tvAuthCodeTitle;
    private LinearLayout llAuthCodeInsured;
    private EditText etNationInsured;
    private EditText etIssuedAtInsured;
    private TextView tvIdStartTimeInsured;
    private TextView tvIdEndTimeInsured;

    /**
     * Expects compulsoryBean to be set. Each of the three tax rows shows only when its relation
     * value contains the selected tax program's attribute code, and then receives its default
     * value. With no tax program selected, all three rows are hidden. A hidden row keeps whatever
     * text it already had.
     */
    private void dealTaxProgramUI() {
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

    /**
     * The applicant block is used when the applicant is supported. The insured block is used when
     * the insured differs and is supported. Once a side is supported, its nation, issuing place
     * and both dates are read without null checks, so they must be present.
     */
    private void initIdMessageUI() {
        if (mQuotationPrepareBean.getApplicant() != null && mQuotationPrepareBean.getApplicant().getIsSuppot()) {
            llAuthCode.setVisibility(View.VISIBLE);
            EditUtils.setText(etNation, mQuotationPrepareBean.getApplicant().getNation().getDefaultValue());
            EditUtils.setText(etIssuedAt, mQuotationPrepareBean.getApplicant().getIssuedAt().getDefaultValue());
            EditUtils.setText(tvIdStartTime, mQuotationPrepareBean.getApplicant().getEffectedDate().getDefaultValue());
            EditUtils.setText(tvIdEndTime, mQuotationPrepareBean.getApplicant().getExpiredDate().getDefaultValue());
            // With a shared applicant and insured, only the applicant block is shown, under the
            // shorter title.
            if (mQuotationPrepareBean.getInsuredSameAsApplicant()) {
                llAuthCodeInsured.setVisibility(View.GONE);
                tvAuthCodeTitle.setText("身份信息采集");
            } else {
                // If the insured is unsupported here, the insured block and title keep their
                // current state.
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
            // In this branch llAuthCode's visibility is not changed.
            if (mQuotationPrepareBean.getInsured() != null && mQuotationPrepareBean.getInsured().getIsSuppot()) {
                llAuthCodeInsured.setVisibility(View.VISIBLE);
                tvAuthCodeTitle.setText("投保人身份信息采集");
                EditUtils.setText(etNationInsured, mQuotationPrepareBean.getInsured().getNation().getDefaultValue());
                EditUtils.setText(etIssuedAtInsured, mQuotationPrepareBean.getInsured().getIssuedAt().getDefaultValue());
                EditUtils.setText(tvIdStartTimeInsured, mQuotationPrepareBean.getInsured().getEffectedDate().getDefaultValue());
                EditUtils.setText(tvIdEndTimeInsured, mQuotationPrepareBean.getInsured().getExpiredDate().getDefaultValue());
            } else {
                llAuthCode.setVisibility(View.GONE);
                llAuthCodeInsured.setVisibility(View.GONE);
            }
        }
    }

    private PlanBean planBean;
    private InsureCompanyBean selectCompany;

    public SelectDqPriceBean mSelectDqPriceBean;

    /**
     * isShowProgress controls both the progress dialog and the region and company toasts. The
     * empty plan list toast shows either way. Expects planBean to be set.
     */
    private void autoGetPrize(final boolean isShowProgress) {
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
                    // Only the first plan entry's planId is sent.
                    map.put("planId", ((VehiclePlanInsure) planBean.getVehiclePlanInsureList().get(0)).getPlanId());
                    // This reads the date currently on screen, so the price follows whatever
                    // autoGetStartDate last wrote there.
                    map.put("commercialStart", tvStartDateCommercial.getText().toString().trim());
                    VolleyUtils.requestString(isShowProgress ? progressDialog : null, "/quotation/calcNegoPrice", new VolleyUtils.SuccessListener() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject jo = new JSONObject(result);
                                // A missing or non-numeric price ends up in the catch below and
                                // leaves every field unchanged.
                                autoPrice = jo.getDouble("customerNegotiatePrice");
                                // String.valueOf on a double always keeps a decimal part, e.g. a
                                // price of 3500 is shown as "3500.0".
                                String autoPriceStr = String.valueOf(autoPrice);
                                tvClss.setText(autoPriceStr);
                                tvDaoqiang.setText(autoPriceStr);
                                // The coefficient is reset to "1" so the stored value matches the
                                // plain negotiated price. When mSelectDqPriceBean is null, only
                                // the views are updated.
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

    /**
     * Does nothing when no region is selected. Without a selected company, it falls back to the
     * plan's last quoted insurer.
     */
    private void autoGetStartDate() {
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
                    if (selectCompany == null) {
                        map.put("insuerId", planBean.getLastQuotationInsuerId());
                    } else {
                        map.put("insuerId", selectCompany.getInsuerId());
                    }
                    map.put("planId", ((VehiclePlanInsure) planBean.getVehiclePlanInsureList().get(0)).getPlanId());
                    VolleyUtils.requestString(tvAutoGetDate, progressDialog, "/quotation/calcInsureDate", new VolleyUtils.SuccessListener() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject jo = new JSONObject(result);
                                // The real start date is preferred. The plain one is used when the
                                // real key is absent or cannot be read as a string.
                                if (jo.has("realCommercialStart")) {
                                    try {
                                        tvStartDateCommercial.setText(jo.getString("realCommercialStart"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        // If the plain key is also missing, the outer catch skips
                                        // the compulsory date as well.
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
                            // This is called after the try, so the price is requested even when
                            // the dates could not be parsed. Run in this order, the request
                            // carries the commercial start just set. It passes false so that no
                            // toasts and no second dialog appear.
                            autoGetPrize(false);
                        }
                    }, new VolleyUtils.ErrorListener() {
                        @Override
                        public void onError(String result) {
                            DialogUtils.showDialogMessage(isInCurrentActivity, QuotationActivity.this, result);
                            // The dialog is closed here because the chained price request never
                            // starts on error.
                            dismissProgressDialog();
                        }
                    }, map);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        // This runs on every return to the foreground, so these selections do not survive leaving
        // and re-entering the screen.
        super.onResume();
        // Clear the goods and plan selections
        selectedGoods = null;
        selectZHPlan = null;
    }

    private QuotationPrepareBean.PkgsBean.GoodsBean selectedGoods;

    private TextView tvClss;
    private TextView tvDaoqiang;
    private TextView tvAutoGetDate;
    private TextView tvStartDateCommercial;
    private TextView tvStartDateCompulsory;

    private EditText etZiran;

    private QuotationPrepareBean.PlansBean selectZHPlan;
}
