package com.example.common.order;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.example.common.bean.DeviceBean;
import com.example.common.bean.MainRiskBean;
import com.example.common.bean.QuotationPrepareBean;
import com.example.common.bean.QuotationValueBean;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.bean.AttributeBean;
import com.google.gson.Gson;
import java.util.List;

/**
 * Quotation screen that turns the risk list of a QuotationPrepareBean into rows of checkboxes,
 * amounts and pickers. Each risk is matched to its row by its front risk code.
 */
public class QuotationActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    /**
     * The two device request codes must differ so the results from the two DevicesActivity
     * launches can be told apart.
     */
    private static final int DEVICE_REQUEST = 1000;
    private static final int DEVICE_ADDITION_REQUEST = 2000;
    private MainRiskBean quanmianRiskBean;
    private MainRiskBean clssRiskBean;
    private MainRiskBean dszzrRiskBean;
    private MainRiskBean sjzwRiskBean;
    private MainRiskBean ckzwRiskBean;
    private MainRiskBean daoqiangRiskBean;
    private MainRiskBean blpsRiskBean;
    private MainRiskBean huahenRiskBean;
    private MainRiskBean ziranRiskBean;
    private MainRiskBean sheshuiRiskBean;
    private MainRiskBean zhuanxiuRiskBean;
    private MainRiskBean thirdRiskBean;
    private MainRiskBean thirdAdditionRiskBean;

    private MainRiskBean jdmplRiskBean;
    private MainRiskBean chelunRiskBean;
    private MainRiskBean deviceAdditionRiskBean;
    /**
     * Equipment list of the R25 risk. It is sent as JSON to DevicesActivity when that risk and its
     * equipment box are both checked on load.
     */
    private List<DeviceBean> deviceListAddition;
    private MainRiskBean reimbursementCostsBean;

    private List<AttributeBean> blpsGlassTypeList;
    private List<AttributeBean> huahenAmountList;

    private AttributeBean selectBlpsGlassType;
    private AttributeBean selectHuahenAmount;


    private CheckBox cbQuanmian;
    private CheckBox rbDevice;

    private LinearLayout llBaseInsure;
    private LinearLayout llAdditionInsure;
    private LinearLayout llQuanmian;
    private LinearLayout llClss;
    private LinearLayout llDszzr;
    private LinearLayout llSjzw;
    private LinearLayout llCkzw;
    private LinearLayout llDaoqiang;
    private LinearLayout llBlps;
    private LinearLayout llHuahen;
    private LinearLayout llZiran;
    private LinearLayout llSheshui;
    private LinearLayout llZhuanxiu;
    private LinearLayout llThird;
    private LinearLayout llJdmpl;
    private LinearLayout llChelun;
    private LinearLayout llReimbursementCosts;
    private LinearLayout llDeviceAddition;



    private TextView tvQuanmianIntro;
    private CheckBox cbClss;
    private CheckBox cbThird;
    private CheckBox cbThirdDouble;
    private TextView tvClssIntro;
    private TextView tvClss;

    private CheckBox rbDszzr;
    private CheckBox cbJdmpl;
    private CheckBox cbChelun;
    private TextView tvJdmpl;
    private TextView tvJdmplIntro;
    private TextView tvChelunIntro;
    private TextView tvDszzrHelp;
    private TextView tvDszzr;

    private CheckBox rbSjzw;
    private TextView tvSjzwHelp;
    private TextView tvSjzw;
    private CheckBox rbCkzw;
    private TextView tvCkzwHelp;
    private TextView tvCkzw;
    private TextView tvDaoqiangHelp;
    private TextView tvDaoqiang;
    private TextView tvBlpsHelp;
    private TextView tvBlps;
    private CheckBox rbHuahen;
    private TextView tvHuahenHelp;
    private TextView tvHuahen;
    private CheckBox rbZiran;
    private TextView tvZiranHelp;
    private EditText etZiran;
    private CheckBox rbSheshui;
    private TextView tvSheshuiHelp;
    private CheckBox rbClss;
    private CheckBox rbDaoqiang;
    private TextView tvZhuanxiuHelp;
    private TextView tvZhuanxiu;
    private TextView tvQuanmianAmount;
    private TextView tvThirdHelp;
    private TextView tvDeviceAdditionName;
    private TextView tvReimbursementCostsName;
    private CheckBox cbReimbursementCosts;
    private CheckBox cbDeviceAddition;
    private EditText etZhuanxuiMianpei;

    private CheckBox cbAddDeviceAddition;
    private LinearLayout llReimbursementCostsDetail;
    private EditText etAmountEveryday;
    private EditText etDays;

    private CheckBox cb_device_addition_bjmp;

    private List<AttributeBean> sjzwAmountList;
    private List<AttributeBean> ckzwAmountList;
    private List<AttributeBean> dszzrAmountList;
    private List<AttributeBean> jdmplAmountList;
    private List<AttributeBean> zhuanxiuGlassTypeList;
    private List<AttributeBean> seatsList;

    /**
     * Each selection stays null until its risk is shown and carries a non-empty value collection.
     * After that it holds either the entry whose code equals the default value or the first entry.
     */
    private AttributeBean selectSjzwAmount;
    private AttributeBean selectCkzwAmount;
    private AttributeBean selectDszzrAmount;
    private AttributeBean selectJdmpl;
    private AttributeBean selectZhuanxiu;
    private AttributeBean selectSeats;

    /**
     * Equipment list of the R21 risk, sent to DevicesActivity under DEVICE_REQUEST.
     */
    private List<DeviceBean> deviceList;
    private List<MainRiskBean> riskList;
    private QuotationPrepareBean mQuotationPrepareBean;




    /**
     * Fills every risk row from mQuotationPrepareBean. The bean is kept in a field so later
     * handlers can read the chosen values back. A code that matches no branch is ignored. If a
     * code appears twice, the later bean replaces the earlier one in its field and sets the row
     * again.
     */
    private void initRisk() {
        riskList = mQuotationPrepareBean.getRisk();
        // A null or empty risk list hides both the base and the additional sections. It also
        // returns before initDefaultRisk and bindCheckBox run, so neither is called in that case.
        if (riskList == null || riskList.size() == 0) {
            llBaseInsure.setVisibility(View.GONE);
            llAdditionInsure.setVisibility(View.GONE);
            return;
        }
        // These two calls run before the loop, so whatever they set up is in place before the
        // setChecked calls below.
        initDefaultRisk();
        bindCheckBox();
        for (MainRiskBean riskBean : riskList) {
            if ("R21".equals(riskBean.getFrontRiskCode())) {
                quanmianRiskBean = riskBean;
                EditUtils.setText(tvQuanmianIntro, quanmianRiskBean.getRiskName());
                EditUtils.setText(tvQuanmianAmount, quanmianRiskBean.getAmount().getDefaultValue());
                if (riskBean.getDisplay()) {
                    llQuanmian.setVisibility(View.VISIBLE);
                    cbQuanmian.setChecked(quanmianRiskBean.getChooseFlag());
                    rbDevice.setChecked(quanmianRiskBean.getChooseEquipment());
                    controlQuanmianItems(quanmianRiskBean.getChooseFlag());
                    deviceList = quanmianRiskBean.getEquipment();
                    // Opens the device screen on load only when the risk and its equipment box are
                    // both checked and at least one device exists. An empty or null list opens
                    // nothing.
                    if (cbQuanmian.isChecked() && rbDevice.isChecked() && deviceList != null && deviceList.size() > 0) {
                        Intent intent = new Intent(QuotationActivity.this, DevicesActivity.class);
                        intent.putExtra("devices", new Gson().toJson(deviceList));
                        startActivityForResult(intent, DEVICE_REQUEST);
                    }
                } else {
                    llQuanmian.setVisibility(View.GONE);
                }
            } else if ("R2".equals(riskBean.getFrontRiskCode())) {
                clssRiskBean = riskBean;
                EditUtils.setText(tvClssIntro, clssRiskBean.getRiskName());
                EditUtils.setText(tvClss, clssRiskBean.getAmount().getDefaultValue());
                if (riskBean.getDisplay()) {
                    llClss.setVisibility(View.VISIBLE);
                    cbClss.setChecked(clssRiskBean.getChooseFlag());
                    // The irrespective flag drives the second checkbox of the row, apart from the
                    // choose flag on the first.
                    rbClss.setChecked(clssRiskBean.getIrrespectiveChooseFlag());
                    controlClssItems(clssRiskBean.getChooseFlag());
                } else {
                    llClss.setVisibility(View.GONE);
                }
            } else if ("R3".equals(riskBean.getFrontRiskCode())) {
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
                        // The label is written only when the collection has entries. Otherwise the
                        // text view keeps whatever text it already had.
                        EditUtils.setText(tvDszzr, selectDszzrAmount.getAttributeName());
                    }

                    rbDszzr.setChecked(dszzrRiskBean.getIrrespectiveChooseFlag());
                    controlDszzrItems(dszzrRiskBean.getChooseFlag());
                } else {
                    llDszzr.setVisibility(View.GONE);
                }
                // This call sits outside the display branch, so it runs even when the R3 row is
                // hidden. R24 makes the same call, so both beans are in place whichever of the two
                // comes later in the list.
                controlThirdAdditionDouble();
            } else if ("R24".equals(riskBean.getFrontRiskCode())) {
                thirdAdditionRiskBean = riskBean;
                // R24 has no display check of its own. Its checkbox is set whenever the code is
                // present.
                cbThirdDouble.setChecked(thirdAdditionRiskBean.getChooseFlag());
                controlThirdAdditionDouble();
            } else if ("R4".equals(riskBean.getFrontRiskCode())) {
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
                        // When an amount collection is also present, this text is overwritten just
                        // below.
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
                        // With no seat collection, only the amount name is shown. Otherwise both
                        // are joined with "x": seat name "4" and amount name "10000" give
                        // "4x10000".
                        if (selectSeats == null) {
                            EditUtils.setText(tvCkzw, selectCkzwAmount.getAttributeName());
                        } else {
                            // selectSeats is a field, so this reads the value set just above in
                            // the same branch.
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

                    // R17 fills its picker from getGlassType, and its numeric field from
                    // getAmount.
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
                    // A missing amount shows "0" rather than leaving the field blank.
                    if (zhuanxiuRiskBean.getAmount() == null) {
                        EditUtils.setText(etZhuanxuiMianpei, "0");
                    } else {
                        try {
                            // The default value is multiplied by 100 and shown through double
                            // concatenation, so "0.1" becomes "10.0". A null or non-numeric
                            // default throws, and the catch shows "0".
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
                    rbZiran.setChecked(ziranRiskBean.getIrrespectiveChooseFlag());
                    // An amount is written only when present. Otherwise the field keeps its
                    // current text.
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
                    // R16 only sets its checkbox. No control method is called for this row.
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

                    // The checkbox is set before the deduction rate picker. As with R16 and R23,
                    // no control method is called.
                    cbJdmpl.setChecked(jdmplRiskBean.getChooseFlag());
                    //绝对免赔率
                    QuotationValueBean amount = jdmplRiskBean.getDeductionRate();
                    // The picker list is the deduction rate collection, chosen by the same
                    // default-or-first rule as the amounts.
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
                    cbAddDeviceAddition.setChecked(deviceAdditionRiskBean.getChooseEquipment());
                    controlDeviceAdditionItems(deviceAdditionRiskBean.getChooseFlag());
                    // The irrespective flag for R25 goes to its own checkbox, after the row
                    // controls have been updated.
                    this.cb_device_addition_bjmp.setChecked( deviceAdditionRiskBean.getIrrespectiveChooseFlag());
                    deviceListAddition = deviceAdditionRiskBean.getEquipment();
                    if (cbDeviceAddition.isChecked() && cbAddDeviceAddition.isChecked() && deviceListAddition != null && deviceListAddition.size() > 0) {
                        Intent intent = new Intent(QuotationActivity.this, DevicesActivity.class);
                        intent.putExtra("devices", new Gson().toJson(deviceListAddition));
                        // The same value is sent both as the request code and as the "type" extra,
                        // so the opened screen also receives it.
                        intent.putExtra("type", DEVICE_ADDITION_REQUEST);
                        startActivityForResult(intent, DEVICE_ADDITION_REQUEST);
                    }
                } else {
                    llDeviceAddition.setVisibility(View.GONE);
                }
            } else if ("R26".equals(riskBean.getFrontRiskCode())) {
                reimbursementCostsBean = riskBean;
                EditUtils.setText(tvReimbursementCostsName, reimbursementCostsBean.getRiskName());

                // Daily amount and days are filled before the display check, so these fields hold
                // the defaults even when the row is hidden. A null amount or quantity leaves its
                // field unchanged.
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
                    llReimbursementCostsDetail.setVisibility(cbAddDeviceAddition.isChecked()?View.VISIBLE:View.GONE);
                } else {
                    llReimbursementCosts.setVisibility(View.GONE);
                }
            }
        }

    }

}
