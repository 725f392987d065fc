/*
 * Walks the withdrawal-password screen through its checks in order under Robolectric. It presses
 * commit before any code is requested, requests a code, and then presses commit again while the
 * code field and then the repeat field are empty. Finally it reads the changeWithdrawPass body,
 * which must join the confirmId from the code request's reply with the three typed values.
 */
package com.example.common.passwordWithdraw;

import android.content.Intent;
import android.view.View;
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

/** Setting the withdrawal password, as the "not set yet" prompt opens it (type 100); data/user/applyChanngePass gives confirmId CF2001. */
@RunWith(RobolectricTestRunner.class)
public class SetWithDrawPasswordActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /** No commit before a code is asked for; then the empty field is named; then the code, confirmId and both entries are sent. */
    @Test
    public void setPassword() throws Exception {
        // The screen is opened with the int extra "type" set to 100, the same way the prompt opens
        // it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetWithDrawPasswordActivity.class).putExtra("type", 100);
        SetWithDrawPasswordActivity screen = Robolectric.buildActivity(SetWithDrawPasswordActivity.class, intent).setup().get();
        View commit = screen.findViewById(R.id.btn_commit);
        commit.performClick();
        assertEquals("请获取验证码", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.tv_get_code).performClick();
        // The code request's reply comes back asynchronously. Commit is pressed repeatedly until
        // its refusal changes from asking for a code to asking for the code's digits, which means
        // the screen has registered the request.
        assertTrue("code asked for", BackendSupport.idleUntil(() -> {
            commit.performClick();
            return "请输入验证码".equals(ShadowToast.getTextOfLatestToast());
        }));
        ((EditText) screen.findViewById(R.id.et_verify_code)).setText("8888");
        ((EditText) screen.findViewById(R.id.et_password)).setText("123456");
        // The code and first password are filled but the repeat field is empty, so the refusal now
        // names the repeat entry.
        commit.performClick();
        assertEquals("请再次输入密码", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_password_check)).setText("123456");
        commit.performClick();
        // The screen finishes only once the password reply has been handled.
        assertTrue("password sent", BackendSupport.idleUntil(screen::isFinishing));

        JsonObject sent = SentRequests.lastJson("/user/changeWithdrawPass");
        // confirmId is never typed; it comes from the reply to the code request.
        assertEquals("CF2001", sent.get("confirmId").getAsString());
        assertEquals("8888", sent.get("verifyCode").getAsString());
        // Both entries are sent as separate fields, even though they are equal here.
        assertEquals("123456", sent.get("withdrawPass").getAsString());
        assertEquals("123456", sent.get("withdrawPass2").getAsString());
    }
}
