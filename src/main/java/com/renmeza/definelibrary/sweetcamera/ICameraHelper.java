/*
 * Checks for, counts, describes and opens cameras, each selected by facing or index.
 */
package com.renmeza.definelibrary.sweetcamera;

import android.hardware.Camera;

public interface ICameraHelper {
	boolean hasCamera(int facing);

	Camera openCameraFacing(int facing) throws Exception;

	void getCameraInfo(final int index, android.hardware.Camera.CameraInfo cameraInfo);

	int getNumberOfCameras();
}
