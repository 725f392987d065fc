package com.alvalia.fzbx.view.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.mylibrary.AccountManager;
import com.renmeza.mylibrary.bean.User;
import com.alvalia.fzbx.MainActivity;
import com.alvalia.fzbx.R;
import com.alvalia.fzbx.beans.PosterBean;

/**
 * Shows the welcome poster (the "data" extra, its image already loaded by the start screen) for a
 * few seconds, or until skipped, then goes on as the start screen would have.
 */
public class AdActivity extends BaseActivity {

    private static final int SHOW_MILLIS = 3000;
    private final Handler handler = new Handler();
    private final Runnable jumpRunnable = new Runnable() {
        @Override
        public void run() {
            jumpPage();
        }
    };
    private ImageView ivAd;
    private PosterBean posterBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ad;
    }

    @Override
    protected boolean shouldInitDialog() {
        return false;
    }

    @Override
    protected void initView() {
        ivAd = (ImageView) findViewById(R.id.iv_ad);
        TextView tvSkip = (TextView) findViewById(R.id.tv_skip);
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpPage();
            }
        });
        isCanSlideBack(false);
    }

    @Override
    protected void initIntentData() {
        posterBean = (PosterBean) getIntent().getSerializableExtra("data");
    }

    @Override
    protected void initDataWithSaveDate(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        imageLoader.displayImage(posterBean.getPage(), ivAd);
        handler.postDelayed(jumpRunnable, SHOW_MILLIS);
    }

    /**
     * Same routing as the start screen: login step "success" opens the main screen, "verify" phone
     * verification, anything else the login screen with back disabled.
     */
    private void jumpPage() {
        User user = AccountManager.readUser();
        if ("success".equals(user.getLoginStep())) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if ("verify".equals(user.getLoginStep())) {
            startActivity(new Intent(this, RegisterAty.class));
        } else {
            startActivity(new Intent(this, LoginAty.class).putExtra("canBack", false));
        }
        overridePendingTransition(R.anim.fade, R.anim.hold);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving with back must not open the next screen afterwards.
        handler.removeCallbacks(jumpRunnable);
    }
}
