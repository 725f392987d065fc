/*
 * Shows a team's member ranking and its premium and order totals for one period, picked by type: 1
 * day, 2 week, 3 month, 4 total, each with its own chart endpoint. The two-argument constructor
 * supplies teamId and type. The same pair is written to instance state and read back in
 * initDataWithSavedData, because a recreated fragment comes through the empty constructor.
 * initData attaches an empty adapter, wires removal back into mList, and then issues the request.
 * The success callback fills the adapter and sets the two total labels.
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
import com.alvalia.fzbx.adpter.ChildShopMemberAdapter;
import com.alvalia.fzbx.adpter.ShopMembersAdapter;
import com.alvalia.fzbx.beans.TeamMemberBean;
import com.alvalia.fzbx.beans.TeamSummary;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class ChildRankFragment extends BaseNativeFragment {
    private String teamId;
    /**
     * Period selector, 1 to 4; it chooses the endpoint in getData.
     */
    private int type;
    private TextView tvAmountTotal, tvOrderCountTotal;
    private ListView lvRank;
    /**
     * Holds the list last received from the server, the same instance handed to the adapter.
     */
    private List<TeamMemberBean> mList;
    private ChildShopMemberAdapter adapter;

    /**
     * Empty constructor for framework recreation; fields are then filled from the saved bundle.
     */
    public ChildRankFragment() {
    }

    public ChildRankFragment(String teamId, int type) {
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
        adapter = new ChildShopMemberAdapter(getActivity(), new ArrayList<TeamMemberBean>(), teamId);
        lvRank.setAdapter(adapter);
        // Keeps mList in step when the adapter reports a member removed.
        adapter.setOnRemoveListener(new ShopMembersAdapter.OnRemoveListener() {
            @Override
            public void onRemoveListener(TeamMemberBean teamMemberBean) {
                mList.remove(teamMemberBean);
            }
        });
        getData(type);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("type", type);
        outState.putString("teamId", teamId);
    }

    @Override
    protected void initDataWithSavedData(Bundle bundle) {
        type = bundle.getInt("type");
        teamId = bundle.getString("teamId");
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_rank;
    }

    private void getData(int type) {
        // Drops rows from a previous fetch before asking again.
        if (mList != null && !mList.isEmpty()) {
            mList.clear();
        }

        String url = "";
        Map<String, String> map = new HashMap<>();
        map.put("teamId", teamId);

        // A type outside 1 to 4 leaves url empty.
        switch (type) {
            case 1:
                url = "/saleteam/chart/presentDay";
                break;
            case 2:
                url = "/saleteam/chart/presentWeek";
                break;
            case 3:
                url = "/saleteam/chart/presentMonth";
                break;
            case 4:
                url = "/saleteam/chart/total";
                break;
        }

        VolleyUtils.requestString(progressDialog,
                url,
                new VolleyUtils.SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        Gson gson = new Gson();

                        TeamSummary team = gson.fromJson(response, TeamSummary.class);
                        // The fresh server list replaces the old mList reference.
                        mList = team.getTeamMemberSummaryList();
                        // A null or empty member list leaves the adapter untouched, but the totals
                        // below are still updated.
                        if (mList != null && mList.size() > 0) {
                            adapter.setDate(mList);
                        }

                        tvAmountTotal.setText(FormatUtils.formatRMB(team.getSumPremium()));
                        // The order count is shown with the 单 unit after it, for example 12
                        // becomes "12单".
                        tvOrderCountTotal.setText(String.format("%s单", team.getOrderCount()));
                    }
                }, map);
    }
}
