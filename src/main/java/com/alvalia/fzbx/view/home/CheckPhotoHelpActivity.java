/*
 * Shows a fixed help screen: it hands BaseActivity the layout resource to use, finds the title bar
 * in initView and sets its text in initData. initData reads titleView, so it needs initView to
 * have run first.
 */
package com.alvalia.fzbx.view.home;

import android.os.Bundle;

import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.alvalia.fzbx.R;

public class CheckPhotoHelpActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_photo_help;
    }

    @Override
    protected void initIntentData() {

    }

    @Override
    protected void initView() {
        // titleView is not declared in this class, so it is the inherited field, and the cast
        // expects a TitleView at this id.
        titleView = (TitleView) findViewById(R.id.title_check_photo_help);
    }

    @Override
    protected void initData() {
        // The title is a fixed literal here, not taken from a string resource.
        titleView.setTitle("帮助");
    }

    @Override
    protected void initDataWithSaveDate(Bundle savedInstanceState) {

    }
}
