/*
 * Shows four tutorial banners for new users, sized to the screen in initView, and passes the
 * matching tutorial URL and title to CommonUtil.jump2View when one is tapped.
 */
package com.example.common.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.common.R;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.mylibrary.CommonUtil;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.SociaxUIUtils;

/**
 * 新手接单教程
 */
public class TeachingActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivRegister;
    private ImageView ivPromotion;
    private ImageView ivOrder;
    private ImageView ivWithout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teaching;
    }

    @Override
    protected void initView() {
        ivRegister = (ImageView) findViewById(R.id.iv_register);
        ivPromotion = (ImageView) findViewById(R.id.iv_promotion);
        ivOrder = (ImageView) findViewById(R.id.iv_order);
        ivWithout = (ImageView) findViewById(R.id.iv_without);
        // The register banner's LayoutParams object is resized and set on all four banners, so
        // they share one size: screen width minus 40dp at a 331:107 aspect, e.g. 1080px at density
        // 3 gives width 960 and height 960 * 107 / 331 = 310 in integer math.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivRegister.getLayoutParams();
        layoutParams.width = SociaxUIUtils.getWindowWidth(context) - SociaxUIUtils.dip2px(context, 40);
        layoutParams.height = layoutParams.width * 107 / 331;
        ivRegister.setLayoutParams(layoutParams);
        ivPromotion.setLayoutParams(layoutParams);
        ivOrder.setLayoutParams(layoutParams);
        ivWithout.setLayoutParams(layoutParams);
        EditUtils.setViewsClick(this, ivRegister, ivPromotion, ivOrder, ivWithout);
    }

    @Override
    protected void initIntentData() {

    }

    @Override
    protected void initDataWithSaveDate(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        // If no banner id matches, title and url stay empty and jump2View is still called with
        // them.
        String title = "";
        String url = "";
        // The register banner is matched by resource id and the others through their views' getId;
        // both compare the same view ids.
        if (view.getId() == R.id.iv_register) {
            title = "注册登录";
            url = "http://tutorial.example/k/GUNRN93H";
        } else if (view.getId() == ivPromotion.getId()) {
            title = "开店推广";
            url = "http://tutorial.example/k/5F123RR0";
        } else if (view.getId() == ivOrder.getId()) {
            title = "出单赚钱";
            url = "http://tutorial.example/k/R1XSPBY3";
        } else if (view.getId() == ivWithout.getId()) {
            title = "实名提现";
            url = "http://tutorial.example/k/BE17ETIN";
        }
        CommonUtil.jump2View(true, context, url, title, 3);
    }
}
