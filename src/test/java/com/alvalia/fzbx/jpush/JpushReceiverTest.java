/*
 * Checks which screen a tapped push opens and with which extras. The first test sends the
 * NOTIFICATION_OPENED broadcast into the app, which then fetches the article from the backend, so
 * it polls for the started activity. The second calls CommonUtil.jump2View directly with the
 * application context. Both resolve the captured intent through the package manager, so they check
 * the class the intent reaches whether or not the intent names it.
 */
package com.alvalia.fzbx.jpush;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.example.common.NewWebViewActivity;
import com.example.common.PdfActivity;
import com.renmeza.mylibrary.AccountManager;
import com.renmeza.mylibrary.CommonUtil;
import com.renmeza.mylibrary.bean.WxShareBean;
import com.renmeza.mylibrary.bean.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendRule;
import backend.BackendSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A tapped square push, for a signed-in account (data/piazza/queryPiazza: an article at
 * files/xxpl.html).
 */
@RunWith(RobolectricTestRunner.class)
public class JpushReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Rule
    public final BackendRule backend = new BackendRule();

    /** The push's article is fetched and opened in the web page screen. */
    @Test
    public void squarePushOpensTheArticle() throws Exception {
        AccountManager.setUser(new User("5f0c2a9e"));
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").addCategory(app.getPackageName())
                .putExtra("cn.jpush.android.EXTRA", "{\"functionId\":\"piazza\",\"bizId\":\"P1\"}"));
        // A one-element array lets the lambda keep what it polled. getNextStartedActivity removes
        // the intent it returns, so once one is found the short-circuit stops further polls from
        // dropping it.
        Intent[] web = new Intent[1];
        assertTrue("article opened", BackendSupport.idleUntil(() -> web[0] != null
                || (web[0] = shadowOf(app).getNextStartedActivity()) != null));
        assertEquals(NewWebViewActivity.class.getName(), app.getPackageManager()
                .resolveActivity(web[0], PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
        assertEquals("http://localhost:8765/files/xxpl.html", web[0].getStringExtra("url"));
    }

    /** An article that is a PDF opens in the PDF screen, started from the receiver's context as getSquareDetail does. */
    @Test
    public void pdfArticleOpensFromTheReceiversContext() {
        CommonUtil.jump2View(true, app, "http://localhost:8765/files/paper.pdf", "条款", new WxShareBean(), 2);
        // No looper idling here: the start is already recorded when jump2View returns.
        Intent pdf = shadowOf(app).getNextStartedActivity();
        assertEquals(PdfActivity.class.getName(), app.getPackageManager()
                .resolveActivity(pdf, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
        // The application context is not an activity, and Android needs FLAG_ACTIVITY_NEW_TASK to
        // start an activity from such a context.
        assertTrue("in a task of its own", (pdf.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
