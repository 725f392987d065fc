/*
 * Process-wide helper that keeps state between a runtime permission request and its result.
 * chekPermissions stores the callback and the full requested list, then requests only the
 * permissions not yet granted. The activity must forward its onRequestPermissionsResult here.
 * Refused indexes are counted against the full list passed to chekPermissions, not the subset
 * actually requested. A later chekPermissions call replaces the stored callback and list, so only
 * the most recent request is answered.
 */
package com.renmeza.definelibrary.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.renmeza.definelibrary.dialog.IosNotifyDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 运行时权限: chekPermissions申请缺少的权限, Activity的onRequestPermissionsResult转交到这里。
 * 全部允许时回调passPermissons; 有被拒绝的且showSystemSetting时弹框引导去系统设置
 * (框里的说明由dealRefusedNotify按被拒权限的下标填写), 否则回调forbitPermissons。
 */
public class PermissionsUtils {
    /**
     * 有权限被拒绝时是否弹框引导去系统设置
     */
    public static boolean showSystemSetting = true;

    /**
     * Only results carrying this code are handled, so other requests made by the activity pass
     * through untouched.
     */
    private static final int REQUEST_CODE = 100;
    private static PermissionsUtils permissionsUtils;
    private IPermissionsResult mPermissionsResult;
    private List<String> mPermissions;

    public interface IPermissionsResult {
        void passPermissons();

        void forbitPermissons();

        /**
         * @param resultList 被拒绝的权限在chekPermissions所传数组中的下标
         */
        void dealRefusedNotify(IosNotifyDialog d, List<Integer> resultList);
    }

    private PermissionsUtils() {
    }

    public static PermissionsUtils getInstance() {
        if (permissionsUtils == null) {
            permissionsUtils = new PermissionsUtils();
        }
        return permissionsUtils;
    }

    public void chekPermissions(Activity context, String[] permissions, IPermissionsResult permissionsResult) {
        mPermissionsResult = permissionsResult;
        // Kept to map each result back to its position in the caller's array; Arrays.asList wraps
        // that array rather than copying it.
        mPermissions = Arrays.asList(permissions);
        // Below Android 6.0, permissions are granted at install time, so the check passes at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            permissionsResult.passPermissons();
            return;
        }
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            permissionsResult.passPermissons();
        } else {
            // For example, asking for CAMERA and WRITE_EXTERNAL_STORAGE when CAMERA is already
            // granted requests only WRITE_EXTERNAL_STORAGE, and the result then has one entry.
            ActivityCompat.requestPermissions(context, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    public void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || mPermissionsResult == null) {
            return;
        }
        List<Integer> refused = new ArrayList<>();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                // The index comes from the original array. A refused WRITE_EXTERNAL_STORAGE from
                // [CAMERA, WRITE_EXTERNAL_STORAGE] gives 1, even though it was the only permission
                // requested.
                refused.add(mPermissions.indexOf(permissions[i]));
            }
        }
        // An empty result, as for a request the system cancels, leaves refused empty. It therefore
        // skips both the pass and the dialog and ends in forbitPermissons.
        if (grantResults.length > 0 && refused.isEmpty()) {
            mPermissionsResult.passPermissons();
        } else if (showSystemSetting && !refused.isEmpty()) {
            showSystemPermissionsSettingDialog(context, refused);
        } else {
            mPermissionsResult.forbitPermissons();
        }
    }

    private void showSystemPermissionsSettingDialog(final Activity context, List<Integer> refused) {
        // Captured locally so that the dialog buttons answer this request, even if a later
        // chekPermissions replaces mPermissionsResult.
        final IPermissionsResult permissionsResult = mPermissionsResult;
        IosNotifyDialog dialog = new IosNotifyDialog(context);
        dialog.setTitle("提示");
        dialog.setMessage("已禁用权限，请手动授予");
        dialog.setPositiveButton("去设置", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens this app's details page in the system settings. forbitPermissons still
                // follows, because nothing has been granted yet.
                context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + context.getPackageName())));
                permissionsResult.forbitPermissons();
            }
        });
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionsResult.forbitPermissons();
            }
        });
        // The callback may set the dialog text from the refused indexes before the dialog is
        // shown.
        permissionsResult.dealRefusedNotify(dialog, refused);
        dialog.show();
    }
}
