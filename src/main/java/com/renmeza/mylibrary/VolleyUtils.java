/*
 * Sends HTTP requests through one shared Volley RequestQueue and uploads files through FormPost,
 * returning server JSON to callers. The many requestString overloads only fill in null defaults
 * and all end in the full POST method. That method checks connectivity, shows the optional dialog,
 * disables the optional view and builds the URL with dealUrl. Volley later calls back, the UI is
 * reset and dealSuccessResult routes the body to SuccessListener, ErrorListener, a toast or a
 * forced re-login. The upload methods run synchronously on the caller's thread and return whatever
 * FormPost.post returns. The queue is created lazily and shared, and DEFAULT_TIME_OUT is read by
 * every request as it is built.
 */
package com.renmeza.mylibrary;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.renmeza.mylibrary.base.BaseApplication;
import com.renmeza.mylibrary.uploadimage.Compress;
import com.renmeza.mylibrary.uploadimage.FormFile;
import com.renmeza.mylibrary.uploadimage.FormPost;
import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.apache.commons.collections4.CollectionUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static helpers, apart from getSSLSocketFactory, so callers never create an instance
 * to send a request.
 */
public class VolleyUtils {
    /**
     * Receives the "result" field of a success response, else its "message" field, else an empty
     * string.
     */
    public static interface SuccessListener{
        public void onSuccess(String result);
    }

    /**
     * Receives null when there is no connection or no HTTP response. It receives a coded message
     * for 4xx/5xx statuses, the server's result or message when success is false, or a
     * JSONException message.
     */
    public static interface ErrorListener{
        public void onError(String msg);
    }

    /**
     * Created on the first request from the BaseApplication instance, then reused by the POST, the
     * "stable" POST and the GET builders.
     */
    private static RequestQueue requestQueue;

    /**
     * Timeout in milliseconds: 120 * 1000 = 120000, that is two minutes. It is public and not
     * final, so a change applies to every request built after it.
     */
    public static int DEFAULT_TIME_OUT = 120 * 1000;

    /**
     * Shows the dialog and disables the view but passes no ErrorListener. Coded HTTP failures and
     * success=false replies therefore appear as toasts instead of callbacks.
     */
    public static void requestString(View view, final Dialog progressDialog, final String url, final SuccessListener listener) {
        requestString(view, progressDialog, url, listener, null);
    }

    /**
     * Sends with no dialog and no ErrorListener; the view is still disabled until the reply or
     * error arrives.
     */
    public static void requestString(View view, final String url, final SuccessListener listener, Object o) {
        requestString(view, null, url, listener, null, o);
    }

    /**
     * Sends with no dialog, so only the reply or error re-enables the view.
     */
    public static void requestString(View view, final String url, final SuccessListener listener, final ErrorListener errorListener, Object o) {
        requestString(view, null, url, listener, errorListener, o);
    }

    public static void requestString(Dialog progressDialog, final String url, final SuccessListener listener, Object o) {
        requestString(progressDialog, url, listener, null, o);
    }

    public static void requestString(Dialog progressDialog, final String url, final SuccessListener listener) {
        requestString(progressDialog, url, listener, null, null);
    }

    /**
     * Passes a null ErrorListener, so failures toast instead of calling back.
     */
    public static void requestString(final String url, final SuccessListener listener, Object o) {
        requestString(url, listener, null, o);
    }

    /**
     * The null literal picks the (String, SuccessListener, ErrorListener) overload, because
     * ErrorListener is more specific than Object. That call then ends with a null params object.
     */
    public static void requestString(final String url, final SuccessListener listener) {
        requestString(url, listener, null);
    }

    public static void requestString(final String url, final SuccessListener listener, final ErrorListener errorListener) {
        requestString(url, listener, errorListener, null);
    }

    /**
     * Without a view or dialog the request runs with no UI side effects except toasts.
     */
    public static void requestString(final String url, final SuccessListener listener, final ErrorListener errorListener, Object o) {
        requestString(null, null, url, listener, errorListener, o);
    }

    /**
     * Uses the site URL variant with no view, dialog or authsign, so OkHelper.getParams(o) builds
     * the body.
     */
    public static void requestStringStable(final String url, final VolleyUtils.SuccessListener listener, VolleyUtils.ErrorListener errorListener, Object o) {
        requestStringStable(null, null, url, listener, errorListener, o, null);
    }

