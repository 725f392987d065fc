/*
 * Lists the members of a team passed in as a TeamSummary under "teamId". It places a call when the
 * result for permission request code 1000 comes back granted. The summary is taken from the intent
 * or from saved state, and initData builds a ShopMembersAdapter over its member list. The number
 * dialled is whatever the adapter last recorded through getLastCallPhone.
 */
package com.alvalia.fzbx.view.shop;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.ListView;
import android.widget.Toast;

import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.mylibrary.DeviceUtil;
import com.alvalia.fzbx.R;
import com.alvalia.fzbx.adpter.ShopMembersAdapter;
import com.alvalia.fzbx.beans.TeamSummary;

import java.util.ArrayList;

/*******************************************************************************
 * Description: 店铺界面的成员页面
 *******************************************************************************/
public class ShopMembersActivity extends BaseActivity {

    private ListView lvMembers;
    private ShopMembersAdapter adapter;
    private TeamSummary team;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_members;
    }

    @Override
    protected void initIntentData() {
        team = (TeamSummary) getIntent().getSerializableExtra("teamId");
    }

    @Override
    protected void initData() {
        titleView.setTitle("团队成员");
        // A missing team or an empty member list gets an adapter over a fresh empty list, so
        // lvMembers always has an adapter.
        if (team != null && !team.getTeamMemberSummaryList().isEmpty()) {
            adapter = new ShopMembersAdapter(this, team.getTeamMemberSummaryList());
        } else {
            adapter = new ShopMembersAdapter(this, new ArrayList());
        }
        lvMembers.setAdapter(adapter);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("teamId", team);
    }

    @Override
    protected void initDataWithSaveDate(Bundle bundle) {
        team = (TeamSummary) bundle.getSerializable("teamId");
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findViewById(R.id.title_members);
        lvMembers = findViewById(R.id.lv_member);
    }

    @Override
    protected boolean shouldInitDialog() {
        // Answers false to the base activity's shouldInitDialog, since this screen makes no
        // requests of its own.
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1000:
                // Only grantResults[0] is read, and an empty result array counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    DeviceUtil.callDirectly(this, adapter.getLastCallPhone());
                } else {
                    Toast.makeText(this, "拨号权限获取失败", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                // Any other request code goes to the base implementation.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
