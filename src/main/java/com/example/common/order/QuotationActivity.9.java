package com.example.common.order;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.BusinessClassificationBean;
import com.example.common.bean.CommercialBean;
import com.example.common.bean.CommonConstanse;
import com.example.common.bean.InsureCompanyBean;
import com.example.common.bean.LhdzValueBean;
import com.example.common.bean.LicBean;
import com.example.common.bean.MainRiskBean;
import com.example.common.bean.QuotationPrepareBean;
import com.example.common.bean.QuotationValueBean;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.bean.SelectDqPriceBean;
import com.renmeza.definelibrary.datepicker.TimeSelector;
import com.renmeza.definelibrary.dialog.DaoqiangDialog;
import com.renmeza.definelibrary.dialog.DialogUtils;
import com.renmeza.definelibrary.dialog.HelpNotifyDialog;
import com.renmeza.definelibrary.dialog.InputDialog;
import com.renmeza.definelibrary.dialog.ListDialog;
import com.renmeza.definelibrary.wheelview.dialog.ChangeAddressDialog;
import com.renmeza.mylibrary.AreaUtil;
import com.renmeza.mylibrary.TimeHelper;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.bean.AttributeBean;
import com.renmeza.mylibrary.bean.ListDialogModel;
import com.google.gson.Gson;
import java.util.List;

/**
 * One screen holds every quotation input. A single shared ListDialog serves all list pickers, and
 * each opening rebinds its data and listener, so the branch opened last decides which select field
 * a tap fills.
 */
