/*
 * Checks TitleView's click wiring on real Robolectric activities. The back arrow and the left text
 * both run the listener given to setLeftClickListener, and they finish the host activity unless
 * setIsLeftFinish(false) was called first. After setRightIsBackHome, the right text starts the
 * main screen with CLEAR_TOP and does not run the listener given to setRightTitleClick.
 */
package com.renmeza.definelibrary;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The title bar's back arrow, left text and back-home text. */
@RunWith(RobolectricTestRunner.class)
public class TitleViewTest {
    /**
     * Every listener in a test appends here, so the expected sizes 1, 2 and 3 build up across
     * clicks in one test; JUnit makes a new instance per test, so each test starts empty.
     */
    private final List<String> clicks = new ArrayList<>();

    /**
     * setup() drives the activity to resumed, so isFinishing only turns true after a real finish()
     * call from the title view.
     */
    private static Activity screen() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void backArrowRunsTheLeftListenerThenFinishesUnlessToldNot() {
        Activity activity = screen();
        TitleView title = new TitleView(activity);
        title.setLeftClickListener(v -> clicks.add("left"));
        title.getLeftImageView().performClick();
        assertTrue(activity.isFinishing());
        assertEquals(1, clicks.size());

        Activity staying = screen();
        TitleView kept = new TitleView(staying);
        // This must precede the click; otherwise the second activity also finishes and the check
        // below fails.
        kept.setIsLeftFinish(false);
        kept.setLeftClickListener(v -> clicks.add("left"));
        kept.getLeftImageView().performClick();
        assertFalse(staying.isFinishing());
        assertEquals(2, clicks.size());
        // The left text shows what it is given and, like the arrow, finishes the page only if told.
        kept.setLeftTitle("返回");
        TextView left = kept.findViewById(R.id.tv_title_left);
        assertEquals("返回", left.getText().toString());
        left.performClick();
        assertFalse(staying.isFinishing());
        assertEquals(3, clicks.size());
    }

    @Test
    public void backHomeOpensTheMainScreenClearingThoseAboveIt() {
        Activity activity = screen();
        TitleView title = new TitleView(activity);
        title.setRightTitleClick(v -> clicks.add("right"));
        // The listener was set before this call, and the empty list at the end shows the back-home
        // click does not run it.
        title.setRightIsBackHome();
        title.findViewById(R.id.tv_title_right).performClick();
        // Reads the intent the activity tried to start; Robolectric records it instead of
        // launching anything.
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.alvalia.fzbx.MainActivity", home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(clicks.isEmpty());
    }
}
