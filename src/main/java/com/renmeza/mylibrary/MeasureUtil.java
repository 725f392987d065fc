/*
 * Converts dp to pixels by passing the call on to SociaxUIUtils.dip2px.
 */
package com.renmeza.mylibrary;

import android.content.Context;

public class MeasureUtil {
    public static int dip2px(Context context, float dpValue) {
        return SociaxUIUtils.dip2px(context, dpValue);
    }
}
