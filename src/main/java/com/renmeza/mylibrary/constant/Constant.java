package com.renmeza.mylibrary.constant;

/**
 * The ids this app is registered under with WeChat and Alipay. The tree holds none of the ids
 * issued for the app, so these are placeholders: sharing and sign-in through those apps can't
 * reach them with these.
 */
public class Constant {
    private static final String WECHAT_APP_ID = "wx0000000000000000";
    private static final String WECHAT_MINI_APP_ID = "wx0000000000000000";
    private static final String MINI_PROGRAM_USER_NAME = "gh_000000000000";
    private static final String ALIPAY_APP_ID = "0000000000000000";

    /** The WeChat app id of the app. */
    public static String getAppIdByPackageName() {
        return WECHAT_APP_ID;
    }

    /** The WeChat app id under which the mini program is shared. */
    public static String getAppIdForMiniByPackageName() {
        return WECHAT_MINI_APP_ID;
    }

    /** The original id of the mini program. */
    public static String getMineUserNameByPackageName() {
        return MINI_PROGRAM_USER_NAME;
    }

    /** The Alipay app id of the app. */
    public static String getAlipayAppIdByPackageName() {
        return ALIPAY_APP_ID;
    }
}
