// Small working replacement for StatusBarHeightUtil of the Sobot chat SDK
// (com.sobot.chat.widget.kpswitch.util), which is not served: the status bar height, which the
// tab pages give to their fake status bar views.
package com.sobot.chat.widget.kpswitch.util;

import android.content.Context;

public class StatusBarHeightUtil {

    /** The system's status_bar_height dimension in pixels, or 0 when the system has none. */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
