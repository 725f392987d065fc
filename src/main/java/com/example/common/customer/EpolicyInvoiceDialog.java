/*
 * Shows the invoice details of one order and requests an electronic invoice, either as a person
 * with just an email or as a company with a tax number and optional bank and contact fields. The
 * constructor starts a fetch of the order's invoice info. Its callback parses the reply into
 * epolicyInvoiceBean, locks the form if an invoice was already sent, and picks the applicant or
 * insured side. That side's person type then selects the personal or company panel, which is
 * filled and shows the dialog. Radio changes repeat that selection, and send reads which panel is
 * visible to decide what to post.
 */
package com.example.common.customer;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.EpolicyInvoiceBean;
import com.renmeza.definelibrary.dialog.BaseDialog;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.SociaxUIUtils;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class EpolicyInvoiceDialog extends BaseDialog implements
		RadioGroup.OnCheckedChangeListener {

	private RadioGroup rgPersonType;
	private RadioButton rbApplicant;
	private RadioButton rbInsured;
	private LinearLayout llPersonnel;
	private TextView tvInvoiceTitlePersonnel;
	private TextView tvCommercialOrderNoPersonnel;
	private TextView tvCompulsoryOrderNoPersonnel;
	private TextView tvAmountPersonnel;
	private EditText etEmailPersonnel;
	private LinearLayout llGroup;
	private TextView tvInvoiceTitleGroup;
	private TextView tvCommercialOrderNoGroup;
	private TextView tvCompulsoryOrderNoGroup;
	private TextView tvAmountGroup;
	private EditText etTaxRegisterNoGroup;
	private EditText etBankName;
	private EditText etBankId;
	private EditText etCustomerTel;
	private EditText etCustomerAddress;
	private EditText etEmailGroup;
	private TextView btnCancel;
	private TextView btnSend;
	private LinearLayout llCommercialOrderNoPersonnel;
	private LinearLayout llCompulsoryOrderNoPersonnel;
	private LinearLayout llCommercialOrderNoGroup;
	private LinearLayout llCompulsoryOrderNoGroup;
	private View line;
	private String orderId;
	/**
	 * Stays null until the server reply is parsed. Every *Chosen method dereferences it, so the
	 * radio listener is attached only after it is set.
	 */
	private EpolicyInvoiceBean epolicyInvoiceBean;

	public EpolicyInvoiceDialog(Context context, String orderId) {
		super(context, R.layout.dialog_epolicy_invoice, R.style.DialogStyle2);
		this.orderId = orderId;
		// The dialog is not shown here. It appears from personnelChosen or groupChosen once the
		// data arrives, so a failed or empty reply leaves it hidden.
		getDefaultData();
	}

	@Override
	protected void initView(Context context) {
		rgPersonType = (RadioGroup) findViewById(R.id.rg_person_type);
		rbApplicant = (RadioButton) findViewById(R.id.rb_applicant);
		rbInsured = (RadioButton) findViewById(R.id.rb_insured);
		llPersonnel = (LinearLayout) findViewById(R.id.ll_personnel);
		tvInvoiceTitlePersonnel = (TextView) findViewById(R.id.tv_invoice_title_personnel);
		tvCommercialOrderNoPersonnel = (TextView) findViewById(R.id.tv_commercial_order_no_personnel);
		tvCompulsoryOrderNoPersonnel = (TextView) findViewById(R.id.tv_compulsory_order_no_personnel);
		tvAmountPersonnel = (TextView) findViewById(R.id.tv_amount_personnel);
		etEmailPersonnel = (EditText) findViewById(R.id.et_email_personnel);
		llGroup = (LinearLayout) findViewById(R.id.ll_group);
		tvInvoiceTitleGroup = (TextView) findViewById(R.id.tv_invoice_title_group);
		tvCommercialOrderNoGroup = (TextView) findViewById(R.id.tv_commercial_order_no_group);
		tvCompulsoryOrderNoGroup = (TextView) findViewById(R.id.tv_compulsory_order_no_group);
		tvAmountGroup = (TextView) findViewById(R.id.tv_amount_group);
		etTaxRegisterNoGroup = (EditText) findViewById(R.id.et_tax_register_no_group);
		etBankName = (EditText) findViewById(R.id.et_bank_name);
		etBankId = (EditText) findViewById(R.id.et_bank_id);
		etCustomerTel = (EditText) findViewById(R.id.et_customer_tel);
		etCustomerAddress = (EditText) findViewById(R.id.et_customer_address);
		etEmailGroup = (EditText) findViewById(R.id.et_email_group);
		btnCancel = (TextView) findViewById(R.id.btn_cancel);
		btnSend = (TextView) findViewById(R.id.btn_send);
		llCommercialOrderNoPersonnel = (LinearLayout) findViewById(R.id.ll_commercial_order_no_personnel);
		llCompulsoryOrderNoPersonnel = (LinearLayout) findViewById(R.id.ll_compulsory_order_no_personnel);
		llCommercialOrderNoGroup = (LinearLayout) findViewById(R.id.ll_commercial_order_no_group);
		llCompulsoryOrderNoGroup = (LinearLayout) findViewById(R.id.ll_compulsory_order_no_group);
		line = findViewById(R.id.line);
		EditUtils.requestFocus(rgPersonType);
	}

	@Override
	protected void initData(Context context) {

	}

	/**
	 * 获取电子发票需要的信息
	 */
	private void getDefaultData() {
		Map<String, String> map = new HashMap<>();
		map.put("orderId", orderId);
		VolleyUtils.requestString("/order/getInsureInfo", new VolleyUtils.SuccessListener() {
			@Override
			public void onSuccess(String response) {
				epolicyInvoiceBean = new Gson().fromJson(response,
						EpolicyInvoiceBean.class);
				// Gson returns null for an empty body. In that case only the toast appears and the
				// dialog is never shown.
				if (epolicyInvoiceBean == null) {
					ToastUtil.showTextToastCenterShort("获取订单信息失败，请重试");
				} else {
					// 发送过了就不让编辑了直接展示
					if (epolicyInvoiceBean.isSent()) {
						// After a sent invoice, every input and both radio buttons are disabled,
						// and the send button and its divider are hidden, leaving a read-only view
						// with only cancel.
						etEmailPersonnel.setEnabled(false);
						etEmailGroup.setEnabled(false);
						etTaxRegisterNoGroup.setEnabled(false);
						etBankName.setEnabled(false);
						etBankId.setEnabled(false);
						etCustomerTel.setEnabled(false);
						etCustomerAddress.setEnabled(false);
						rgPersonType.setEnabled(false);
						rbApplicant.setEnabled(false);
						rbInsured.setEnabled(false);
						line.setVisibility(View.GONE);
						btnSend.setVisibility(View.GONE);
					}

					if (epolicyInvoiceBean.isSame()) { // 如果投保人和被保人是一样的就隐藏rg选择
						rgPersonType.setVisibility(View.GONE);
					} else {
						rgPersonType.setVisibility(View.VISIBLE);
					}
					tvCompulsoryOrderNoPersonnel.setVisibility(View.VISIBLE);

					// vbrk carries the data of an earlier invoice. Its type "1" matches the value
					// send posts for the insured, while send posts "2" for the applicant.
					if (epolicyInvoiceBean.getVbrk() != null
							&& TextUtils.equals("1", epolicyInvoiceBean
									.getVbrk().getInvoiceType())) { // 已按被保人开票
						// The check is set before the listener is attached, so it does not reach
						// onCheckedChanged. insuredChosen is called directly to fill the panel and
						// show the dialog.
						rbInsured.setChecked(true);
						insuredChosen(true);
					} else { // 否则展示投保人信息
						applicantChosen(true);
					}

					// Attached last so that the programmatic check above cannot run the panel
					// logic a second time.
					rgPersonType.setOnCheckedChangeListener(EpolicyInvoiceDialog.this);
				}
			}
		}, map);

	}

	@Override
	protected void setListener() {
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		btnSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send();
			}
		});
	}

	/**
	 * 发送电子发票
	 */
	private void send() {
		Map<String, String> map = new HashMap<>();
		map.put("orderId", orderId);
		// The insured type is sent only while the choice group is visible. For example, if isSame
		// hid the group but vbrk type "1" had checked rbInsured, the request still carries "2".
		if (rgPersonType.getVisibility() == View.VISIBLE && rbInsured.isChecked()) {
			map.put("invoiceType", "1");
		} else {
			map.put("invoiceType", "2");
		}
		// The posted fields follow the visible panel, not the radio buttons. The *Chosen methods
		// keep exactly one of the two panels visible.
		if (llPersonnel.getVisibility() == View.VISIBLE) { // 个人
			// Returns without any request when the email field is reported empty.
			if (EditUtils.isEditNull(etEmailPersonnel)) {
				return;
			}
			map.put("mailAddress", etEmailPersonnel.getText().toString().trim());
		} else if (llGroup.getVisibility() == View.VISIBLE) { // 企业
			// Tax number and email are required. Bank name, account, address and phone are added
			// only when non-blank, so blank ones are left out rather than sent empty.
			if (EditUtils.isEditNull(etTaxRegisterNoGroup, etEmailGroup)) {
				return;
			}
			map.put("taxPayerno", etTaxRegisterNoGroup.getText().toString()
					.trim());
			map.put("mailAddress", etEmailGroup.getText().toString().trim());
			if (etBankName.getText().toString().trim().length() > 0) {
				map.put("payeeBank", etBankName.getText().toString().trim());
			}
			if (etBankId.getText().toString().trim().length() > 0) {
				map.put("payeeAccount", etBankId.getText().toString().trim());
			}
			if (etCustomerAddress.getText().toString().trim().length() > 0) {
				map.put("address", etCustomerAddress.getText().toString()
						.trim());
			}
			if (etCustomerTel.getText().toString().trim().length() > 0) {
				map.put("phone", etCustomerTel.getText().toString().trim());
			}
		}

		VolleyUtils.requestString(progressDialog,
								 "/order/sendEletronicInvoice",
								 new VolleyUtils.SuccessListener() {
									@Override
									public void onSuccess(String response) {
										ToastUtil.showTextToastCenterShort("发送成功");
										// The success path matches the email dialog: a toast, the
										// keyboard hidden, then dismiss.
										SociaxUIUtils.hideSoftKeyboard(getContext(),
															  etEmailPersonnel);
										dismiss();
									}
								 }, 
								 map);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each switch passes isFirst true, so the policy numbers, amount and saved vbrk values are
		// written into the newly shown panel again.
		if (checkedId == rbApplicant.getId()) {
			applicantChosen(true);
		} else if (checkedId == rbInsured.getId()) {
			insuredChosen(true);
		}
	}

	/**
	 * 选择被保人信息
	 * 
	 * @param isFirst 是否是第一次展示
	 */
	private void insuredChosen(boolean isFirst) {
		// "01" marks a personal insured. Any other value, including null (TextUtils.equals accepts
		// null), selects the company panel.
		if (TextUtils.equals("01", epolicyInvoiceBean.getInsuredPersonType())) { // 被保人个人
			personnelChosen(false, isFirst);
		} else { // 被保人企业
			groupChosen(false, isFirst);
		}
	}

	/**
	 * 企业信息展示
	 * @param isApplicant 是否是投保人
	 * @param isFirst 是否是第一次展示
	 */
	private void groupChosen(boolean isApplicant, boolean isFirst) {
		llPersonnel.setVisibility(View.GONE);
		llGroup.setVisibility(View.VISIBLE);
		// Only the invoice title depends on which side was chosen. Every other value comes from
		// the same bean fields.
		if (isApplicant) {
			tvInvoiceTitleGroup.setText(epolicyInvoiceBean.getAppntName());
		} else {
			tvInvoiceTitleGroup.setText(epolicyInvoiceBean.getInsuredName());
		}
		// With isFirst false only the panel visibility and title would change. Every call in this
		// class passes true.
		if (isFirst) {
			EditUtils.setTextWithControlView(llCommercialOrderNoGroup,
					tvCommercialOrderNoGroup,
					epolicyInvoiceBean.getSyPolicyNo());
			EditUtils.setTextWithControlView(llCompulsoryOrderNoGroup,
					tvCompulsoryOrderNoGroup,
					epolicyInvoiceBean.getJqPolicyNo());
			tvAmountGroup.setText(epolicyInvoiceBean.getInvoiceAmount());
			// Fields are restored from an earlier invoice only when vbrk exists. Otherwise the
			// inputs keep whatever the layout or earlier edits left.
			if (epolicyInvoiceBean.getVbrk() != null) {
				EpolicyInvoiceBean.VbrkBean bean = epolicyInvoiceBean.getVbrk();
				EditUtils.setText(etTaxRegisterNoGroup, bean.getTaxNo());
				EditUtils.setText(etBankName, bean.getFilingBank());
				EditUtils.setText(etBankId, bean.getFilingBankAccount());
				EditUtils.setText(etCustomerTel, bean.getTelephone());
				EditUtils.setText(etCustomerAddress, bean.getAddress());
				EditUtils.setText(etEmailGroup, bean.getEmail());
			}
			// The first load shows the dialog. Later radio switches find it already showing and
			// skip this call.
			if (!isShowing()){
				show();
			}
		}
	}

	/**
	 * 个人信息展示
	 * @param isApplicant 是否是投保人
	 * @param isFirst 是否是第一次展示
	 */
	private void personnelChosen(boolean isApplicant, boolean isFirst) {
		llPersonnel.setVisibility(View.VISIBLE);
		llGroup.setVisibility(View.GONE);
		if (isApplicant) {
			tvInvoiceTitlePersonnel.setText(epolicyInvoiceBean.getAppntName());
		} else {
			tvInvoiceTitlePersonnel.setText(epolicyInvoiceBean.getInsuredName());
		}
		if (isFirst) {
			EditUtils.setTextWithControlView(llCommercialOrderNoPersonnel,
					tvCommercialOrderNoPersonnel,
					epolicyInvoiceBean.getSyPolicyNo());
			EditUtils.setTextWithControlView(llCompulsoryOrderNoPersonnel,
					tvCompulsoryOrderNoPersonnel,
					epolicyInvoiceBean.getJqPolicyNo());
			tvAmountPersonnel.setText(epolicyInvoiceBean.getInvoiceAmount());
			if (epolicyInvoiceBean.getVbrk() != null) {
				EpolicyInvoiceBean.VbrkBean bean = epolicyInvoiceBean.getVbrk();
				// Only the email is restored for the personal panel, because it has no other
				// editable field.
				EditUtils.setText(etEmailPersonnel, bean.getEmail());
			}
			if (!isShowing()){
				show();
			}
		}
	}

	/**
	 * 选择投保人信息
	 * @param isFirst 是否是第一次展示
	 */
	private void applicantChosen(boolean isFirst) {
		// Uses the same "01" test as insuredChosen, applied to the applicant's person type.
		if (TextUtils.equals("01", epolicyInvoiceBean.getAppntPersonType())) { // 投保人个人
			personnelChosen(true, isFirst);
		} else { // 投保人企业
			groupChosen(true, isFirst);
		}
	}

}
