package com.renmeza.mylibrary;

import android.app.Application;

/**
 * Holds the application and the site URL for the utilities of this library. init runs first in
 * BaseApplication.onCreate; a later init (the splash screen's environment switch) replaces both.
 */
public class UtilsLibraryInit {
    private static Application application;
    private static String siteUrl;

    public static void init(Application app, String url) {
        application = app;
        siteUrl = url;
    }

    public static Application getApplication() {
        return application;
    }

    public static String getSiteUrl() {
        return siteUrl;
    }
}
