package com.example.common.signIn;

import android.widget.GridView;
import android.widget.TextView;

import com.example.common.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendRule;
import backend.BackendSupport;
import backend.SentRequests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Daily check-in, answered by the backend stand-in (data/account/credit/getAccountCredit: 120 credits,
 * 2 days, can check in; data/account/credit/signIn: 135 credits, 3 days, checked in).
 */
@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    private static String text(SignInActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The job: the screen shows the credits and days, check in, and it shows the new state from the reply. */
    @Test
    public void checkInShowsNewCredits() throws Exception {
        SignInActivity screen = Robolectric.buildActivity(SignInActivity.class).setup().get();
        assertTrue("state shown", BackendSupport.idleUntil(() -> "120".equals(text(screen, R.id.tv_integration))));
        TextView button = screen.findViewById(R.id.tv_sign_in);
        assertEquals("立即签到", button.getText().toString());
        assertTrue(button.isEnabled());
        GridView days = screen.findViewById(R.id.gv_sign_in);
        assertEquals(6, days.getAdapter().getCount());

        button.performClick();
        assertTrue("checked in", BackendSupport.idleUntil(() -> "135".equals(text(screen, R.id.tv_integration))));
        assertEquals(1, SentRequests.count("/account/credit/signIn"));
        assertEquals("{}", SentRequests.lastJson("/account/credit/signIn").toString());
        assertEquals("已签到", button.getText().toString());
        assertFalse("no second check-in", button.isEnabled());
    }
}
