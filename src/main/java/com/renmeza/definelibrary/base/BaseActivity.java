/*
 * Serves as the common base for screens. onCreate runs a fixed sequence of subclass hooks and sets
 * up view binding, a crash handler, an image loader and a loading dialog. It also registers the
 * activity in an application-wide list, which onDestroy leaves again. The isInCurrentActivity flag
 * is cleared in onPause and set again in onResume and onActivityResult, and it gates every show
 * and dismiss of the loading dialog. Touches are intercepted so that a tap outside the focused
 * EditText hides the soft keyboard and the optional custom keyboard.
 */
package com.renmeza.definelibrary.base;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.renmeza.definelibrary.Keyboard.CustomKeyboard;
import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.bean.CustomExceptionHandler;
import com.renmeza.definelibrary.dialog.DialogUtils;
import com.renmeza.definelibrary.dialog.FzProgressDialog;
import com.renmeza.definelibrary.dialog.IosStyleLoading;
import com.renmeza.definelibrary.slideback.SlideBackActivity;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.LogUtil;
import com.renmeza.mylibrary.SociaxUIUtils;
import com.renmeza.mylibrary.base.BaseApplication;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends SlideBackActivity {
    /**
     * 当前Activity
     */
    protected Activity context;

    /**
     * 自定义顶部栏
     */
    protected TitleView titleView;

    /**
     * 加载框
     */
    protected Dialog progressDialog;
    /**
     * 是否在当前activity
     */
    protected boolean isInCurrentActivity = true;
    protected ImageLoader imageLoader;

    public CustomKeyboard customKeyboard;

    final int SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT = 16;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The no-title feature must be requested before any content is set, so this runs ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Hook for subclasses that must act before super.onCreate; it is empty by default.
        doSomethingBeforeCreate();
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        setSlideBackDirection(SlideBackActivity.LEFT);
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler());
        // Binding needs the views inflated by setContentView, so it must follow it.
        ButterKnife.bind(this);
        imageLoader = ImageLoader.getInstance();
        if (shouldInitDialog())
            initProgressDialog();
        context = this;


        // Subclass hooks run in this order: initView, initIntentData, initDataWithSaveDate (only
        // when the activity is being recreated), then initData. By this point context is set, but
        // progressDialog stays null when shouldInitDialog returns false.
        initView();
        if (titleView != null)
            EditUtils.requestFocus(titleView);
        initIntentData();
        if (null != savedInstanceState) {
            initDataWithSaveDate(savedInstanceState);
        }
        initData();
        // Each instance added here is removed again in onDestroy.
        BaseApplication.activityList.add(this);
        LogUtil.i("activity in - - ->" + getClass().getSimpleName());
    }


    protected void doSomethingBeforeCreate() {
    }

    /**
     * 滑动返回结束activity, 如有特殊处理需要子类重写。
     */
    @Override
    protected void slideBackSuccess() {
        finish();
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void initIntentData();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initDataWithSaveDate(Bundle savedInstanceState);

    public static final int PROGRESS_STYLE_NORMAL = 1;
    public static final int PROGRESS_STYLE_CAR = 2;


    /**
     * Subclasses return PROGRESS_STYLE_CAR to request the car-style dialog, which only takes
     * effect for one specific package name.
     */
    public int getProgressStyle() {
        return PROGRESS_STYLE_NORMAL;
    }


    /**
     * Picks the dialog type by package name. Two packages get an iOS-style loader that can be
     * neither cancelled nor dismissed by an outside touch. A third gets the car-style dialog when
     * getProgressStyle asks for it. All others get a platform ProgressDialog that ignores outside
     * touches.
     */
    private void initProgressDialog() {

        if ("com.alvalia.lcb".equals(getPackageName()) || "com.alvalia.jiuding".equals(getPackageName())) {   // 是lcb或jiuding
            progressDialog = new IosStyleLoading(this);
            DialogUtils.setMessage(progressDialog, "请稍等");
            ((IosStyleLoading) progressDialog).setIosCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        } else if (getPackageName().equals("com.alvalia.rb") && getProgressStyle() == PROGRESS_STYLE_CAR) { // rb显示小车加载样式
            progressDialog = new FzProgressDialog(this);
        } else {
            progressDialog = new ProgressDialog(this);
            DialogUtils.setMessage(progressDialog, "请稍候...");
            progressDialog.setCanceledOnTouchOutside(false);
        }


    }

    /**
     * Does nothing while the activity is paused, when no dialog was built, or when one is already
     * showing. The message is reset to the default text on each call.
     */
    protected void showProgressDialog() {
        if (progressDialog != null && isInCurrentActivity && !progressDialog.isShowing()) {
            DialogUtils.setMessage(progressDialog, "请稍候...");
            progressDialog.show();
        }
    }

    protected void showProgressDialog(String content) {
        if (progressDialog != null && isInCurrentActivity && !progressDialog.isShowing()) {
            DialogUtils.setMessage(progressDialog, content);
            progressDialog.show();
        }
    }

    protected void dismissProgressDialog() {
        if (progressDialog != null && isInCurrentActivity && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }



    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View v = getCurrentFocus();
            // The keyboard check runs only on ACTION_DOWN. The event is always passed on
            // afterwards, so the touched view still receives it.
            if (isShouldHideInput(v, ev)) {
                SociaxUIUtils.hideSoftKeyboard(this, v);
                if (customKeyboard != null)
                    customKeyboard.hideKeyboard();
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Description:通过触摸位置获取到点击其他区域关闭输入法
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {

        // Returns true only when the focused view is an EditText and the touch lands outside its
        // on-window bounds. The bounds test is strict, so a touch exactly on an edge counts as
        // outside.
        if (v != null && (v instanceof EditText)) {

            // Touches inside the custom keyboard's strip at the bottom of the window keep it open.
            // For example, with a window height of 1920 and a keyboard height of 600, any y above
            // 1320 returns false.
            if (customKeyboard != null && customKeyboard.isShowKeyboard()) {
                if (event.getY() > SociaxUIUtils.getWindowHeight(this) - customKeyboard.getHeight())
                    return false;
            }

            int[] l = {0, 0};
            // 获取View在窗口中的位置
            v.getLocationInWindow(l);
            // 获取当前视图的左, 上, 右, 下的坐标值
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();

            if (event.getX() > left && event.getX() < right && event.getY() > top
                    && event.getY() < bottom) {
                // 保留点击EditText事件
                return false;
            } else {
                return true;
            }
        }

        return false;
    }


    protected boolean shouldInitDialog() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        isInCurrentActivity = true;
        // Builds the dialog only when none exists yet, so the one created in onCreate is reused.
        if (shouldInitDialog() && null == progressDialog)
            initProgressDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        if (titleView != null)
            SociaxUIUtils.hideSoftKeyboard(this, titleView);
        // The dialog is dismissed before the flag is cleared, because dismissProgressDialog does
        // nothing once isInCurrentActivity is false.
        dismissProgressDialog();
        isInCurrentActivity = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Marks the activity current again when a result arrives, so a dialog can be shown or
        // dismissed while handling it.
        isInCurrentActivity = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.i("activity out - - ->" + getClass().getSimpleName());
        BaseApplication.activityList.remove(this);
        if (customKeyboard != null)
            customKeyboard = null;
    }

}
