/*
 * Owns the back camera for HeaderCameraActivity and shows its preview in a SurfaceView that fills
 * this layout. Two sources drive opening and previewing: the activity's onStart and onStop through
 * IActivityLifiCycle, and the surface callbacks. openCamera returns early when a camera is already
 * held, and startPreview returns early when the camera or surface is missing, so whichever of the
 * two arrives last starts the preview. The flash mode comes from the CameraManager singleton and
 * is applied again each time the preview starts. bindActivity must run before takePicture, which
 * calls back into the activity.
 */
package com.renmeza.definelibrary.sweetcamera.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.renmeza.definelibrary.sweetcamera.CameraManager;
import com.renmeza.definelibrary.sweetcamera.HeaderCameraActivity;
import com.renmeza.definelibrary.sweetcamera.IActivityLifiCycle;
import com.renmeza.definelibrary.sweetcamera.ICameraOperation;
import com.renmeza.definelibrary.sweetcamera.util.BitmapUtils;
import com.renmeza.definelibrary.sweetcamera.util.FileUtil;

import java.io.IOException;

/**
 * HeaderCameraActivity的取景区: 后置摄像头的预览铺满本控件。拍照后把照片转正、缩放到本控件大小,
 * 显示在activity的ivAll上并存成文件, 然后通知activity进入预览确认。
 */
public class SquareCameraContainerHeader extends FrameLayout implements ICameraOperation, IActivityLifiCycle, SurfaceHolder.Callback {
    /**
     * Must be set through bindActivity before takePicture runs, because both the result and the
     * continue signal go through it.
     */
    private HeaderCameraActivity mActivity;
    private CameraManager mCameraManager;
    private Camera mCamera;
    private SurfaceHolder mHolder;
    private int mOrientation;

    public SquareCameraContainerHeader(Context context) {
        this(context, null);
    }

    public SquareCameraContainerHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCameraManager = CameraManager.getInstance(context);
        SurfaceView surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void bindActivity(HeaderCameraActivity activity) {
        mActivity = activity;
    }

    /**
     * Keeps a camera that is already held. On any failure mCamera is reset to null, so every other
     * operation treats the camera as absent.
     */
    private void openCamera() {
        if (mCamera != null) {
            return;
        }
        try {
            mCamera = mCameraManager.openCameraFacing(Camera.CameraInfo.CAMERA_FACING_BACK);
            Camera.CameraInfo info = new Camera.CameraInfo();
            // Takes the orientation of the first back-facing camera, matching the one
            // openCameraFacing just opened.
            for (int i = 0; i < mCameraManager.getNumberOfCameras(); i++) {
                mCameraManager.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    mOrientation = info.orientation;
                    break;
                }
            }
            mCamera.setDisplayOrientation(mOrientation);
        } catch (Exception e) {
            e.printStackTrace();
            mCamera = null;
        }
    }

    private void startPreview() {
        if (mCamera == null || mHolder == null) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(mHolder);
            mCamera.startPreview();
            // The flash parameters are applied after every preview start, so the stored mode
            // survives a release and reopen.
            turnLight();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        openCamera();
        startPreview();
    }

    @Override
    public void onStop() {
        // Releases the camera fully. onStart reopens it, and if the surface still exists, the
        // preview resumes at once.
        releaseCamera();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHolder = holder;
        openCamera();
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the preview stops here. The camera stays open until onStop, and surfaceCreated
        // attaches it to the new surface.
        mHolder = null;
        if (mCamera != null) {
            mCamera.stopPreview();
        }
    }

    @Override
    public boolean takePicture() {
        // Without a camera the activity is still told to go on, and false reports that nothing was
        // captured.
        if (mCamera == null) {
            mActivity.postTakePhoto();
            return false;
        }
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                Bitmap picture = BitmapUtils.Bytes2Bimap(data);
                if (picture != null) {
                    // Rotated by the sensor angle, then stretched to this view's size. For
                    // example, 4000x3000 at 90 degrees becomes 3000x4000, which is then scaled to
                    // this view's current width and height.
                    picture = Bitmap.createScaledBitmap(BitmapUtils.rotate(picture, mOrientation), getWidth(), getHeight(), true);
                    mActivity.setCameraBitmap(picture);
                    mActivity.ivAll.setImageBitmap(picture);
                    mActivity.ivAll.setVisibility(View.VISIBLE);
                    // The saved path is null if writing failed, but the in-memory bitmap is still
                    // passed to the activity and shown.
                    mActivity.setmCameraBitmapPath(FileUtil.saveBitmap(picture));
                }
                // The preview restarts whether or not decoding succeeded, because the camera stops
                // it after a capture. The activity is notified in both cases.
                camera.startPreview();
                mActivity.postTakePhoto();
            }
        });
        return true;
    }

    @Override
    public void releaseCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * 把CameraManager中的闪光灯模式应用到摄像头, 返回该模式的序号; 没有摄像头时返回-1
     */
    @Override
    public int turnLight() {
        if (mCamera == null) {
            return -1;
        }
        String flashMode;
        switch (mCameraManager.getLightStatus()) {
            case LIGHT_ON:
                flashMode = Camera.Parameters.FLASH_MODE_ON;
                break;
            case LIGHT_AUTO:
                flashMode = Camera.Parameters.FLASH_MODE_AUTO;
                break;
            case LIGHT_TORCH:
                flashMode = Camera.Parameters.FLASH_MODE_TORCH;
                break;
            default:
                flashMode = Camera.Parameters.FLASH_MODE_OFF;
                break;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        // If the device's flash list is null or lacks this mode, the parameters are left
        // untouched, but the stored mode's ordinal is still returned.
        if (parameters.getSupportedFlashModes() != null && parameters.getSupportedFlashModes().contains(flashMode)) {
            parameters.setFlashMode(flashMode);
            mCamera.setParameters(parameters);
        }
        // The ordinal follows declaration order: LIGHT_ON 0, LIGHT_OFF 1, LIGHT_AUTO 2,
        // LIGHT_TORCH 3.
        return mCameraManager.getLightStatus().ordinal();
    }

    @Override
    public void setZoom(int zoom) {
        if (mCamera != null) {
            Camera.Parameters parameters = mCamera.getParameters();
            // Zoom values run from 0 to getMaxZoom(), and this passes zoom straight into the
            // parameters.
            parameters.setZoom(zoom);
            mCamera.setParameters(parameters);
        }
    }

    @Override
    public int getZoom() {
        // Both getters report 0 when no camera is open, the same value an unzoomed camera gives.
        return mCamera == null ? 0 : mCamera.getParameters().getZoom();
    }

    @Override
    public int getMaxZoom() {
        return mCamera == null ? 0 : mCamera.getParameters().getMaxZoom();
    }
}
