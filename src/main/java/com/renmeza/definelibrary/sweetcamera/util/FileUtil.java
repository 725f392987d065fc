/*
 * Writes captured bitmaps as JPEG files into a camera folder under the shared DCIM directory,
 * creating the folder on demand.
 */
package com.renmeza.definelibrary.sweetcamera.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照得到的照片存放在相册目录下的camera文件夹
 */
public class FileUtil {
    private static final File FOLDER = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "camera");

    /**
     * If the folder still does not exist after this, the FileOutputStream in saveBitmap throws,
     * and saveBitmap returns null.
     */
    public static void initFolder() {
        if (!FOLDER.exists()) {
            FOLDER.mkdirs();
        }
    }

    /**
     * 存为JPEG文件, 返回文件路径; 写入失败时返回null
     */
    public static String saveBitmap(Bitmap bitmap) {
        initFolder();
        // Each file is named by the current time in milliseconds, and the picture is encoded at
        // JPEG quality 90.
        File file = new File(FOLDER, System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // compress returns false when encoding fails, and that case is mapped to a null path
            // in the same way as an IOException.
            boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            return ok ? file.getAbsolutePath() : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
