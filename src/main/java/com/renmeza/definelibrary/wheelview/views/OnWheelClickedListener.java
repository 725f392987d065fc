/*
 * Callback reporting which item index of a WheelView was clicked.
 */
package com.renmeza.definelibrary.wheelview.views;

public interface OnWheelClickedListener {
	void onItemClicked(WheelView wheel, int itemIndex);
}
