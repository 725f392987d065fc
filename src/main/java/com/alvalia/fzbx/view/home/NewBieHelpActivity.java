/*
 * Shows a help screen whose top image is scaled to the window width and whose two rows open pages
 * taken from the HomeBannerBean passed in the "banner" intent extra. onClick reads that bean, so
 * the extra must be present before either row is tapped.
 */
package com.alvalia.fzbx.view.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.mylibrary.CommonUtil;
import com.renmeza.mylibrary.DeviceUtil;
import com.alvalia.fzbx.R;
import com.alvalia.fzbx.beans.HomeBannerBean;

/**
 * 新手帮助页面
 */

public class NewBieHelpActivity extends BaseActivity implements View.OnClickListener {
    private HomeBannerBean homeBannerBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_bie_help;
    }

    @Override
    protected void initView() {
        ImageView ivTop = (ImageView) findViewById(R.id.iv_top);
        findViewById(R.id.ll_help_team).setOnClickListener(this);
        findViewById(R.id.ll_help_product).setOnClickListener(this);
        int windowWidth = DeviceUtil.getWindowWidth(this);
        // Keeps a 125:54 width-to-height ratio using integer division. A 1080-pixel window gives
        // 1080 * 54 / 125 = 466.56, truncated to 466.
        int windowHeight = windowWidth * 54 / 125;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(windowWidth,windowHeight);
        ivTop.setLayoutParams(params);
    }

    @Override
    protected void initIntentData() {
        homeBannerBean = (HomeBannerBean) getIntent().getSerializableExtra("banner");
    }

    @Override
    protected void initDataWithSaveDate(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_help_team:
                // Both rows call jump2View the same way and differ only in which bean value they
                // pass.
                CommonUtil.jump2View(true, context, homeBannerBean.getTeamBuild(), 3);
                break;

            case R.id.ll_help_product:
                CommonUtil.jump2View(true, context, homeBannerBean.getProductUse(), 3);
                break;
        }
    }
}
