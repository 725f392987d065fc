/*
 * Full-screen capture screen for document photos. The back camera is opened lazily by
 * startPreview(), which needs both a live surface (mHolder, set in surfaceCreated) and the CAMERA
 * permission. Because either may come last, startPreview is called from surfaceCreated, onResume
 * and the permission result. onPause releases the camera and the next start reopens it. A capture
 * is decoded, rotated by the sensor angle, scaled to the SurfaceView's size and cropped to the
 * scanning frame's rect before it is saved.
 */
package com.renmeza.definelibrary.sweetcamera;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.renmeza.definelibrary.R;
import com.renmeza.definelibrary.sweetcamera.util.BitmapUtils;
import com.renmeza.definelibrary.sweetcamera.util.FileUtil;
import com.renmeza.definelibrary.sweetcamera.widget.ScanningFrameView;

import java.io.IOException;

/**
 * 证件拍照: 后置摄像头全屏预览, 取景框按"type"(ScanningFrameView.PHOTO_FRONT身份证人像面、
 * PHOTO_BACK国徽面、PHOTO_VEHICLE_CERTIFICATION行驶证)画提示图标, "content"为提示文字。
 * 拍照后截取取景框内的部分存成文件, 以"CameraBitmapPath"返回RESULT_OK。
 */
public class CameraActivity extends Activity implements SurfaceHolder.Callback {
    /**
     * Request code matched in onRequestPermissionsResult to recognise this activity's camera
     * request.
     */
    private static final int REQUEST_CAMERA = 1;

    private CameraManager mCameraManager;
    private Camera mCamera;
    private SurfaceHolder mHolder;
    private SurfaceView svPreview;
    private ScanningFrameView mScanningFrameView;
    private View ibTakePhoto;
    /**
     * Clockwise mounting angle of the back sensor, read from CameraInfo. It is used both for the
     * preview display and to rotate captured photos.
     */
    private int mOrientation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature and flag are set before setContentView, because requestWindowFeature
        // is rejected once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        mCameraManager = CameraManager.getInstance(this);

        svPreview = (SurfaceView) findViewById(R.id.sv_preview);
        svPreview.getHolder().addCallback(this);
        mScanningFrameView = (ScanningFrameView) findViewById(R.id.mScanningFrameView);
        // The type extra selects the hint icon drawn in the frame, and 0 is passed when it is
        // missing.
        mScanningFrameView.setDrawBitmap(true, getIntent().getIntExtra("type", 0));
        TextView tvContent = (TextView) findViewById(R.id.tv_content);
        if (getIntent().hasExtra("content")) {
            tvContent.setText(getIntent().getStringExtra("content"));
        }
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ibTakePhoto = findViewById(R.id.ib_takephoto);
        ibTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
            }
        });
        // Only requests the permission here. The preview starts from onRequestPermissionsResult
        // once it is granted, since startPreview returns early without it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA) {
            // An empty result array, as for a request the system cancels, is treated as a refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startPreview();
            } else {
                Toast.makeText(this, "相机权限获取失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reopens the camera released in onPause. If the surface does not exist yet, this returns
        // early and surfaceCreated starts the preview instead.
        startPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // mCamera is nulled after release so that startPreview knows to open the camera again.
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    private void startPreview() {
        if (mHolder == null || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            // Opening and orientation setup happen once per acquisition. A camera that is still
            // held is only attached to the current surface again.
            if (mCamera == null) {
                mCamera = mCameraManager.openCameraFacing(Camera.CameraInfo.CAMERA_FACING_BACK);
                Camera.CameraInfo info = new Camera.CameraInfo();
                // Takes the orientation of the first back-facing camera, which is the same camera
                // openCameraFacing picks by the same first-match rule.
                for (int i = 0; i < mCameraManager.getNumberOfCameras(); i++) {
                    mCameraManager.getCameraInfo(i, info);
                    if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        mOrientation = info.orientation;
                        break;
                    }
                }
                // For example, a sensor mounted at 90 degrees gives a preview turned by 90 degrees
                // to match the screen.
                mCamera.setDisplayOrientation(mOrientation);
            }
            mCamera.setPreviewDisplay(mHolder);
            mCamera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
        }
    }

    private void takePicture() {
        if (mCamera == null) {
            return;
        }
        // Disabled until the callback runs, so a second tap cannot start another capture while one
        // is pending.
        ibTakePhoto.setEnabled(false);
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                ibTakePhoto.setEnabled(true);
                Bitmap picture = BitmapUtils.Bytes2Bimap(data);
                if (picture == null) {
                    // The camera stops its preview after a capture, so the preview is restarted
                    // before returning on a decode failure.
                    camera.startPreview();
                    return;
                }
                // 照片转正并缩放到预览大小, 与取景框同一坐标, 再截取取景框内的部分
                picture = Bitmap.createScaledBitmap(BitmapUtils.rotate(picture, mOrientation),
                        svPreview.getWidth(), svPreview.getHeight(), true);
                // For example, a 1080x1920 preview with a frame rect from (100, 400) to (980, 960)
                // crops an 880x560 region starting at (100, 400).
                RectF rect = mScanningFrameView.getRect();
                // Clamping the origin at zero and the size to what is left of the bitmap keeps
                // createBitmap within bounds. For example, left 1000 with width 200 on a 1080-wide
                // picture gives a width of 80.
                int left = (int) Math.max(0, rect.left);
                int top = (int) Math.max(0, rect.top);
                Bitmap cropped = Bitmap.createBitmap(picture, left, top,
                        (int) Math.min(rect.width(), picture.getWidth() - left),
                        (int) Math.min(rect.height(), picture.getHeight() - top));
                // saveBitmap returns null when writing or encoding fails, and the user then stays
                // on this screen with the preview running again.
                String path = FileUtil.saveBitmap(cropped);
                if (path == null) {
                    Toast.makeText(CameraActivity.this, "照片保存失败", Toast.LENGTH_SHORT).show();
                    camera.startPreview();
                    return;
                }
                // The activity finishes only after a file has been saved, returning its path under
                // HeaderCameraActivity.RESULT_PATH.
                setResult(RESULT_OK, new Intent().putExtra(HeaderCameraActivity.RESULT_PATH, path));
                finish();
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHolder = holder;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the holder makes startPreview return early until a new surface exists. The
        // camera itself is released in onPause.
        mHolder = null;
    }
}
