/*
 * Wraps an Android Dialog that collects an SMS verification code and runs a resend countdown on
 * its code-request button. The constructor inflates the layout, looks up the views, sets the first
 * button label and then wires the listeners, which rely on the views already being found. Pressing
 * the request button records the send, calls the verify listener and starts a one-second Handler
 * loop that counts recLen down and relabels the button. Cancel or stopTime ends the loop and
 * resets recLen to 60. The OK button only hands the code to its listener and does not dismiss the
 * dialog.
 */
package com.renmeza.definelibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renmeza.definelibrary.R;

public class SmsVerificationDialog {
	public Dialog dialog;
	private Context context;
	private TextView contentTv;
	private EditText verificationCodeEt;
	private Button getVerificationCodeBtn;
	private Button okBtn;
	private Button cancelBtn;
	/**
	 * Seconds left in the countdown; the runnable decrements it, and every path that ends the
	 * countdown puts it back to 60.
	 */
	private int recLen = 60;// 倒计时秒数
	/**
	 * Set on the first press of the request button and never cleared, so callers can tell whether
	 * a code was requested at all.
	 */
	private boolean hasSendClicked = false;
	private TextView tipTv;
	private OnOkClickListener okClickListener;
	private OnVerifyClickListener mOnVerifyClickListener;

	public SmsVerificationDialog(Context con) {
		context = con;
		dialog = new Dialog(context, R.style.CustomTheme_Dialog);
		dialog.setContentView(R.layout.dlg_sms_verification);
		dialog.setCanceledOnTouchOutside(false);
		initView();
		initData();
		setListener();
	}

	private void initView() {
		contentTv = (TextView) dialog.findViewById(R.id.contentTv);
		verificationCodeEt = (EditText) dialog.findViewById(R.id.verificationCodeEt);
		getVerificationCodeBtn = (Button) dialog.findViewById(R.id.getVerificationCodeBtn);
		cancelBtn = (Button) dialog.findViewById(R.id.cancelBtn);
		okBtn = (Button) dialog.findViewById(R.id.okBtn);
		tipTv = (TextView) dialog.findViewById(R.id.tipTv);
	}

	public void setGetVerificationCodeBtnGone() {
		getVerificationCodeBtn.setVisibility(View.GONE);
	}

	private void initData() {
		getVerificationCodeBtn.setText("获取验证码");
		getVerificationCodeBtn.setEnabled(true);
		getVerificationCodeBtn.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.resend_btn_selector));
	}

	private void setListener() {
		cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Dismissing alone would leave the runnable posted; stopTime removes it and
				// restores the button.
				dialog.dismiss();
				stopTime();
			}
		});

		getVerificationCodeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				hasSendClicked = true;

				if (mOnVerifyClickListener != null) {
					mOnVerifyClickListener.onVerifyClickListener();
				}

				startTime();
			}
		});

		okBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (okClickListener != null) {
					// The text is trimmed, so an entry of " 1234 " reaches the listener as "1234";
					// an empty field passes an empty string.
					okClickListener.onOkClickListener(verificationCodeEt.getText().toString().trim());
				}
			}
		});
	}

	public boolean isHasSendClicked() {
		return hasSendClicked;
	}

	public void setContent(CharSequence content) {
		contentTv.setText(content);
	}

	public void setTipTv(String tipStr) {
		if (!TextUtils.isEmpty(tipStr)) {
			tipTv.setText(tipStr);
			tipTv.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the tip's space in the layout, so the dialog does
			// not change size; null and empty both take this branch.
			tipTv.setVisibility(View.INVISIBLE);
		}
	}

	public void setOkBtnListener(OnOkClickListener l) {
		okClickListener = l;
	}

	public void seOnVerifyClickListener(OnVerifyClickListener l) {
		mOnVerifyClickListener = l;
	}

	public void startTime() {
		// The first tick comes one second later and decrements before relabelling, so the label
		// reads 60, then 59; the button is disabled at once so it cannot start a second countdown.
		getVerificationCodeBtn.setText("60秒后重发");
		getVerificationCodeBtn.setEnabled(false);
		// Removing any pending tick first keeps a single chain running; two chains would each
		// decrement recLen and count down twice as fast.
		handler.removeCallbacks(runnable);

		// 倒计时
		/** 调用Handler来不断刷新验证码发送状态 */
		handler.postDelayed(runnable, 1000);// 打开定时器，执行操作
	}

	public void stopTime() {
		// 倒计时
		/** 调用Handler来停止验证码发送状态 */
		handler.removeCallbacks(runnable);// 关闭定时器处理
		recLen = 60;
		getVerificationCodeBtn.setEnabled(true);
		getVerificationCodeBtn.setText("重发");
		getVerificationCodeBtn.setBackgroundDrawable(context.getResources()
				.getDrawable(R.drawable.resend_btn_selector));
	}

	/** 设置一个Handler，来进行验证码发送的计时 */
	private Handler handler = new Handler();

	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			recLen--;
			getVerificationCodeBtn.setText(recLen + "秒后重发");
			getVerificationCodeBtn.setEnabled(false);
			getVerificationCodeBtn.setBackgroundColor(context.getResources().getColor(
					R.color.verificationEnableFalseColor));
			// With recLen starting at 60, the sixtieth tick brings it to 0, so the button
			// re-enables about 60 seconds after startTime, and the label set just above is
			// replaced.
			if (recLen <= 0) {// 倒计时结束
				recLen = 60;
				handler.removeCallbacks(runnable);// 关闭定时器处理
				getVerificationCodeBtn.setEnabled(true);
				getVerificationCodeBtn.setText("重发");
				getVerificationCodeBtn.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.resend_btn_selector));
			} else {
				handler.postDelayed(this, 1000);
			}
		}
	};

	public interface OnOkClickListener {
		public void onOkClickListener(String verificationCode);
	}

	public interface OnVerifyClickListener {
		public void onVerifyClickListener();
	}
}
