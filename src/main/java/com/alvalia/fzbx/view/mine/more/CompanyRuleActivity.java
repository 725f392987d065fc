/*
 * A titled web view that loads the address held in the company_rule string resource. It sends no
 * requests of its own, and shouldInitDialog returns false.
 */
package com.alvalia.fzbx.view.mine.more;

import android.os.Bundle;
import android.webkit.WebView;

import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.alvalia.fzbx.R;

/**
 * The rules for partner institutions, one of the disclosure pages.
 */
public class CompanyRuleActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_rule;
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findViewById(R.id.title_company_rule);
        webView = (WebView) findViewById(R.id.web_company_rule);
    }

    @Override
    protected void initIntentData() {

    }

    @Override
    protected void initDataWithSaveDate(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        titleView.setTitle("合作机构管理制度");
        // The address comes from resources, so pointing to another page means changing that
        // string, not this code.
        webView.loadUrl(getString(R.string.company_rule));
    }

    @Override
    protected boolean shouldInitDialog() {
        return false;
    }
}
