package com.example.common.order;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.example.common.bean.InsureCompanyBean;
import com.example.common.bean.PlanBean;
import com.renmeza.definelibrary.OneKeyHelpView;
import com.renmeza.definelibrary.PageLoadView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.dialog.DialogUtils;
import com.renmeza.definelibrary.dialog.ListDialog;
import com.renmeza.definelibrary.dialog.SingleBtnNotifyDialog;
import com.renmeza.mylibrary.AccountManager;
import com.renmeza.mylibrary.AreaUtil;
import com.renmeza.mylibrary.TimeHelper;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.renmeza.mylibrary.bean.ListDialogModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the quotation screen as a chain of requests: plan package, then insurers, then provinces,
 * cities and districts. Each step starts the next only when it succeeds, so a failure anywhere
 * stops the chain and leaves the later selections as they were or cleared.
 */
public class QuotationActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private String vehicleId;
    private String quotationId;

    private OneKeyHelpView oneKeyHelpView;
    private String currentTimeStr;

    private TextView tvInsureCompany, tvLocation; //投保公司,区域地区
    private ListDialog listDialog;
    //报价套餐信息属性
    private LinearLayout llQuotationInfo, llLicInfo;

    private List<InsureCompanyBean> companyList;//保险公司集合
    private InsureCompanyBean selectCompany; //选择的保险公司

    private PlanBean planBean;
    private PageLoadView pageLoadView;
    private boolean isNeedGetLastQuotation = false;
    private LinearLayout llCompany, llArea;
    private LinearLayout ll_isOnlineProducts;
    private boolean shouldUsePageLoad = false;

    @Override
    protected void initIntentData() {
        quotationId = getIntent().getStringExtra("quotationId");
        vehicleId = getIntent().getStringExtra("vehicleId");
        isNeedGetLastQuotation = getIntent().getBooleanExtra("isNeedGetLastQuotation", false);
    }

    @Override
    protected void initDataWithSaveDate(Bundle savedInstanceState) {
        // Only this flag survives recreation. The ids are read from the intent again.
        isNeedGetLastQuotation = savedInstanceState.getBoolean("isNeedGetLastQuotation");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isNeedGetLastQuotation", isNeedGetLastQuotation);
    }

    @Override
    protected void initData() {
        currentTimeStr = TimeHelper.getStandardTimeWithYeay(System.currentTimeMillis());
        titleView.setLeftClickListener(view -> setResult(Activity.RESULT_OK));
        // Page-load mode hides the content panels and reports errors in the page view. Otherwise a
        // progress dialog and message dialogs are used. The field starts as false.
        if (shouldUsePageLoad) {
            llQuotationInfo.setVisibility(View.GONE);
            llLicInfo.setVisibility(View.GONE);
            pageLoadView.isLoading();
        } else {
            pageLoadView.setVisibility(View.GONE);
        }
        oneKeyHelpView.setVisibility(AccountManager.readUser().isOpenHelp() ? View.VISIBLE : View.GONE);
        getPlanInfo();

    }

    /**
     * 请求报价套餐信息
     */
    private void getPlanInfo() {
        if (!shouldUsePageLoad) {
            // The dialog opened here is dismissed by whichever later step ends the chain, whether
            // on error, on an empty result or at the end of the region lookup.
            showProgressDialog("请稍候");
        }
        VolleyUtils.requestString("/quotation/planPackage", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String jsonString) {
                // Gson yields null for an empty body, which counts as lost data rather than a
                // parse error.
                planBean = new Gson().fromJson(jsonString, PlanBean.class);
                if (planBean == null) {
                    notifyPlanBeanIsNull();
                    llQuotationInfo.setVisibility(View.GONE);
                    llLicInfo.setVisibility(View.GONE);
                    dismissProgressDialog();
                } else {
                    //用套餐中的地区直接初始化地区
                    if (planBean.getRegionSummary() != null) {
                        // Seeds the region from the plan. Later steps keep each level only if it
                        // still appears in the list fetched for the chosen insurer.
                        selectProvince = planBean.getRegionSummary().getProvince();
                        selectCity = planBean.getRegionSummary().getCity();
                        selectArea = planBean.getRegionSummary().getDistrict();
                        AreaUtil.initAreaText(tvLocation, planBean.getRegionSummary());
                    }
                    // Passes false so an insurer is picked automatically and region loading
                    // follows, instead of opening the picker.
                    getInsureCompany(false);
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
        VolleyUtils.requestString("/insuer/insuerList", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String jsonString) {
                companyList = new Gson().fromJson(jsonString, new TypeToken<List<InsureCompanyBean>>() {
                }.getType());
                // With no insurers the chain stops here and the insurer label is cleared.
                // selectCompany keeps any earlier value.
                if (companyList == null || companyList.size() == 0) {
                    if (shouldUsePageLoad) {
                        pageLoadView.fail("暂无可投保公司");
                    } else {
                        // The first argument is true only for two specific application package
                        // names.
                        DialogUtils.showDialogMessage(TextUtils.equals(getPackageName(), "com.alvalia.lcb") || TextUtils.equals(getPackageName(), "com.alvalia.jiuding"), isInCurrentActivity, QuotationActivity.this, "暂无可投保公司");
                        llQuotationInfo.setVisibility(View.GONE);
                        llLicInfo.setVisibility(View.GONE);
                        ll_isOnlineProducts.setVisibility(View.GONE);
                    }
                    dismissProgressDialog();
                    tvInsureCompany.setText("");
                    return;
                }
                // With true only the picker opens. Region loading is not started from this branch.
                if (isNeedShowDialog) {
                    listDialog.setData(companyList);
                    listDialog.show();
                } else {
                    // An earlier choice is kept only if the new list has the same insurer id. The
                    // matching instance from the new list replaces it, otherwise the first insurer
                    // is used.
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
                        // With no earlier choice, the insurer of the last quotation is preferred
                        // when it is in the list. Otherwise the first insurer is used.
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

    private List<ListDialogModel> provinceList;
    private ListDialogModel selectProvince;

    private void initProvince() {
        // Every region request is scoped to an insurer, so nothing is fetched without one.
        if (selectCompany == null) {
            ToastUtil.showTextToastCenterShort("未选择保险公司");
            return;
        }
        // A fresh list is made on each call, so results from an earlier insurer never mix in.
        provinceList = new ArrayList<>();
        Map<String, String> params = new HashMap<>();
        params.put("insuerId", selectCompany.getInsuerId());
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
                    // The list is never null here. An empty result clears every region field so no
                    // stale region code outlives the insurer change.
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
                        return;
                    }
                    // Keeps the province from the plan or an earlier pick only when the new list
                    // still contains it.
                    if (selectProvince == null || !AreaUtil.isListContaionsArea(provinceList, selectProvince)) {
                        selectProvince = provinceList.get(0);
                    }
                    initCity();
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (shouldUsePageLoad) {
                        llCompany.setVisibility(View.VISIBLE);
                        pageLoadView.fail(e.getMessage());
                    }
                }

            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorInfo) {
                // All region fields are cleared on failure, matching the empty-list case.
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

    private List<ListDialogModel> cityList;

    private void initCity() {
        cityList = new ArrayList<>();
        Map<String, String> params = new HashMap<>();
        // The numeric id is turned into a string parameter, e.g. 32 becomes "32".
        params.put("provinceCode", selectProvince.getId() + "");
        params.put("insuerId", selectCompany.getInsuerId());
        params.put("filter", "insure");
        VolleyUtils.requestString(tvLocation, "/region/cities/{provinceCode}", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String jsonString) {
                try {
                    JSONArray ja = new JSONArray(jsonString);
                    // A province without cities becomes the region code itself, and the chain goes
                    // straight to the department lookup.
                    if (ja.length() > 0) {
                        for (int i = 0; i < ja.length(); i++) {
                            JSONObject jo = ja.getJSONObject(i);
                            ListDialogModel model = new ListDialogModel();
                            model.setId(jo.getInt("cityCode"));
                            model.setName(jo.getString("cityName"));
                            cityList.add(model);
                        }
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
                    }
                }

            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorInfo) {
                // Falls back to the province as the region code but does not continue to the
                // department lookup.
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

    private List<ListDialogModel> areaList;
    private ListDialogModel selectCity, selectArea;
    private String selectRegionCode;

    private void getArea() {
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
                        if (selectArea == null || !AreaUtil.isListContaionsArea(areaList, selectArea)) {
                            selectArea = areaList.get(0);
                        }
                        // The region code is always the most specific level found: district if
                        // any, else city, else province.
                        selectRegionCode = selectArea.getCode();
                    } else {
                        selectRegionCode = selectCity.getCode();
                        selectArea = null;
                    }
                    // The location label is only rebuilt here once all three levels are settled.
                    // Area is null when the city has no districts.
                    AreaUtil.initAreaText(tvLocation, selectProvince, selectCity, selectArea);
                    initDepartmentCode(false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorInfo) {
                selectArea = null;
                // On failure the city becomes the region code, the same as when there are no
                // districts.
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
}
