/*
 * Stands in for UMConfigure of the Umeng common SDK (analytics), which no package registry serves.
 * A plain stand-in: nothing is set up.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }

    public static void setProcessEvent(boolean enable) {
    }
}
