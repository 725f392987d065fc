package com.renmeza.definelibrary.gestureimage;

/**
 * One step per frame. Returning false tells the caller to stop.
 */
public interface Animation{
    /**
     * Update the animation state.<br/>
     * @param view The image view.
     * @param deltaMillis The delta milliseconds after last frame.
     * @return True if the animation has not done yet, otherwise false.
     */
    public boolean update(GestureImageView view, long deltaMillis);
}
