/*
 * Shows a short toast with the text of a string resource id, using the given context.
 */
package com.renmeza.definelibrary.sweetcamera.util;

import android.content.Context;
import android.widget.Toast;

public class Utils {
    /**
     * 显示多个字的toast
     * @param context
     * @param strResId
     */
    public static void displayToastCenter(Context context, int strResId)
    {
        Toast.makeText(context, strResId, Toast.LENGTH_SHORT).show();
    }
}
