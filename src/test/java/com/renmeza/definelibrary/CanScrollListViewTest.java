package com.renmeza.definelibrary;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The list inside a scrolling parent: which drags it leaves to the parent. */
@RunWith(RobolectricTestRunner.class)
public class CanScrollListViewTest {
    private Boolean disallowed;

    /** A list whose rows all fit hands a drag down and a drag up to its parent. */
    @Test
    public void aListThatFitsLeavesDragsToItsParent() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(host) {
            @Override
            public void requestDisallowInterceptTouchEvent(boolean disallow) {
                disallowed = disallow;
            }
        };
        CanScrollListView list = new CanScrollListView(host);
        list.setAdapter(new ArrayAdapter<>(host, android.R.layout.simple_list_item_1, new String[]{"一", "二"}));
        parent.addView(list);
        parent.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 1080, 1920);
        assertTrue(list.isTop() && list.isBottom());

        drag(list, 5);
        assertEquals(false, disallowed);
        drag(list, -5);
        assertEquals(false, disallowed);
    }

    /** A touch-down, then a move by dy pixels, less than the touch slop. */
    private void drag(View list, int dy) {
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 100, 0));
        assertEquals(true, disallowed);
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, 100 + dy, 0));
    }
}
