/*
 * Callback fired when a WheelView's value moves from oldValue to newValue.
 */
package com.renmeza.definelibrary.wheelview.views;

public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
