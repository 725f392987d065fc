/*
 * Contract a wheel reads for its item count, each item's text by index, and a maximum length.
 */
package com.renmeza.definelibrary.wheelview.views;

public interface WheelAdapter {
	int getItemsCount();

	String getItem(int index);

	int getMaximumLength();
}
