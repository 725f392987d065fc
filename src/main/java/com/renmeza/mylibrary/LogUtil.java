package com.renmeza.mylibrary;

import android.util.Log;

/**
 * Log lines go out only while the configuration allows them (BaseApplication turns them off
 * online). A line without its own tag uses the configured tag; a tag given is put after it.
 * Until init runs, lines go out under the default tag.
 */
public class LogUtil {
    private static LogConfiguration configuration = new LogConfiguration.Builder().builder();

    public static void init(LogConfiguration logConfiguration) {
        configuration = logConfiguration;
    }

    public static void d(String msg) {
        d(null, msg);
    }

    public static void d(String tag, String msg) {
        if (configuration.isShowLog()) Log.d(tag(tag), String.valueOf(msg));
    }

    public static void i(String msg) {
        i(null, msg);
    }

    public static void i(String tag, String msg) {
        if (configuration.isShowLog()) Log.i(tag(tag), String.valueOf(msg));
    }

    public static void w(String msg) {
        w(null, msg);
    }

    public static void w(String tag, String msg) {
        if (configuration.isShowLog()) Log.w(tag(tag), String.valueOf(msg));
    }

    public static void e(String msg) {
        e(null, msg);
    }

    public static void e(String tag, String msg) {
        if (configuration.isShowLog()) Log.e(tag(tag), String.valueOf(msg));
    }

    private static String tag(String tag) {
        return tag == null ? configuration.getLogTag() : configuration.getLogTag() + " " + tag;
    }
}
