/*
 * Offers a full-screen popup at the bottom with three choices: take a photo with the camera, pick
 * one image from PhotoPickerActivity, or cancel. Each choice closes the popup. The Context passed
 * in must be an Activity, because both photo choices start activities for a result on it: the
 * camera with request code 1 and the picker with 1019. On Android 6.0 and above, the camera path
 * first checks the CAMERA permission. If it is missing, the request goes out under REQUEST_CAMERA,
 * and the host Activity must forward the answer to onRequestPermissionsResult, which then opens
 * the camera.
 */
package com.renmeza.definelibrary.popwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.renmeza.definelibrary.R;
import com.renmeza.definelibrary.photopicker.PhotoPickerActivity;
import com.renmeza.definelibrary.photopicker.utils.ImageCaptureManager;
import com.renmeza.definelibrary.photopicker.utils.PhotoPickerIntent;

import java.io.IOException;

public class PhotoPopwindow extends PopupWindow {

    /**
     * Request code for the CAMERA permission request; the host must pass it back unchanged to
     * onRequestPermissionsResult.
     */
    public static final int REQUEST_CAMERA = 1002;

    private View viewPopBg;
    private CheckBox tvTakePhoto;
    private CheckBox tvChoosePhoto;
    private CheckBox tvCancel;

    /**
     * Created lazily on the first take-photo tap and then reused, so openCamera and
     * getTakePhotoPath work with the same manager instance.
     */
    private ImageCaptureManager captureManager;

    private String mUrl;
    private String mLocalUri;

    public PhotoPopwindow(final Context mContext, View parent) {
        final View view = View.inflate(mContext, R.layout.layout_pop_photo_choose, null);
        view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
        View viewBg = view.findViewById(R.id.view_pop_bg);
        viewBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 设置弹出窗体的内容
        this.setContentView(view);
        // 显示
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        // 刷新状态
        this.update();

        // The three choices are CheckBox views in the layout and are used here only for their
        // clicks.
        tvTakePhoto = (CheckBox) view.findViewById(R.id.tv_take_photo);
        tvChoosePhoto = (CheckBox) view.findViewById(R.id.tv_choose_photo);
        tvCancel = (CheckBox) view.findViewById(R.id.tv_cancel);

        tvTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (captureManager == null) {
                    captureManager = new ImageCaptureManager(mContext);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int checkCallPhonePermission = ContextCompat.checkSelfPermission(mContext,
                            android.Manifest.permission.CAMERA);
                    // Without the permission the camera is not opened here; it opens later from
                    // onRequestPermissionsResult if the user grants it.
                    if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                        try {
                            // The cast fails for a non-Activity Context; the catch turns that, or
                            // any other error from the request, into a failure toast.
                            ActivityCompat.requestPermissions(((Activity) mContext),
                                    new String[]{android.Manifest.permission.CAMERA},
                                    REQUEST_CAMERA);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(mContext, "获取权限失败", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        openCamera(mContext);
                    }
                } else {
                    openCamera(mContext);
                }
                // The popup closes whichever branch ran, including while the permission dialog is
                // still showing.
                dismiss();
            }
        });

        tvChoosePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();

                Intent intent = new Intent(mContext, PhotoPickerActivity.class);
                // Configures the picker for a single photo, with no camera entry of its own,
                // finishing as soon as a photo is chosen; the result reaches the host Activity
                // under 1019.
                PhotoPickerIntent.setPhotoCount(intent, 1);
                PhotoPickerIntent.setShowCamera(intent, false);
                PhotoPickerIntent.setFinishAfterPhoto(intent, true);
                ((Activity) mContext).startActivityForResult(intent, 1019
                );
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    private void openCamera(Context context) {
        try {
            // The Activity receives the camera result under request code 1; on an IOException
            // nothing is launched and the user is shown a message.
            Intent intent = captureManager.dispatchTakePictureIntent();
            ((Activity) context).startActivityForResult(intent, 1);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, "打开相机失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Meant for use after the camera result. captureManager must already exist, which holds only
     * once take-photo has been tapped. It calls galleryAddPic first, then returns the path from
     * getCurrentPhotoPath.
     */
    public String getTakePhotoPath() {
        captureManager.galleryAddPic();
        return captureManager.getCurrentPhotoPath();
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAMERA: {
                // an interrupted request delivers an empty result array
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The content view was inflated with the constructor's Context, which
                    // openCamera casts to Activity to start the camera.
                    openCamera(getContentView().getContext());
                } else {
                    Toast.makeText(getContentView().getContext(), "相机权限获取失败", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            default:
                break;
        }
    }

}
