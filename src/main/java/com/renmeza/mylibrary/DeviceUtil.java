package com.renmeza.mylibrary;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

/**
 * Screen size, version, device id and phone calls.
 */
public class DeviceUtil {
    /**
     * The request code of the call permission; the screens that call handle it in
     * onRequestPermissionsResult and then use callDirectly.
     */
    private static final int REQUEST_CALL_PHONE = 1000;

    public static int getWindowWidth(Context context) {
        return SociaxUIUtils.getWindowWidth(context);
    }

    public static int getWindowHeight(Context context) {
        return SociaxUIUtils.getWindowHeight(context);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isPad(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Opens the dialer with the number filled in (a "tel:" link is taken as it is); this needs no
     * permission.
     */
    public static void callDirectly(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(phone.startsWith("tel:") ? phone : "tel:" + phone));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Asks for the call permission first (request code 1000) when it is not granted yet;
     * otherwise calls at once.
     */
    public static void call4Permission(Activity activity, String phone) {
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PHONE);
        } else {
            callDirectly(activity, phone);
        }
    }
}
