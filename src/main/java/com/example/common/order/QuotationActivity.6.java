package com.example.common.order;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.example.common.bean.CommercialBean;
import com.example.common.bean.FactorRatioBean;
import com.example.common.bean.MainRiskBean;
import com.example.common.bean.QuotationPrepareBean;
import com.example.common.bean.QuotationValueBean;
import com.example.common.define_view.RatioView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.bean.AttributeBean;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Quotation screen: shows one row per risk and keeps mutex and slave rules between risks through
 * bindCheckBoxMap. It also fills the commercial coefficients and factor ratios from
 * mQuotationPrepareBean.
 */
public class QuotationActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private QuotationPrepareBean mQuotationPrepareBean;

    private List<MainRiskBean> riskList;
    private LinearLayout llClss, llDszzr, llSjzw, llCkzw, llDaoqiang, llBlps, llZiran, llSheshui, llHuahen, llThird, llZhuanxiu, llQuanmian, llJdmpl, llChelun, llAdditionThird;
    private LinearLayout llDeviceAddition, llReimbursementCosts;

    private CheckBox cbClss, cbDszzr, cbSjzw, cbCkzw, cbDaoqiang, cbBlps, cbZiran, cbSheshui, cbHuahen, cbThird, cbZhuanxiu, cbQuanmian, cbJdmpl, cbChelun, cbThirdDouble;
    private CheckBox cbCommercial;

    // "irrespective" (deductible-free) options of each risk
    private CheckBox rbClss, rbDszzr, rbSjzw, rbCkzw, rbDaoqiang, rbZiran, rbSheshui, rbHuahen, rbDevice;

    private TextView tvClss, tvDszzr, tvSjzw, tvCkzw, tvDaoqiang, tvBlps, tvZhuanxiu, tvZhuanxiuBaifen, tvQuanmianAmount;
    private EditText etZiran, etZhuanxuiMianpei, etPreDiscount;

    private MainRiskBean clssRiskBean, daoqiangRiskBean, blpsRiskBean, huahenRiskBean, ziranRiskBean, sheshuiRiskBean, quanmianRiskBean;
    private MainRiskBean zhuanxiuRiskBean, sjzwRiskBean, ckzwRiskBean, dszzrRiskBean, thirdAdditionRiskBean;

    private LinearLayout trLl;

    private CommercialBean commercialBean;

    private TextView tvStartDateCommercial;


    private LinearLayout factorRatioLl;

    private CheckBox trCb, cbDeviceAddition, cbReimbursementCosts;

    private EditText trReasonEt;

    private TextView tvSpl;
    private TextView trjjcdTv, tvHuahen;


    private EditText etChannelAdjustValue;
    private EditText etAutonomyAdjustValue;
    private EditText zzqdxsEt;
    private EditText zzhbxsEt;


    private AttributeBean selectTrjjcd, ratioFluctuateType;
    private LinearLayout llChannelAdjustValue;
    private LinearLayout llAutonomyAdjustValue;
    private LinearLayout llPreDiscount;
    private LinearLayout ll_fluctuateType;
    private LinearLayout fluctuateTypeContentLl;
    private TextView tv_fluctuateType;
    private List<FactorRatioBean> factorRatioBeanList;
    private List<AttributeBean> ratioFluctuateTypeList;
    private EditText floatHandingCostEt;

    /**
     * Maps a risk's front code (for example "R2") to the checkbox of its row. bindCheckBox fills
     * it, and controlMutex and controlSlave read it for every code named in a mutex or slave list
     * that also appears in getRisk(). Every such code needs an entry here, because the lookup
     * result is used without a null check.
     */
    private Map<String, CheckBox> bindCheckBoxMap = new HashMap<>();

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
        // Only codes in riskList get an entry, and codes not named in the switch are skipped. A
        // repeated code maps to the same checkbox again. Case order has no effect.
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
                // R26 falls through to default, which only breaks, so it ends the same way as the
                // other cases.
                default:
                    break;

            }
        }
    }

    /**
     * 处理第三者附加险和双倍第三者险
     */
    private void controlThirdAdditionDouble() {
        // The addition row can show only while the third-party row is visible and checked.
        // Otherwise it is hidden whatever thirdAdditionRiskBean says.
        if (llDszzr.getVisibility() == View.VISIBLE && cbDszzr.isChecked()) {
            if (thirdAdditionRiskBean != null && thirdAdditionRiskBean.getDisplay()) {
                llAdditionThird.setVisibility(View.VISIBLE);
            } else {
                llAdditionThird.setVisibility(View.GONE);
            }
            // Runs even when the addition row stays hidden. A null bean makes controlMutex return
            // at once.
            controlMutex(thirdAdditionRiskBean);
        } else {
            llAdditionThird.setVisibility(View.GONE);
        }
    }

    /**
     * Checking a risk shows its detail views and unchecks its mutex risks. The "irrespective"
     * option appears only when the risk category contains that word. Unchecking, or a null bean,
     * unchecks the box and hides the views as INVISIBLE, which keeps their layout space, unlike
     * whole rows, which use GONE.
     */
    private void controlSheshuiItems(boolean b) {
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
            // The amount field appears only when the bean has an amount marked for display.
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

    /**
     * No null check on the bean here; controlMutex returns early when it is null.
     */
    private void controlZhuanxiuItems(boolean b) {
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
        if (b) {
            cbBlps.setChecked(true);
            tvBlps.setVisibility(View.VISIBLE);
            controlMutex(blpsRiskBean);
        } else {
            cbBlps.setChecked(false);
            tvBlps.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * controlSlave runs in both branches, so unchecking hides the dependent rows as well. A null
     * bean leaves them untouched.
     */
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
        // This must run after cbDszzr.setChecked above, because controlThirdAdditionDouble reads
        // cbDszzr.isChecked(). Called earlier, it would act on the previous checked state.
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
        controlSlave(quanmianRiskBean, b);
    }


    /**
     * 处理互斥险种
     *
     * @param currentRiskBean 当前选中的险种
     */
    private void controlMutex(MainRiskBean currentRiskBean) {
        // Nothing to uncheck without a mutex list. Only risks present in getRisk() are considered,
        // so mutex codes missing from it are ignored.
        if (currentRiskBean == null || currentRiskBean.getMutex() == null || currentRiskBean.getMutex().size() <= 0) {
            return;
        }
        for (MainRiskBean mainRiskBean : mQuotationPrepareBean.getRisk()) {
            if (currentRiskBean.getMutex().contains(mainRiskBean.getFrontRiskCode())) {
                // Only the checked state changes here. The row's visibility stays as it is.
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
        if (currentRiskBean == null || currentRiskBean.getSlave() == null || currentRiskBean.getSlave().size() <= 0) {
            return;
        }
        for (MainRiskBean mainRiskBean : mQuotationPrepareBean.getRisk()) {
            if (currentRiskBean.getSlave().contains(mainRiskBean.getFrontRiskCode())) {
                // The row is taken as the checkbox's grandparent, so each risk checkbox must sit
                // exactly two levels inside its row layout. Any other nesting would show or hide
                // the wrong view.
                View view = (View) bindCheckBoxMap.get(mainRiskBean.getFrontRiskCode()).getParent().getParent();
                if (isOpen) {
                    // Opening only reveals hidden slave rows. Closing always sets them GONE, even
                    // if they were visible before. The checked state of the slave risks is never
                    // changed here.
                    if (view.getVisibility() != View.VISIBLE) {
                        view.setVisibility(View.VISIBLE);
                    }
                } else {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * 初始化商业险相关信息
     */
    private void initCommercialUI() {
        // A fresh list on every call. It ends up holding the factor ratios that are not displayed.
        factorRatioBeanList = new ArrayList<>();
        if (mQuotationPrepareBean.getCommercial() != null) {
            commercialBean = mQuotationPrepareBean.getCommercial();
            cbCommercial.setChecked(commercialBean.getIsInsure());
            QuotationValueBean accommodationFlagBean = commercialBean.getAccommodationFlag();
            if (accommodationFlagBean != null && accommodationFlagBean.getDisplay()) {
                // The flag counts as chosen only for exactly "yes"; null or any other text leaves
                // it unchecked.
                trCb.setChecked("yes".equals(accommodationFlagBean.getChooseFlag()));
                trLl.setVisibility(View.VISIBLE);

                QuotationValueBean quotationUrgencyValueBean = commercialBean.getAccommodationUrgency();
                if (quotationUrgencyValueBean != null) {
                    // Picks the entry whose code equals the default. If several match, the last
                    // one wins. If none match, selectTrjjcd keeps whatever it held before. An
                    // empty default takes the first entry, so the collection must then be
                    // non-empty.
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
                    if (!TextUtils.isEmpty(pingAnChannelCoefficient.getDefaultValue())) {
                        zzqdxsEt.setText(commercialBean.getChannelCoefficient().getDefaultValue());
                    }
                }

                QuotationValueBean pingAnSelfCoefficient = commercialBean.getPingAnSelfCoefficient();
                if (pingAnSelfCoefficient != null) {
                    if (!TextUtils.isEmpty(pingAnSelfCoefficient.getDefaultValue())) {
                        zzhbxsEt.setText(commercialBean.getSelfUnderwritingCoefficient().getDefaultValue());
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
            // The approval hint shows only when the approval chain is non-null and non-empty.
            tvSpl.setVisibility((commercialBean.getApprovChain() != null && commercialBean.getApprovChain().size() != 0) ? View.VISIBLE : View.GONE);
            // getBeginDate, getPreDiscount, getChannelCoefficient and
            // getSelfUnderwritingCoefficient are dereferenced without null checks. A commercial
            // bean must always supply them.
            EditUtils.setText(tvStartDateCommercial, commercialBean.getBeginDate().getDefaultValue());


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
                // Picks the fluctuation type. An empty default with a non-empty collection takes
                // the first entry. "0" gives 基本 and "1" gives 上调. Every other value, including an
                // empty default with an empty or null collection, falls to "2" 下调.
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
                // The fluctuation row follows the commercial checkbox state at the time of this
                // call.
                if (cbCommercial.isChecked()) {
                    ll_fluctuateType.setVisibility(View.VISIBLE);
                } else {
                    ll_fluctuateType.setVisibility(View.GONE);
                }
                // Extra fluctuation content shows only for a non-basic type while commercial
                // insurance is checked.
                if (!"0".equals(this.ratioFluctuateType.getAttributeCode()) && cbCommercial.isChecked()) {
                    fluctuateTypeContentLl.setVisibility(View.VISIBLE);
                } else {
                    fluctuateTypeContentLl.setVisibility(View.GONE);
                }
                // Clears the views, lists and hand-entered cost left from an earlier call, so
                // repeating this method does not add RatioView rows twice.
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

                List<FactorRatioBean> factorRatioList = commercialBean.getFactorRatioList();
                if (factorRatioList != null && !factorRatioList.isEmpty()) {
                    // Ratios whose display is the string "yes" become RatioView rows, and all
                    // others are kept in factorRatioBeanList. The divider is hidden only when the
                    // last list entry is itself shown. Example: with three ratios marked yes, yes,
                    // no, two views are added, both keep their divider, and the third ratio goes
                    // into the list.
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


}
