/*
 * Abstract base for dialogs that fill the screen and are built from a layout resource.
 * Construction follows a fixed order: store the context, build a progress dialog, set the content
 * view, size the window to the display (adding window animations when a style is given), then call
 * the subclass hooks initView, initData and setListener. Subclasses get protected helpers to show
 * or hide that progress dialog with a message.
 */
package com.renmeza.definelibrary.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import com.renmeza.definelibrary.R;

public abstract class BaseDialog extends Dialog {

    protected Context context;
    protected Dialog progressDialog;

    /**
     * Uses the default dialog theme and passes style 0, so setProperty without animations is
     * applied. Unlike the three-argument form, it does not request FEATURE_NO_TITLE.
     */
    public BaseDialog(Context context, int layoutResID) {
        super(context, R.style.CustomTheme_Dialog);
        init(context, layoutResID);
    }

    public BaseDialog(Context context, int layoutResID, int styleResId) {
        super(context, styleResId);
        // requestWindowFeature must come before setContentView, which init calls next.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题栏
        init(context, layoutResID, styleResId);
    }

    private void init(Context context, int layoutResID, int styleResId) {
        this.context = context;
        initProgressDialog();
        setContentView(layoutResID);
        if (styleResId > 0) {
            setProperty(styleResId);
        } else {
            setProperty();
        }
        // These hooks run inside the superclass constructor, before the subclass's field
        // initializers and constructor body, so they must not depend on subclass fields.
        initView(context);
        initData(context);
        setListener();
    }

    private void init(Context context, int layoutResID) {
        init(context, layoutResID, 0);
    }

    private void initProgressDialog() {
        // The kind of progress dialog depends on the app's package name: two names get
        // IosStyleLoading, a third gets FzProgressDialog, and every other app gets a standard
        // ProgressDialog.
        if ("com.alvalia.lcb".equals(context.getPackageName()) || "com.alvalia.jiuding".equals(context.getPackageName())) {
            progressDialog = new IosStyleLoading(context);
            DialogUtils.setMessage(progressDialog, "请稍等");
            ((IosStyleLoading) progressDialog).setIosCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        } else if (context.getPackageName().equals("com.alvalia.rb")) {
            progressDialog = new FzProgressDialog(context);
        } else {
            progressDialog = new ProgressDialog(context);
            DialogUtils.setMessage(progressDialog, "请稍候...");
            progressDialog.setCanceledOnTouchOutside(false);
        }
    }

    protected void dismissProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    protected void showProgressDialog() {
        if (progressDialog != null) {
            // Does nothing while the dialog is already showing, so the message is set only when
            // the dialog is first shown.
            if (!progressDialog.isShowing()) {
                DialogUtils.setMessage(progressDialog, "请稍候...");
                progressDialog.show();
            }
        }
    }

    protected void showProgressDialog(String content) {
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                DialogUtils.setMessage(progressDialog, content);
                progressDialog.show();
            }
        }
    }

    /**
     * 基本属性
     */
    private void setProperty() {
        Window window = getWindow();
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        // Multiplying by 1 makes the window exactly the display's size in pixels.
        p.height = d.getHeight() * 1; // 高度设置
        p.width = d.getWidth() * 1;  // 宽度设置
        window.setAttributes(p);
    }

    /**
     * 基本属性（带窗口动画）
     */
    protected void setProperty(int styleResId) {
        Window window = getWindow();
        window.setWindowAnimations(styleResId);
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        p.height = d.getHeight() * 1; // 高度设置
        p.width = d.getWidth() * 1;  // 宽度设置
        window.setWindowAnimations(R.style.dialogAnim);
        window.setAttributes(p);
    }

    protected abstract void initData(Context context);

    protected abstract void initView(Context context);

    protected abstract void setListener();
}
