/*
 * Static helpers the capture screens use to turn raw capture bytes into a Bitmap and to rotate it
 * by the sensor angle.
 */
package com.renmeza.definelibrary.sweetcamera.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

/**
 * 照片数据与Bitmap之间的转换
 */
public class BitmapUtils {

    /**
     * JPEG等图片数据转成Bitmap, 没有数据时返回null
     */
    public static Bitmap Bytes2Bimap(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        // decodeByteArray itself returns null for bytes that are not a decodable image, so callers
        // still need their null check.
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /**
     * 顺时针旋转degree度
     */
    public static Bitmap rotate(Bitmap bitmap, int degree) {
        // Multiples of 360, including 0, return the same instance without copying. Any other angle
        // builds a new bitmap, and for 90 or 270 the width and height swap, so 4000x3000 becomes
        // 3000x4000.
        if (degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
