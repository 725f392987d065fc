/*
 * Shows one full-width image under a title, picked by the integer "type" intent extra. The value 1
 * loads icon_friend with the 合作机构 title; any other value, including a missing extra read as -1,
 * loads img_company_info_notice. All the work happens in initView, and the other BaseActivity
 * hooks are left empty.
 */
package com.example.common;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.mylibrary.SociaxUIUtils;

public class CompanyInfoNoticeActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_info_notice;
    }

    @Override
    protected void initDataWithSaveDate(Bundle savedInstanceState) {

    }

    ;

    @Override
    protected void initView() {
        ImageView iv_company_info_notice = findViewById(R.id.iv_company_info_notice);
        TitleView title_view = findViewById(R.id.title_view);
        int windowWidth = SociaxUIUtils.getWindowWidth(this);
        if (getIntent().getIntExtra("type", -1) == 1) {
            // Height is 76% of the width, truncated: a 1080 px wide window gives 820 px (820.8 cut
            // down).
            int height = (int) (windowWidth * 0.76);
            iv_company_info_notice.setLayoutParams(new LinearLayout.LayoutParams(windowWidth, height));
            Glide.with(this).load(R.mipmap.icon_friend).into(iv_company_info_notice);
            title_view.setTitle("合作机构");
        } else {
            Glide.with(this).load(R.mipmap.img_company_info_notice).into(iv_company_info_notice);
            // Four window widths tall at full width, e.g. 4320 px on a 1080 px window.
            int height = windowWidth * 4;
            iv_company_info_notice.setLayoutParams(new LinearLayout.LayoutParams(windowWidth, height));
            title_view.setTitle("示例公司分支机构信息披露");
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initIntentData() {
    }
}
