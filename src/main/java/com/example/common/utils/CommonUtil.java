package com.example.common.utils;

import android.Manifest;
import android.app.Activity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renmeza.definelibrary.dialog.IosNotifyDialog;
import com.renmeza.definelibrary.utils.PermissionsUtils;

import java.util.List;

/**
 * Web view set-up shared by the screens that show an undertaking page inside the app, and the
 * permission check the main screen runs at start.
 */
public class CommonUtil {

    public interface OnPageFinishedListener {
        void onPageFinished(WebView webView, String url);
    }

    /**
     * Enables JavaScript and DOM storage, keeps every link inside the view and reports each page
     * that finishes loading.
     */
    public static void initWebView(WebView webView, final OnPageFinishedListener listener) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (listener != null) {
                    listener.onPageFinished(view, url);
                }
            }
        });
    }

    /**
     * Asked once when the main screen starts: the camera (photos, scans) and storage (pictures
     * saved and picked), which the screens use throughout.
     */
    public static void checkSystemPermission(Activity activity) {
        final String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionsUtils.getInstance().chekPermissions(activity, permissions, new PermissionsUtils.IPermissionsResult() {
            @Override
            public void passPermissons() {
            }

            @Override
            public void forbitPermissons() {
            }

            @Override
            public void dealRefusedNotify(IosNotifyDialog d, List<Integer> resultList) {
                StringBuilder msg = new StringBuilder();
                for (int i = 0; i < resultList.size(); i++) {
                    msg.append(i + 1).append("、");
                    if (Manifest.permission.CAMERA.equals(permissions[resultList.get(i)])) {
                        msg.append("您未打开相机权限，将会导致无法拍照；\n");
                    } else {
                        msg.append("您未打开存储权限，将会导致无法保存和选择图片；\n");
                    }
                }
                d.setMessage(msg.toString());
            }
        });
    }
}
