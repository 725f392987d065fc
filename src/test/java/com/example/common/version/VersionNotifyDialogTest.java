/*
 * Tests VersionNotifyDialog, whose constructor starts the version request by itself. The dialog
 * shows only when the answer calls for an update. In the first case, the backend rule's default
 * answer needs no update, so only the cancel listener fires. In the second case, a local
 * HttpServer returns a forced update, and the library is re-initialised to that server's address
 * so the same request reaches it. The assertions then cover the button layout, back handling and
 * the download intent.
 */
package com.example.common.version;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.example.common.R;

import com.renmeza.mylibrary.UtilsLibraryInit;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

import backend.BackendRule;
import backend.BackendSupport;
import backend.SentRequests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The version check as MainActivity starts it (data/insuer/nativeVersion: no update needed). */
@RunWith(RobolectricTestRunner.class)
public class VersionNotifyDialogTest {

    /**
     * Serves the default backend answers for each test, and counts requests for SentRequests.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    /** No update: no dialog shows and the caller is told to go on. */
    @Test
    public void noUpdateShowsNothing() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicBoolean goOn = new AtomicBoolean();
        // Constructing the dialog is enough to send the request; show() is never called by the
        // test.
        VersionNotifyDialog dialog = new VersionNotifyDialog(activity, true);
        // The listener is attached after the constructor returns and is still called, because the
        // answer is handled only once the looper is idled.
        dialog.setOnUpdateCancelListener(() -> goOn.set(true));
        assertTrue("caller told", BackendSupport.idleUntil(goOn::get));
        // Exactly one version request is sent per dialog, and no dialog of any kind is recorded.
        assertEquals(1, SentRequests.count("/insuer/nativeVersion"));
        assertFalse(dialog.isShowing());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    /** A forced update shows only the force button, can't be backed out of, and stays open after the download opens. */
    @Test
    public void forcedUpdateCannotBeDismissed() throws Exception {
        // The version check always asks the site URL, so a server of the test's own answers there.
        byte[] forced = ("{\"success\":true,\"result\":{\"needUpdate\":true,\"forceUpdate\":true,\"latestVer\":\"2.0.0\","
                + "\"downloadUrl\":\"https://example.com/app-2.0.0.apk\",\"versionDesc\":[{\"latestver\":\"2.0.0\",\"versionDesc\":\"新版\"}]}}")
                .getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system choose a free port, which is read back when the library is
        // pointed at the server.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // Every path gets the same forced-update body, so the test does not depend on the version
        // request's exact path.
        server.createContext("/", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            // The content length given is the body's byte count, so the client reads the whole
            // JSON.
            exchange.sendResponseHeaders(200, forced.length);
            exchange.getResponseBody().write(forced);
            exchange.close();
        });
        server.start();
        // Re-initialising the library is what sends the version request to this server instead of
        // the default backend.
        UtilsLibraryInit.init(RuntimeEnvironment.getApplication(), "http://localhost:" + server.getAddress().getPort());
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            VersionNotifyDialog dialog = new VersionNotifyDialog(activity, true);
            assertTrue("dialog shown", BackendSupport.idleUntil(dialog::isShowing));
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.forceUpdateBtn).getVisibility());
            // ll_update, the row with the optional-update buttons, is hidden when the update is
            // forced.
            assertEquals(View.GONE, dialog.findViewById(R.id.ll_update).getVisibility());
            // Back is ignored for a forced update, so the dialog stays showing.
            dialog.onBackPressed();
            assertTrue(dialog.isShowing());
            dialog.findViewById(R.id.forceUpdateBtn).performClick();
            // The force button opens the download URL as an activity started on the application,
            // and leaves the dialog open.
            Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("https://example.com/app-2.0.0.apk", download.getDataString());
            assertTrue(dialog.isShowing());
        } finally {
            // A delay of 0 stops the server at once, even when an assertion has failed.
            server.stop(0);
        }
    }
}
