/*
 * Loads one ranking of a team's members and shows the rows together with totals for premium and
 * order count. The type chosen at construction picks the endpoint. Both type and team id are
 * written to and read back from saved state, so a fragment recreated through the empty constructor
 * can still load.
 */
package com.alvalia.fzbx.view.shop;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.renmeza.definelibrary.base.BaseNativeFragment;
import com.renmeza.mylibrary.FormatUtils;
import com.renmeza.mylibrary.VolleyUtils;
import com.alvalia.fzbx.R;
import com.alvalia.fzbx.adpter.RankAdapter;
import com.alvalia.fzbx.beans.TeamMemberBean;
import com.alvalia.fzbx.beans.TeamSummary;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class RankFragment extends BaseNativeFragment {
	private ListView lvRank;
	private TextView tvAmountTotal, tvOrderCountTotal;

	private int type;
	private String teamId;
	private List<TeamMemberBean> mList;
	private RankAdapter adapter;

	/**
	 * Used on recreation; teamId and type stay unset until initDataWithSavedData restores them.
	 */
	public RankFragment() {

	}

	public RankFragment(String teamId, int type) {
		this.teamId = teamId;
		this.type = type;
	}

	@Override
	public void initView() {
		lvRank = (ListView) findViewById(R.id.lv_rank);
		tvAmountTotal = (TextView) findViewById(R.id.tv_amount_total);
		tvOrderCountTotal = (TextView) findViewById(R.id.tv_order_count_total);
	}

	@Override
	public void initData() {
		// The adapter starts empty and is filled only when getData's response arrives.
		adapter = new RankAdapter(getActivity(), new ArrayList<TeamMemberBean>(), progressDialog);
		lvRank.setAdapter(adapter);
		getData(type);

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("teamId", teamId);
		outState.putInt("type", type);
	}

	@Override
	protected void initDataWithSavedData(Bundle savedInstanceState) {
		teamId = savedInstanceState.getString("teamId");
		type = savedInstanceState.getInt("type");
	}

	@Override
	public int setLayout() {
		return R.layout.fragment_rank;
	}

	/**
	 * 获取排名数据
	 */
	private void getData(int type) {

		if (!(mList == null || mList.isEmpty())) {
			mList.clear();
		}

		String requestUrl = "";
		Map<String, String> map = new HashMap<String, String>();
		map.put("teamId", teamId);

		// 1 is today, 2 this month and 3 all time; any other type leaves requestUrl empty.
		switch (type) {
		case 1:// 本日排名
			requestUrl = "/saleteam/chart/presentDay";
			break;
		case 2:// 本月排名
			requestUrl = "/saleteam/chart/presentMonth";
			break;
		case 3:// 总排名
			requestUrl = "/saleteam/chart/total";
			break;

		default:
			break;
		}
		VolleyUtils.requestString(progressDialog, requestUrl, new VolleyUtils.SuccessListener() {

			@Override
			public void onSuccess(String response) {
				// The whole body is parsed as a TeamSummary, and the totals are shown even when
				// the member list is empty.
				TeamSummary team = new Gson().fromJson(response, TeamSummary.class);
				mList = team.getTeamMemberSummaryList();

				// An empty or null member list leaves the adapter's rows as they were.
				if (mList != null && mList.size() > 0) {
					adapter.setDate(mList);
				}

				tvAmountTotal.setText(FormatUtils.formatRMB(team.getSumPremium()));
				// The order count is followed by 单, so 12 shows as "12单".
				tvOrderCountTotal.setText(String.format("%s单", team.getOrderCount()));
			}
		}, map);

	}
}
