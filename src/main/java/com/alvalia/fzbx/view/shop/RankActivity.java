/*
 * Shows a team's premium ranking as three RankFragment pages in a ViewPager, switched by a
 * three-button SlideBtn. Buttons and pager stay in step both ways: a button press sets its focus
 * and page, and a swipe sets the matching focus in onPageSelected. The "teamId" extra is handed to
 * every fragment and saved across state restores.
 */
package com.alvalia.fzbx.view.shop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.renmeza.definelibrary.SlideBtn;
import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.alvalia.fzbx.R;
import com.example.common.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺排名
 */
public class RankActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
	private SlideBtn slideBtn;
	private ViewPager viewPager;

	private String teamID;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_rank;
	}

	@Override
	protected void initView() {
		titleView = (TitleView) findViewById(R.id.title_rank);
		slideBtn = (SlideBtn) findViewById(R.id.slideBtn);
		viewPager = (ViewPager) findViewById(R.id.viewpager_rank);

		setListener();
	}

	@Override
	protected void initIntentData() {
		teamID = getIntent().getStringExtra("teamId");
	}

	@Override
	protected void initData() {
		titleView.setTitle("保费排名");
		// Type 1 is the day ranking, 2 the month and 3 the total. The pages are added in reverse,
		// so page 0 is total, page 1 month and page 2 day.
		RankFragment dayFragment = new RankFragment(teamID, 1);
		RankFragment monthFragment = new RankFragment(teamID, 2);
		RankFragment totalFragment = new RankFragment(teamID, 3);
		List<Fragment> fragList = new ArrayList<Fragment>();
		fragList.add(totalFragment);
		fragList.add(monthFragment);
		fragList.add(dayFragment);
		ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(
				getSupportFragmentManager(), fragList);
		viewPager.setAdapter(pagerAdapter);
		viewPager.addOnPageChangeListener(this);
		viewPager.setCurrentItem(0);

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the team id across recreation; initDataWithSaveDate reads it back under the same
		// key.
		outState.putString("teamId", teamID);
	}

	@Override
	protected void initDataWithSaveDate(Bundle savedInstanceState) {
		teamID = savedInstanceState.getString("teamId");
	}

	private void setListener() {
		slideBtn.setLeftBtnListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Focus positions count from 1 and pager items count from 0, so focus n always
				// pairs with item n-1.
				slideBtn.setFocus(1);
				viewPager.setCurrentItem(0);
			}
		});

		slideBtn.setMidBtnListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				slideBtn.setFocus(2);
				viewPager.setCurrentItem(1);
			}
		});

		slideBtn.setRightBtnListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				slideBtn.setFocus(3);
				viewPager.setCurrentItem(2);
			}
		});
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Positions outside 0 to 2 leave the focus unchanged.
		switch (position) {
		case 0:
			slideBtn.setFocus(1);
			break;
		case 1:
			slideBtn.setFocus(2);
			break;
		case 2:
			slideBtn.setFocus(3);
			break;

		default:
			break;
		}
	}
}
