/*
 * Handles JPush broadcasts and opens a screen when a notification is tapped. Registration,
 * custom-message, notification-received, rich-push and connection intents are only logged. For an
 * opened notification, the EXTRA JSON is parsed into a JpushBean and its functionId picks the
 * target: a square item is fetched by getSquareDetail and opened as a shareable web page, a
 * message opens MyMessageAty, and anything else starts the launcher activity. Both routed cases
 * first check AccountManager's uuid; when it is empty, LoginAty opens instead, carrying the
 * pending id.
 */
package com.alvalia.fzbx.jpush;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.example.common.bean.SquareContentBean;
import com.example.common.messages.MyMessageAty;
import com.renmeza.mylibrary.AccountManager;
import com.renmeza.mylibrary.CommonUtil;
import com.renmeza.mylibrary.LogUtil;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.renmeza.mylibrary.bean.WxShareBean;
import com.alvalia.fzbx.beans.JpushBean;
import com.alvalia.fzbx.view.main.LoginAty;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import com.renmeza.mylibrary.ShareUtils;

public class JpushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";


    @Override
    public void onReceive(Context context, Intent intent) {

        // Every branch reads from the extras, so an intent without extras is ignored entirely,
        // including connection changes.
        Bundle bundle = intent.getExtras();
        if (null != bundle) {
            // Actions are compared as literal strings, and only the opened-notification branch
            // changes what the user sees.
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                LogUtil.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                LogUtil.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                LogUtil.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                // getInt yields 0 when the notification id extra is absent.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                LogUtil.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                LogUtil.d(TAG, "[MyReceiver] 用户点击打开了通知");
                //打开自定义的Activity
                String extra = bundle.getString("cn.jpush.android.EXTRA");
                LogUtil.d(TAG, "extra     " + extra);
                // Gson returns null for a null EXTRA string, which the check below covers;
                // malformed JSON makes fromJson throw instead.
                JpushBean jpushBean = new Gson().fromJson(extra, JpushBean.class);
                // The emptiness test also keeps a null functionId out of the string switch, which
                // would otherwise throw NullPointerException.
                if (jpushBean != null && !TextUtils.isEmpty(jpushBean.getFunctionId())) {
                    switch (jpushBean.getFunctionId()) {
                        case "piazza":
                            // A square notification without a bizId opens nothing.
                            if (!TextUtils.isEmpty(jpushBean.getBizId())) {
                                String uuid = AccountManager.getUuid();
                                // An empty uuid means no account is logged in: the square id is
                                // handed to LoginAty and the receiver returns without fetching the
                                // item.
                                if (TextUtils.isEmpty(uuid)) {
                                    ToastUtil.showTextToastCenterShort("请先登录账号");
                                    Intent loginAty = new Intent(context, LoginAty.class);
                                    loginAty.putExtra("canBack", false);
                                    loginAty.putExtra("squareId", jpushBean.getBizId());
                                    // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's
                                    // context is not an activity, and starting an activity from it
                                    // without this flag fails.
                                    loginAty.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(loginAty);
                                    return;
                                }
                                getSquareDetail(context, jpushBean.getBizId());
                            }
                            break;
                        case "message":
                            // Unlike the square case, a message notification is routed even when
                            // its messageId is empty or null.
                            String uuid = AccountManager.getUuid();
                            if (TextUtils.isEmpty(uuid)) {
                                ToastUtil.showTextToastCenterShort("请先登录账号");
                                Intent loginAty = new Intent(context, LoginAty.class);
                                loginAty.putExtra("canBack", false);
                                loginAty.putExtra("messageId", jpushBean.getMessageId());
                                loginAty.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(loginAty);
                                return;
                            }
                            // With a uuid present, MyMessageAty opens directly with the messageId
                            // extra.
                            Intent messageInfo = new Intent(context, MyMessageAty.class);
                            messageInfo.putExtra("messageId", jpushBean.getMessageId());
                            messageInfo.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(messageInfo);
                            break;
                        // Any other functionId brings up the launcher activity of the
                        // com.alvalia.fzbx package.
                        default:
                            PackageManager pm = context.getPackageManager();
                            Intent launchIntent = pm.getLaunchIntentForPackage("com.alvalia.fzbx");
                            context.startActivity(launchIntent);
                            break;
                    }
                } else {
                    // A missing bean or an empty functionId falls back to this app's own launcher
                    // activity.
                    PackageManager pm = context.getPackageManager();
                    Intent launchIntent = pm.getLaunchIntentForPackage(context.getPackageName());
                    context.startActivity(launchIntent);
                }
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                LogUtil.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // The connection state defaults to false when the extra is absent.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                LogUtil.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                LogUtil.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        }

    }

    /**
     * Requests one square item by id from /piazza/queryPiazza. On success, it opens the item's
     * article URL through CommonUtil.jump2View, together with share data built from the same item.
     * Only the success callback is handled here.
     */
    private void getSquareDetail(final Context context, String bizId) {
        final Map<String, String> map = new HashMap<>();
        map.put("id", bizId);
        VolleyUtils.requestString("/piazza/queryPiazza", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                SquareContentBean squareBean = new Gson().fromJson(response, SquareContentBean.class);
                WxShareBean shareBean = new WxShareBean();
                // The item's title, content and article URL become the share title, text and link;
                // the share type is webpage and sharePyq is off.
                shareBean.setShareTitle(squareBean.getTitle());
                shareBean.setShareContent(squareBean.getContent());
                shareBean.setShareUrl(squareBean.getArticleUrl());
                shareBean.setShareType(ShareUtils.SHARE_TYPE_WEBPAGE);
                shareBean.setSharePyq(false);
                CommonUtil.jump2View(true, context, squareBean.getArticleUrl(), squareBean.getTitle(), shareBean, 2);

            }
        }, map);
    }

    private String getTopActivity(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
        String className = null;
        if (taskInfo != null) {
            ComponentName componentName = taskInfo.get(0).topActivity;
            className = componentName.getClassName();
        }
        return className;
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                if (bundle.getString("cn.jpush.android.EXTRA").isEmpty()) {
                    LogUtil.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    LogUtil.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
}
