package com.example.common.order;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.example.common.SecondQuotationDialog;
import com.example.common.bean.ApplyOrderBean;
import com.example.common.bean.InsureCompanyBean;
import com.example.common.bean.OrderResultBean;
import com.example.common.bean.OrderResultDetail;
import com.example.common.bean.QuotationPrepareBean;
import com.example.common.bean.RefreshInterfaceEvent;
import com.example.common.bean.ZancunBean;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.dialog.DialogUtils;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuotationActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private CheckBox cbCommercial;
    private TextView tvStartDateCommercial;
    private CheckBox cbCompulsory;
    private TextView tvStartDateCompulsory;
    private TextView tvOfferTax;
    private Button btnOfferNow;
    private InsureCompanyBean selectCompany;

    private QuotationPrepareBean mQuotationPrepareBean;
    private QuotationPrepareBean.PkgsBean.GoodsBean selectedGoods;
    private ZancunBean zancunBean;


    /**
     * Decides whether an accident add-on must be chosen before quoting. Temporary storage always
     * skips the pickers. Otherwise plans win over packages when both are present. Both pickers use
     * request code 3000, so that code alone does not say which picker returned.
     */
    private void checkIsSupportAcc(boolean isZancun, ApplyOrderBean bean) {
        if (isZancun) {
            //暂存时直接调接口
            goQuotation(true, bean);
        } else {
            //需要附加意外保险时先选择方案或产品
            if (mQuotationPrepareBean.getIsNeedAcc() && mQuotationPrepareBean.getPlans() != null && mQuotationPrepareBean.getPlans().size() > 0) {
                Intent intent = new Intent(this, ZHOtherInsureDialogActivity.class);
                intent.putExtra("bean", mQuotationPrepareBean);
                intent.putExtra("default", selectZHPlan);
                startActivityForResult(intent, 3000);
            } else if (mQuotationPrepareBean.getIsNeedAcc() && mQuotationPrepareBean.getPkgs() != null && mQuotationPrepareBean.getPkgs().size() > 0) {
                Intent intent = new Intent(this, OtherInsureDialogActivity.class);
                intent.putExtra("insureId", selectCompany.getInsuerId());
                intent.putExtra("bean", mQuotationPrepareBean);
                intent.putExtra("default", selectedGoods);
                //传入商业险和交强险的起保日期
                if (cbCommercial.isChecked()) {
                    // Commercial date goes under "start" and compulsory under "end". An unchecked
                    // box leaves the extra absent rather than empty.
                    intent.putExtra("start", tvStartDateCommercial.getText().toString().trim());
                }
                if (cbCompulsory.isChecked()) {
                    intent.putExtra("end", tvStartDateCompulsory.getText().toString().trim());
                }

                // For one app build, a commercial quote from either of these insurer IDs opens the
                // picker with canCancel false. Every other case passes true. TextUtils.equals
                // makes a null insurer ID or a null applyCommercial simply not match.
                if (TextUtils.equals(getPackageName(), "com.alvalia.guibb") &&
                        (TextUtils.equals(selectCompany.getInsuerId(), "C_PINGAN") || TextUtils.equals(selectCompany.getInsuerId(), "ZGPA")) && TextUtils.equals("true", bean.getApplyCommercial())) {
                    intent.putExtra("canCancel", false);
                } else {
                    intent.putExtra("canCancel", true);
                }

                startActivityForResult(intent, 3000);
            } else {
                //不需要选意外保险
                goQuotation(isZancun, bean);
            }
        }
    }

    /**
     * Copies the chosen add-on into the request before sending. If both a package and a plan are
     * selected, both are applied.
     */
    private void goQuotation(boolean isZancun, ApplyOrderBean bean) {
        // Only goods with a non-empty package code are applied. Otherwise the unauto fields on the
        // bean keep whatever they held.
        if (selectedGoods != null && !TextUtils.isEmpty(selectedGoods.getPkgCode())) {
            bean.setUnautoPackageCode(selectedGoods.getPkgCode());
            bean.setUnautoGoodsCode(selectedGoods.getGoodsCode());
            // Prepending "" turns the count into text, e.g. 2 becomes "2".
            bean.setNumberOfInsured("" + selectedGoods.getBuyAccount());
            bean.setUnautoBeginDate(selectedGoods.getStartDate());
        }
        // A new one-element list replaces any accident list already on the bean.
        if (selectZHPlan != null && !TextUtils.isEmpty(selectZHPlan.getPlanNo())) {
            List<ApplyOrderBean.ZhlhAccident> list = new ArrayList<>();
            list.add(new ApplyOrderBean.ZhlhAccident(selectZHPlan.getPlanNo(), "" + selectZHPlan.getBuyAccount(), selectZHPlan.getTotalPremium()));
            bean.setAccidentList(list);
        }

        if (isZancun) {
            showProgressDialog("暂存中");
            VolleyUtils.requestString(btnOfferNow, "/quotation/temporaryStorage", new VolleyUtils.SuccessListener() {
                @Override
                public void onSuccess(String response) {
                    // Each storage response replaces zancunBean. getResultDetail forwards it to
                    // the result screen whenever it is non-null.
                    zancunBean = new Gson().fromJson(response, ZancunBean.class);
                    // An empty id clears the label, so an id from an earlier storage does not stay
                    // on screen.
                    if (!TextUtils.isEmpty(zancunBean.getTpfTemporaryId())) {
                        tvJqZancunId.setText(String.format("暂存流水号\n%s", zancunBean.getTpfTemporaryId()));
                    } else {
                        tvJqZancunId.setText("");
                    }
                    if (!TextUtils.isEmpty(zancunBean.getBizTemporaryId())) {
                        tvSyZancunId.setText(String.format("暂存流水号\n%s", zancunBean.getBizTemporaryId()));
                    } else {
                        tvSyZancunId.setText("");
                    }
                    dismissProgressDialog();
                }
            }, new VolleyUtils.ErrorListener() {
                @Override
                public void onError(String errorMessage) {
                    dismissProgressDialog();
                    DialogUtils.showDialogMessage("com.alvalia.lcb".equals(getPackageName()) || TextUtils.equals(getPackageName(), "com.alvalia.jiuding"), isInCurrentActivity, QuotationActivity.this, errorMessage);
                }
            }, bean);
        } else {
            showProgressDialog("报价中");
            VolleyUtils.requestString(btnOfferNow, "/quotation/direct", new VolleyUtils.SuccessListener() {
                        @Override
                        public void onSuccess(String response) {
                            OrderResultBean orderResultBean = new Gson().fromJson(response, OrderResultBean.class);
                            // When the server returns candidate vehicle models, the user picks one
                            // on another screen and no detail is fetched here.
                            if (orderResultBean.getVehicleModels() != null && orderResultBean.getVehicleModels().size() > 0) {
                                startActivity(new Intent(context, ChooseVehicleModelDialogActivity.class).putExtra("bean", orderResultBean));
                            } else {
                                // Only the first summary entry is read, so at least one entry is
                                // expected.
                                if (orderResultBean.getQuotationSummaryList().get(0).getStatus().equals("success")) {
                                    getResultDetail(orderResultBean.getQuotationSummaryList().get(0).getQuotationId());
                                } else {
                                    // On success the progress dialog stays up, because
                                    // getResultDetail shows its own and dismisses it.
                                    dismissProgressDialog();
                                    DialogUtils.showDialogMessage("com.alvalia.lcb".equals(getPackageName()) || TextUtils.equals(getPackageName(), "com.alvalia.jiuding"), isInCurrentActivity, QuotationActivity.this, orderResultBean.getQuotationSummaryList().get(0).getErrorMessage());
                                }
                            }
                            //车型有变化时重新获取报价并通知界面刷新
                            if (orderResultBean.isChangeVehicleModel()) {
                                autoGetPrize(false);
                                EventBus.getDefault().post(new RefreshInterfaceEvent());
                            }
                        }
                    }
                    , new VolleyUtils.ErrorListener() {
                        @Override
                        public void onError(String errorMessage) {
                            dismissProgressDialog();
                            DialogUtils.showDialogMessage("com.alvalia.lcb".equals(getPackageName()) || TextUtils.equals(getPackageName(), "com.alvalia.jiuding"), isInCurrentActivity, QuotationActivity.this, errorMessage);
                        }
                    }, bean);
        }
    }

    private QuotationPrepareBean.PlansBean selectZHPlan;
    private TextView tvJqZancunId;
    private TextView tvSyZancunId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so registration is guarded. The
        // matching unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private LinearLayout llCompulsoryMsg;
    private TextView tvIdStartTime;  //身份证有效起期
    private TextView tvIdEndTime;  //身份证有效止期
    private EditText etIssuedAt;  //证件签发机构
    private EditText etNation;
    private TextView tvIdStartTimeInsured;  //被保人身份证有效起期
    private TextView tvIdEndTimeInsured;  //被保人身份证有效止期
    private EditText etIssuedAtInsured;  //被保人证件签发机构
    private EditText etNationInsured;

    private void getResultDetail(String quotationId) {
        Map<String, String> map = new HashMap<>();
        // The id is sent under the same key as the path placeholder.
        map.put("quotationId", quotationId);
        showProgressDialog("正在获取订单详情");
        VolleyUtils.requestString(btnOfferNow, "/quotation/detail/{quotationId}", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                dismissProgressDialog();
                final OrderResultDetail orderResultDetail = new Gson().fromJson(response, OrderResultDetail.class);
                // Only one app build, and only when the detail is marked "yes", gets the second
                // quotation dialog. All other cases go straight to the result screen or the error
                // dialog.
                if ("com.alvalia.jiuding".equals(getPackageName()) && "yes".equals(orderResultDetail.getIsQuotationSecond())) {
                    SecondQuotationDialog dialog = new SecondQuotationDialog(QuotationActivity.this, progressDialog);
                    dialog.setData(orderResultDetail);
                    dialog.show();
                    dialog.setOnCancelClickListener(new SecondQuotationDialog.OnCancelClickListener() {
                        @Override
                        public void onCancelClick() {
                            if (orderResultDetail.getStatus().equals("success")) {
                                Intent intent = new Intent();
                                // The result screen is resolved by name inside the running
                                // package. Every app that hosts this activity must declare
                                // view.home.OfferResultActivity under its own package, or
                                // startActivity throws ActivityNotFoundException.
                                intent.setClassName(getPackageName(), getPackageName() + ".view.home.OfferResultActivity");
                                intent.putExtra("orderResultDetail", orderResultDetail);
                                if (zancunBean != null)
                                    intent.putExtra("zancun", zancunBean);
                                startActivity(intent);
                            } else {
                                DialogUtils.showDialogMessage("com.alvalia.lcb".equals(getPackageName()) || TextUtils.equals(getPackageName(), "com.alvalia.jiuding"), isInCurrentActivity, QuotationActivity.this, orderResultDetail.getErrorMessage());
                            }
                        }
                    });
                    dialog.setOnQuotationSuccess(new SecondQuotationDialog.OnQuotationSuccess() {
                        @Override
                        public void onQuotationSuccess(OrderResultBean orderResultBean) {
                            if (orderResultBean.getQuotationSummaryList().get(0).getStatus().equals("success")) {
                                // A successful second quotation fetches the detail again, so this
                                // dialog can open again if the new detail is still marked "yes".
                                getResultDetail(orderResultBean.getQuotationSummaryList().get(0).getQuotationId());
                            } else {
                                dismissProgressDialog();
                                DialogUtils.showDialogMessage("com.alvalia.lcb".equals(getPackageName()) || TextUtils.equals(getPackageName(), "com.alvalia.jiuding"), isInCurrentActivity, QuotationActivity.this, orderResultBean.getQuotationSummaryList().get(0).getErrorMessage());
                            }
                        }
                    });
                } else {
                    if (orderResultDetail.getStatus().equals("success")) {
                        Intent intent = new Intent();
                        intent.setClassName(getPackageName(), getPackageName() + ".view.home.OfferResultActivity");
                        intent.putExtra("orderResultDetail", orderResultDetail);
                        if (zancunBean != null)
                            intent.putExtra("zancun", zancunBean);
                        startActivity(intent);
                    } else {
                        DialogUtils.showDialogMessage("com.alvalia.lcb".equals(getPackageName()) || TextUtils.equals(getPackageName(), "com.alvalia.jiuding"), isInCurrentActivity, QuotationActivity.this, orderResultDetail.getErrorMessage());
                    }
                }
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMessage) {
                dismissProgressDialog();
                DialogUtils.showDialogMessage("com.alvalia.lcb".equals(getPackageName()) || TextUtils.equals(getPackageName(), "com.alvalia.jiuding"), isInCurrentActivity, QuotationActivity.this, errorMessage);
            }
        }, map);
    }


    /**
     * Checks the applicant's identity fields in a fixed order and stops at the first empty one,
     * with a toast and focus moved there. Returns false in that case and true only when all four
     * are filled. The edit texts are trimmed but the date views are not, so a whitespace-only date
     * passes.
     */
    private boolean checkAuthInput() {
        boolean flag = false;
        if (etNation.getText().toString().trim().length() == 0) {
            ToastUtil.showTextToastCenterShort("请输入民族");
            // The view is made focusable first because requestFocus has no effect on a view that
            // cannot take focus.
            etNation.setFocusable(true);
            etNation.setFocusableInTouchMode(true);
            etNation.requestFocus();
            return flag;
        }
        if (etIssuedAt.getText().toString().trim().length() == 0) {
            ToastUtil.showTextToastCenterShort("请输入身份证签发机构");
            etIssuedAt.setFocusable(true);
            etIssuedAt.setFocusableInTouchMode(true);
            etIssuedAt.requestFocus();
            return flag;
        }
        if (tvIdStartTime.getText().length() == 0) {
            ToastUtil.showTextToastCenterShort("请选择身份证有效起期");
            tvIdStartTime.setFocusable(true);
            tvIdStartTime.setFocusableInTouchMode(true);
            tvIdStartTime.requestFocus();
            return flag;
        }
        if (tvIdEndTime.getText().length() == 0) {
            ToastUtil.showTextToastCenterShort("请选择身份证有效止期");
            tvIdEndTime.setFocusable(true);
            tvIdEndTime.setFocusableInTouchMode(true);
            tvIdEndTime.requestFocus();
            return flag;
        }
        return true;
    }

    /**
     * Same checks and order as checkAuthInput, for the insured person's fields.
     */
    private boolean checkAuthInputInsured() {
        boolean flag = false;
        if (etNationInsured.getText().toString().trim().length() == 0) {
            ToastUtil.showTextToastCenterShort("请输入被保人民族");
            etNationInsured.setFocusable(true);
            etNationInsured.setFocusableInTouchMode(true);
            etNationInsured.requestFocus();
            return flag;
        }
        if (etIssuedAtInsured.getText().toString().trim().length() == 0) {
            ToastUtil.showTextToastCenterShort("请输入被保人身份证签发机构");
            etIssuedAtInsured.setFocusable(true);
            etIssuedAtInsured.setFocusableInTouchMode(true);
            etIssuedAtInsured.requestFocus();
            return flag;
        }
        if (tvIdStartTimeInsured.getText().length() == 0) {
            ToastUtil.showTextToastCenterShort("请选择被保人身份证有效起期");
            tvIdStartTimeInsured.setFocusable(true);
            tvIdStartTimeInsured.setFocusableInTouchMode(true);
            tvIdStartTimeInsured.requestFocus();
            return flag;
        }
        if (tvIdEndTimeInsured.getText().length() == 0) {
            ToastUtil.showTextToastCenterShort("请选择被保人身份证有效止期");
            tvIdEndTimeInsured.setFocusable(true);
            tvIdEndTimeInsured.setFocusableInTouchMode(true);
            tvIdEndTimeInsured.requestFocus();
            return flag;
        }
        return true;
    }

    /**
     * The tax line and the compulsory details block are shown or hidden together, following the
     * compulsory checkbox.
     */
    private void setJiaoqiangUi(boolean isChecked) {
        tvOfferTax.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        llCompulsoryMsg.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

}
