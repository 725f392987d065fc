package com.example.common.order;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.example.common.bean.CompulsoryBean;
import com.example.common.bean.LhdzValueBean;
import com.example.common.bean.QuotationOtherBean;
import com.example.common.bean.QuotationPrepareBean;
import com.example.common.bean.QuotationValueBean;
import com.example.common.utils.OrderUtils;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.bean.AttributeBean;
import java.util.Iterator;
import java.util.List;

/**
 * Quotation form screen. Most input rows keep the same set of fields: the row layout, the label
 * showing the choice, the option list, the bean it came from, and the current selection.
 */
public class QuotationActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private CompulsoryBean compulsoryBean;
    private LinearLayout llUserCode;
    private TextView tvUserCode;
    private List<AttributeBean> userCodeList;
    private QuotationValueBean userCodeBean;
    private AttributeBean selectUserCode;

    private LinearLayout llHandlerCode;
    private TextView tvHandlerCode;
    private List<AttributeBean> handlerCodeList;
    private QuotationValueBean handlerCodeBean;
    private AttributeBean selectHandlerCode;
    private LinearLayout llComCodeRb;
    private TextView tvComCodeRb;
    private List<AttributeBean> comCodeRbList;
    private QuotationValueBean comCodeRbBean;
    private AttributeBean selectComCodeRb;

    private LinearLayout llHandlerCodeRb;
    private TextView tvHandlerCodeRb;
    private List<AttributeBean> handlerCodeRbList;
    private QuotationValueBean handlerCodeRbBean;
    private AttributeBean selectHandlerCodeRb;

    private LinearLayout llRepairPlant;
    private TextView tvRepairPlant;
    private AttributeBean selectRepairPlant;
    private QuotationValueBean repairPlantBean;

    private LinearLayout llMakeComRb;
    private TextView tvMakeComRb;
    private List<AttributeBean> makeCodeRbList;
    private QuotationValueBean makeComRbBean;
    private AttributeBean selectMakeCodeRb;

    private LinearLayout llFloat;
    private TextView tvFloat;
    private List<AttributeBean> floatList;
    private QuotationValueBean floatBean;
    private AttributeBean selectFloat;

    private LinearLayout llLastYearInsureCommercial;
    private TextView tvLastYearInsureCommercial;

    private LinearLayout llLastYearPolicyNoCommercial;
    private EditText etLastYearPolicyNoCommercial;

    private LinearLayout llLastYearInsureCompulsory;
    private TextView tvLastYearInsureCompulsory;

    private LinearLayout llLastYearPolicyNoCompulsory;
    private EditText etLastYearPolicyNoCompulsory;

    private TextView tvOfferTax;
    private List<AttributeBean> taxPayerTypeList;
    private AttributeBean selectTaxPayerType;
    private LinearLayout llTaxReason;
    private TextView tvTaxReason;
    private AttributeBean selectTaxReason;
    private List<AttributeBean> taxReasonList;

    private View layoutJianmian;

    private LinearLayout llTaxProgram;
    private TextView tvTaxProgram;
    private AttributeBean selectTaxProgram;
    private List<AttributeBean> taxProgramList;

    private LinearLayout llTaxVehicleType;
    private TextView tvTaxVehicleType;
    private AttributeBean selectSteerCarVehicleType;
    private List<AttributeBean> steerCarVehicleTypeList;

    private LinearLayout llDepartmentName;
    private EditText etDepartmentName;
    private TextView tvDepartmentName;
    private AttributeBean selectDepartmentName;
    private List<AttributeBean> departmentNameList;

    private QuotationPrepareBean mQuotationPrepareBean;
    private LinearLayout llTravelTaxPayNo;
    private EditText etTravelTaxPayNo;
    private LinearLayout ll_tax_department_code;
    private TextView tv_tax_department_code;
    private List<AttributeBean> taxDepartmentCodeList;
    private AttributeBean selectTaxDepartmentCode;
    private AttributeBean selectTaxDepartmentAreaCode;
    private List<AttributeBean> taxDepartmentAreaCodeList;
    List<LhdzValueBean> lhdzData;
    private LinearLayout lhAddressLl;
    private LinearLayout jdxzLl;
    private LinearLayout ybLl;

    private LinearLayout payAreaCodeLl;
    private TextView payAreaCodeTv;

    private LinearLayout payDateLl;
    private TextView payDateTv;
    private CheckBox cbCommercial;
    private CheckBox cbCompulsory;
    private TextView tvStartDateCompulsory;

    private TextView tvRecallProveDate;
    private LinearLayout llRecallProveDate;
    private LinearLayout ll_reason;
    private TextView reasonTv;
    private EditText etUMCode;
    private LinearLayout llUMCode;

    /**
     * Fills the compulsory insurance section. It does nothing when there is no compulsory data.
     * Otherwise getBeginDate() and getTaxType() must be non-null.
     */
    private void initCompulsoryUI() {
        if (mQuotationPrepareBean.getCompulsory() != null) {

            compulsoryBean = mQuotationPrepareBean.getCompulsory();
            cbCompulsory.setChecked(compulsoryBean.getIsInsure());
            EditUtils.setText(tvStartDateCompulsory,compulsoryBean.getBeginDate().getDefaultValue());

            taxPayerTypeList = compulsoryBean.getTaxType().getValueCollection();

            if (taxPayerTypeList != null && taxPayerTypeList.size() > 0) {
                selectTaxPayerType = taxPayerTypeList.get(0);
                for (AttributeBean attributeBean : taxPayerTypeList) {
                    // The first type is the fallback when no code equals the default. An empty or
                    // unmatched default therefore selects the first entry.
                    if (attributeBean.getAttributeCode().equals(compulsoryBean.getTaxType().getDefaultValue())) {
                        selectTaxPayerType = attributeBean;
                        break;
                    }
                }
                EditUtils.setText(tvOfferTax,selectTaxPayerType.getAttributeName());
                // Tax rows are refreshed only when at least one tax payer type exists. With an
                // empty list every tax row keeps its previous visibility.
                dealTaxUI();
            }

            // This row has no picker, so no selection and no callback are passed.
            OrderUtils.handleQuotationUi(compulsoryBean.getReCallProveDate(), llRecallProveDate, tvRecallProveDate, null, null);
        }
    }

    /**
     * Fills the forbid reason, UM code and "other" rows. It depends on cbCommercial already being
     * set for the float row.
     */
    private void initOtherUI() {
        // The forbid reason row appears only for a non-empty reason.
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
            if (other.getRepairPlant() != null && other.getRepairPlant().getDisplay()) {
                // When the display flag is set, getValueCollection() must be non-null. An empty
                // collection hides the row even though display is requested.
                if (!other.getRepairPlant().getValueCollection().isEmpty()) {
                    llRepairPlant.setVisibility(View.VISIBLE);
                    repairPlantBean = other.getRepairPlant();
                    // A selection made earlier survives repeated calls, because the default is
                    // only looked up while nothing is selected. The label is written only in that
                    // case.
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

            // floatBean must not be null here. Unlike repair plant and user code, the float
            // selection is reset to the default on every call, so a rerun replaces the user's
            // choice. The row also depends on cbCommercial, so that checkbox must already hold its
            // final state before this method runs.
            floatBean = other.getFloatName();
            floatList = floatBean.getValueCollection();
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

            // The last-year company rows depend on a non-empty default value and ignore the
            // display flag. The policy number rows below follow the display flag instead.
            if (other.getLastCommercialInsureCompany() != null && !TextUtils.isEmpty(other.getLastCommercialInsureCompany().getDefaultValue())) {
                llLastYearInsureCommercial.setVisibility(View.VISIBLE);
                tvLastYearInsureCommercial.setText(other.getLastCommercialInsureCompany().getDefaultValue());
            } else {
                llLastYearInsureCommercial.setVisibility(View.GONE);
            }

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
            // The list and the selection for this row change only through the callback. If
            // handleQuotationUi does not invoke it, the previous values stay. The current
            // selection is passed in so it can be taken into account.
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
            // This runs last and only when the other section exists.
            initIsOnlineProduct(other);
        }
    }

    /**
     * Recomputes every tax-dependent row from selectTaxPayerType. Call it again whenever that
     * selection changes. It reselects defaults for vehicle type, tax reason and tax program, so
     * earlier picks in those rows are replaced.
     */
    private void dealTaxUI() {
        // getSteerCardVehicleType() is dereferenced without a null check, unlike the other
        // compulsory fields below, so it must always be present.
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
        // Each tax row below follows the same rule. The row is shown only when its relationValue
        // contains the selected tax payer type's code. For example, with relationValue ["A","B"]
        // and selected code "B" the row is visible; with selected code "C", or with no tax payer
        // type selected, it is hidden.
        if (nd != null && nd.getRelationValue() != null && selectTaxPayerType !=
                null && nd.getRelationValue().contains(selectTaxPayerType.getAttributeCode())) {
            llDepartmentName.setVisibility(View.VISIBLE);
            // inputType must not be null, because a switch on a null String throws
            // NullPointerException. "select" shows the picker. Any other value shows free text and
            // clears the picker list and selection, so a stale picked department is not kept next
            // to typed text.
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
                    // The selection is cleared here so it cannot refer to the option list of an
                    // earlier select-type configuration.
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
                // Unlike the tax payer type, this has no first-item fallback when a default is
                // given. If no code matches, selectTaxDepartmentCode keeps whatever it held before
                // this call.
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
            // The address rows are only considered when the tax department code row applies.
            // getCllhdz() and its first collection must then be non-null. jdxzLl is never made
            // visible in this method, only hidden.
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
        // This check runs after every other decision about ybLl in this method, so for this one
        // application package the row stays hidden whatever the tax data says.
        if (("com.alvalia.lcb".equals(getPackageName()))) {
            ybLl.setVisibility(View.GONE);
        }
        QuotationValueBean taxPayDepartmentCodeValueBean = compulsoryBean.getTaxPaidAreaCode();
        if (taxPayDepartmentCodeValueBean != null && taxPayDepartmentCodeValueBean.getRelationValue() != null && selectTaxPayerType !=
                null && taxPayDepartmentCodeValueBean.getRelationValue().contains(selectTaxPayerType.getAttributeCode())) {
            payAreaCodeLl.setVisibility(View.VISIBLE);
            taxDepartmentAreaCodeList = taxPayDepartmentCodeValueBean.getValueCollection();
            if (taxDepartmentAreaCodeList != null && taxDepartmentAreaCodeList.size() > 0) {
                // This follows the same rule as the tax department code. A non-empty default that
                // matches nothing leaves the previous area selection in place.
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
            payDateTv.setText(taxPayDateValueBean.getDefaultValue());
            payDateLl.setVisibility(View.VISIBLE);
        } else {
            payDateLl.setVisibility(View.GONE);
        }

        QuotationValueBean deductionDueCode = compulsoryBean.getDeductionDueCode();
        if (deductionDueCode != null && deductionDueCode.getRelationValue() != null && selectTaxPayerType != null && deductionDueCode.getRelationValue().contains(selectTaxPayerType.getAttributeCode())) {
            llTaxReason.setVisibility(View.VISIBLE);
            // layoutJianmian is shown and hidden together with the tax reason row.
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
                // The program-dependent UI is refreshed only when a program was actually selected.
                // With an empty program list it is not called.
                dealTaxProgramUI();
            }
        } else {
            llTaxProgram.setVisibility(View.GONE);
        }
        // This runs last, after every tax selection above has been updated for the current tax
        // payer type.
        setNsrUI();

    }

}
