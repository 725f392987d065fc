/*
 * Helpers for analytics click events, opening links, and soft-keyboard handling. Links open in an
 * in-app PDF viewer, in the in-app web page via BrowserUtils, or in an external app through
 * ACTION_VIEW. The jump2View overloads fill in defaults before the six-argument version chooses
 * among these. The remaining methods keep the keyboard from showing for an EditText and test
 * whether a touch lies inside or outside a view's bounds.
 */
package com.renmeza.mylibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.renmeza.mylibrary.base.BaseApplication;
import com.renmeza.mylibrary.bean.User;
import com.renmeza.mylibrary.bean.WxShareBean;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class CommonUtil {


    public static void addClickMonitor(String clickPlace) {
        // Sends clickPlace as an analytics event with the user's telephone and device id, only for
        // a stored user whose visit mode is not "visit" and whose telephone is set.
        User user = AccountManager.readUser();
        if (!TextUtils.equals("visit",user.getVisitMode()) && !TextUtils.isEmpty(user.getTelephone())) {
            Map<String, Object> map = new HashMap<>();
            map.put("telephone", user.getTelephone());
            map.put("deviceId", DeviceUtil.getDeviceId(BaseApplication.getmInstance()));
            MobclickAgent.onEventObject(BaseApplication.getmInstance(), clickPlace, map);
        }
    }

    /**
     * The short overloads open in the app with SHARE_NONE; the title-less ones pass an empty
     * title, and the chain ends in the six-argument method with a null share bean.
     */
    public static void jump2View(Context context, String url, String title) {
        jump2View(true, context, url, title, BrowserUtils.SHARE_NONE);
    }

    public static void jump2View(Context context, String url) {
        jump2View(true, context, url);
    }

    public static void jump2View(boolean isInApp, Context context, String url) {
        jump2View(isInApp, context, url, BrowserUtils.SHARE_NONE);
    }

    public static void jump2View(boolean isInApp, Context context, String url, String title, WxShareBean mShareBean, int shareType) {
        // With an empty or null URL, a toast is shown and nothing is started.
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showTextToastCenterShort("链接为空，请返回后重试");
            return;
        }
        Intent intent = null;
        if (isInApp) {
            // The suffix check is case-sensitive and applies to the whole string, so "a.PDF" or
            // "a.pdf?x=1" go to the web page instead.
            if (url.endsWith(".pdf")) {
                // The PDF viewer is reached through an implicit action built from the package name
                // plus ".pdf", with the title sent as "pdfName".
                intent = new Intent(context.getPackageName() + ".pdf");
                intent.putExtra(BrowserUtils.WEB_URL, url);
                if (!TextUtils.isEmpty(title)) {
                    intent.putExtra("pdfName",title);
                }
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
            } else {
                // BrowserUtils starts its own activity, so intent stays null and the final start
                // is skipped.
                BrowserUtils.jump2Browser(context, url, title, mShareBean, shareType);
            }
        } else {
            // Outside the app, the URL goes to whichever app handles ACTION_VIEW for it.
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    public static void jump2View(boolean isInApp, Context context, String url, String title, int shareType) {
        jump2View(isInApp, context, url, title, null, shareType);
    }

    public static void jump2View(boolean isInApp, Context context, String url, int shareType) {
        jump2View(isInApp, context, url, "", shareType);
    }

    // 输入框获取焦点时不弹出软键盘
    public static void hideSoftInputMethod(Activity aty, EditText ed) {
        // Window-level hiding covers the initial state; the per-field call below stops focus from
        // showing the keyboard.
        aty.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        int currentVersion = Build.VERSION.SDK_INT;
        String methodName = null;
        // The setter has a different name on API 14-15 than from 16 on, so it is looked up by
        // reflection; below 14 the field's input type is set to TYPE_NULL instead.
        if (currentVersion >= 16) {
            // 4.1
            methodName = "setShowSoftInputOnFocus";
        } else if (currentVersion >= 14) {
            // 4.0
            methodName = "setSoftInputShownOnFocus";
        }

        if (methodName == null) {
            ed.setInputType(InputType.TYPE_NULL);
        } else {
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus;
            try {
                setShowSoftInputOnFocus = cls.getMethod(methodName, boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(ed, false);
            } catch (NoSuchMethodException e) {
                // A missing method falls back to TYPE_NULL; other reflection failures are only
                // printed, leaving the field unchanged.
                ed.setInputType(InputType.TYPE_NULL);
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }


    // 判断此view是否是隐藏软键盘
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        // True only for an EditText touched outside its bounds; null or any other view gives
        // false.
        if (v != null && (v instanceof EditText)) {

            int[] leftTop = {0, 0};
            // 获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();

            // Edges count as outside: left 100 and width 200 give right 300, and x = 300 returns
            // true.
            return event.getX() <= left || event.getX() >= right
                    || event.getY() <= top || event.getY() >= bottom;
        }
        return false;
    }


    /**
     * 判断当前事件是否处于某个view的范围内
     */

    public static boolean inRangeOfView(View view, MotionEvent ev) {
        if (view == null) {
            return false;
        }
        boolean flag = false;
        int[] location = new int[2];
        // Example: a view at (50, 100) with size 100 × 40 contains raw points with x in 50..150
        // and y in 100..140.
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        // Screen coordinates are compared with the event's raw x and y. Here, unlike
        // isShouldHideInput, border points count as inside.
        if (ev.getRawX() < x || ev.getRawX() > (x + view.getWidth()) || ev.getRawY() < y
                || ev.getRawY() > (y + view.getHeight())) {
            flag = false;
        } else {
            flag = true;
        }
        return flag;
    }
}
