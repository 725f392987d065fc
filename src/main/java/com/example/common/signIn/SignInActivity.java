/*
 * Shows the sign-in home screen. On start it requests the account's sign-in summary, parses it
 * with Gson into a SignInInfoBean and renders it through initUI. Tapping the sign-in button sends
 * the sign-in request, and its response goes through the same parsing and the same initUI, so the
 * whole screen is redrawn from the server's answer. The history row and the ranking block each
 * open their own activity. initUI uses views found in initView, so views must be bound before any
 * response is rendered.
 */
package com.example.common.signIn;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.signIn.adapter.SignInAdapter;
import com.example.common.signIn.bean.SignInInfoBean;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.mylibrary.VolleyUtils;
import com.google.gson.Gson;

/**
 * 签到首页
 */
public class SignInActivity extends BaseActivity {

	private LinearLayout llRankSign;
	private LinearLayout llSignInfoToday;
	private RelativeLayout rlSignHistory;
	private TextView      text;
	private TextView      tvIntegration;
	private TextView      tvSignIn;
	private GridView      gvSignIn;
	private TextView      tvRule;
	private ScrollView    scBody;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_sign_in;
	}

	@Override
	protected void initView() {
		llRankSign = (LinearLayout) findViewById(R.id.ll_rank_sign);
		rlSignHistory = (RelativeLayout) findViewById(R.id.rl_sign_history);
		llSignInfoToday = (LinearLayout) findViewById(R.id.ll_sign_info_today);
		text = (TextView) findViewById(R.id.text);
		tvIntegration = (TextView) findViewById(R.id.tv_integration);
		gvSignIn = (GridView) findViewById(R.id.gv_sign_in);
		tvRule = (TextView) findViewById(R.id.tv_rule);
		tvSignIn = (TextView) findViewById(R.id.tv_sign_in);
		// A disabled view does not deliver clicks, and initUI enables this button only while
		// isSignInToday() is true.
		tvSignIn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				signIn();
			}
		});
		rlSignHistory.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context, SignInHistoryActivity.class);
				SignInActivity.this.startActivity(intent);
			}
		});
		llRankSign.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context,
						SignInRankActivity.class);
				SignInActivity.this.startActivity(intent);
			}
		});
		scBody = (ScrollView) findViewById(R.id.sc_body);

	}

	/**
	 * 点击签到
	 *
	 */
	private void signIn() {
		// Sends no parameters; the response must have the same shape as the summary because it
		// goes straight into initUI.
		VolleyUtils.requestString(ApiSignIn.SIGN_IN, new VolleyUtils.SuccessListener() {
			@Override
			public void onSuccess(final String response) {
				SignInInfoBean signInInfoBean = new Gson().fromJson(response,
						SignInInfoBean.class);
				initUI(signInInfoBean);
			}
		});
	}

	@Override
	protected void initIntentData() {

	}

	@Override
	protected void initDataWithSaveDate(Bundle savedInstanceState) {

	}

	@Override
	protected void initData() {
		// On success the grid is made visible before the bean is parsed; only this path sets the
		// grid visible.
		VolleyUtils.requestString(ApiSignIn.SIGN_IN_INFO,new VolleyUtils.SuccessListener(){
			@Override
			public void onSuccess(final String response) {
				gvSignIn.setVisibility(View.VISIBLE);
				SignInInfoBean signInInfoBean = new Gson().fromJson(response,
						SignInInfoBean.class);
				initUI(signInInfoBean);
			}
		});
	}

	/**
	 * A new SignInAdapter is created on every call, so the grid is rebuilt rather than updated.
	 */
	private void initUI(SignInInfoBean signInInfoBean){

		// 状态
		llSignInfoToday
				.setBackgroundResource(signInInfoBean.isSignInToday() ? R.mipmap.bg_sign_n
						: R.mipmap.bg_sign_y);
		// When isSignInToday() is true the button is enabled, reads 立即签到 and the block uses
		// bg_sign_n; when false it is disabled, reads 已签到 and uses bg_sign_y.
		tvSignIn.setEnabled(signInInfoBean.isSignInToday());
		tvSignIn.setText(signInInfoBean.isSignInToday() ? "立即签到" : "已签到");
		// 积分
		tvIntegration.setText(signInInfoBean.getCurrentCredit());
		// 签到
		gvSignIn.setAdapter(new SignInAdapter(context, signInInfoBean.getSignInItems()));
		// 规则
		tvRule.setText(signInInfoBean.getSignInRule());

		// Revealed only after every child view has its content.
		scBody.setVisibility(View.VISIBLE);
	}
}
