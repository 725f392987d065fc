/*
 * Start and stop callbacks that a component receives from its activity.
 */
package com.renmeza.definelibrary.sweetcamera;

public interface IActivityLifiCycle {
	void onStart();

	void onStop();

}
