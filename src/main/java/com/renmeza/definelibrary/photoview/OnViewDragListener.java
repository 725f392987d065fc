package com.renmeza.definelibrary.photoview;

/**
 * Receives x and y drag deltas as the photo moves.
 */
public interface OnViewDragListener {

    /**
     * Callback for when the Photo is dragged.
     *
     * @param dx The change of the coordinates in the x-direction
     * @param dy The change of the coordinates in the y-direction
     */
    void onDrag(float dx, float dy);
}
