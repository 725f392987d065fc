/*
 * Starts the in-app web page through an implicit intent, carrying the URL, title, share mode and
 * share bean as extras. The String-based overloads fill in defaults and all end in the
 * five-argument version. That version adds FLAG_ACTIVITY_NEW_TASK when the context is not an
 * Activity. The Bundle and BrowserIntent overloads build the same action but pass their data as
 * given.
 */
package com.renmeza.mylibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.renmeza.mylibrary.bean.BrowserIntent;
import com.renmeza.mylibrary.bean.WxShareBean;

/**
 * Every jump uses an implicit intent whose action is the package name plus ".WebView", which
 * NewWebViewActivity declares in the manifest.
 */
public class BrowserUtils {
    /**
     * Extra keys under which the values are put into the intent.
     */
    public static final String WEB_TITLE = "title";
    public static final String WEB_URL = "url";
    public static final String INTENT_DATA = "data";
    public static final String WEB_CONTENT = "web_content";
    public static final String SHARE_TYPE = "shareType";
    public static final String SHARE_BEAN = "shareBean";
    /**
     * Share modes, sent as the SHARE_TYPE extra.
     */
    public static final int SHARE_FRIEND = 1;
    public static final int SHARE_DEFAULT = 1;
    public static final int SHARE_ALL = 2;
    public static final int SHARE_NONE = 3;
    public static final int SHARE_NONE_NOBTN = 4;

    public static final int SHARE_PROMOTION = 5;
    public static final int SHARE_SQUARE = 6;
    public static final int SHARE_PROMOTION_CIRCLE = 7;

    /**
     * Copies every entry of the bundle into the intent; a null bundle starts the page with no
     * extras.
     */
    public static void jump2Browser(Context mContext, Bundle bundle) {
        Intent intent = new Intent(mContext.getPackageName() + ".WebView");
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        mContext.startActivity(intent);
    }

    /**
     * Defaults are filled in step by step: the SHARE_DEFAULT share mode, then no title, then no
     * share bean.
     */
    public static void jump2Browser(Context mContext, String url) {
        jump2Browser(mContext, url, SHARE_DEFAULT);
    }

    public static void jump2Browser(Context mContext, String url, int share) {
        jump2Browser(mContext, url, null, share);
    }

    public static void jump2Browser(Context mContext, String url, String title) {
        jump2Browser(mContext, url, title, SHARE_DEFAULT);
    }

    public static void jump2Browser(Context mContext, String url, String title, int share) {
        jump2Browser(mContext, url, title, null, share);
    }

    public static void jump2Browser(Context mContext, String url, String title, WxShareBean mShareBean, int shareType) {
        Intent intent = new Intent(mContext.getPackageName() + ".WebView");
        // An empty title or URL is left out of the intent rather than sent as "".
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(WEB_TITLE, title);
        }
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra(WEB_URL, url);
        }
        // Only positive modes are sent, so 0 or less leaves the extra absent.
        if (shareType > 0) {
            intent.putExtra(SHARE_TYPE, shareType);
        }
        if (mShareBean != null) {
            intent.putExtra(SHARE_BEAN, mShareBean);
        }
        // Starting an activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }

    public static void jump2Browser(Context mContext, BrowserIntent browserIntent) {
        Intent intent = new Intent(mContext.getPackageName() + ".WebView");
        // The whole BrowserIntent travels as the single INTENT_DATA extra.
        intent.putExtra(INTENT_DATA, browserIntent);
        mContext.startActivity(intent);
    }
}
