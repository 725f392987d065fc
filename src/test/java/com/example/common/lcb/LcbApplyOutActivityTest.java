/*
 * Robolectric tests that drive the withdrawal screen, LcbApplyOutActivity, started with optional
 * total and monthly limit extras. Each test builds the screen and polls BackendSupport.idleUntil
 * until the asynchronously restored card name shows. It then clicks views and checks the toasts
 * and the JSON bodies that SentRequests recorded. The password pad is found and pressed through
 * the pad and press helpers of WithdrawTest, so both tests share that dialog handling with the
 * wallet tests.
 */
package com.example.common.lcb;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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

import static com.example.common.wallet.WithdrawTest.pad;
import static com.example.common.wallet.WithdrawTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The withdrawal screen this app opens, with the extras the wallet passes (data/account as in WithdrawTest). */
@RunWith(RobolectricTestRunner.class)
public class LcbApplyOutActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Re-reads the view's text on each call, so it also works inside the polled lambdas; it throws
     * ClassCastException if the id is not a TextView.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The total and monthly limits, WeChat picked in the chooser, and the pad sending exactly six digits. */
    @Test
    public void limitsThenWeChatWithPassword() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LcbApplyOutActivity.class)
                .putExtra("maxout", "500").putExtra("maxOutMonth", "200");
        // setup() runs the activity through create, start, resume and visible; the card loads
        // later, hence the poll below.
        LcbApplyOutActivity screen = Robolectric.buildActivity(LcbApplyOutActivity.class, intent).setup().get();
        // idleUntil returns false instead of throwing when the condition never holds, so
        // assertTrue is what fails the test.
        assertTrue("last card restored", BackendSupport.idleUntil(() -> "招商银行".equals(text(screen, R.id.tv_way_name))));
        assertEquals("500", text(screen, R.id.tv_total_remains));
        assertEquals("200", text(screen, R.id.tv_total_remains_month));
        EditText amount = screen.findViewById(R.id.et_apply_out);
        View sure = screen.findViewById(R.id.btn_sure_apply);
        amount.setText("0");
        sure.performClick();
        // Amount 0 is expected to produce the total-limit toast quoting 500, and 300 the monthly
        // toast quoting 200. The value 300 is under the total of 500 but over the monthly 200.
        assertEquals("您可提现金额为500", ShadowToast.getTextOfLatestToast());
        amount.setText("300");
        sure.performClick();
        assertEquals("您本月可提现金额为200", ShadowToast.getTextOfLatestToast());

        // The click starts the chooser for a result; getNextStartedActivity takes it off the
        // shadow's queue, so it is seen once.
        screen.findViewById(R.id.ll_way_of_pay).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(LcbChooseOutWayActivity.class.getName(), chooser.getComponent().getClassName());
        assertTrue(chooser.getBooleanExtra("supportWeChat", false));
        assertTrue(chooser.getBooleanExtra("supportBank", false));
        assertEquals("绑定微信", chooser.getStringExtra("TITLE"));
        // receiveResult calls the screen's onActivityResult with this intent; the type extra 1011
        // is what the next two asserts expect to turn into the WeChat way.
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("type", 1011));
        assertEquals("微信零钱", text(screen, R.id.tv_way_name));
        assertEquals("微信零钱提现实时到账", text(screen, R.id.tv_des));

        // 100 is within both the monthly 200 and the total 500, so this click is expected to reach
        // the check request.
        amount.setText("100");
        sure.performClick();
        assertTrue("password pad shown", BackendSupport.idleUntil(() -> pad() != null));
        // A count of exactly one proves the two rejected clicks above sent no check.
        assertEquals("limits sent nothing", 1, SentRequests.count("/account/withdrawCheck"));
        JsonObject check = SentRequests.lastJson("/account/withdrawCheck");
        assertEquals("wechat", check.get("method").getAsString());
        assertFalse("no card for WeChat", check.has("bankcardId"));
        // The keys must be absent, not present with empty values.
        assertFalse("empty promotion cost left out for WeChat", check.has("promotionCost"));
        assertEquals("还能输入4次密码", ((TextView) pad().findViewById(R.id.tv_remains_count)).getText().toString());
        press(pad(), "1", "2", "3", "4", "5", "删除", "6", "7");
        // The screen finishing is the sign that the withdrawal went out; the request is checked
        // after it.
        assertTrue("withdrawal sent", BackendSupport.idleUntil(screen::isFinishing));
        assertEquals(1, SentRequests.count("/account/newWithdraw"));
        JsonObject sent = SentRequests.lastJson("/account/newWithdraw");
        assertEquals("100", sent.get("amount").getAsString());
        assertEquals("123467", sent.get("passWord").getAsString());
    }

    /** As identification opens it (FzbxRouter.jump2WithOut with no limits): an amount goes to the check. */
    @Test
    public void withNoLimitsAnAmountIsChecked() throws Exception {
        // No limit extras at all, as the comment above describes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LcbApplyOutActivity.class);
        LcbApplyOutActivity screen = Robolectric.buildActivity(LcbApplyOutActivity.class, intent).setup().get();
        assertTrue("last card restored", BackendSupport.idleUntil(() -> "招商银行".equals(text(screen, R.id.tv_way_name))));
        ((EditText) screen.findViewById(R.id.et_apply_out)).setText("100");
        screen.findViewById(R.id.btn_sure_apply).performClick();
        // Polls for exactly one check; a second send would also fail it.
        assertTrue("check sent", BackendSupport.idleUntil(() -> SentRequests.count("/account/withdrawCheck") == 1));
    }
}
