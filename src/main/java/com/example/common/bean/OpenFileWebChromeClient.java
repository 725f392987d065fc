/*
 * The hosting activity owns the picker round trip: after the picker returns it reads the public
 * callback field that was filled and delivers the result to it. Both file chooser entry points
 * only store their callback and then open the same one-photo picker. Only the most recent callback
 * of each kind is kept. Without a listener, progress goes only to the base class, and prompts fall
 * through to default handling.
 */
package com.example.common.bean;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.renmeza.definelibrary.photopicker.PhotoPickerActivity;
import com.renmeza.definelibrary.photopicker.utils.PhotoPickerIntent;

/**
 * WebChromeClient for H5 pages: reports loading progress, answers file inputs with the photo
 * picker (request code 1; the activity hands the pick back through mFilePathCallback(s) in
 * onActivityResult), and passes an image that the page sends with
 * prompt("longClickedSaveImg", base64Data) to the long-click listener.
 */
public class OpenFileWebChromeClient extends WebChromeClient {

    /**
     * onActivityResult must match this code to find the picker result; any other request from the
     * same activity using 1 would be taken for it.
     */
    public static final int REQUEST_FILE_PICKER = 1;

    /**
     * Public so the activity can pass the picked Uri back for the single-Uri callback form.
     */
    public ValueCallback<Uri> mFilePathCallback;
    /**
     * Array form used by onShowFileChooser.
     */
    public ValueCallback<Uri[]> mFilePathCallbacks;

    private Activity mActivity;
    private OnProgressChangedListener onProgressChangedListener;
    private OnImageLongClickListener onImageLongClickListener;

    public OpenFileWebChromeClient(Activity activity) {
        mActivity = activity;
    }

    public void setOnProgressChanged(OnProgressChangedListener listener) {
        onProgressChangedListener = listener;
    }

    public void setOnImageLongClickListener(OnImageLongClickListener listener) {
        onImageLongClickListener = listener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // The base class runs first, then the listener gets the same progress value, 0 to 100.
        super.onProgressChanged(view, newProgress);
        if (onProgressChangedListener != null) {
            onProgressChangedListener.onProgressedChanged(view, newProgress);
        }
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // Only this exact message, with a listener set, is taken over; any other prompt gets
        // default handling.
        if ("longClickedSaveImg".equals(message) && onImageLongClickListener != null) {
            onImageLongClickListener.longClickedSaveImg(defaultValue);
            // confirm() ends the page's prompt call, and returning true tells the WebView that no
            // prompt dialog is needed.
            result.confirm();
            return true;
        }
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    // Android 4.1+ (hidden API, found by name)
    public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
        // Stores the callback, replacing any earlier one, and leaves delivery to the activity.
        mFilePathCallback = filePathCallback;
        openPhotoPicker();
    }

    // Android 5.0+
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        mFilePathCallbacks = filePathCallback;
        openPhotoPicker();
        // Returning true takes over the chooser, so the stored callback must later receive a
        // value, null when nothing was picked, before the page can open the chooser again.
        return true;
    }

    private void openPhotoPicker() {
        Intent intent = new Intent(mActivity, PhotoPickerActivity.class);
        // The picker is set to a count of 1 with the camera shown, matching one file per input.
        PhotoPickerIntent.setPhotoCount(intent, 1);
        PhotoPickerIntent.setShowCamera(intent, true);
        mActivity.startActivityForResult(intent, REQUEST_FILE_PICKER);
    }

    public interface OnProgressChangedListener {
        void onProgressedChanged(WebView webView, int newProgress);
    }

    public interface OnImageLongClickListener {
        void longClickedSaveImg(String imgData);
    }
}
