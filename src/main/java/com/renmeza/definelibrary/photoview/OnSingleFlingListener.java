package com.renmeza.definelibrary.photoview;

import android.view.MotionEvent;

/**
 * Receives raw fling events with both motion events and velocities.
 */
public interface OnSingleFlingListener {

    /**
     * A callback to receive a flinging gesture.
     */
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

}
