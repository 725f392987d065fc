/*
 * Stands in for JPushInterface of the JPush Android SDK (push service), which no package registry
 * serves. A plain stand-in: nothing is registered and no message ever arrives.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void setPushNotificationBuilder(int id, BasicPushNotificationBuilder builder) {
    }

    /**
     * The callers pass no callback (null), so its type is left open.
     */
    public static void setAlias(Context context, String alias, Object callback) {
    }
}
