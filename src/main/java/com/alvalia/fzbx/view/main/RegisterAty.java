/*
 * Phone verification in two independent requests. getCode asks /user/certify/{telephone} to send a
 * code to the number. regist posts the number and the code to /user/regist. A successful regist is
 * handed to LoginAty.onLoginResult, which stores the user and opens the main screen or
 * verification by its login step. regist does not check that a code was requested first.
 */
package com.alvalia.fzbx.view.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.alvalia.fzbx.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers, or verifies an account whose login step is "verify", by mobile number and the code
 * sent to it. The answer is handled like a sign-in.
 */
public class RegisterAty extends BaseActivity {

    private EditText etTel;
    private EditText etCode;
    private Button btnGetCode;
    private Button btnCommit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findViewById(R.id.title_register);
        etTel = (EditText) findViewById(R.id.et_tel);
        etCode = (EditText) findViewById(R.id.et_code);
        btnGetCode = (Button) findViewById(R.id.btn_get_code);
        btnCommit = (Button) findViewById(R.id.btn_commit);
        btnGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCode();
            }
        });
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                regist();
            }
        });
    }

    @Override
    protected void initIntentData() {

    }

    @Override
    protected void initDataWithSaveDate(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        titleView.setTitle("手机号验证");
    }

    private void getCode() {
        String telephone = etTel.getText().toString().trim();
        if (TextUtils.isEmpty(telephone)) {
            ToastUtil.showTextToastCenterShort("请输入手机号");
            EditUtils.requestFocus(etTel);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("telephone", telephone);
        // The map key matches the {telephone} placeholder in the path. The button and the progress
        // dialog go along with the request.
        VolleyUtils.requestString(btnGetCode, progressDialog, "/user/certify/{telephone}", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                ToastUtil.showTextToastCenterShort("验证码已发送");
                // Focus moves to the code field for the next step.
                EditUtils.requestFocus(etCode);
            }
        }, map);
    }

    private void regist() {
        String telephone = etTel.getText().toString().trim();
        String verifyCode = etCode.getText().toString().trim();
        // The number is checked before the code. Each empty field shows a toast and takes the
        // focus, so nothing is sent until both are filled.
        if (TextUtils.isEmpty(telephone)) {
            ToastUtil.showTextToastCenterShort("请输入手机号");
            EditUtils.requestFocus(etTel);
        } else if (TextUtils.isEmpty(verifyCode)) {
            ToastUtil.showTextToastCenterShort("请输入验证码");
            EditUtils.requestFocus(etCode);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("telephone", telephone);
            map.put("verifyCode", verifyCode);
            VolleyUtils.requestString(btnCommit, progressDialog, "/user/regist", new VolleyUtils.SuccessListener() {
                @Override
                public void onSuccess(String response) {
                    // Passes getIntent() so that any push extras given to this screen still reach
                    // the main screen.
                    LoginAty.onLoginResult(RegisterAty.this, response, getIntent());
                }
            }, map);
        }
    }
}
