/*
 * Stands in for JCommonService of the JPush Android SDK (push service), the service the app
 * subclasses (com.alvalia.fzbx.jpush.PushService). A plain stand-in: it binds to nothing.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
