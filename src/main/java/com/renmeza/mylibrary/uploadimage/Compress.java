package com.renmeza.mylibrary.uploadimage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Makes a picture small enough to upload: a JPEG of at most 300 KB, its quality lowered step by
 * step.
 */
public class Compress {
    private static final int MAX_BYTES = 300 * 1024;

    /**
     * A file that is no picture (or can't be read as one) is sent as it is.
     */
    public static InputStream compressPic(File file) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null) {
            return new FileInputStream(file);
        }
        return compressPic(bitmap);
    }

    public static InputStream compressPic(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > MAX_BYTES && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return new ByteArrayInputStream(out.toByteArray());
    }
}
