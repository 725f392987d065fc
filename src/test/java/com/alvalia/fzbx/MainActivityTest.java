package com.alvalia.fzbx;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.google.gson.JsonObject;
import com.google.zxing.client.android.Intents;
import com.google.zxing.integration.android.IntentIntegrator;
import com.renmeza.mylibrary.AccountManager;
import com.renmeza.mylibrary.bean.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.BackendRule;
import backend.SentRequests;

import static backend.BackendSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's own routing: a scan's result on the shop tab, and the shop page that user info asks for. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Rule
    public final BackendRule backend = new BackendRule();

    private static ActivityController<MainActivity> signedIn(Intent intent) {
        User user = new User("5f0c2a9e");
        user.setLoginStep("success");
        AccountManager.setUser(user);
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /** The job: a scanned code on the shop tab joins that shop; a cancelled scan, with no contents, asks nothing. */
    @Test
    public void aScanJoinsTheScannedShopACancelledOneNothing() throws Exception {
        MainActivity main = signedIn(new Intent(app, MainActivity.class)).get();
        main.findViewById(R.id.rb_shop).performClick();
        main.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_CANCELED, null);
        main.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK,
                new Intent().putExtra(Intents.Scan.RESULT, "U2001"));
        assertTrue(idleUntil(() -> {
            JsonObject sent = SentRequests.lastJson("/saleteam/scanJoin");
            return sent != null && sent.has("uid");
        }));
        assertEquals("U2001", SentRequests.lastJson("/saleteam/scanJoin").get("uid").getAsString());
        assertEquals(1, SentRequests.count("/saleteam/scanJoin"));
    }

    /**
     * Opened from user info, the main screen shows the shop page once the version check is over; a
     * later resume leaves the page the user chose, and a new intent from user info shows the shop again.
     */
    @Test
    public void userInfoAsksForTheShopPageOncePerIntent() throws Exception {
        ActivityController<MainActivity> controller = signedIn(
                new Intent(app, MainActivity.class).putExtra("FROM", "userInfo"));
        ViewPager pages = controller.get().findViewById(R.id.viewpager);
        assertTrue(idleUntil(() -> SentRequests.count("/insuer/nativeVersion") == 1));
        assertTrue(idleUntil(() -> pages.getCurrentItem() == 3));

        controller.get().findViewById(R.id.rb_home).performClick();
        controller.pause().resume();
        assertTrue(idleUntil(() -> SentRequests.count("/insuer/nativeVersion") == 2));
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(0, pages.getCurrentItem());

        controller.newIntent(new Intent(app, MainActivity.class).putExtra("FROM", "userInfo"));
        controller.pause().resume();
        assertTrue(idleUntil(() -> pages.getCurrentItem() == 3));
    }
}
