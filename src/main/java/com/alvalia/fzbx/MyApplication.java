/*
 * Gives BaseApplication a fixed environment code and the string resource ids of its debug,
 * production and pre-production site URLs; BaseApplication chooses among them.
 */
package com.alvalia.fzbx;

import com.renmeza.mylibrary.base.BaseApplication;

public class MyApplication extends BaseApplication {
    @Override
    public int returnEnvironment() {
        return 12;
    }

    @Override
    protected int getDebugUrl() { //调试环境url
        return R.string.site_url_debug;
    }

    @Override
    protected int getOnLineUrl() { //生产环境url
        return R.string.site_url_online;
    }

    @Override
    protected int getPreOnlineUrl() { //预生产环境url
        return R.string.site_url_pre_online;
    }
}
