/*
 * Sets the title and shows the installed versionName, labelled "V" or "Beta" according to
 * MyApplication.isOnline(). shouldInitDialog returns false, since the screen sends no requests.
 */
package com.alvalia.fzbx.view.mine.more;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.alvalia.fzbx.MyApplication;
import com.alvalia.fzbx.R;

/**
 * The app's icon, name and version.
 */
public class AboutUsActivity extends BaseActivity {

    private TextView tvVersion;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findViewById(R.id.title_about_us);
        tvVersion = (TextView) findViewById(R.id.tv_version);
    }

    @Override
    protected void initIntentData() {

    }

    @Override
    protected void initDataWithSaveDate(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        titleView.setTitle("关于我们");
        try {
            // Looks up this app's own package. If the lookup fails, the stack trace is printed and
            // the version text stays as the layout has it. Example: versionName "2.1.0" on an
            // online build shows "版本号：V 2.1.0".
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            // Labelled as on the "more" screen: "V" for online builds, "Beta" for the others.
            tvVersion.setText(String.format(MyApplication.isOnline() ? "版本号：V %s" : "版本号：Beta %s", info.versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean shouldInitDialog() {
        return false;
    }
}
