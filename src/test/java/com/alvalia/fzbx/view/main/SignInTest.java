/*
 * Drives the sign-in and mobile registration screens through Robolectric. Each test builds a
 * screen, fills its EditText fields with fill and clicks its buttons. It then checks the toast
 * shown, the activity the screen started next, and the JSON body SentRequests recorded for the
 * endpoint called. Steps that wait on a server answer go through BackendSupport.idleUntil, and its
 * boolean result is asserted. AccountManager is read for the stored account, and the second test
 * seeds it with a saved user and a server address that decide which answer the login gets.
 */
package com.alvalia.fzbx.view.main;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.alvalia.fzbx.MainActivity;
import com.alvalia.fzbx.R;
import com.google.gson.JsonObject;
import com.renmeza.mylibrary.AccountManager;
import com.renmeza.mylibrary.bean.User;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sign-in and registration, answered by the backend stand-in (data/user/passLogin, regist, certify/_:
 * login step "success"; data/user/summary: agent1001).
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * The Robolectric application, used to build start intents and, through shadowOf, to read
     * which activity a screen asked to start.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A JUnit rule, so it runs around every test method here; the server answers named in the
     * class comment depend on it.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * The cast throws ClassCastException if the view with that id is not an EditText.
     */
    private static void fill(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The job: account and password, sign in; the account is stored and the main screen asked for. */
    @Test
    public void signInOpensMainScreen() throws Exception {
        // messageId M1 is checked again on the intent LoginAty starts, so the login screen must
        // pass it on to the main screen.
        LoginAty screen = Robolectric.buildActivity(LoginAty.class,
                new Intent(app, LoginAty.class).putExtra("canBack", true).putExtra("messageId", "M1")).setup().get();
        // The account is typed with spaces around it, but the stored user and the sent loginName
        // are both expected as agent1001, so the test holds only if the screen trims the name.
        fill(screen, R.id.et_login_name, " agent1001 ");
        fill(screen, R.id.et_pwd, "secret1");
        screen.findViewById(R.id.btn_login).performClick();
        // A finishing screen marks a completed login; asserting idleUntil makes a login that never
        // completes fail here rather than at the intent checks.
        assertTrue("signed in", BackendSupport.idleUntil(screen::isFinishing));

        // getNextStartedActivity consumes the oldest recorded start, so the main screen must be
        // the first activity started.
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("M1", main.getStringExtra("messageId"));
        // The uuid and the login step come from the server's answer, and the login name is the
        // trimmed text that was typed.
        User user = AccountManager.readUser();
        assertEquals("5f0c2a7e9b3d4c1a8e6f7a2b3c4d5e6f", user.getUuid());
        assertEquals("success", user.getLoginStep());
        assertEquals("agent1001", user.getLoginName());
        JsonObject sent = SentRequests.lastJson("/user/passLogin");
        assertEquals("agent1001", sent.get("loginName").getAsString());
        assertEquals("secret1", sent.get("password").getAsString());
    }

    /**
     * Empty fields are refused before anything is sent; a refused login shows the server's message and
     * stays; a "verify" login step opens phone verification.
     */
    @Test
    public void signInChecksFieldsAndFollowsTheAnswer() throws Exception {
        // A saved account whose server address answers this login with a refusal.
        User stale = new User("stale");
        // A saved user plus an address under /refused make this login answer a refusal; the
        // address is changed later on the same screen to get a verify answer.
        AccountManager.setUser(stale);
        AccountManager.setAddress("http://localhost:8765/refused");
        LoginAty screen = Robolectric.buildActivity(LoginAty.class).setup().get();
        // With both fields empty, the account is checked first (请输入账号); the password check (请输入密码)
        // is reached only once a name is filled in.
        screen.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        fill(screen, R.id.et_login_name, "agent1001");
        screen.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        fill(screen, R.id.et_pwd, "wrong");
        screen.findViewById(R.id.btn_login).performClick();
        // The refusal text 账号或密码错误 comes from the server and must appear verbatim as the toast.
        assertTrue("refusal shown", BackendSupport.idleUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast())));
        // After a refusal the screen stays open, its login button is enabled again for a retry,
        // and no activity has been started.
        assertFalse(screen.isFinishing());
        assertTrue("button usable again", screen.findViewById(R.id.btn_login).isEnabled());
        assertNull(shadowOf(app).getNextStartedActivity());

        // An account still to be verified goes on to phone verification.
        AccountManager.setAddress("http://localhost:8765/unverified");
        // Same fields, new address: the answer now carries a verify login step, so LoginAty
        // finishes and starts RegisterAty.
        screen.findViewById(R.id.btn_login).performClick();
        assertTrue("left for verification", BackendSupport.idleUntil(screen::isFinishing));
        assertEquals(RegisterAty.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** The job: mobile number, code sent, code, commit; handled as a sign-in. */
    @Test
    public void registerByMobileAndCode() throws Exception {
        RegisterAty screen = Robolectric.buildActivity(RegisterAty.class).setup().get();
        fill(screen, R.id.et_tel, "13800000000");
        screen.findViewById(R.id.btn_get_code).performClick();
        // 验证码已发送 confirms the code was sent; the number travels in the certify path, and exactly
        // one such call is expected.
        assertTrue("code sent", BackendSupport.idleUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, SentRequests.count("/user/certify/13800000000"));
        fill(screen, R.id.et_code, "123456");
        screen.findViewById(R.id.btn_commit).performClick();
        // The commit is handled like a sign-in: the screen finishes, MainActivity starts and the
        // uuid from the answer is stored.
        assertTrue("registered", BackendSupport.idleUntil(screen::isFinishing));

        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("5f0c2a7e9b3d4c1a8e6f7a2b3c4d5e6f", AccountManager.getUuid());
        JsonObject sent = SentRequests.lastJson("/user/regist");
        assertEquals("13800000000", sent.get("telephone").getAsString());
        assertEquals("123456", sent.get("verifyCode").getAsString());
    }

    /** Registration asks for the number (for the code and the commit) and the code before sending. */
    @Test
    public void registerRefusesEmptyFields() throws Exception {
        // Nothing here waits on the server: each toast is read right after its click, so these
        // checks run within the click handlers.
        RegisterAty screen = Robolectric.buildActivity(RegisterAty.class).setup().get();
        screen.findViewById(R.id.btn_get_code).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // Both empty-number clicks show the same text, so the toasts are reset in between;
        // otherwise the second assertion could pass on the first click's toast.
        ShadowToast.reset();
        screen.findViewById(R.id.btn_commit).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        fill(screen, R.id.et_tel, "13800000000");
        screen.findViewById(R.id.btn_commit).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
    }
}
