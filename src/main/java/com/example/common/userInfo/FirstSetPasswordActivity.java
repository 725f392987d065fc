/*
 * Sets a password for a user whose account still needs one. The commit listener checks the length,
 * checks that the confirmation is filled in, checks that both entries match, and hides the
 * keyboard. It then fetches a public key and sends the password with it. On success it marks the
 * locally stored user as no longer needing a password and closes the screen.
 */
package com.example.common.userInfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.common.R;
import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.mylibrary.AccountManager;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.SociaxUIUtils;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.renmeza.mylibrary.bean.User;

import java.util.HashMap;
import java.util.Map;

public class FirstSetPasswordActivity extends BaseActivity {

    private EditText etPassword;
    private EditText etCheckPassword;
    private Button btnCommit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_first_set_password;
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findViewById(R.id.title_set_password);
        etPassword = (EditText) findViewById(R.id.et_pwd);
        etCheckPassword = (EditText) findViewById(R.id.et_check_pwd);
        btnCommit = (Button) findViewById(R.id.btn_commit);
    }

    @Override
    protected void initIntentData() {

    }

    @Override
    protected void initDataWithSaveDate(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        titleView.setTitle("设置密码");
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Lengths are of the raw, untrimmed text, so spaces count toward the minimum of 6.
                // The checks stop at the first failure, and focus moves to the offending field.
                if (etPassword.length() == 0) {
                    ToastUtil.showTextToastCenterShort("请输入密码");
                    EditUtils.requestFocus(etPassword);
                } else if (etPassword.length() < 6) {

                    ToastUtil.showTextToastCenterShort("密码长度太短，请重新输入");
                    EditUtils.requestFocus(etPassword);
                } else if (etCheckPassword.length() == 0) {
                    ToastUtil.showTextToastCenterShort("请输入确认密码");
                    EditUtils.requestFocus(etCheckPassword);
                } else {
                    // Declared final so the anonymous callbacks in getPubKey can carry it through
                    // to setPassword.
                    final String password = etPassword.getText().toString();
                    String checkPwd = etCheckPassword.getText().toString();
                    // The comparison is exact, so "abc123" and "abc123 " count as different and
                    // the user is sent back to the confirmation field.
                    if (!TextUtils.equals(password, checkPwd)) {
                        ToastUtil.showTextToastCenterShort("两次输入密码不一致，请检查");
                        EditUtils.requestFocus(etCheckPassword);
                    } else {
                        SociaxUIUtils.hideSoftKeyboard(FirstSetPasswordActivity.this, etPassword);
                        getPubKey(password);
                    }
                }
            }
        });
    }

    /**
     * setPassword runs only from the success callback, and the error listener passed is null.
     */
    private void getPubKey(final String password) {
        VolleyUtils.requestString("/insuer/pubkey", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String pubKey) {
                setPassword(password, pubKey);
            }
        }, null);
    }

    /**
     * Only the password goes in the map; the key is passed to requestString as a separate
     * argument.
     */
    private void setPassword(String password, String pubKey) {
        Map<String, String> map = new HashMap<>();
        map.put("password", password);
        VolleyUtils.requestString(btnCommit, progressDialog, "/user/firstChangePass", new VolleyUtils.SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        ToastUtil.showTextToastCenterShort("设置成功");
                        // Updating the stored user means needSettingPassword reads "no" on later
                        // reads. The object from readUser is used without a null check.
                        User user = AccountManager.readUser();
                        user.setNeedSettingPassword("no");
                        AccountManager.setUser(user);
                        FirstSetPasswordActivity.this.finish();
                    }
                }
                , new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String error) {
                ToastUtil.showTextToastCenterShort(error);
            }
        }, map, pubKey);
    }
}
