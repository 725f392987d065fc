/*
 * Static helpers that open the app's screens: each jump method builds an Intent, picks the target
 * Activity and starts it, and the shorter overloads fill in defaults and delegate to the fullest
 * variant. For the identity, withdrawal and photo screens, the target depends on whether the
 * running app's package name appears in one of the package lists below. These lists are checked at
 * call time against getPackageName(). Identity flows start for a result with PHOTO_BACK as the
 * request code.
 */
package com.example.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.example.common.bean.AuthStatusBean;
import com.example.common.bean.CommonConstanse;
import com.example.common.lcb.LcbApplyOutActivity;
import com.example.common.lcb.LcbRealIdentifyActivity;
import com.example.common.order.sign.NewPaintActivity;
import com.example.common.userInfo.UserInfoActivity;
import com.example.common.wallet.ApplyOutActivity;
import com.example.common.wallet.RealIdentifyActivity;
import com.renmeza.definelibrary.bean.AuthSignBean;
import com.renmeza.definelibrary.photopicker.PhotoPickerActivity;
import com.renmeza.definelibrary.photopicker.utils.PhotoPickerIntent;
import com.renmeza.definelibrary.sweetcamera.CameraActivity;

public class FzbxRouter {
    public static final String FROM_ALLOWANCE = "allowance";
    public static final String FROM_REMAINS = "remains";
    public static final int PHOTO_FRONT = 1000;
    public static final int PHOTO_BACK = 1001;
    public static final int PHOTO_VEHICLE_CERTIFICATION = 1002;//行驶证照片
    /**
     * Empty, so packageExistIdInList never matches it and jump2Identify(Activity, String) always
     * opens RealIdentifyActivity.
     */
    private static final String[] WITHOUT_VIDEO_APP = new String[]{};
    /**
     * Package names whose withdrawal screen is LcbApplyOutActivity; any other package gets
     * ApplyOutActivity.
     */
    private static final String[] NEW_WITHOUT_APP = new String[]{"com.alvalia.lcb", "com.alvalia.xrbx",
            "com.alvalia.fzbx", "com.alvalia.hbb", "com.alvalia.guibb", "com.alvalia.lhb", "com.alvalia.rb",
            "com.alvalia.jiuding", "com.thb.fzbx","com.alvalia.zking"};
    /**
     * Package names that take photos with CameraActivity; other packages fall back to
     * PhotoPickerActivity. It is public so other classes can test it with packageExistIdInList.
     */
    public static final String[] NEW_CAMERA_APP = new String[]{"com.alvalia.guibb", "com.alvalia.fzbx", "com.alvalia.xrbx","com.alvalia.lhb", "com.alvalia.lcb","com.alvalia.rb","com.thb.fzbx","com.alvalia.zking","com.alvalia.jiuding"};

