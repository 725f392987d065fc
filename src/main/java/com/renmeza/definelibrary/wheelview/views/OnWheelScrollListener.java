/*
 * Callbacks marking the start and the end of a WheelView scroll.
 */
package com.renmeza.definelibrary.wheelview.views;

public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
