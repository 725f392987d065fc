package com.renmeza.mylibrary.uploadimage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.renmeza.mylibrary.FileUtil;
import com.renmeza.mylibrary.UtilsLibraryInit;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a picture under FileUtil.ALBUM_PATH, replacing a file of the same name, tells the gallery
 * about it and returns its path.
 */
public class ImageUtil {

    /**
     * A name ending in ".jpg" is written as JPEG, any other as PNG.
     */
    public static String saveFile(String fileName, Bitmap bitmap) throws FileNotFoundException {
        File file = newFile(fileName);
        FileOutputStream out = new FileOutputStream(file);
        // The test ignores case, so "A.JPG" becomes JPEG, while "a.jpeg" and "a.png" become PNG at
        // quality 100.
        bitmap.compress(fileName.toLowerCase().endsWith(".jpg") ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, out);
        // The stream is closed before the scan broadcast, so the gallery reads a finished file.
        close(out);
        return scanned(file);
    }

    public static String saveFile(String fileName, byte[] data) throws FileNotFoundException {
        File file = newFile(fileName);
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(data);
        } catch (IOException e) {
            // Rewraps the IOException to keep the method's throws clause at FileNotFoundException.
            throw new FileNotFoundException(e.getMessage());
        } finally {
            close(out);
        }
        return scanned(file);
    }

    private static File newFile(String fileName) {
        // The result of mkdirs is not checked. If the folder can't be made, the FileOutputStream
        // constructor throws FileNotFoundException.
        File dir = new File(FileUtil.ALBUM_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // FileOutputStream truncates an existing file, so saving under the same name replaces the
        // old picture.
        return new File(dir, fileName);
    }

    private static void close(FileOutputStream out) {
        try {
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static String scanned(File file) {
        // Needs UtilsLibraryInit.init to have run, since the broadcast is sent through the stored
        // application.
        UtilsLibraryInit.getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file.getAbsolutePath();
    }
}
