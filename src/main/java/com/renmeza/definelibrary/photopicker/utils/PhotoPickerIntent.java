/*
 * Static helpers that each write one picker option into the caller's Intent as an extra under a
 * fixed string key. Whatever reads the intent must use exactly the same key strings, and those
 * keys are case-sensitive.
 */
package com.renmeza.definelibrary.photopicker.utils;

import android.content.Intent;

public class PhotoPickerIntent {

    /**
     * 最大照片选择个数
     *
     * @param photoCount
     */
    public static void setPhotoCount(Intent intent, int photoCount) {
        intent.putExtra("MAX_COUNT", photoCount);
    }

    /**
     * 是否需要相机功能
     *
     * @param showCamera true  为显示照相Icon
     */
    public static void setShowCamera(Intent intent, boolean showCamera) {
        intent.putExtra("SHOW_CAMERA", showCamera);
    }

    public static void setFinishAfterPhoto(Intent intent, boolean finish) {
        intent.putExtra("FINISH_AFTER_PHOTO", finish);
    }

    public static void setShowGif(Intent intent, boolean showGif) {
        intent.putExtra("SHOW_GIF", showGif);
    }

    /** 显示列数 */
    public static void setColumn(Intent intent, int column) {
        // Unlike the other keys, this one is lowercase, so a reader must match it exactly.
        intent.putExtra("column", column);
    }
}
