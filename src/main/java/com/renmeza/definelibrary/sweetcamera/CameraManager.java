/*
 * Process-wide singleton over the android.hardware.Camera API. It maps a facing (front or back) to
 * a camera id and opens that camera. It also keeps the chosen flash mode, so the choice outlives
 * any single Camera instance. getInstance is synchronized, so concurrent first calls share one
 * instance.
 */
package com.renmeza.definelibrary.sweetcamera;

import android.content.Context;
import android.hardware.Camera;

/**
 * 打开摄像头, 并记住用户选的闪光灯模式(由SquareCameraContainerHeader.turnLight()应用到摄像头)。
 */
public class CameraManager implements ICameraHelper {

    public enum FlashLigthStatus {
        LIGHT_ON, LIGHT_OFF, LIGHT_AUTO, LIGHT_TORCH
    }

    private static CameraManager mInstance;
    /**
     * Defaults to LIGHT_OFF. Because it belongs to the singleton, a chosen mode persists for the
     * life of the process until it is changed.
     */
    private FlashLigthStatus mLightStatus = FlashLigthStatus.LIGHT_OFF;

    private CameraManager() {
    }

    public static synchronized CameraManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new CameraManager();
        }
        return mInstance;
    }

    public FlashLigthStatus getLightStatus() {
        return mLightStatus;
    }

    public void setLightStatus(FlashLigthStatus lightStatus) {
        this.mLightStatus = lightStatus;
    }

    @Override
    public int getNumberOfCameras() {
        return Camera.getNumberOfCameras();
    }

    @Override
    public void getCameraInfo(int index, Camera.CameraInfo cameraInfo) {
        Camera.getCameraInfo(index, cameraInfo);
    }

    @Override
    public boolean hasCamera(int facing) {
        return getCameraId(facing) != -1;
    }

    @Override
    public Camera openCameraFacing(int facing) throws Exception {
        // A missing facing becomes an exception rather than a -1 id, so callers handle it in their
        // existing catch blocks.
        int cameraId = getCameraId(facing);
        if (cameraId == -1) {
            throw new Exception("no camera facing " + facing);
        }
        return Camera.open(cameraId);
    }

    /**
     * Linear scan that returns the first camera index with the requested facing, or -1 when none
     * matches. A single CameraInfo is overwritten on each iteration.
     */
    private int getCameraId(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < getNumberOfCameras(); i++) {
            getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return -1;
    }
}
