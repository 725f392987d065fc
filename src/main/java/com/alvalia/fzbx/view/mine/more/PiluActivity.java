/*
 * Lists a menu of notice and rule screens. PiluActivity$$ViewBinder binds the layout's clickable
 * text views to the annotated methods below, and each method starts another activity. The
 * lifecycle hooks are empty because the screen holds no data of its own.
 */
package com.alvalia.fzbx.view.mine.more;

import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.example.common.CompanyInfoNoticeActivity;
import com.renmeza.definelibrary.base.BaseActivity;
import com.alvalia.fzbx.R;

public class PiluActivity extends BaseActivity {
    @Override protected int getLayoutId() {
        return R.layout.activity_pilu;
    }

    @Override protected void initView() {

    }

    @Override protected void initIntentData() {

    }

    @Override protected void initDataWithSaveDate(Bundle savedInstanceState) {

    }

    @Override protected void initData() {

    }

    @OnClick(R.id.tv_InfoNotice) void jumpPilu() {
        startActivity(new Intent(this, InfoNoticeActivity.class));
    }

    @OnClick(R.id.tv_company_infoNotice) void jumpCompanyInfoNotice() {
        startActivity(new Intent(this, CompanyInfoNoticeActivity.class));
    }

    /**
     * Opens the same screen as jumpCompanyInfoNotice, and the only difference is the type extra
     * set to 1.
     */
    @OnClick(R.id.tv_friend_company) void jumpFriendCompany() {

        startActivity(new Intent(this, CompanyInfoNoticeActivity.class).putExtra("type", 1));
    }

    @OnClick(R.id.tv_friend_company＿rule) void jumpFriendCompanyRule() {

        startActivity(new Intent(this, CompanyRuleActivity.class));
    }

}
