/*
 * Steps the change-password screen through its checks in order under Robolectric. It presses
 * commit before a code is requested, then requests a code. It then presses commit with no code,
 * with no password and with a five-character password, and finally with a valid password. After
 * that the screen must finish, and changePass must carry the password, the code and the confirm
 * id. No key request may be made while input is being refused.
 */
package com.example.common.userInfo;

import android.app.Application;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.example.common.R;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendRule;
import backend.BackendSupport;
import backend.SentRequests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Changing the password, answered by the backend stand-in (data/user/applyChanngePass: confirm id
 * CF2001; data/insuer/pubkey; data/user/changePass: success).
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Rule
    public final BackendRule backend = new BackendRule();

    /** The job: get a code, refused fields first, then code and new password are sent with the confirm id and key. */
    @Test
    public void changePasswordChecksAndSends() throws Exception {
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class,
                new Intent(app, ChangePasswordActivity.class)).setup().get();
        EditText code = screen.findViewById(R.id.et_code);
        EditText pwd = screen.findViewById(R.id.et_pwd);
        Button commit = screen.findViewById(R.id.btn_commit);
        Button getCode = screen.findViewById(R.id.btn_get_code);
        commit.performClick();
        assertEquals("请获取验证码", ShadowToast.getTextOfLatestToast());

        getCode.performClick();
        // The code button is disabled once the request is answered, and its label starts a
        // countdown from 60.
        assertTrue("code asked", BackendSupport.idleUntil(() -> !getCode.isEnabled()));
        assertEquals("重新获取 (60)", getCode.getText().toString());
        // The code request is sent with an empty JSON object as its body.
        assertEquals("{}", SentRequests.lastJson("/user/applyChanngePass").toString());
        commit.performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        code.setText("4321");
        commit.performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        pwd.setText("abc12");
        commit.performClick();
        // Five characters are refused; the six characters typed next are accepted.
        assertEquals("密码长度太短，请重新输入", ShadowToast.getTextOfLatestToast());
        // None of the refused submits caused a key request.
        assertEquals(0, SentRequests.count("/insuer/pubkey"));

        pwd.setText("abc123");
        commit.performClick();
        // The screen finishes only after the change reply has been handled, and it shows the
        // success toast.
        assertTrue("changed", BackendSupport.idleUntil(screen::isFinishing));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        JsonObject sent = SentRequests.lastJson("/user/changePass");
        assertEquals("abc123", sent.get("password").getAsString());
        assertEquals("4321", sent.get("verifyCode").getAsString());
        // confirmId is taken from the reply to the code request and is not typed.
        assertEquals("CF2001", sent.get("confirmId").getAsString());
        // Exactly one change request was sent, even though commit was pressed five times.
        assertTrue(SentRequests.count("/user/changePass") == 1);
    }
}
