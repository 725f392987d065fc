package com.example.common.order;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.ApplyOrderBean;
import com.example.common.bean.LicBean;
import com.example.common.bean.QuotationPrepareBean;
import com.example.common.bean.QuotationValueBean;
import com.example.common.bean.ReChooseVehicleModel;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.dialog.CarNumInputDlg;
import com.renmeza.definelibrary.dialog.IosNotifyDialog;
import com.renmeza.definelibrary.dialog.ListDialog;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.TimeHelper;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.renmeza.mylibrary.bean.AttributeBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.Iterator;
import java.util.List;

//需要实现回调接口
public class QuotationActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private ListDialog listDialog;

    private TextView tvStartDateCompulsory, tvStartDateCommercial, tvTypeSecond, tvLicCompany;
    private CheckBox cbCompulsory, cbCommercial;
    private QuotationPrepareBean mQuotationPrepareBean;
    private List<LicBean> licCompanyList;
    private boolean needInputCarNum;
    private QuotationValueBean selectTypeFirst;
    private AttributeBean selectTypeSecond;
    private LicBean selectLicCompany;
    private ApplyOrderBean applyOrder;
    private QuotationPrepareBean.PkgsBean.GoodsBean selectedGoods;
    private QuotationPrepareBean.PlansBean selectZHPlan;
    private boolean isAgainQuotation = false;

    private void prepareQuotation() {
        // Only the build whose package name matches this id goes through the start-date check and
        // the car-number prompt; every other build quotes at once with an empty number.
        if ("com.alvalia.lcb".equals(getPackageName())) {
            String start_compulsory = tvStartDateCompulsory.getText().toString().trim();
            String start_commercial = tvStartDateCommercial.getText().toString().trim();
            String notifyContent = "";
            boolean needShowDialog1 = false;
            if (cbCompulsory.isChecked() && TimeHelper.isInstantTime(start_compulsory)) {
                needShowDialog1 = true;
            }
            boolean needShowDialog2 = false;
            if (cbCommercial.isChecked() && TimeHelper.isInstantTime(start_commercial)) {
                needShowDialog2 = true;
            }
            // When both checked covers start at an instant time, one message names both dates.
            // Otherwise only the flagged cover is named. An empty message means nothing was
            // flagged, and the quote goes ahead without asking.
            if (needShowDialog1 && needShowDialog2) {
                notifyContent = String.format(getString(R.string.notify_both_time_instant),
                        TimeHelper.formatInstantTime(start_compulsory),
                        TimeHelper.formatInstantTime(start_commercial));
            } else if (needShowDialog1) {
                notifyContent = String.format(getString(R.string.notify_compulsory_time_instant),
                        TimeHelper.formatInstantTime(start_compulsory));
            } else if (needShowDialog2) {
                notifyContent = String.format(getString(R.string.notify_commercial_time_instant),
                        TimeHelper.formatInstantTime(start_commercial));
            }
            if (!TextUtils.isEmpty(notifyContent)) {
                final IosNotifyDialog confirmDialog = new IosNotifyDialog(this);
                confirmDialog.setMessage(notifyContent);

                confirmDialog.setPositiveButton("确认无误", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        applyQuotationLcb();
                    }
                });
                // This button only closes the dialog so the dates can be edited; no quotation is
                // sent.
                confirmDialog.setNegativeButton("修改");
                confirmDialog.show();
            } else {
                applyQuotationLcb();
            }
        } else {
            applyQuotation(false, "");
        }

    }

    /**
     * Picking goods or a combination plan re-runs the quotation with the current applyOrder.
     */
    public void onEventMainThread(QuotationPrepareBean.PkgsBean.GoodsBean goodsBean) {
        selectedGoods = goodsBean;
        goQuotation(false, applyOrder);
    }

    public void onEventMainThread(QuotationPrepareBean.PlansBean goodsBean) {
        selectZHPlan = goodsBean;
        goQuotation(false, applyOrder);
    }

    /**
     * A null event is ignored. Otherwise the next price fetch is marked as a repeat quotation.
     */
    public void onEventMainThread(ReChooseVehicleModel reChooseVehicleModel) {
        if (reChooseVehicleModel != null) {
            isAgainQuotation = true;
            autoGetPrize(false);
        }
    }

    private void applyQuotationLcb() {
        if (needInputCarNum) {
            final CarNumInputDlg carNumInputDlg = new CarNumInputDlg(this);
            if (!TextUtils.isEmpty(mQuotationPrepareBean.getDirectLicenseNo())) {
                carNumInputDlg.setEditText(mQuotationPrepareBean.getDirectLicenseNo());
            }
            carNumInputDlg.setSureBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is closed and cleared before its content is read and the
                    // quotation is sent.
                    carNumInputDlg.dialog.dismiss();
                    carNumInputDlg.dialog = null;
                    applyQuotation(false, carNumInputDlg.getContent());
                }
            });
            carNumInputDlg.dialog.show();
        } else {
            applyQuotation(false, "");
        }
    }

    private void dealTypeSecond() {
        // Cleared first so that a default with no matching code falls through to the first entry.
        selectTypeSecond = null;
        if (!TextUtils.isEmpty(selectTypeFirst.getDefaultValue())) {
            for (AttributeBean attributeBean : selectTypeFirst.getValueCollection()) {
                if (TextUtils.equals(selectTypeFirst.getDefaultValue(), attributeBean.getCode())) {
                    selectTypeSecond = attributeBean;
                    break;
                }
            }
        }
        if (selectTypeSecond == null) {
            // getValueCollection() must not be empty, because when no entry's code equals the
            // default value the first entry is taken and get(0) would throw.
            selectTypeSecond = selectTypeFirst.getValueCollection().get(0);
        }
        EditUtils.setText(tvTypeSecond, selectTypeSecond.getAttributeName());
    }

    private void getLicCompanyList(final boolean needShowDialog) {
        VolleyUtils.requestString(progressDialog, "/insuer/licCompany", new VolleyUtils.SuccessListener() {

            @Override
            public void onSuccess(String result) {
                licCompanyList = new Gson().fromJson(result, new TypeToken<List<LicBean>>() {
                }.getType());
                // Gson gives null for an empty or "null" body, so a null list and an empty list
                // both end in the failure toast.
                if (licCompanyList == null || licCompanyList.size() == 0) {
                    ToastUtil.showTextToastCenterShort("查询寿险公司失败");
                } else {
                    if (needShowDialog) {
                        if (licCompanyList != null && !licCompanyList.isEmpty()) {
                            showLicCompanyDialog();
                        }
                    } else {
                        // Swaps the earlier choice for the matching object from the fresh list by
                        // licCode. If no code matches, the old object is kept and the first-entry
                        // fallback below does not apply.
                        if (selectLicCompany != null) {
                            for (LicBean licBean : licCompanyList) {
                                if (TextUtils.equals(selectLicCompany.getLicCode(), licBean.getLicCode())) {
                                    selectLicCompany = licBean;
                                    break;
                                }
                            }
                        }
                        if (selectLicCompany == null) {
                            selectLicCompany = licCompanyList.get(0);
                        }
                        EditUtils.setText(tvLicCompany, selectLicCompany.getLicName());
                    }
                }
            }
        });
    }

    private void showLicCompanyDialog() {
        if (listDialog == null) {
            listDialog = new ListDialog(this);
        }
        // The dialog instance is reused, so the listener and data are set again on every call. The
        // pick only updates selectLicCompany; pos indexes licCompanyList as passed to setData.
        listDialog.setOnListDialogItemClickListener(tvLicCompany, new ListDialog.OnListDialogItemClickListener() {

            @Override
            public void onListDialogItemClickListener(int pos) {
                selectLicCompany = licCompanyList.get(pos);
            }
        });
        listDialog.setData(licCompanyList);
        listDialog.show();
    }
}
