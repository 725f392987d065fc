/*
 * Prepares a camera capture. dispatchTakePictureIntent picks a timestamped file in the public
 * Pictures directory, remembers its path, and returns an ACTION_IMAGE_CAPTURE intent telling the
 * camera to write there. getCurrentPhotoPath gives that path only after the call. galleryAddPic
 * broadcasts a media scan for the remembered file.
 */
package com.renmeza.definelibrary.photopicker.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 调用系统相机拍照: 先在相册目录建好照片文件, 相机把照片写进这个文件。
 */
public class ImageCaptureManager {
    private Context mContext;
    private String mCurrentPhotoPath;

    public ImageCaptureManager(Context mContext) {
        this.mContext = mContext;
    }

    private File createImageFile() throws IOException {
        // The name is JPEG_ plus the local time to the second, with a .jpg suffix.
        String imageFileName = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Throws IOException only when the directory is missing and cannot be created. The image
        // file itself is not created here; only its path is chosen.
        if (!storageDir.exists() && !storageDir.mkdirs()) {
            throw new IOException("can not create " + storageDir);
        }
        File image = new File(storageDir, imageFileName);
        // The path is stored before the camera runs, so it is known when the result comes back.
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * 拍照的Intent, 照片写到getCurrentPhotoPath()
     */
    public Intent dispatchTakePictureIntent() throws IOException {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(createImageFile()));
        return takePictureIntent;
    }

    /**
     * 通知系统相册有了新照片
     */
    public void galleryAddPic() {
        // Does nothing until a file path has been created.
        if (mCurrentPhotoPath == null) {
            return;
        }
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(Uri.fromFile(new File(mCurrentPhotoPath)));
        mContext.sendBroadcast(mediaScanIntent);
    }

    public String getCurrentPhotoPath() {
        return mCurrentPhotoPath;
    }
}
