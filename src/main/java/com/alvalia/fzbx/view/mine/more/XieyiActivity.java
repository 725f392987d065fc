/*
 * Uses the "type" extra, which initIntentData reads before initData runs, to choose between two
 * agreement pages held as string resources. It sets the matching title, and shouldInitDialog
 * returns false.
 */
package com.alvalia.fzbx.view.mine.more;

import android.os.Bundle;
import android.webkit.WebView;

import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.alvalia.fzbx.R;

/**
 * An agreement page: with "type" 1018 the entrust agreement (from the signing screen), else the
 * user agreement.
 */
public class XieyiActivity extends BaseActivity {

    private WebView webView;
    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_xieyi;
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findViewById(R.id.title_xieyi);
        webView = (WebView) findViewById(R.id.web_xieyi);
    }

    @Override
    protected void initIntentData() {
        // A missing extra gives 0, which takes the user-agreement branch.
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void initDataWithSaveDate(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        // Only exactly 1018 shows the entrust agreement; every other value shows the user
        // agreement.
        if (type == 1018) {
            titleView.setTitle("委托协议");
            webView.loadUrl(getString(R.string.weituo_xieyi));
        } else {
            titleView.setTitle("用户协议");
            webView.loadUrl(getString(R.string.xieyi));
        }
    }

    @Override
    protected boolean shouldInitDialog() {
        return false;
    }
}
