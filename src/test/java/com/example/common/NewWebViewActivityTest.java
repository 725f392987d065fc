package com.example.common;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.renmeza.mylibrary.BrowserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The in-app web page: what it loads, and what the page's script may ask of it. */
@RunWith(RobolectricTestRunner.class)
public class NewWebViewActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Opened as the online e-policy send opens it, with the page's content and no url, it shows that content. */
    @Test
    public void contentWithNoUrlIsShown() {
        NewWebViewActivity screen = Robolectric.buildActivity(NewWebViewActivity.class, new Intent(app, NewWebViewActivity.class)
                .putExtra("title", "  ").putExtra("shareType", BrowserUtils.SHARE_NONE)
                .putExtra("web_content", "<p>电子保单</p>")).setup().get();
        WebView page = screen.findViewById(R.id.detail_content);
        assertEquals("<p>电子保单</p>", shadowOf(page).getLastLoadDataWithBaseURL().data);
    }

    /** The page's long-click save, called on the script's own thread, shows the save pop-up on the UI thread. */
    @Test
    public void theScriptsSaveRequestShowsThePopUp() throws Exception {
        NewWebViewActivity screen = Robolectric.buildActivity(NewWebViewActivity.class, new Intent(app, NewWebViewActivity.class)
                .putExtra("url", "http://localhost:8765/files/xxpl.html")).setup().get();
        NewWebViewActivity.OnImageLongClickListener bridge = screen.new OnImageLongClickListener();
        Throwable[] failed = new Throwable[1];
        Thread script = new Thread(() -> {
            try {
                bridge.longClickedSaveImg("iVBORw0KGgo=");
            } catch (Throwable t) {
                failed[0] = t;
            }
        });
        script.start();
        script.join();
        assertNull(failed[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shadowOf(app).getLatestPopupWindow());
    }
}
