/*
 * A single callback that receives a movement offset along both axes.
 */
package com.renmeza.definelibrary.gestureimage;

public interface MoveAnimationListener {
    public void onMove(float deltaX, float deltaY);
}
