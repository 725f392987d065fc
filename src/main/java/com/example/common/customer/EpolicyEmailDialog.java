/*
 * Collects an email address and asks the server to mail the electronic policy of one order,
 * identified by the order id given at construction. initView binds the input and the two buttons,
 * and setListener wires them, so initView must have run before setListener. Send checks that the
 * trimmed address is not blank, then posts it with the order id to the mail endpoint. On success
 * it shows a toast, hides the keyboard and closes the dialog.
 */
package com.example.common.customer;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.common.R;
import com.renmeza.definelibrary.dialog.BaseDialog;
import com.renmeza.mylibrary.SociaxUIUtils;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;

import java.util.HashMap;
import java.util.Map;

public class EpolicyEmailDialog extends BaseDialog {

	private EditText etEmail;
	private TextView btnCancel;
	private TextView btnSend;
	private String orderId;

	public EpolicyEmailDialog(Context context, String orderId) {
		super(context, R.layout.dialog_epolicy_email, R.style.DialogStyle2);
		this.orderId = orderId;
	}

	@Override
	protected void initView(Context context) {
		etEmail = (EditText) findViewById(R.id.et_email);
		btnCancel = (TextView) findViewById(R.id.btn_cancel);
		btnSend = (TextView) findViewById(R.id.btn_send);
	}

	@Override
	protected void initData(Context context) {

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
				// Input made only of spaces counts as empty. The field's own hint text becomes the
				// toast message, and no request is made.
				if (etEmail.getText().toString().trim().length() == 0) {
					ToastUtil.showTextToastCenterShort(etEmail.getHint());
				} else {
					sendEpolicyEmail();
				}
			}
		});
	}

	/**
	 * 发送电子保单邮件
	 */
	private void sendEpolicyEmail() {
		Map<String, String> map = new HashMap<>();
		// The request body is the order id plus the address, trimmed in the same way as the blank
		// check in the click handler.
		map.put("orderId", orderId);
		map.put("mailAddress", etEmail.getText().toString().trim());
		VolleyUtils.requestString("/order/sendEmailPoliceDZ",
				new VolleyUtils.SuccessListener() {
					@Override
					public void onSuccess(String response) {
						ToastUtil.showTextToastCenterShort("发送成功");
						// The keyboard is hidden through the input field before dismiss, while
						// that field is still attached to the dialog window.
						SociaxUIUtils.hideSoftKeyboard(getContext(), etEmail);
						dismiss();
					}
				}, map);
	}

}
