/*
 * Filters a team's members, passed in as the "myTeam" extra, by name or phone as the user types,
 * and restores the full list on cancel. mList is the working member list. Removals reported by the
 * adapter are taken out of it, so later searches and cancel no longer show those members.
 */
package com.alvalia.fzbx.view.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renmeza.definelibrary.MySearchView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.alvalia.fzbx.R;
import com.alvalia.fzbx.adpter.ShopMembersAdapter;
import com.alvalia.fzbx.beans.TeamMemberBean;
import com.alvalia.fzbx.beans.TeamSummary;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索店铺成员
 */
public class SearchMemberActivity extends BaseActivity implements MySearchView.SearchListener {
	private ListView lvMembers;
	private TextView tvNoResult;

	private ShopMembersAdapter adapter;

	private TeamSummary myTeam;
	private List<TeamMemberBean> mList;

	@Override
	protected int getLayoutId() {
		return R.layout.layout_search_member;
	}

	@Override
	protected void initView() {
		MySearchView searchView = (MySearchView) findViewById(R.id.search_view);
		lvMembers = (ListView) findViewById(R.id.lv_members);
		tvNoResult = (TextView) findViewById(R.id.tv_no_result);

		searchView.setOnSearchListener(this);
		searchView.setIsCheckInput(true);
		// 开启实时搜索
		searchView.isSearchOnTextChanged(true);
		searchView.setHint("请输入姓名或手机号");
	}

	@Override
	protected void initIntentData() {
		myTeam = (TeamSummary) getIntent().getSerializableExtra("myTeam");
	}

	@Override
	protected void initDataWithSaveDate(Bundle savedInstanceState) {
	}

	@Override
	protected void initData() {
		mList = myTeam.getTeamMemberSummaryList();
		adapter = new ShopMembersAdapter(this, mList, myTeam.getTeamId());
		lvMembers.setAdapter(adapter);

		adapter.setOnRemoveListener(new ShopMembersAdapter.OnRemoveListener() {

			@Override
			public void onRemoveListener(TeamMemberBean teamMemberBean) {
				// Without this, a removed member would reappear on the next search or cancel.
				mList.remove(teamMemberBean);
			}
		});
	}

	@Override
	public void doSearch(String key) {

		// A null list is treated as empty and gives no results.
		int length = mList == null ? 0 : mList.size();
		List<TeamMemberBean> searchResult = new ArrayList<TeamMemberBean>();
		for (int i = 0; i < length; i++) {
			TeamMemberBean bean = mList.get(i);
			if (bean != null) {
				// Matching is a case-sensitive substring test on either field, and a null field
				// just fails that side. An empty key matches every member with a non-null name or
				// phone.
				if ((bean.getMemberName() != null && bean.getMemberName().contains(key))
						|| (bean.getMemberTelephone() != null && bean.getMemberTelephone().contains(key))) {
					searchResult.add(bean);
				}
			}
		}
		adapter.setDate(searchResult);

		// No matches hides the list and shows the no-result text instead.
		if (searchResult.size() == 0) {
			lvMembers.setVisibility(View.GONE);
			tvNoResult.setVisibility(View.VISIBLE);
		} else {
			lvMembers.setVisibility(View.VISIBLE);
			tvNoResult.setVisibility(View.GONE);
		}
	}

	@Override
	public void doCancel() {
		adapter.setDate(mList);
		lvMembers.setVisibility(View.VISIBLE);
		tvNoResult.setVisibility(View.GONE);
	}
}
