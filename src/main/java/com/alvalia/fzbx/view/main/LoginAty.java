/*
 * Checks both fields, fetches the server's public key, then posts the login name and password with
 * that key to /user/passLogin. onLoginResult, which the registration screen also uses, saves the
 * returned user and acts on its login step. On "success" it loads /user/summary and opens the main
 * screen; on "verify" it opens phone verification. canBack, read from the intent, decides whether
 * the back arrow shows and whether back exits the app.
 */
package com.alvalia.fzbx.view.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.mylibrary.AccountManager;
import com.renmeza.mylibrary.AppManager;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.renmeza.mylibrary.bean.User;
import com.alvalia.fzbx.MainActivity;
import com.alvalia.fzbx.R;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * Sign in with login name and password. "canBack" false hides the back arrow, and back then leaves
 * the app. "squareId" and "messageId" (from a tapped push) are handed on to the main screen.
 */
public class LoginAty extends BaseActivity {

    private EditText etLoginName;
    private EditText etPassword;
    private Button btnLogin;
    /**
     * Defaults to true when the intent has no "canBack" extra.
     */
    private boolean canBack;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findViewById(R.id.title_login);
        etLoginName = (EditText) findViewById(R.id.et_login_name);
        etPassword = (EditText) findViewById(R.id.et_pwd);
        btnLogin = (Button) findViewById(R.id.btn_login);
        TextView tvRegister = (TextView) findViewById(R.id.tv_register);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginAty.this, RegisterAty.class));
            }
        });
    }

    @Override
    protected void initIntentData() {
        canBack = getIntent().getBooleanExtra("canBack", true);
    }

    @Override
    protected void initDataWithSaveDate(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        titleView.setTitle("登录");
        if (!canBack) {
            titleView.setLeftGone();
        }
        // Logout keeps the account as the last login user, so its login name is offered again.
        User lastUser = AccountManager.readLastLoginUser();
        if (lastUser != null) {
            EditUtils.setText(etLoginName, lastUser.getLoginName());
        }
    }

    private void login() {
        // The login name is trimmed but the password is not, so leading or trailing spaces stay
        // part of the password sent.
        final String loginName = etLoginName.getText().toString().trim();
        final String password = etPassword.getText().toString();
        // The name is checked before the password. Each empty field shows a toast, takes the focus
        // and stops the login, so no request is sent.
        if (TextUtils.isEmpty(loginName)) {
            ToastUtil.showTextToastCenterShort("请输入账号");
            EditUtils.requestFocus(etLoginName);
        } else if (TextUtils.isEmpty(password)) {
            ToastUtil.showTextToastCenterShort("请输入密码");
            EditUtils.requestFocus(etPassword);
        } else {
            // The password goes out with the server's public key, as when it is first set.
            VolleyUtils.requestString("/insuer/pubkey", new VolleyUtils.SuccessListener() {
                @Override
                public void onSuccess(String pubKey) {
                    passLogin(loginName, password, pubKey);
                }
            }, null);
        }
    }

    /**
     * pubKey is the raw answer of /insuer/pubkey and goes to VolleyUtils together with the map.
     * Failures are shown as a toast carrying the error message given to the listener.
     */
    private void passLogin(String loginName, String password, String pubKey) {
        Map<String, String> map = new HashMap<>();
        map.put("loginName", loginName);
        map.put("password", password);
        VolleyUtils.requestString(btnLogin, progressDialog, "/user/passLogin", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                onLoginResult(LoginAty.this, response, getIntent());
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMessage) {
                ToastUtil.showTextToastCenterShort(errorMessage);
            }
        }, map, pubKey);
    }

    /**
     * Stores the signed-in account (uuid, login step, server address) and goes on by its login
     * step: "success" loads the user summary and opens the main screen, "verify" opens phone
     * verification.
     */
    static void onLoginResult(final BaseActivity activity, String response, final Intent from) {
        // The reply is stored as the current user before its login step is checked. So even a
        // "verify" result leaves this account saved.
        User user = new Gson().fromJson(response, User.class);
        AccountManager.setUser(user);
        AccountManager.setAddress(user.getAddress());
        if ("success".equals(user.getLoginStep())) {
            Map<String, String> headings = new HashMap<>();
            // The summary request carries deviceType "android" in its map.
            headings.put("deviceType", "android");
            VolleyUtils.requestString("/user/summary", new VolleyUtils.SuccessListener() {
                @Override
                public void onSuccess(String response) {
                    // Login step and uuid come from the user stored above, not from the summary,
                    // and visitMode is cleared before the merged user replaces it. The main screen
                    // is opened only after this save.
                    User old = AccountManager.readUser();
                    User mUser = new Gson().fromJson(response, User.class);
                    mUser.setLoginStep(old.getLoginStep());
                    mUser.setUuid(old.getUuid());
                    mUser.setVisitMode("");
                    AccountManager.setUser(mUser);

                    Intent intent = new Intent(activity, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Pushes the extras of the screen that called onLoginResult through to the
                    // main screen. Those extras are null when that screen was not opened with
                    // them.
                    intent.putExtra("squareId", from.getStringExtra("squareId"));
                    intent.putExtra("messageId", from.getStringExtra("messageId"));
                    activity.startActivity(intent);
                    activity.finish();
                }
            }, headings);
        } else if ("verify".equals(user.getLoginStep())) {
            activity.startActivity(new Intent(activity, RegisterAty.class));
            activity.finish();
        }
    }

    @Override
    public void onBackPressed() {
        // With canBack false, back exits the whole app through AppManager instead of returning to
        // the screen below.
        if (canBack) {
            super.onBackPressed();
        } else {
            AppManager.getAppManager().AppExit(this);
        }
    }
}