    /**
     * Linear exact-match search for this app's package name in list; it returns false for an empty
     * list and stops at the first hit.
     */
    public static boolean packageExistIdInList(Context context, String[] list) {
        String packageName = context.getPackageName();
        boolean result = false;
        for (String s : list) {
            if (TextUtils.equals(packageName, s)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * 实名认证
     *
     * @param activity
     */
    public static void jump2Identify(Activity activity) {
        jump2Identify(activity, "");
    }

    /**
     * 实名认证
     *
     * @param activity
     */
    public static void jump2Identify(Activity activity, String applyFrom) {
        boolean result = packageExistIdInList(activity, WITHOUT_VIDEO_APP);
        Class jumpClass = result ? LcbRealIdentifyActivity.class : RealIdentifyActivity.class;
        // Started for a result with PHOTO_BACK, the same request code the AuthStatusBean overload
        // uses, so one onActivityResult branch handles both paths.
        activity.startActivityForResult((new Intent(activity, jumpClass)).putExtra("FROM", applyFrom), PHOTO_BACK);
    }


    /**
     * 提现
     *
     * @param activity
     */
    public static void jump2WithOut(Activity activity) {
        // Nulls for both limits make the full overload skip those extras, and the back stack is
        // left as it is.
        jump2WithOut(activity, false, null, null);
    }

    /**
     * 提现
     *
     * @param activity
     */
    public static void jump2WithOut(Activity activity, String maxAmount, String maxOutMonth) {
        jump2WithOut(activity, false, maxAmount, maxOutMonth);
    }

    /**
     * 提现
     *
     * @param activity
     * @param withOutStack 提现时是否需要结束上面之前的activity
     */
    public static void jump2WithOut(Activity activity, boolean withOutStack) {
        jump2WithOut(activity, withOutStack, null, null);
    }

    /**
     * 提现
     *
     * @param activity      当前activity
     * @param maxAmount     最大提现额度
     * @param maxAmountMont 本月最大提现额度
     * @param withOutStack  是否清除栈顶元素（true-清除）
     */
    public static void jump2WithOut(Activity activity, boolean withOutStack, String maxAmount, String maxAmountMont) {
        boolean result = false;
        String packageName = activity.getPackageName();
        // Same membership test as packageExistIdInList, written inline against NEW_WITHOUT_APP.
        for (String s : NEW_WITHOUT_APP) {
            if (TextUtils.equals(packageName, s)) {
                result = true;
                break;
            }
        }

        Intent intent;
        if (result) {
            intent = new Intent(activity, LcbApplyOutActivity.class);
        } else {
            intent = new Intent(activity, ApplyOutActivity.class);
        }
        if (withOutStack) {
            // CLEAR_TOP finishes any activities above an existing instance of the target in the
            // task instead of stacking a new copy on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        // Null and empty limits both leave the extra absent, so the target cannot tell them apart.
        if (!TextUtils.isEmpty(maxAmount)) {
            intent.putExtra("maxout", maxAmount);
        }

        if (!TextUtils.isEmpty(maxAmountMont)) {
            intent.putExtra("maxOutMonth", maxAmountMont);
        }
        // Plain start with no request code, so the withdrawal screen reports nothing back through
        // onActivityResult.
        activity.startActivity(intent);
    }

    /**
     * 用户信息
     *
     * @param activity
     * @param isLogOut （true-可以登出）
     */
    public static void jump2UserInfo(Activity activity, boolean isLogOut) {
        activity.startActivity(new Intent(activity, UserInfoActivity.class).putExtra("logout", isLogOut));
    }

    public static void jump2TakePhoto(Activity activity, int requestCode, int type) {
        boolean result = packageExistIdInList(activity, NEW_CAMERA_APP);
        // The new camera receives the caller's type. The picker branch ignores type and is set to
        // one photo, with the camera shown and closing after the shot. Both branches use the
        // caller's requestCode, so the result handler must accept data from either screen.
        if (result) {//使用新SDK
            activity.startActivityForResult(new Intent(activity, CameraActivity.class).putExtra("type", type), requestCode);
        } else {//使用原拍照
            Intent intent = new Intent(activity, PhotoPickerActivity.class);
            PhotoPickerIntent.setPhotoCount(intent, 1);
            PhotoPickerIntent.setShowCamera(intent, true);
            PhotoPickerIntent.setFinishAfterPhoto(intent, true);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public static void jump2TakePhoto(Activity activity, int requestCode, int type, String content) {
        boolean result = packageExistIdInList(activity, NEW_CAMERA_APP);
        // Same branching as the three-argument overload; content is forwarded only to
        // CameraActivity and is dropped on the picker path.
        if (result) {//使用新SDK
            activity.startActivityForResult(new Intent(activity, CameraActivity.class).putExtra("type", type).putExtra("content", content), requestCode);
        } else {//使用原拍照
            Intent intent = new Intent(activity, PhotoPickerActivity.class);
            PhotoPickerIntent.setPhotoCount(intent, 1);
            PhotoPickerIntent.setShowCamera(intent, true);
            PhotoPickerIntent.setFinishAfterPhoto(intent, true);
            activity.startActivityForResult(intent, requestCode);
        }
    }


    /**
     * @param activity
     * @param quotationId 报价id
     * @param bean
     */
    public static void jump2Paint(Activity activity, String quotationId, AuthSignBean bean) {
        // The result comes back with request code NewPaintActivity.PAINT.
        activity.startActivityForResult(new Intent(activity, NewPaintActivity.class).putExtra("bean", bean).putExtra(CommonConstanse.QUOTATION_ID, quotationId), NewPaintActivity.PAINT);
    }

    /**
     * 实名认证
     *
     * @param activity
     */
    public static void jump2Identify(Activity activity, AuthStatusBean data) {
        jump2Identify(activity, data, "");
    }

    public static void jump2Identify(Activity activity, AuthStatusBean data, String applyFrom) {
        // The first auth step is used only when data and its step list are present and non-empty;
        // null data, a null list or an empty list fall back to the generic identity screen.
        if (data != null && data.getAuthStepList() != null && data.getAuthStepList().size() != 0) {
            activity.startActivityForResult(data.getNextStepIntent(activity, applyFrom, data.getAuthStepList().get(0)), PHOTO_BACK);
        } else {
            FzbxRouter.jump2Identify(activity, applyFrom);
        }
    }

}
