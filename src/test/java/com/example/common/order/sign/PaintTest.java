/*
 * Drives the power-of-attorney signing screen from start to finish under Robolectric. It builds
 * the screen with a parsed CheckPaintBean and an order id, presses submit once unsigned, then
 * opens the signing pad in a popup, draws one stroke and confirms. It submits again and inspects
 * the recorded upload and bind requests. The popup's content is measured and laid out by hand, so
 * the pad has a real 1080 by 1920 size when the stroke lands.
 */
package com.example.common.order.sign;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.CheckPaintBean;
import com.example.common.bean.CommonConstanse;
import com.example.common.order.pay.PaintActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.BackendRule;
import backend.BackendSupport;
import backend.SentRequests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Signing the power of attorney, started as OrderPayActivity starts PaintActivity (extras "checkPaintBean"
 * and the order id), answered by the backend stand-in (data/file/upload: file F202612010001;
 * data/order/bindAttorney: accepted).
 */
@RunWith(RobolectricTestRunner.class)
public class PaintTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Sends one gesture that draws a single segment from (10,10) to (60,40): down, move, then up,
     * with event times 10 ms apart.
     */
    private static void stroke(View pad) {
        long t = SystemClock.uptimeMillis();
        // All three events share downTime t, as the events of one gesture must; only the eventTime
        // argument advances.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 60, 40, 0));
    }

    /** The job: submitting unsigned is refused; signed on the pad, the page is uploaded and bound to the order. */
    @Test
    public void signAndSubmit() throws Exception {
        // The day value is the date the screen is expected to show in tv_time below.
        CheckPaintBean bean = new Gson().fromJson("{\"needAuth\":\"yes\",\"title\":\"委托书\",\"day\":\"2026-12-01\"}", CheckPaintBean.class);
        // The bean goes under the literal key "checkPaintBean" and the order id under
        // CommonConstanse.ORDER_ID; that id must come back in the bind request.
        ActivityController<PaintActivity> controller = Robolectric.buildActivity(PaintActivity.class,
                new Intent(app, PaintActivity.class).putExtra("checkPaintBean", bean)
                        .putExtra(CommonConstanse.ORDER_ID, "OR202612010002")).setup();
        PaintActivity screen = controller.get();
        assertEquals("2026-12-01", ((TextView) screen.findViewById(R.id.tv_time)).getText().toString());

        // Nothing has been drawn yet, so this submit must only toast and send nothing.
        screen.findViewById(R.id.btn_accept_paint).performClick();
        assertEquals("请签名后再提交", ShadowToast.getTextOfLatestToast());

        // Tapping tv_paint shows the pad in a PopupWindow, which the shadow application returns as
        // the latest one shown.
        screen.findViewById(R.id.tv_paint).performClick();
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        View content = pop.getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 1080, 1920);
        // Fires the global-layout listeners on the popup's view tree, as a real layout pass would,
        // after the manual measure and layout.
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        stroke(content.findViewById(R.id.paint));
        // Confirming the signature must hide tv_paint; the assertion uses that as the sign that
        // the drawing was accepted.
        content.findViewById(R.id.tv_sure).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.tv_paint).getVisibility());

        screen.findViewById(R.id.btn_accept_paint).performClick();
        // The screen finishes only after the upload and bind replies have both been handled.
        assertTrue("bound and closed", BackendSupport.idleUntil(screen::isFinishing));
        assertEquals(1, SentRequests.count("/file/upload"));
        JsonObject sent = SentRequests.lastJson("/order/bindAttorney");
        assertEquals("OR202612010002", sent.get("orderId").getAsString());
        // picId is the file id from the upload reply, so this shows the upload's answer is passed
        // on into the bind request.
        assertEquals("F202612010001", sent.get("picId").getAsString());
        // The caller gets RESULT_OK, and the popup must have been dismissed by then.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertFalse(pop.isShowing());
    }
}
