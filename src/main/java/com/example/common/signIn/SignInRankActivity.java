/*
 * Shows the sign-in ranking. initView scales the header image to the window width and places the
 * list block relative to the header's height. initData then fetches the ranking, parses it with
 * Gson into a list of SignInRank and hands it to a new SignInRankAdapter.
 */
package com.example.common.signIn;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.example.common.R;
import com.example.common.signIn.adapter.SignInRankAdapter;
import com.example.common.signIn.bean.SignInRank;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.mylibrary.SociaxUIUtils;
import com.renmeza.mylibrary.VolleyUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 签到排行榜
 */
public class SignInRankActivity extends BaseActivity {

	private ListView lvRankSign;
	private ImageView ivTop;
	private RelativeLayout rlRank;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_sign_in_rank;
	}

	@Override
	protected void initView() {
		lvRankSign = (ListView) findViewById(R.id.lv_rank_sign);
		ivTop = (ImageView) findViewById(R.id.iv_top);
		rlRank = (RelativeLayout) findViewById(R.id.rl_rank);
		// Both casts require ivTop and rlRank to sit directly inside a FrameLayout; any other
		// parent would throw ClassCastException.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ivTop.getLayoutParams();
		params.width = SociaxUIUtils.getWindowWidth(context);
		// Integer division truncates; for example, a width of 1080 gives 1080*743/1620 = 495.
		params.height = params.width * 743 / 1620;
		ivTop.setLayoutParams(params);
		FrameLayout.LayoutParams paramsLv = (FrameLayout.LayoutParams) rlRank.getLayoutParams();
		// Derived from the header height; continuing the example, 495*377/667 = 279 px after
		// truncation.
		paramsLv.topMargin = params.height * 377 / 667;
		rlRank.setLayoutParams(paramsLv);
	}

	@Override
	protected void initIntentData() {

	}

	@Override
	protected void initDataWithSaveDate(Bundle savedInstanceState) {

	}

	@Override
	protected void initData() {
		VolleyUtils.requestString(ApiSignIn.SIGN_IN_RANK, new VolleyUtils.SuccessListener() {
			@Override
			public void onSuccess(String response) {
				List<SignInRank> signInRankList = new Gson().fromJson(response,
						new TypeToken<List<SignInRank>>() {
						}.getType());
				lvRankSign.setAdapter(new SignInRankAdapter(context, signInRankList));
			}
		});
	}
}
