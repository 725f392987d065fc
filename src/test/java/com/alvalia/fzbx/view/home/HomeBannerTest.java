package com.alvalia.fzbx.view.home;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;

import com.alvalia.fzbx.MainActivity;
import com.alvalia.fzbx.R;
import com.example.common.NewWebViewActivity;
import com.renmeza.mylibrary.AccountManager;
import com.renmeza.mylibrary.bean.User;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendRule;
import backend.BackendSupport;
import backend.SentRequests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab and its banner (data/insuer/bannersInfo: B1 links files/xxpl.html). */
@RunWith(RobolectricTestRunner.class)
public class HomeBannerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Rule
    public final BackendRule backend = new BackendRule();

    /** A banner's tap asks for the web page, which NewWebViewActivity answers, with the banner's link. */
    /** The main screen of a signed-in account, on its home tab. */
    private static MainActivity signedIn() {
        User user = new User("5f0c2a9e");
        user.setLoginStep("success");
        AccountManager.setUser(user);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void bannerTapOpensItsPage() throws Exception {
        MainActivity main = signedIn();
        ViewPager pages = main.findViewById(R.id.banner_home).findViewById(R.id.viewpager_banner);
        assertTrue("banners shown", BackendSupport.idleUntil(() -> pages.getChildCount() > 0));
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screens that the main screen itself asked for
        }
        pages.getChildAt(0).performClick();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(NewWebViewActivity.class.getName(), app.getPackageManager()
                .resolveActivity(web, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
        assertEquals("http://localhost:8765/files/xxpl.html", web.getStringExtra("url"));
    }

    /** Pulling the home tab down asks for its content again and ends the refresh. */
    @Test
    public void pullingDownRefreshes() throws Exception {
        MainActivity main = signedIn();
        assertTrue("home loaded", BackendSupport.idleUntil(() -> SentRequests.count("/accident/config") == 1));
        SmartRefreshLayout home = main.findViewById(R.id.refreshLayout);
        home.autoRefresh();
        assertTrue("asked again", BackendSupport.idleUntil(() -> SentRequests.count("/accident/config") == 2));
        assertTrue("refresh ended", BackendSupport.idleUntil(() -> home.getState() == RefreshState.None));
    }
}
