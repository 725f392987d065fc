/*
 * Callbacks for a fling: an offset for each frame, then a single completion signal.
 */
package com.renmeza.definelibrary.gestureimage;

public interface FlingAnimationListener {
    public void onMove(float deltaX, float deltaY);
    public void onComplete();
}
