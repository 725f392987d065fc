/*
 * Collects invoicing and tax details for an order as a chain of dependent server lookups. setData
 * loads the payer types. A chosen payer type loads the invoice types related to it, and invoice
 * type "1" in turn loads the certificate types. Each step preselects the entry matching the
 * order's stored code, or else the first entry. Choices live in the select* fields and options in
 * the *List fields, and one ListDialog serves all three pickers. checkInput turns the choices and
 * text fields into request parameters, while setOrderDetail instead fills the rows read-only from
 * a finished order.
 */
package com.example.common.quotationResult;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.OrderResultDetail;
import com.renmeza.definelibrary.bean.OrderDetailBean;
import com.renmeza.definelibrary.dialog.ListDialog;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.renmeza.mylibrary.bean.AttributeBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 纳税信息录入：纳税人类型、发票开具类型、开票证件类型及相关输入项
 */
public class QuotationPayerView extends LinearLayout implements View.OnClickListener {

    private TextView tvPayerType;
    private TextView tvBillType;
    private LinearLayout llBillCertType;
    private TextView tvBillCertType;
    private LinearLayout llBillCertNo;
    private EditText etBillCertNo;
    private LinearLayout llBillBank;
    private EditText etBillBank;
    private LinearLayout llBankAccount;
    private EditText etBankAccount;
    private LinearLayout llEmail;
    private EditText etEmail;
    /**
     * Created on first use by showListDialog and reused for all three pickers; its data and item
     * listener are replaced before each show.
     */
    private ListDialog listDialog;
    /**
     * payerTypeList and billCertTypeList get an empty placeholder before their first request,
     * while billTypeList stays null until a bill type response has been parsed, which onClick
     * relies on.
     */
    private List<AttributeBean> payerTypeList;
    private List<AttributeBean> billTypeList;
    private List<AttributeBean> billCertTypeList;
    /**
     * Each choice is null or an entry of the matching list; their attribute codes are what
     * checkInput sends.
     */
    private AttributeBean selectPayerType;
    private AttributeBean selectBillType;
    private AttributeBean selectBillCertType;
    /**
     * Set only by setData; the lookups and checkInput read it without a null check, so setData
     * with a non-null detail must come first.
     */
    private OrderResultDetail orderResultDetail;
    private QuotationEpolicyView quotationEpolicyView;
    /**
     * Passed to the invoice type and certificate type requests, not to the payer type request.
     */
    private Dialog progressDialog;
    private LinearLayout llPayerType;
    private LinearLayout llBillType;

    public QuotationPayerView(@NonNull Context context) {
        super(context);
        initView();
    }

    public QuotationPayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public QuotationPayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // With a non-null root, inflate attaches the layout to this view and returns this view, so
        // view.findViewById and the plain findViewById calls below search the same tree.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_quotation_payer, this);

        tvPayerType = (TextView) view.findViewById(R.id.tv_payer_type);
        tvBillType = (TextView) view.findViewById(R.id.tv_bill_type);
        llBillCertType = (LinearLayout) view.findViewById(R.id.ll_bill_cert_type);
        tvBillCertType = (TextView) view.findViewById(R.id.tv_bill_cert_type);
        llBillCertNo = (LinearLayout) view.findViewById(R.id.ll_bill_cert_no);
        etBillCertNo = (EditText) view.findViewById(R.id.et_bill_cert_no);
        llBillBank = (LinearLayout) view.findViewById(R.id.ll_bill_bank);
        etBillBank = (EditText) view.findViewById(R.id.et_bill_bank);
        llBankAccount = (LinearLayout) view.findViewById(R.id.ll_bank_account);
        etBankAccount = (EditText) view.findViewById(R.id.et_bank_account);
        llEmail = (LinearLayout) view.findViewById(R.id.ll_email);
        etEmail = (EditText) view.findViewById(R.id.et_email);

