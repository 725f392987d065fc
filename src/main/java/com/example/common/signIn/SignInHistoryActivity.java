/*
 * Shows the paged sign-in history in a pull-to-load list. One page counter drives every request:
 * onRefresh resets it to 1, onLoadMore advances it, and getData sends it with a fixed page size of
 * 20. A response for page 1 replaces the adapter's rows, and any later page is appended. A failed
 * load-more rolls the counter back, so the same page is requested again.
 */
package com.example.common.signIn;

import android.os.Bundle;

import com.example.common.R;
import com.example.common.signIn.adapter.SignInHistoryAdapter;
import com.example.common.signIn.bean.SignInHistory;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.pulltoloadview.PullCallback;
import com.renmeza.definelibrary.pulltoloadview.PullToLoadView;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignInHistoryActivity extends BaseActivity implements PullCallback {

	private PullToLoadView pageLoadSignHistory;
	/**
	 * 1-based number of the page last requested, shared by both paging callbacks and the error
	 * handler.
	 */
	private int page = 1;
	private SignInHistoryAdapter adapter;
	@Override
	protected int getLayoutId() {
		return R.layout.activity_sign_in_history;
	}

	@Override
	protected void initView() {
		pageLoadSignHistory = (PullToLoadView) findViewById(R.id.pageLoad_sign_history);
		pageLoadSignHistory.isCanLoadMore(true);
		pageLoadSignHistory.setPullCallback(this);
		adapter = new SignInHistoryAdapter(context, new ArrayList<SignInHistory>());
		pageLoadSignHistory.setAdapter(adapter);
	}

	@Override
	protected void initIntentData() {

	}

	@Override
	protected void initDataWithSaveDate(Bundle savedInstanceState) {

	}

	@Override
	protected void initData() {
		pageLoadSignHistory.initLoad();
	}

	@Override
	public void onLoadMore() {
		// Incremented before the request; for example, on page 2 a load-more asks for page 3, and
		// if that fails the error handler sets it back to 2.
		page++;
		getData();
	}

	private void getData() {
		Map<String, String> map = new HashMap<>();
		map.put("pageNo", String.valueOf(page));
		map.put("pageSize", "20");
		VolleyUtils.requestString(ApiSignIn.SIGN_IN_HISTORY, new VolleyUtils.SuccessListener() {
			@Override
			public void onSuccess(String response) {
				pageLoadSignHistory.setComplete();
				List<SignInHistory> signInHistories = new Gson().fromJson(response,
						new TypeToken<List<SignInHistory>>() {
						}.getType());
				// Page 1 replaces the list so that a refresh drops the old rows.
				if (page == 1) {
					adapter.setDate(signInHistories);
				} else {
					adapter.addDate(signInHistories);
				}

			}
		}, new VolleyUtils.ErrorListener() {
			@Override
			public void onError(String error) {
				ToastUtil.showTextToastCenterShort(error);
				// Page 1 is never decremented, so the counter stays at 1 or above.
				if (page > 1) {
					page--;
				}
				pageLoadSignHistory.setComplete();
			}
		}, map);
	}

	@Override
	public void onRefresh() {
		page = 1;
		getData();
	}
}
