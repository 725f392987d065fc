/*
 * Builds a toast with the given text and length and shows it. It is centred for the Center
 * variants; the Bottom variants keep Toast's default position. The one-argument overloads fall
 * back on the application stored by UtilsLibraryInit.init, so they need init to have run first.
 */
package com.renmeza.mylibrary;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Short or long toasts, in the middle or at the bottom of the screen. Without a context the
 * application's is used.
 */
public class ToastUtil {

    public static void showTextToastCenterShort(CharSequence text) {
        showTextToastCenterShort(UtilsLibraryInit.getApplication(), text);
    }

    public static void showTextToastCenterShort(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    public static void showTextToastCenterLong(CharSequence text) {
        showTextToastCenterLong(UtilsLibraryInit.getApplication(), text);
    }

    public static void showTextToastCenterLong(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_LONG, Gravity.CENTER);
    }

    public static void showTextToastBottomShort(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT, Gravity.BOTTOM);
    }

    public static void showTextToastBottomLong(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_LONG, Gravity.BOTTOM);
    }

    private static void show(Context context, CharSequence text, int duration, int gravity) {
        // Toast.makeText needs a thread with a Looper, normally the main thread.
        Toast toast = Toast.makeText(context, text, duration);
        // Only a centred toast calls setGravity, with no offset; a bottom toast is left at Toast's
        // default place near the bottom.
        if (gravity == Gravity.CENTER) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }
}