        // Only the three type labels react to taps; the text fields are read directly by
        // checkInput.
        tvBillCertType.setOnClickListener(this);
        tvBillType.setOnClickListener(this);
        tvPayerType.setOnClickListener(this);

        llPayerType = (LinearLayout) findViewById(R.id.ll_payer_type);
        llBillType = (LinearLayout) findViewById(R.id.ll_bill_type);
    }

    /**
     * 设置默认数据并获取纳税人类型
     */
    public void setData(OrderResultDetail orderResultDetail, QuotationEpolicyView quotationEpolicyView, Dialog progressDialog) {
        // A null detail stores nothing and starts no request, so the labels stay empty.
        if (orderResultDetail != null) {
            this.quotationEpolicyView = quotationEpolicyView;
            this.orderResultDetail = orderResultDetail;
            this.progressDialog = progressDialog;
            // false makes the response preselect a default instead of opening the picker, and the
            // chain continues into getBillType and possibly getBillCertType.
            getPayerType(false);
        }
    }


    /**
     * Writes the chosen codes and non-empty trimmed texts into paramsMap, and returns false only
     * when the electronic policy view shows its email field and that field is empty.
     */
    public boolean checkInput(Map<String, Object> paramsMap) {
        if (selectPayerType != null)
            paramsMap.put("billTaxPayerType", selectPayerType.getAttributeCode());
        // The invoice block is collected when a bill type is chosen or the applicant is a group;
        // with no bill type chosen, orderResultDetail is read here. For example, a group applicant
        // with no bill type still sends any certificate number, bank and account typed in.
        if (selectBillType != null || orderResultDetail.getAppilicantIsGroup()) {
            if (selectBillType != null)
                paramsMap.put("billType", selectBillType.getAttributeCode());
            if (selectBillCertType != null)
                paramsMap.put("billCertType", selectBillCertType.getAttributeCode());
            String withHoldingTaxNoStr = etBillCertNo.getText().toString().trim();
            if (!TextUtils.isEmpty(withHoldingTaxNoStr))
                paramsMap.put("billCertNo", withHoldingTaxNoStr);
            String bankName = etBillBank.getText().toString().trim();
            if (!TextUtils.isEmpty(bankName))
                paramsMap.put("billBankCode", bankName);
            String bankAccount = etBankAccount.getText().toString().trim();
            if (!TextUtils.isEmpty(bankAccount))
                paramsMap.put("billBankAccount", bankAccount);
            // Bill type "2" needs an email: it comes from quotationEpolicyView when that view
            // shows its own email field, and otherwise from this view's etEmail row.
            if (selectBillType != null && "2".equals(selectBillType.getAttributeCode())) {
                if (quotationEpolicyView != null && quotationEpolicyView.isShowEmail()) {
                    String email = quotationEpolicyView.getEmail();
                    if (TextUtils.isEmpty(email)) {
                        ToastUtil.showTextToastCenterShort("请输入电子保单接收邮箱帐号");
                        return false;
                    } else {
                        paramsMap.put("billEmail", email);
                    }
                } else {
                    // In this branch an empty email only shows a toast; the method still returns
                    // true and sends no billEmail.
                    String email = etEmail.getText().toString().trim();
                    if (!TextUtils.isEmpty(email))
                        paramsMap.put("billEmail", email);
                    else
                        ToastUtil.showTextToastCenterShort("请输入电子邮箱");
                }
            }
        }
        return true;
    }

    public void setEmail(String email) {
        EditUtils.setText(etEmail, email);
    }

    /**
     * 获取纳税人类型的集合
     */
    private void getPayerType(final boolean showDialog) {
        // After the first call the list is non-null. A later tap on the payer type then opens the
        // dialog once the list holds entries, and requests again while it is still empty.
        if (payerTypeList == null) {
            payerTypeList = new ArrayList<>();
        }
        Map<String, String> map = new HashMap<>();
        // Payer types are fetched per vehicle, so the stored detail's vehicle id is the only
        // parameter.
        map.put("vehicleId", orderResultDetail.getVehicleId());

        VolleyUtils.requestString(tvPayerType, "/vehicle/taxpayertype", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                // Replaces the empty placeholder; a null result is handled like an empty one both
                // here and in onClick.
                payerTypeList = new Gson().fromJson(response, new TypeToken<List<AttributeBean>>() {
                }.getType());
                if (payerTypeList != null && !payerTypeList.isEmpty()) {
                    if (!showDialog) {
                        // Defaults to the first entry, then switches to the entry whose code
                        // equals the order's stored payer type. With three entries and the order's
                        // code matching the third, the third is chosen; with no match the first
                        // stays. The stored code is the equals receiver, so it must be non-null.
                        selectPayerType = payerTypeList.get(0);
                        for (int i = 0; i < payerTypeList.size(); i++) {
                            if (orderResultDetail.getBillTaxPayerType().equals(payerTypeList.get(i).getAttributeCode())) {
                                selectPayerType = payerTypeList.get(i);
                                break;
                            }
                        }
                        tvPayerType.setText(selectPayerType.getAttributeName());
                        // Only the non-dialog path continues the chain, so opening the picker
                        // after a tap does not reload the invoice types.
                        getBillType(false);
                    } else {
                        // showDialog is true only when a tap found the list empty, so the picker
                        // opens once the data has arrived.
                        showListDialog(tvPayerType);
                    }
                } else {
                    ToastUtil.showTextToastCenterShort("获取纳税人类型失败");
                }
            }
        }, map);
    }

    /**
     * 获取纳税信息——发票开具类型以及证件类型集合
     */
    private void getBillType(final boolean showDialog) {
        // Invoice types depend on the payer type. Without one, the default chain stops silently,
        // while a tap gets a toast asking for a payer type first.
        if (selectPayerType == null) {
            if (showDialog) {
                ToastUtil.showTextToastCenterShort("请选择纳税人类型");
            }
            return;
        }
        Map<String, String> map = new HashMap<>();
        // Requests the invoice-type attributes related to the chosen code of the taxpayer-type
        // collection; getBillCertType uses the same endpoint one level further down.
        map.put("attributeCollectionTo", "AXATP_INVOICE_TYPE");
        map.put("attributeCollectionFrom", "AXATP_TAXPAYER_TYPE");
        map.put("attributeCodeFrom", selectPayerType.getAttributeCode());

        VolleyUtils.requestString(tvBillType, progressDialog, "/insuer/attrRelationList", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                billTypeList = new Gson().fromJson(response, new TypeToken<List<AttributeBean>>() {
                }.getType());
                if (billTypeList != null && !billTypeList.isEmpty()) {
                    if (!showDialog) {
                        // Same default rule as for the payer type. The order's stored values are
                        // copied into the inputs only on a match: type "1" fills certificate
                        // number, bank and account, and type "2" fills the email. A fallback to
                        // the first entry therefore fills no inputs.
                        selectBillType = billTypeList.get(0);
                        for (int i = 0; i < billTypeList.size(); i++) {
                            if (orderResultDetail.getBillType().equals(billTypeList.get(i).getAttributeCode())) {
                                selectBillType = billTypeList.get(i);
                                switch (selectBillType.getAttributeCode()) {
                                    case "1":
                                        EditUtils.setText(etBillCertNo, orderResultDetail.getBillCertNo());
                                        EditUtils.setText(etBillBank, orderResultDetail.getBillBankCode());
                                        EditUtils.setText(etBankAccount, orderResultDetail.getBillBankAccount());
                                        break;
                                    case "2":
                                        EditUtils.setText(etEmail, orderResultDetail.getBillEmail());
                                        break;
                                }
                                break;
                            }
                        }
                        tvBillType.setText(selectBillType.getAttributeName());
                        // Sets row visibility for the chosen type and, for type "1", starts the
                        // certificate type lookup.
                        controlVisibleByBillType();
                    } else {
                        showListDialog(tvBillType);
                    }
                } else {
                    ToastUtil.showTextToastCenterShort("获取发票开具类型失败");
                }
            }
        }, map);
    }

    /**
     * 获取开票证件类型
     */
    private void getBillCertType(final boolean showDialog) {
        if (billCertTypeList == null) {
            billCertTypeList = new ArrayList<>();
        }
        Map<String, String> map = new HashMap<>();
        map.put("attributeCollectionTo", "AXATP_BILLING_TYPE");
        map.put("attributeCollectionFrom", "AXATP_INVOICE_TYPE");
        // selectBillType must already be set, because its code is the request parameter.
        map.put("attributeCodeFrom", selectBillType.getAttributeCode());

        VolleyUtils.requestString(tvBillType, progressDialog, "/insuer/attrRelationList", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                billCertTypeList = new Gson().fromJson(response, new TypeToken<List<AttributeBean>>() {
                }.getType());
                if (billCertTypeList != null && !billCertTypeList.isEmpty()) {
                    if (!showDialog) {
                        // Defaults to the first entry or the one matching the order's stored
                        // certificate type. Here the list entry's code is the equals receiver, so
                        // a null stored value simply means no match.
                        selectBillCertType = billCertTypeList.get(0);
                        for (int i = 0; i < billCertTypeList.size(); i++) {
                            if (billCertTypeList.get(i).getAttributeCode().equals(orderResultDetail.getBillCertType())) {
                                selectBillCertType = billCertTypeList.get(i);
                                break;
                            }
                        }
                        tvBillCertType.setText(selectBillCertType.getAttributeName());
                    } else {
                        showListDialog(tvBillCertType);
                    }
                } else {
                    ToastUtil.showTextToastCenterShort("获取开票证件类型失败");
                }
            }
        }, map);
    }


    /**
     * 显示列表dialog,用于选择字段
     */
    private void showListDialog(final View v) {
        // Because the same instance is reused, the listener and data below are replaced on every
        // call.
        if (listDialog == null) {
            listDialog = new ListDialog<>(getContext());
        }
        // The tapped position indexes the list that matches v's id. Picking the entry already
        // chosen does nothing. A new payer type reloads the invoice types, a new invoice type
        // updates the rows, and a new certificate type only changes the choice.
        listDialog.setOnListDialogItemClickListener(v, new ListDialog.OnListDialogItemClickListener() {
            @Override
            public void onListDialogItemClickListener(int position) {
                int id = v.getId();
                if (id == R.id.tv_payer_type) {
                    if (selectPayerType != null && payerTypeList.get(position).getAttributeCode().equals(selectPayerType.getAttributeCode()))
                        return;
                    selectPayerType = payerTypeList.get(position);
                    // The reloaded invoice types go through the default rule again, which replaces
                    // any earlier invoice choice with the order's stored type or the first entry.
                    getBillType(false);
                } else if (id == R.id.tv_bill_type) {
                    if (selectBillType != null && billTypeList.get(position).getAttributeCode().equals(selectBillType.getAttributeCode()))
                        return;
                    selectBillType = billTypeList.get(position);
                    // For type "1" this starts a certificate type lookup, which again preselects
                    // its default.
                    controlVisibleByBillType();
                } else if (id == R.id.tv_bill_cert_type) {
                    if (selectBillCertType == null || !billCertTypeList.get(position).getAttributeCode().equals(selectBillCertType.getAttributeCode()))
                        selectBillCertType = billCertTypeList.get(position);
                }
            }
        });
        // The list given here must be the one the listener indexes for the same id, so that
        // positions line up.
        int id = v.getId();
        if (id == R.id.tv_payer_type) {
            listDialog.setData(payerTypeList);
        } else if (id == R.id.tv_bill_type) {
            listDialog.setData(billTypeList);
        } else if (id == R.id.tv_bill_cert_type) {
            listDialog.setData(billCertTypeList);
        }
        listDialog.show();
    }

    /**
     * 根据开票类型控制对应输入项的显示
     */
    private void controlVisibleByBillType() {
        // Type "1" shows the certificate and bank rows and leaves the email row as it is; every
        // other type hides those four rows.
        if ("1".equals(selectBillType.getAttributeCode())) {
            llBillCertType.setVisibility(VISIBLE);
            llBillBank.setVisibility(VISIBLE);
            llBankAccount.setVisibility(VISIBLE);
            llBillCertNo.setVisibility(VISIBLE);
            //开票类型为1时加载开票证件类型集合
            getBillCertType(false);
        } else {
            llBillCertType.setVisibility(GONE);
            llBillCertNo.setVisibility(GONE);
            llBillBank.setVisibility(GONE);
            llBankAccount.setVisibility(GONE);
            // Type "2" shows etEmail only when quotationEpolicyView is set and is not showing its
            // own email field; other types hide the email row.
            if ("2".equals(selectBillType.getAttributeCode())) {
                if (quotationEpolicyView != null && !quotationEpolicyView.isShowEmail())
                    llEmail.setVisibility(VISIBLE);
            } else {
                llEmail.setVisibility(GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each label opens its picker when its list already holds entries. Otherwise it requests
        // the list with showDialog true, so the picker opens when the response arrives.
        if (id == R.id.tv_payer_type) {
            if (payerTypeList == null || payerTypeList.isEmpty()) {
                getPayerType(true);
            } else {
                showListDialog(v);
            }
        } else if (id == R.id.tv_bill_type) {
            // Only null triggers a request here; once a response has been parsed into a list, even
            // an empty one, taps open the picker with it.
            if (billTypeList == null) {
                getBillType(true);
            } else {
                showListDialog(v);
            }
        } else if (id == R.id.tv_bill_cert_type) {
            if (billCertTypeList == null || billCertTypeList.isEmpty()) {
                // getBillCertType reads selectBillType, so this branch needs an invoice type to be
                // chosen already.
                getBillCertType(true);
            } else {
                showListDialog(v);
            }
        }
    }

    /**
     * Changes only the email row; choices and other rows are left as they are.
     */
    public void hideEmail() {
        if (llEmail.getVisibility() == VISIBLE)
            llEmail.setVisibility(GONE);
    }

    /**
     * Shows the email row for bill type "2" without checking quotationEpolicyView.
     */
    public void showEmail() {
        if (selectBillType != null) {
            if ("2".equals(selectBillType.getAttributeCode())) {
                llEmail.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Fills every row from a finished order and then disables all children, making the view a
     * read-only summary. The values shown are the order's stored values, not entries of the lookup
     * lists, and no request is made.
     */
    public void setOrderDetail(OrderDetailBean orderDetail) {
        EditUtils.setTextWithControlView(llPayerType, tvPayerType, orderDetail.getBillTaxPayerType());
        EditUtils.setTextWithControlView(llBillType, tvBillType, orderDetail.getBillType());
        EditUtils.setTextWithControlView(llBillCertType, tvBillCertType, orderDetail.getBillCertType());
        EditUtils.setTextWithControlView(llBillCertNo, etBillCertNo, orderDetail.getBillCertNo());
        EditUtils.setTextWithControlView(llEmail, etEmail, orderDetail.getBillEmail());
        EditUtils.setTextWithControlView(llBillBank, etBillBank, orderDetail.getBillBankCode());
        EditUtils.setTextWithControlView(llBankAccount, etBankAccount, orderDetail.getBillBankAccount());
        EditUtils.disableViewGroup(this);
        // Made visible unconditionally, whatever the single rows end up as.
        setVisibility(VISIBLE);
    }
}