public class QuotationActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private List<ListDialogModel> areaList;
    /**
     * Set only from a manually entered vehicle-loss price that parses as a double.
     */
    private double autoPrice;
    private List<AttributeBean> blpsGlassTypeList;
    private BusinessClassificationBean businessClassificationBean;
    private List<ListDialogModel> cityList;
    private List<AttributeBean> ckzwAmountList;
    private MainRiskBean clssRiskBean;
    private List<AttributeBean> comCodeRbList;
    private CommercialBean commercialBean;
    private List<InsureCompanyBean> companyList;
    private String currentTimeStr;
    private DepartmentCodeBean departmentCodeBean;
    private List<AttributeBean> departmentNameList;
    private List<AttributeBean> dszzrAmountList;
    private List<AttributeBean> floatList;
    private List<AttributeBean> handlerCodeList;
    private List<AttributeBean> handlerCodeRbList;
    private List<AttributeBean> huahenAmountList;
    private List<AttributeBean> isOnlineProductsList;
    private List<AttributeBean> jdmplAmountList;
    List<LhdzValueBean> lhdzData;
    private List<LicBean> licCompanyList;
    private ListDialog listDialog;
    private QuotationPrepareBean mQuotationPrepareBean;
    /**
     * Last theft-insurance choice. It is replaced by the theft dialog and reset by a new
     * vehicle-loss price.
     */
    public SelectDqPriceBean mSelectDqPriceBean;
    private List<AttributeBean> makeCodeRbList;
    private List<AttributeBean> organizationTypeApplicantList;
    private List<AttributeBean> organizationTypeInsuredList;
    private List<ListDialogModel> provinceList;
    private AttributeBean ratioFluctuateType;
    private List<AttributeBean> ratioFluctuateTypeList;
    /**
     * Persists across openings of the recall-date picker so the last choice is reused as the start
     * value.
     */
    private String recallProveDateStr;
    private QuotationValueBean repairPlantBean;
    private List<AttributeBean> seatsList;
    private ListDialogModel selectArea;
    private AttributeBean selectBlpsGlassType;
    private ListDialogModel selectCity;
    private AttributeBean selectCkzwAmount;
    private AttributeBean selectComCodeRb;
    private InsureCompanyBean selectCompany;
    private AttributeBean selectDepartmentCode;
    private AttributeBean selectDepartmentName;
    private AttributeBean selectDszzrAmount;
    private AttributeBean selectFloat;
    private AttributeBean selectHandlerCode;
    private AttributeBean selectHandlerCodeRb;
    private AttributeBean selectHuahenAmount;
    private AttributeBean selectIsOnlineProducts;
    private AttributeBean selectJdmpl;
    private AttributeBean selectJdxz;
    private LhdzValueBean selectLhdz;
    private AttributeBean selectMakeCodeRb;
    private AttributeBean selectOrganizationApplicant;
    private AttributeBean selectOrganizationInsured;
    private ListDialogModel selectProvince;
    private String selectRegionCode;
    private AttributeBean selectRepairPlant;
    private AttributeBean selectSeats;
    private AttributeBean selectSjzwAmount;
    private AttributeBean selectSteerCarVehicleType;
    private AttributeBean selectTaxDepartmentAreaCode;
    private AttributeBean selectTaxDepartmentCode;
    private AttributeBean selectTaxPayerType;
    private AttributeBean selectTaxProgram;
    private AttributeBean selectTaxReason;
    private AttributeBean selectTrjjcd;
    private QuotationValueBean selectTypeFirst;
    private AttributeBean selectTypeSecond;
    private AttributeBean selectUserCode;
    private AttributeBean selectZhuanxiu;
    private List<AttributeBean> sjzwAmountList;
    /**
     * Serialised to JSON and passed to the SPL screen when non-null.
     */
    private List<String> splInputValues;
    private List<AttributeBean> steerCarVehicleTypeList;
    private List<AttributeBean> taxDepartmentAreaCodeList;
    private List<AttributeBean> taxDepartmentCodeList;
    private List<AttributeBean> taxPayerTypeList;
    private List<AttributeBean> taxProgramList;
    private List<AttributeBean> taxReasonList;
    private List<AttributeBean> userCodeList;
    private List<AttributeBean> zhuanxiuGlassTypeList;

    private TextView tvStartDateCompulsory;
    private TextView tvStartDateCommercial;
    private TextView payDateTv;
    private TextView jdxzTv;
    private TextView trjjcdTv;
    private TextView tv_fluctuateType;
    private TextView tvRecallProveDate;
    private TextView tvIdStartTime;
    private TextView tvIdEndTime;
    private TextView tvIdStartTimeInsured;
    private TextView tvIdEndTimeInsured;
    private TextView tvZzjgApplicant;
    private TextView tvZzjgInsured;
    private TextView tvRepairPlant;
    private TextView lhAddressTv;
    private TextView tvDaoqiang;
    private TextView tvCkzw;
    private TextView tvQuanmianAmount;
    private TextView tvClss;
    private TextView tvLocation;
    private TextView tv_tax_department_code;
    private TextView tv_isOnlineProducts;
    private TextView tvTypeSecond;
    private TextView tvTypeFirst;
    private LinearLayout fluctuateTypeContentLl;
    private LinearLayout jdxzLl;

    /**
     * Controls start-date precision: minutes when true, hours when false.
     */
    private boolean isSupportMinute = false;

    @Override
    public void onClick(View view) {
        // Every branch either opens a picker or dialog, or shows a toast when its source list
        // failed to load.
        int viewId = view.getId();
        if (viewId == R.id.tv_insure_company) {
            // A cached, non-empty insurer list is shown directly. A null or empty list triggers a
            // fetch with true instead.
            if (companyList != null && companyList.size() > 0) {
                listDialog.setData(companyList);
                listDialog.show();
            } else {
                getInsureCompany(true);
            }
            // In this branch the listener is attached after show() or after the fetch has started,
            // not before as in the other pickers. The callback reads companyList when an item is
            // tapped, so it indexes whatever list is current at that moment.
            listDialog.setOnListDialogItemClickListener(view, new ListDialog.OnListDialogItemClickListener() {
                @Override
                public void onListDialogItemClickListener(int position) {
                    // The region is re-initialised only when the insurer actually changes.
                    // Re-picking the same insurer keeps the chosen province, city and area.
                    if (null == selectCompany || !TextUtils.equals(selectCompany.getInsuerId(), companyList.get(position).getInsuerId())) {
                        selectCompany = companyList.get(position);
                        //选择地区列表
                        initProvince();
                    }
                }
            });
        } else if (viewId == R.id.tv_location) {
            // The address dialog is built from the insurer id, so an insurer must be chosen first.
            if (selectCompany == null) {
                DialogUtils.showDialogMessage(isInCurrentActivity, this, "请选择保险公司");
            } else {
                final ChangeAddressDialog mChangeAddressDialog = new ChangeAddressDialog(this, selectCompany.getInsuerId());
                mChangeAddressDialog.isShowArea();
                // Pre-selects the previously chosen province, city and area.
                mChangeAddressDialog.setAddress(selectProvince, selectCity, selectArea);
                mChangeAddressDialog.show();
                mChangeAddressDialog.setAddresskListener(new ChangeAddressDialog.OnAddressCListener() {
                    @Override
                    public void onClick(ListDialogModel province, ListDialogModel city, ListDialogModel area) {
                        selectProvince = province;
                        selectCity = city;
                        selectArea = area;

                        // The lists the dialog loaded are kept on the activity along with the
                        // selection.
                        provinceList = mChangeAddressDialog.provinceList;
                        cityList = mChangeAddressDialog.cityList;
                        areaList = mChangeAddressDialog.areaList;

                        // The region code is taken from the dialog's selected city code, not the
                        // area.
                        selectRegionCode = mChangeAddressDialog.getSelectCityCode();

                        AreaUtil.initAreaText(tvLocation, selectProvince, selectCity, selectArea);
                        // A new region reloads the department codes, passing true.
                        initDepartmentCode(true);
                    }
                });
            }
        } else if (viewId == R.id.tv_department_code) {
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
            autoGetStartDate();
        } else if (viewId == R.id.tv_auto_get_prize) {
            autoGetPrize(true);
        } else if (viewId == R.id.tv_start_date_compulsory) {
            // Default start for an empty field: the value getTimeIntByDay gives for
            // currentTimeStr, plus 86,400,000 ms (24*60*60*1000), plus 1 ms. If that value is
            // midnight of the current day, the default is 00:00:00.001 the next day. The picker
            // itself still allows anything from the current time onward.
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
            // With isSupportMinute false, start dates are picked to the hour only. The callback
            // format must match the mode so the stored text has the same precision.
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
                    // Only the commercial start date triggers a price refresh, passing false.
                    // Changing the compulsory start date does not.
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
            // The recall proof date is kept between openings and defaults to today as yyyy-MM-dd
            // on first use.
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
                        selectTaxPayerType = taxPayerTypeList.get(position);
                        // A new taxpayer type re-lays out the tax section through dealTaxUI.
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
            listDialog.setData(repairPlantBean.getValueCollection());
            listDialog.setOnListDialogItemClickListener(tvRepairPlant, new ListDialog.OnListDialogItemClickListener() {
                @Override
                public void onListDialogItemClickListener(int position) {
                    selectRepairPlant = repairPlantBean.getValueCollection().get(position);
                }
            });
            listDialog.show();
        } else if (viewId == R.id.tv_zzjg_applicant) {
            // Here an empty list also counts as a failed load. Most other pickers treat only null
            // as failure.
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
            // An empty list counts as failure here too, as for the applicant list.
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
                        // A new tax program updates the dependent fields through dealTaxProgramUI.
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
            String timeStrIdStart = tvIdStartTime.getText().toString().trim();
            if (TextUtils.isEmpty(timeStrIdStart)) {
                timeStrIdStart = currentTimeStr;
            }
            // ID validity dates use a fixed range from 1979 to 2299, day precision, and start at
            // currentTimeStr when the field is empty.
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
                    tvClss.setText(value);
                    // The entered value goes into both the vehicle-loss and theft fields before
                    // parsing. A non-numeric entry still shows in both, while autoPrice and
                    // mSelectDqPriceBean keep their previous values.
                    tvDaoqiang.setText(value);
                    try {
                        autoPrice = Double.parseDouble(value);

                        // A new negotiated price replaces any earlier theft choice: both price
                        // strings become the entered value and both coefficient strings become
                        // "1", so the theft dialog reopens at that price with factor 1.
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
            if (seatsList != null) {
                listDialog.setData(seatsList);
                listDialog.setOnListDialogItemClickListener(view, new ListDialog.OnListDialogItemClickListener() {
                    @Override
                    public void onListDialogItemClickListener(int position) {
                        selectSeats = seatsList.get(position);

                        // If an amount was chosen on an earlier round, the new seat count is shown
                        // with that old amount until a new amount is picked below.
                        if (selectCkzwAmount != null) {
                            tvCkzw.setText(String.format("%sx%s", selectSeats.getAttributeName(), selectCkzwAmount.getAttributeName()));
                        } else {
                            tvCkzw.setText(selectSeats.getAttributeName());
                        }

                        // The same shared ListDialog is reused for the second step, with its data
                        // and listener swapped to the amount list. Each later tap on tv_ckzw
                        // rebinds the seat list first, so the two steps always run in
                        // seats-then-amount order.
                        listDialog.setData(ckzwAmountList);
                        listDialog.setOnListDialogItemClickListener(view, new ListDialog.OnListDialogItemClickListener() {
                            @Override
                            public void onListDialogItemClickListener(int position) {
                                selectCkzwAmount = ckzwAmountList.get(position);
                                // Display format is seats, "x", amount. For example, attribute
                                // names "5" and "10000" give "5x10000".
                                tvCkzw.setText(String.format("%sx%s", selectSeats.getAttributeName(), selectCkzwAmount.getAttributeName()));
                            }
                        });
                        // The inner step opens the dialog object itself rather than through
                        // listDialog.show().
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
            // The theft dialog is based on the negotiated vehicle-loss price when one is entered.
            // Otherwise it falls back to the default amount of the vehicle-loss risk.
            if (tvClss.getText().toString().trim().length() > 0) {
                daoqiangDialog = new DaoqiangDialog(this, tvClss.getText().toString().trim());
            } else {
                daoqiangDialog = new DaoqiangDialog(this, clssRiskBean.getAmount().getDefaultValue());
            }

            daoqiangDialog.setOnDaoqiangSelectedListener(new DaoqiangDialog.OnDaoqiangSelectedListener() {
                @Override
                public void onDaoqiangSelectedListener(SelectDqPriceBean selectDqPriceBean) {
                    // isSelectPrice decides which string is shown: the edited one (Et) when true,
                    // the displayed one (Tv) when false.
                    if (selectDqPriceBean.isSelectPrice()) {
                        tvDaoqiang.setText(selectDqPriceBean.getEtDqStr());
                    } else {
                        tvDaoqiang.setText(selectDqPriceBean.getTvDqStr());
                    }
                    mSelectDqPriceBean = selectDqPriceBean;
                }
            });

            // A previous theft selection is fed back in so the dialog reopens with it.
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
            // Submitting an offer goes through prepareQuotation first.
            prepareQuotation();

        } else if (viewId == R.id.btn_zancun) {
            // Temporary saving calls applyQuotation directly with true and an empty string,
            // skipping prepareQuotation.
            applyQuotation(true, "");

        } else if (viewId == R.id.tv_lic_company) {
            // The licence-company list is fetched lazily with true when absent or empty. After
            // that, the cached list is shown.
            if (licCompanyList == null || licCompanyList.isEmpty()) {
                getLicCompanyList(true);
            } else {
                showLicCompanyDialog();
            }

        } else if (viewId == R.id.tv_fluctuateType) {
            // The fluctuation list is re-read from commercialBean on each opening, so the picker
            // always reflects the current commercial data.
            if (commercialBean.getRatioFluctuateType() != null) {
                ratioFluctuateTypeList = commercialBean.getRatioFluctuateType().getValueCollection();
                listDialog.setData(ratioFluctuateTypeList);
                listDialog.setOnListDialogItemClickListener(view, new ListDialog.OnListDialogItemClickListener() {
                    @Override
                    public void onListDialogItemClickListener(int position) {
                        ratioFluctuateType = ratioFluctuateTypeList.get(position);

                        // Attribute code "0" hides the fluctuation detail panel. Every other code
                        // shows it.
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
                        // Choosing a first-level type immediately updates the second-level state
                        // through dealTypeSecond.
                        selectTypeFirst = businessClassificationBean.getValueCollection().get(position);
                        dealTypeSecond();
                    }
                });
                listDialog.show();
            }
        } else if (viewId == R.id.tv_type_second) {
            if (selectTypeFirst == null) {
                // With no first-level choice yet, the first field's hint text is reused as the
                // prompt.
                ToastUtil.showTextToastCenterShort(tvTypeFirst.getHint());
            } else if (selectTypeFirst.getValueCollection().isEmpty()) {
                ToastUtil.showTextToastCenterShort("获取列表失败");
            } else {
                listDialog.setData(selectTypeFirst.getValueCollection());
                listDialog.setOnListDialogItemClickListener(tvTypeSecond, new ListDialog.OnListDialogItemClickListener() {
                    @Override
                    public void onListDialogItemClickListener(int position) {
                        // Re-picking the entry with the same code keeps the existing object. Only
                        // a different code replaces selectTypeSecond.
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
                        // Only a different code replaces the selection. The street row is shown
                        // only when the new address has a non-empty value collection, and hidden
                        // otherwise.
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
            // This reads selectLhdz directly. It depends on an address having been picked through
            // tv_lhAddress, which is the only place here that sets it and reveals this row.
            if (selectLhdz.getValueCollection().isEmpty()) {
                ToastUtil.showTextToastCenterShort("获取列表失败");
            } else {
                listDialog.setData(selectLhdz.getValueCollection());
                listDialog.setOnListDialogItemClickListener(jdxzTv, new ListDialog.OnListDialogItemClickListener() {

                    @Override
                    public void onListDialogItemClickListener(int position) {
                        // Same rule as above: only a different code replaces the current
                        // selection.
                        if (selectJdxz == null || !TextUtils.equals(selectJdxz.getCode(), selectLhdz.getValueCollection().get(position).getCode())) {
                            selectJdxz = selectLhdz.getValueCollection().get(position);
                        }
                    }
                });
                listDialog.show();
            }
        } else if (viewId == R.id.tv_trjjcd) {
            // An accommodation-urgency collection that is null or empty counts as a failed load.
            // The urgency object itself is used without a null check.
            if (commercialBean.getAccommodationUrgency().getValueCollection() == null
                    || commercialBean.getAccommodationUrgency().getValueCollection().isEmpty()) {
                ToastUtil.showTextToastCenterShort("获取列表失败");
            } else {
                listDialog.setData(commercialBean.getAccommodationUrgency().getValueCollection());
                listDialog.setOnListDialogItemClickListener(trjjcdTv, new ListDialog.OnListDialogItemClickListener() {
                    @Override
                    public void onListDialogItemClickListener(int position) {
                        // Same rule: a pick with the current code leaves selectTrjjcd untouched.
                        if (selectTrjjcd == null || !TextUtils.equals(selectTrjjcd.getCode(), commercialBean.getAccommodationUrgency().getValueCollection().get(position).getCode())) {
                            selectTrjjcd = commercialBean.getAccommodationUrgency().getValueCollection().get(position);
                        }
                    }
                });
                listDialog.show();
            }
        } else if (viewId == R.id.tv_tax_payDate) {
            // The payment date defaults to currentTimeStr when empty and uses the same fixed
            // 1979–2299 day range.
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
            Intent intent = new Intent(this, TongrongSplActivity.class);
            // The prepared quotation travels as ORDER_DETAIL. Earlier SPL entries are sent as a
            // JSON string array only when present.
            intent.putExtra(CommonConstanse.ORDER_DETAIL, mQuotationPrepareBean);
            if (splInputValues != null) {
                intent.putExtra("SPL_DATA", new Gson().toJson(splInputValues));
            }
            // Request code 4000 identifies this screen's result when it returns.
            startActivityForResult(intent, 4000);
        }
    }


}
