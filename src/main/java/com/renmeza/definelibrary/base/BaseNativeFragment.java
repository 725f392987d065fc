/*
 * Serves as a base for fragments that keep their inflated view after the view is destroyed. The
 * first onCreateView inflates the layout, binds views, reads the site URL from the application,
 * builds the loading dialog, and calls initView and initData. Later calls only rebind the cached
 * view. onDestroyView detaches the cached view from its old parent so it can be attached again,
 * and the loading dialog is hidden both on pause and on view destruction.
 */
package com.renmeza.definelibrary.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.renmeza.definelibrary.dialog.DialogUtils;
import com.renmeza.definelibrary.dialog.FzProgressDialog;
import com.renmeza.definelibrary.dialog.IosStyleLoading;
import com.renmeza.mylibrary.LogUtil;
import com.renmeza.mylibrary.base.BaseApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class BaseNativeFragment extends Fragment {
    public View view;
    public BaseApplication application;
    protected Dialog progressDialog;
    public String siteUrl;
    public ImageLoader imageLoader;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(setLayout(), null);
            ButterKnife.bind(this, view);
            // The cast requires the application object to be a BaseApplication.
            application =(BaseApplication) getActivity().getApplicationContext();
            siteUrl=application.getSiteUrl();
            imageLoader = ImageLoader.getInstance();
            if (shouldInitDialog())
                initProgressDialog();
            initView();
            initData();
        } else {
            ButterKnife.bind(this, view);
        }

        if (null != savedInstanceState) {
            // The entry under this key is removed before the subclass sees the bundle.
            // initDataWithSavedData runs on every recreated view, not only on the first inflation.
            String FRAGMENTS_TAG = "android:support:fragments";
            savedInstanceState.remove(FRAGMENTS_TAG);
            initDataWithSavedData(savedInstanceState);
        }
        LogUtil.i("fragment in - - ->" + getClass().getSimpleName());
        return view;
    }

    /**
     * Makes the same choice as in BaseActivity, except that the iOS-style loader is used for one
     * package name instead of two. The default dialog's message is also set directly on the
     * ProgressDialog.
     */
    private void initProgressDialog() {

        if ("com.alvalia.lcb".equals(getActivity().getPackageName())) {   // 是lcb
            progressDialog = new IosStyleLoading(getActivity());
            DialogUtils.setMessage(progressDialog, "请稍等");
            ((IosStyleLoading) progressDialog).setIosCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        } else if (getActivity().getPackageName().equals("com.alvalia.rb") && getProgressStyle() == BaseActivity.PROGRESS_STYLE_CAR) { // rb显示小车加载样式
            progressDialog = new FzProgressDialog(getActivity());
        } else {
            progressDialog = new ProgressDialog(getActivity());
            ((ProgressDialog) progressDialog).setMessage("请稍候...");
            progressDialog.setCanceledOnTouchOutside(false);
        }

    }

    public int getProgressStyle() {
        return BaseActivity.PROGRESS_STYLE_NORMAL;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // A view can have only one parent, so the cached view is removed from its old container
        // before a later onCreateView returns it again.
        if (view != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        LogUtil.i("fragment out - - ->" + getClass().getSimpleName());
        hideProgressDialog();
    }

    public abstract int setLayout();

    public abstract void initView();

    public abstract void initData();

    protected abstract void initDataWithSavedData(Bundle savedInstanceState);

    protected boolean shouldInitDialog() {
        return true;
    }

    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // Called from both onPause and onDestroyView; it acts only while the dialog is
            // showing.
            progressDialog.cancel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        hideProgressDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressDialog != null)
            progressDialog = null;
    }

    /**
     * Looks up views in the fragment's own cached view. Returns null before inflation or for a
     * non-positive id.
     */
    public View findViewById(int id) {
        if (view != null && id > 0)
            return view.findViewById(id);
        else
            return null;
    }

}
