/*
 * Runs the app from SplashActivity through AppStart.follow, with the backend started before each
 * test, and checks the screen the run ends on. The saved account in AccountManager decides the
 * path, so it must be set before follow builds the splash screen.
 */
package com.alvalia.fzbx;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.alvalia.fzbx.view.main.LoginAty;
import com.alvalia.fzbx.view.main.SplashActivity;
import com.renmeza.mylibrary.AccountManager;
import com.renmeza.mylibrary.bean.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.BackendSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The app starts from its launcher activity, as AppStart runs it. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void backend() throws Exception {
        // Any exception here fails the setup; AppStart.start instead treats an IOException as a
        // backend that is already running.
        BackendSupport.start();
    }

    private static Activity last(List<Activity> screens) {
        // follow adds the first screen before its loop, so the list is never empty here.
        return screens.get(screens.size() - 1);
    }

    @Test
    public void withNoSavedAccountTheAppReachesSignIn() throws Exception {
        List<Activity> screens = AppStart.follow(SplashActivity.class, 4, 10000);
        assertEquals(LoginAty.class, last(screens).getClass());
    }

    @Test
    public void withASavedAccountTheAppReachesItsFiveTabs() throws Exception {
        User user = new User("5f0c2a9e");
        user.setLoginStep("success");
        AccountManager.setUser(user);
        List<Activity> screens = AppStart.follow(SplashActivity.class, 4, 10000);
        Activity main = last(screens);
        assertEquals(MainActivity.class, main.getClass());
        assertEquals(5, ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter().getCount());
        // the home tab's content: the recommended insurances from /accident/config
        ViewGroup recommended = main.findViewById(R.id.otherInsuranceListLl);
        // The list is filled from a later backend answer, so idleUntil keeps running the main
        // looper until rows appear rather than checking once.
        assertTrue("home tab filled", BackendSupport.idleUntil(() -> recommended.getChildCount() > 0));
        assertTrue(recommended.isShown());
    }
}
