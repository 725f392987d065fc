/*
 * Stands in for BasicPushNotificationBuilder of the JPush Android SDK (push service). A plain
 * stand-in: it only holds the notification settings the app gives it.
 */
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {
    public int statusBarDrawable;
    public int notificationFlags;
    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
    }
}
