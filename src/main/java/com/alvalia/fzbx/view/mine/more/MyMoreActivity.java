/*
 * Builds the "more" settings screen. It looks up its rows, sends each row to its own screen, shows
 * the app version, checks for updates and handles logout. initView finds every view and then calls
 * setListener, so each field is set before a listener is attached. The check-update row is the one
 * view bound through ButterKnife's @Bind and @OnClick, while the rest use findViewById. Logout
 * clears the push alias and the stored account, then starts the login screen in a fresh task.
 */
package com.alvalia.fzbx.view.mine.more;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.example.common.version.VersionNotifyDialog;
import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.dialog.DialogUtils;
import com.renmeza.mylibrary.AccountManager;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.bean.User;
import com.alvalia.fzbx.MyApplication;
import com.alvalia.fzbx.R;
import com.alvalia.fzbx.view.main.LoginAty;

public class MyMoreActivity extends BaseActivity {

    private TextView tvQuestion;
    private TextView tvFk;
    private TextView tvXy;
    private TextView tvNotice;
    private TextView tvInfoNotice;
    private TextView tvAboutUs;
    private Button btn;
    private TextView tvVersion;
    /**
     * Filled by ButterKnife's binder, not by initView; checkUpdate also posts its delayed task on
     * this view.
     */
    @Bind(R.id.tv_check_update)
    TextView tvCheckUpdate;

    @Override
    protected void initIntentData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_more;
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findViewById(R.id.title_more);
        tvQuestion = (TextView) findViewById(R.id.tv_question);
        tvFk = (TextView) findViewById(R.id.tv_fankui);
        tvXy = (TextView) findViewById(R.id.tv_xieyi);
        tvNotice = (TextView) findViewById(R.id.tv_notice);
        tvInfoNotice = (TextView) findViewById(R.id.tv_InfoNotice);
        tvAboutUs = (TextView) findViewById(R.id.tv_about_us);
        btn = (Button) findViewById(R.id.btn_unregist);
        tvVersion = (TextView) findViewById(R.id.tv_version);
        setListener();
    }

    @Override
    protected void initData() {
        titleView.setTitle("更多");
        // The stored user only decides, further down, whether the logout button is shown.
        User user = AccountManager.readUser();

        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            // The prefix marks the build. If isOnline() is true, versionName 2.1 shows as "V 2.1";
            // otherwise it shows as "Beta 2.1".
            if (MyApplication.isOnline()) {
                tvVersion.setText(String.format("版本号：V %s", info.versionName));
            } else {
                tvVersion.setText(String.format("版本号：Beta %s", info.versionName));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the version label keeps its layout text and the rest of
            // initData still runs.
            e.printStackTrace();
        }

        // equals is called on the literal, so a null visit mode falls through to VISIBLE. Only
        // "visit" removes the button, and GONE also frees its space in the layout.
        if ("visit".equals(user.getVisitMode())) {
            btn.setVisibility(View.GONE);
        } else {
            btn.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.tv_check_update)
    void checkUpdate() {
        // The message is set on the shared progressDialog before it is shown, so the dialog opens
        // with the update text.
        DialogUtils.setMessage(progressDialog, "正在检查更新...");
        showProgressDialog();
        // The Runnable runs on the main thread through the view's handler 2000 ms later and builds
        // a VersionNotifyDialog; the new object is not stored.
        tvCheckUpdate.postDelayed(new Runnable() {
            @Override
            public void run() {
                new VersionNotifyDialog(context);
            }
        }, 2000);

    }

    /**
     * Returns the installed versionName. If the lookup throws, it shows a toast and returns the
     * empty string.
     */
    public String getVersion() {
        String version = "";
        PackageManager manager = null;
        PackageInfo info = null;
        try {
            manager = this.getPackageManager();
            info = manager.getPackageInfo(this.getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showTextToastCenterShort("获取版本号失败");
        }
        return version;

    }

    //初始化点击事件
    private void setListener() {
        // Each row opens its screen with a plain Intent that carries no extras.
        tvQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MyMoreActivity.this, QuestionActivity.class));
            }
        });

        tvFk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MyMoreActivity.this, FankuiActivity.class));
            }
        });

        tvXy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MyMoreActivity.this, XieyiActivity.class));
            }
        });

        tvNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MyMoreActivity.this, NoticeActivity.class));
            }
        });

        tvInfoNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyMoreActivity.this, InfoNoticeActivity.class));
            }
        });
        tvAboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MyMoreActivity.this, AboutUsActivity.class));
            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //清空极光设置的别名并退出登录
                if (!TextUtils.isEmpty(AccountManager.getUuid())) {
                    // Acts only when a uuid is stored; otherwise the tap does nothing. Setting the
                    // JPush alias to an empty string clears it, so pushes tied to this account
                    // stop reaching the device.
                    JPushInterface.setAlias(MyMoreActivity.this, "", null);
                    // Runs after the alias call, which still has AccountManager state to go with;
                    // clear then drops the stored user and uuid.
                    AccountManager.clear();

                    Intent intent = new Intent(MyMoreActivity.this, LoginAty.class);
                    intent.putExtra("canBack", false);
                    // NEW_TASK with CLEAR_TASK finishes every activity in the current task, this
                    // one included, so back cannot return to screens of the logged-out account.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void initDataWithSaveDate(Bundle savedInstanceState) {

    }



}
