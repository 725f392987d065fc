package com.renmeza.mylibrary;

import android.content.Context;

public class NetManager {
    /**
     * 1 while a network is connected, else 0.
     */
    public static int getNetInfo(Context context) {
        return SociaxUIUtils.isNetworkConnected(context) ? 1 : 0;
    }
}