    public static void requestString(View view, final Dialog progressDialog, final String url, final SuccessListener listener, Object o) {
        requestString(view, progressDialog, url, listener, null, o);
    }

    public static void requestString(Dialog progressDialog, final String url, final SuccessListener listener, final ErrorListener errorListener, Object o) {
        requestString(null, progressDialog, url, listener, errorListener, o);
    }

    public static void requestString(View view, final Dialog progressDialog, final String url, final SuccessListener listener,final ErrorListener errorListener, Object o) {
        requestString(view, progressDialog, url, listener, errorListener, o, null);
    }

    public static void requestString(View view, final Dialog progressDialog, final String url, final SuccessListener listener, final ErrorListener errorListener,Object o, final String authsign) {
        requestString(view, progressDialog,url,listener, errorListener,o,authsign, null);
    }

    /**
     * Full POST: it returns at once and reports through the listeners, which Volley's default
     * delivery runs on the main thread. authsign chooses which OkHelper.getParams overload builds
     * the body, and additionMap is passed through to it.
     */
    public static void requestString(View view, final Dialog progressDialog, final String url, final SuccessListener listener, final ErrorListener errorListener,Object o, final String authsign, final Map<String,String> additionMap) {
        // With no network it shows a toast, calls onError(null) and returns before touching the
        // dialog or view, so the caller's UI stays unchanged.
        if(!SociaxUIUtils.isNetworkConnected(UtilsLibraryInit.getApplication())) {
            ToastUtil.showTextToastCenterShort("网络连接错误，请检查网络！");
            if(null != errorListener) {
                errorListener.onError(null);
            }
            return;
        }
        // The dialog is shown only while its context is still valid. show() is wrapped because
        // showing into a window that is gone can throw, and that must not stop the request.
        if(null != progressDialog && SociaxUIUtils.isValidContext(progressDialog.getContext())) {
            if(!progressDialog.isShowing()) {
                try {
                    progressDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        // The view stays disabled until a reply, an error or a dialog cancel, which stops repeated
        // taps from sending duplicate requests.
        if(view != null) {
            SociaxUIUtils.hideSoftKeyboard(view.getContext(), view);
            view.setEnabled(false);
            if(null != progressDialog) {
                // Replaces any cancel listener already set on the dialog. Cancelling only
                // re-enables the view; the request keeps running and its callbacks still fire.
                progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        view.setEnabled(true);
                    }
                });
            }
        }
        // Uses the site URL when there is no uuid or stored address, or when url is one of the two
        // fixed paths. Otherwise it uses the stored address. The match uses the raw url before
        // placeholders are filled, so "/user/login/{uuid}" is compared literally.
        String headUrl = TextUtils.isEmpty(AccountManager.getUuid()) || TextUtils.isEmpty(AccountManager.readAddress()) || TextUtils.equals(url,"/insuer/nativeVersion") || TextUtils.equals(url, "/user/login/{uuid}") ? UtilsLibraryInit.getSiteUrl(): AccountManager.readAddress();
        // Example: address A, url "/order/{id}" and a map holding id = 7 give A +
        // "/order/7?appTag=" + tag, so even a POST carries appTag in its query.
        final String finalUrl = headUrl + dealUrl(url, o);
        LogUtil.d("url",finalUrl);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,finalUrl, new Response.Listener<String>() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void onResponse(String s) {
                // Logs the full URL and the raw body before any parsing, so a malformed reply is
                // still visible in the log.
                LogUtil.d("result", finalUrl.concat("\n").concat(s));
                // The view and dialog are reset before dealSuccessResult runs, so they are already
                // cleared if that method starts the login screen or the listener throws.
                if(view != null) {
                    view.setEnabled(true);
                }
                if(null != progressDialog &&  SociaxUIUtils.isValidContext(progressDialog.getContext())) {
                    if(progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                dealSuccessResult(s, listener, errorListener);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                LogUtil.d("result",volleyError.getMessage() + "\n" + finalUrl);
                // Failures without an HTTP response reach the listener with null. Codes
                // outside 400–417 and 500–505 produce no message but still re-enable the view and
                // dismiss the dialog.
                if(volleyError != null && volleyError.networkResponse != null) {
                    // Example: status 503 falls in the first range and the message is the
                    // server-error text followed by "503". A 404 takes the second branch.
                    int errorcode = volleyError.networkResponse.statusCode;
                    if(500 <= errorcode && errorcode <=505) {
                        if(null != errorListener) {
                            errorListener.onError("服务器异常，异常编码" + String.valueOf(errorcode));
                        } else {
                            ToastUtil.showTextToastCenterShort("服务器异常，异常编码" + String.valueOf(errorcode));
                        }
                    } else if(400 <= errorcode  && errorcode <=417) {
                        if(null != errorListener) {
                            errorListener.onError("网络请求出错，异常编码" + String.valueOf(errorcode));
                        } else {
                            ToastUtil.showTextToastCenterShort("网络请求出错，异常编码" + String.valueOf(errorcode));
                        }
                    }
                } else if(null != errorListener) {
                    errorListener.onError(null);
                }
                if(view != null) {
                    view.setEnabled(true);
                }
                if(null != progressDialog) {
                    // The dialog is dismissed only while showing and while its context is valid,
                    // which avoids dismissing a dialog whose window is already gone.
                    if(progressDialog.isShowing() && SociaxUIUtils.isValidContext(progressDialog.getContext())) {
                        progressDialog.dismiss();
                    }
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params = null;
                if(TextUtils.isEmpty(authsign)) {
                    params = OkHelper.getParams(o, additionMap);
                } else {
                    params = OkHelper.getParams(o, authsign, additionMap);
                }
                LogUtil.d("params",finalUrl.concat("\n").concat(params.toString()));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // "Connection: close" asks the server not to keep the connection alive, so each
                // request opens a fresh connection.
                Map<String, String> headers = new HashMap<>();
                headers.put("Connection", "close");
                return headers;
            }

        };

        // Zero retries means a timed-out POST is never resent, so the backoff multiplier has no
        // effect.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                DEFAULT_TIME_OUT,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        // Lazy creation uses the application instance rather than a caller's context, so the queue
        // is not tied to any one Activity.
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(BaseApplication.getmInstance());
        requestQueue.add(stringRequest);
    }

    /**
     * Builds a TLS socket factory that trusts only the X.509 certificate read from the app's
     * assets. Any exception during reading, parsing or setup is printed, and null is returned.
     */
    private SSLSocketFactory getSSLSocketFactory() {
        SSLSocketFactory ssfFactory = null;

        try {
            InputStream caInput = new BufferedInputStream(BaseApplication.getmInstance().getAssets().open("xxxx.crt"));
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            X509Certificate ca = (X509Certificate) cf.generateCertificate(caInput);
            // Create a KeyStore containing our trusted CAs
            String keyStoreType = KeyStore.getDefaultType();
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            // load(null, null) initialises an empty keystore; setCertificateEntry would throw on a
            // keystore that was never loaded.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("cert", ca);

            // Create a TrustManager that trusts the CAs in our KeyStore
            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            tmf.init(keyStore);

            // Create an SSLContext that uses our TrustManager
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers means no client certificate is offered; only server trust is
            // customised.
            context.init(null, tmf.getTrustManagers(), new SecureRandom());
            ssfFactory = context.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ssfFactory;
    }

    /**
     * Same flow as the full requestString, but it always uses the site URL and omits additionMap.
     * Its error messages carry no status code, and show() is not wrapped in a try.
     */
    public static void requestStringStable(View view, final Dialog progressDialog, final String url, final VolleyUtils.SuccessListener listener, final VolleyUtils.ErrorListener errorListener, Object o, final String authsign) {
        if(!SociaxUIUtils.isNetworkConnected(UtilsLibraryInit.getApplication())) {
            ToastUtil.showTextToastCenterShort("网络连接错误，请检查网络！");
            if(null != errorListener) {
                errorListener.onError(null);
            }
            return;
        }

        if(null != progressDialog && SociaxUIUtils.isValidContext(progressDialog.getContext())) {
            if(!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
        if(view != null) {
            SociaxUIUtils.hideSoftKeyboard(view.getContext(), view);
            view.setEnabled(false);
            if(null != progressDialog) {
                progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        view.setEnabled(true);
                    }
                });
            }
        }

        // Ignores the stored account address, so this variant always targets the configured site
        // URL.
        String headUrl = UtilsLibraryInit.getSiteUrl();
        final String finalUrl = headUrl + dealUrl(url, o);
        LogUtil.d("url",finalUrl);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,finalUrl, new Response.Listener<String>() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void onResponse(String s) {
                LogUtil.d("result", finalUrl.concat("\n").concat(s));
                if(view != null) {
                    view.setEnabled(true);
                }
                if(null != progressDialog &&  SociaxUIUtils.isValidContext(progressDialog.getContext())) {
                    if(progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                dealSuccessResult(s, listener, errorListener);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                LogUtil.d("result","error\n" + finalUrl);
                // With no HTTP response, a present ErrorListener gets null; without one, nothing
                // is shown.
                if(volleyError != null && volleyError.networkResponse != null) {
                    int errorcode = volleyError.networkResponse.statusCode;
                    if(500 <= errorcode && errorcode <=505) {
                        if(null != errorListener) {
                            errorListener.onError("服务器异常");
                        } else {
                            ToastUtil.showTextToastCenterShort("服务器异常");
                        }
                    } else if(400 <= errorcode  && errorcode <=417) {
                        if(null != errorListener) {
                            errorListener.onError("网络请求出错");
                        } else {
                            ToastUtil.showTextToastCenterShort("网络请求出错");
                        }
                    }
                } else if(null != errorListener) {
                    errorListener.onError(null);
                }
                if(view != null) {
                    view.setEnabled(true);
                }
                if(null != progressDialog) {
                    if(progressDialog.isShowing() && SociaxUIUtils.isValidContext(progressDialog.getContext())) {
                        progressDialog.dismiss();
                    }
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params = null;
                if(TextUtils.isEmpty(authsign)) {
                    // Without authsign the body comes only from o.
                    params = OkHelper.getParams(o);
                } else {
                    params = OkHelper.getParams(o, authsign);
                }
                LogUtil.d("params",finalUrl.concat("\n").concat(OkHelper.getParams(o).toString()));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Connection", "close");
                return headers;
            }

        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                DEFAULT_TIME_OUT,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(BaseApplication.getmInstance());
        requestQueue.add(stringRequest);
    }

    /**
     * GET variant: the URL is the site URL plus dealUrl. The view, dialog and error handling match
     * the POST methods, with uncoded messages.
     */
    public static void requestStringGet(View view, Dialog progressDialog, final String url, final SuccessListener listener, final ErrorListener errorListener, Object o, final String authsign) {
        if(!SociaxUIUtils.isNetworkConnected(UtilsLibraryInit.getApplication())) {
            ToastUtil.showTextToastCenterShort("网络连接错误，请检查网络！");
            if(null != errorListener) {
                errorListener.onError(null);
            }
            return;
        }
        if(null != progressDialog && SociaxUIUtils.isValidContext(progressDialog.getContext())) {
            if(!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
        if(view != null) {
            SociaxUIUtils.hideSoftKeyboard(view.getContext(), view);
            view.setEnabled(false);
            if(null != progressDialog) {
                progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        view.setEnabled(true);
                    }
                });
            }
        }

        final String finalUrl = dealUrl(url, o);
        String headUrl = UtilsLibraryInit.getSiteUrl();
        LogUtil.d("url",headUrl + finalUrl);
        // The site URL is always used, whatever the account state.
        StringRequest stringRequest = new StringRequest(Request.Method.GET,headUrl+ finalUrl,
                new Response.Listener<String>() {
                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
                    @Override
                    public void onResponse(String s) {
                        LogUtil.d("result", finalUrl.concat("\n").concat(s));
                        if(view != null) {
                            view.setEnabled(true);
                        }

                        if(null != progressDialog) {
                            if(progressDialog.isShowing() && SociaxUIUtils.isValidContext(progressDialog.getContext())) {
                                progressDialog.dismiss();
                            }
                        }
                        // Parsed through the same dealSuccessResult as the POST variants, so a
                        // relogin reply has the same effect.
                        dealSuccessResult(s, listener, errorListener);

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                LogUtil.d("result","error\n" + finalUrl);
                // As in the POST variants, the view and dialog are reset after every error, with
                // or without an HTTP response.
                if(volleyError.networkResponse != null) {
                    int errorcode = volleyError.networkResponse.statusCode;
                    // Example: status 502 gives the uncoded server-error message; 418 or 302 give
                    // no message but still reset the UI.
                    if(500 <= errorcode && errorcode <=505) {
                        if(null != errorListener) {
                            errorListener.onError("服务器异常");
                        } else {
                            ToastUtil.showTextToastCenterShort("服务器异常");
                        }
                    } else if(400 <= errorcode  && errorcode <=417) {
                        if(null != errorListener) {
                            errorListener.onError("网络请求出错");
                        } else {
                            ToastUtil.showTextToastCenterShort("网络请求出错");
                        }
                    }
                } else if(null != errorListener) {
                    errorListener.onError(null);
                }
                if(view != null) {
                    view.setEnabled(true);
                }
                if(null != progressDialog) {
                    if(progressDialog.isShowing() && SociaxUIUtils.isValidContext(progressDialog.getContext())) {
                        progressDialog.dismiss();
                    }
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params = null;
                if(TextUtils.isEmpty(authsign)) {
                    params = OkHelper.getParams(o);
                } else {
                    params = OkHelper.getParams(o, authsign);
                }
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Connection", "close");
                return headers;
            }

        };

        // No retries for GET either; one timeout of DEFAULT_TIME_OUT ends the request with an
        // error.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                DEFAULT_TIME_OUT,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(BaseApplication.getmInstance());
        requestQueue.add(stringRequest);
    }

    /**
     * Defaults: no type, and the source file is kept.
     */
    public static String uploadImage(String url, File file, Bitmap bitmap) throws IOException {
        return uploadImage(url, file, bitmap, null);
    }

    /**
     * Passes a null type, so jsonData becomes "{}".
     */
    public static String uploadImage(String url, File file, Bitmap bitmap, boolean isDel) throws IOException {
        return uploadImage(url, file, bitmap, null, isDel);
    }

    public static String uploadImage(String url, File file, Bitmap bitmap, String type) throws IOException {
        return uploadImage(url, file, bitmap, type, false);
    }

    /**
     * Runs synchronously on the calling thread with no connectivity check, dialog or listeners.
     * IOException from FormPost.post reaches the caller.
     */
    public static String uploadImage(String url, File file, Bitmap bitmap, String type, boolean isDel) throws IOException {
        String result = null;
        // Same host rule as requestString without the version path. dealUrl is not applied, so no
        // placeholder is filled and no appTag is appended.
        String headUrl = TextUtils.isEmpty(AccountManager.getUuid()) || TextUtils.isEmpty(AccountManager.readAddress()) || TextUtils.equals(url, "/user/login/{uuid}") ? UtilsLibraryInit.getSiteUrl(): AccountManager.readAddress();
        String requestURL = headUrl +  url;
        FormFile formFile;
        // An existing file is compressed and keeps its own name. Otherwise the bitmap is
        // compressed and named with the current time in milliseconds.
        if(file != null && file.exists()) {
            formFile = new FormFile(Compress.compressPic(file), file.getName(), "file", "application/octet-stream");
        } else {
            formFile = new FormFile(Compress.compressPic(bitmap), System.currentTimeMillis() + "", "file", "application/octet-stream");
        }
        // The form fields come from the uuid. jsonData is the Gson form of textMap, for example
        // {"type":"avatar"} for type "avatar", or "{}" when type is empty.
        Map<String,String> params = OkHelper.getParams( AccountManager.getUuid());
        Map<String, String> textMap = new HashMap<>();
        if(!TextUtils.isEmpty(type)) {
            textMap.put("type", type);
        }
        params.put("jsonData", new Gson().toJson(textMap));
        result = FormPost.post(requestURL, params, formFile);
        // Deletion happens only after FormPost.post returns, so a thrown IOException leaves the
        // file in place.
        if(isDel)ImageUtils.deleteFileUrl(file);
        LogUtil.d("result",requestURL + "\n" + "fileUrl- - -" + (file == null ? "null" : file.getAbsolutePath())
                + "\n" + "result- - -  " + result);
        return result;

    }


    /**
     * Sends the raw file stream without compression, with jsonData {"type":"mp4"}. A missing file
     * makes FileInputStream throw FileNotFoundException before any request.
     */
    public static String uploadVideo(String url, File file) throws IOException {
        String result = null;
        String headUrl = TextUtils.isEmpty(AccountManager.getUuid()) || TextUtils.isEmpty(AccountManager.readAddress()) || TextUtils.equals(url, "/user/login/{uuid}") ? UtilsLibraryInit.getSiteUrl(): AccountManager.readAddress();
        String requestURL = headUrl +  url;
        FormFile formFile = new FormFile(new FileInputStream(file), file.getName(), "file", "application/octet-stream");
        Map<String,String> params = OkHelper.getParams( AccountManager.getUuid());
        Map<String, String> textMap = new HashMap<>();
        textMap.put("type", "mp4");
        params.put("jsonData", new Gson().toJson(textMap));
        result = FormPost.post(requestURL, params, formFile);
        LogUtil.d("result",result);
        return result;
    }

    /**
     * Same as uploadVideo but tagged {"type":"mp3"}; the file must exist.
     */
    public static String uploadAudio(String url, File file) throws IOException {
        String result = null;
        String headUrl = TextUtils.isEmpty(AccountManager.getUuid()) || TextUtils.isEmpty(AccountManager.readAddress()) || TextUtils.equals(url, "/user/login/{uuid}") ? UtilsLibraryInit.getSiteUrl(): AccountManager.readAddress();
        String requestURL = headUrl +  url;
        FormFile formFile = new FormFile(new FileInputStream(file), file.getName(), "file", "application/octet-stream");
        Map<String,String> params = OkHelper.getParams( AccountManager.getUuid());
        Map<String, String> textMap = new HashMap<>();
        textMap.put("type", "mp3");
        params.put("jsonData", new Gson().toJson(textMap));
        result = FormPost.post(requestURL, params, formFile);
        LogUtil.d("result",result);
        return result;
    }

    /**
     * Image upload with empty jsonData "{}". Any non-null file is deleted afterwards, even when
     * the bitmap was what got sent.
     */
    public static String uploadVehicleImg(String url, File file, Bitmap bitmap) throws IOException {
        String result = null;
        String headUrl = TextUtils.isEmpty(AccountManager.getUuid()) || TextUtils.isEmpty(AccountManager.readAddress()) || TextUtils.equals(url, "/user/login/{uuid}") ? UtilsLibraryInit.getSiteUrl(): AccountManager.readAddress();
        String requestURL = headUrl +  url;
        FormFile formFile;
        if(file != null && file.exists()) {
            formFile = new FormFile(Compress.compressPic(file), file.getName(), "file", "application/octet-stream");
        } else {
            formFile = new FormFile(Compress.compressPic(bitmap), System.currentTimeMillis() + "", "file", "application/octet-stream");
        }
        Map<String,String> params = OkHelper.getParams( AccountManager.getUuid());
        Map<String, String> textMap = new HashMap<>();
        params.put("jsonData", new Gson().toJson(textMap));
        result = FormPost.post(requestURL, params, formFile);
        if(file != null) {
            ImageUtils.deleteFileUrl(file);
        }
        LogUtil.d("result",result);
        return result;
    }

    /**
     * jsonData is the caller's textMap as JSON. With a null file, a null FormFile is passed to
     * FormPost.post.
     */
    public static String uploadFileWithText(String url, Map<String, String> textMap, File file) throws IOException {
        String result = null;
        String headUrl = TextUtils.isEmpty(AccountManager.getUuid()) || TextUtils.isEmpty(AccountManager.readAddress()) || TextUtils.equals(url, "/user/login/{uuid}") ? UtilsLibraryInit.getSiteUrl(): AccountManager.readAddress();
        String requestURL = headUrl +  url;
        FormFile formFile = null;
        if(file != null) {
            formFile = new FormFile(new FileInputStream(file), file.getName(), "file", "application/octet-stream");
        }
        Map<String,String> params = OkHelper.getParams( AccountManager.getUuid());
        params.put("jsonData", new Gson().toJson(textMap));
        result = FormPost.post(requestURL, params, formFile);
        return result;
    }

    /**
     * True only when context is an Activity and the top activity of the first running task has a
     * class name containing this activity's local class name. Containment rather than equality
     * means "MainAty" also matches any longer name that includes it.
     */
    private static boolean isTopActivity(Context context) {
        boolean isTop = false;
        if(context instanceof Activity) {
            Activity activity = (Activity) context;
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ComponentName cn = manager.getRunningTasks(1).get(0).topActivity;
            if(cn.getClassName().contains(activity.getLocalClassName())) {
                isTop =true;
            }
        }
        return isTop;
    }

    // Replaces {key} placeholders with values from the map and appends the app tag
    private static String dealUrl(String url, Object o) {
        // Each pass replaces the first {key} with its value from the map, using toString(). For
        // example, "/user/login/{uuid}" with a map holding uuid = "42" becomes "/user/login/42".
        // The braces are located by indexOf, so a "}" placed before the first "{" gives a reversed
        // substring range. A placeholder with no value is left in place and ends the replacing.
        while (url.contains("{") && url.contains("}") ) {
            // Only the first '{' and the first '}' are used on each pass, so placeholders are
            // filled left to right.
            int indexLeft = url.indexOf('{');
            int indexRight = url.indexOf('}');
            String keyReplaced = url.substring(indexLeft, indexRight + 1);
            String key = url.substring(indexLeft + 1, indexRight);
            // Keeps the URL from before this pass; an unchanged URL means no replacement was
            // possible, which ends the loop.
            String before = url;
            // When o is not a Map, nothing is replaced and the loop stops after its first pass.
            if(o instanceof Map) {
                @SuppressWarnings("unchecked")
                Map<String ,Object> map = (Map<String, Object>) o;
                if(map.containsKey(key) && map.get(key) != null) {
                    url = url.replace(keyReplaced, map.get(key).toString());
                }
            }
            if(url.equals(before)) {
                break;
            }
        }
        // The tag is always appended with "?", for example "/a" gives "/a?appTag=" + tag.
        return url + "?appTag" + "=" + CompanyUtils.getAppTag();
    }

    /**
     * Checks in order: a forced re-login, then success, then failure. In the re-login case neither
     * listener is called.
     */
    private static void dealSuccessResult(String result, final SuccessListener listener, final ErrorListener errorListener) {

        try {
            JSONObject resJson = new JSONObject(result);
            // Re-login needs "relogin" equal to "yes", a non-empty activity list, and a last
            // activity that is not LoginAty. The last check stops repeated launches while the
            // login screen is already on top.
            if(resJson.has("relogin") && "yes".equals(resJson.getString("relogin")) && !CollectionUtils.isEmpty(BaseApplication.activityList)
                    && !"LoginAty".equals(BaseApplication.activityList.get(BaseApplication.activityList.size() - 1).getClass().getSimpleName())) {
                if(resJson.has("message")) {
                    ToastUtil.showTextToastCenterShort(resJson.getString("message"));
                }
                // Account data is cleared before LoginAty opens, so the login screen starts
                // without the old session.
                AccountManager.clear();
                Intent intent = new Intent();
                String curActivityName = BaseApplication.getmInstance().getApplicationContext().getPackageName();
                // The target class is built from the package name plus ".view.main.LoginAty", so
                // the host app must have that class at that path.
                intent.setClassName(curActivityName,curActivityName+".view.main.LoginAty");
                // CLEAR_TASK with NEW_TASK empties the existing task, so back cannot return to the
                // logged-out screens. NEW_TASK is also required when starting from the application
                // context.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                BaseApplication.getmInstance().getApplicationContext().startActivity(intent);
            } else if(resJson.getBoolean("success")) {
                if(listener != null) {
                    // "result" wins over "message". Android's org.json getString turns an object
                    // into its JSON text, so {"success":true,"result":{"id":1}} delivers
                    // "{\"id\":1}".
                    if(resJson.has("result")) {
                        listener.onSuccess(resJson.getString("result"));
                    } else if(resJson.has("message")){
                        listener.onSuccess(resJson.getString("message"));
                    } else {
                        listener.onSuccess("");
                    }
                }
            } else {

                // Example: {"success":false,"message":"bad"} gives "bad". With neither field the
                // message is "", and that empty text is what gets toasted when no ErrorListener is
                // set.
                String msg = "";
                if(resJson.has("result")) {
                    msg = resJson.getString("result");
                } else if(resJson.has("message")){
                    msg =  resJson.getString("message");
                }
                if(errorListener != null) {
                    errorListener.onError(msg);
                } else {
                    ToastUtil.showTextToastCenterShort(msg);
                }
            }
        } catch (JSONException e) {
            // A body that is not JSON lands here; without an ErrorListener the user sees nothing
            // and only the stack trace is printed.
            e.printStackTrace();
            if (null != errorListener) {
                errorListener.onError(e.getMessage());
            }
        }
    }

    /**
     * Exact, case-sensitive linear match of url against modules. An empty array gives false, and a
     * null url also gives false because equals(null) is false.
     */
    private static  boolean needNewModle(String[] modules, String url) {
        boolean res = false;
        for (String module : modules) {
            if (module.equals(url)) {
                res = true;
                break;
            }
        }
        return res;
    }


}
