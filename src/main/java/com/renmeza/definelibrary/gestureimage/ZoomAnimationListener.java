/*
 * Callbacks for each zoom step, giving the scale and focus point, and for completion.
 */
package com.renmeza.definelibrary.gestureimage;

public interface ZoomAnimationListener {
	public void onZoom(float scale, float x, float y);
	public void onComplete();
}
