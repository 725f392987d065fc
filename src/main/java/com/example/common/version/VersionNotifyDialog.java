/*
 * Asks the server whether a newer app version exists and, when an update is due, fills and shows a
 * dialog with the release notes. The dialog offers either an update/cancel pair or a single
 * forced-update button. The response is parsed into mUpdateBean, which the button handlers read
 * later, so the buttons rely on a successful response. Paths that do not show the dialog, plus the
 * cancel button, report to OnUpdateCancelListener. A cancelled version is stored as ignoreVersion
 * for later checks, and image URLs are stored under the key VersionImageDialog clears.
 */
package com.example.common.version;

import android.content.Context;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.common.R;
import com.renmeza.definelibrary.dialog.BaseDialog;
import com.renmeza.mylibrary.CommonUtil;
import com.renmeza.mylibrary.DeviceUtil;
import com.renmeza.mylibrary.PreferenceUtils;
import com.renmeza.mylibrary.SociaxUIUtils;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.renmeza.mylibrary.bean.UpdateBean;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 版本更新对话框
 */
public class VersionNotifyDialog extends BaseDialog {

    private OnUpdateCancelListener mOnUpdateCancelListener;
    private TextView btnUpdate, btnCancel, btnForceUpdate;
    private boolean mCheckLocalImage = false;
    private UpdateBean mUpdateBean;
    private TextView tvContent;
    private ImageView ivTop;
    private RelativeLayout rlContent;
    private LinearLayout llUpdate;

    public VersionNotifyDialog(Context context) {
        super(context, R.layout.dialog_version_notify, R.style.DialogStyle2);
    }

    public VersionNotifyDialog(Context context,boolean checkLocalImage) {
        super(context, R.layout.dialog_version_notify, R.style.DialogStyle2);
        this.mCheckLocalImage = checkLocalImage;
    }

    @Override
    protected void initView(Context context) {
        tvContent = (TextView) findViewById(R.id.tv_update_info);
        tvContent.setMovementMethod(new ScrollingMovementMethod());

        ivTop = (ImageView) findViewById(R.id.iv_top);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivTop.getLayoutParams();
        // The top image is 80dp narrower than the window with a width/height ratio of 1.825; a
        // 900px width gives 900/1.825=493 after truncation.
        params.width = SociaxUIUtils.getWindowWidth(getContext()) - SociaxUIUtils.dip2px(getContext(), 80);
        params.height = (int) (params.width / 1.825);
        ivTop.setLayoutParams(params);

        rlContent = (RelativeLayout) findViewById(R.id.rl_content);
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) rlContent.getLayoutParams();
        params2.width = params.width;
        // The content area shares that width and is 1.415 times as tall, so 900 gives 1273.
        params2.height = (int) (params2.width * 1.415f);
        rlContent.setLayoutParams(params2);

        btnUpdate = (TextView) findViewById(R.id.updateBtn);
        btnCancel = (TextView) findViewById(R.id.cancelBtn);
        btnForceUpdate = (TextView) findViewById(R.id.forceUpdateBtn);
        llUpdate = (LinearLayout) findViewById(R.id.ll_update);
        // Back presses and outside touches cannot close the dialog; only the buttons do.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initData(Context context) {
        checkVersion();
    }

    private void checkVersion() {

        // Query parameters give the platform and the installed version name.
        Map<String, String> map = new HashMap<>();
        map.put("model", "android");
        map.put("ver", DeviceUtil.getVersionName(getContext()));
        VolleyUtils.requestString("/insuer/nativeVersion",
                new VolleyUtils.SuccessListener() {
                    @Override
                    public void onSuccess(String s) {
                        // Gson yields null for an empty body; that case is treated like "no
                        // update".
                        mUpdateBean = new Gson().fromJson(s, UpdateBean.class);
                        if (mUpdateBean == null) {
                            if (mOnUpdateCancelListener != null) {
                                mOnUpdateCancelListener.onUpdateCancelListener();
                            }
                            return;
                        }
                        // The dialog is shown only when an update is needed and either it is
                        // forced or isVersionLess passes for the stored ignoreVersion (default
                        // 1.0.0) against the first description's version.
                        if (mUpdateBean.isNeedUpdate() && (mUpdateBean.isForceUpdate() ||
                                    (mUpdateBean.getVersionDesc() != null && mUpdateBean.getVersionDesc().size() > 0 && SociaxUIUtils.isVersionLess(PreferenceUtils.getPrefString(getContext(), "ignoreVersion", "1.0.0"), mUpdateBean.getVersionDesc().get(0).getLatestver())))
                                    ){

                                PreferenceUtils.setPrefString(getContext(),"latestVersion",mUpdateBean.getLatestVer());
                                // Forced updates hide the update/cancel row and show only the
                                // force button.
                                if (mUpdateBean.isForceUpdate()) {
                                    llUpdate.setVisibility(View.GONE);
                                    btnForceUpdate.setVisibility(View.VISIBLE);
                                } else {

                                    llUpdate.setVisibility(View.VISIBLE);
                                    btnForceUpdate.setVisibility(View.GONE);
                                }
                                // Each entry becomes its version, a line break, its text and
                                // another break, rendered as HTML.
                                StringBuilder sb = new StringBuilder();
                                if (mUpdateBean.getVersionDesc() != null)
                                for (UpdateBean.VersionDesc versionDesc : mUpdateBean.getVersionDesc()) {
                                    sb.append(versionDesc.getLatestver()).append("<br>").append(versionDesc.getVersionDesc()).append("<br>");
                                }
                                tvContent.setText(Html.fromHtml(sb.toString()));

                                // Image URLs are saved as a JSON array only when present.
                                if (mUpdateBean.getImageUrls() != null && mUpdateBean.getImageUrls().size() > 0) {
                                    PreferenceUtils.setPrefString(getContext(), "versionImageUrls", new Gson().toJson(mUpdateBean.getImageUrls()));
                                }
                                show();

                        } else {
                            if (mOnUpdateCancelListener != null) {
                                mOnUpdateCancelListener.onUpdateCancelListener();
                            }
                        }
                    }
                }, new VolleyUtils.ErrorListener() {
                    @Override
                    public void onError(String msg) {
                        // Error messages are shown as a toast only when non-null; the listener is
                        // told either way.
                        if (msg != null) {
                            ToastUtil.showTextToastCenterShort(msg);
                        }
                        if (mOnUpdateCancelListener != null) {
                            mOnUpdateCancelListener.onUpdateCancelListener();
                        }
                    }
                }, map);
    }

    @Override
    protected void setListener() {
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the download URL; a forced update keeps the dialog open, and this path
                // never notifies the listener.
                CommonUtil.jump2View(false, getContext(), mUpdateBean.getDownloadUrl());
                if (!mUpdateBean.isForceUpdate())
                    dismiss();
            }
        });

        btnForceUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open after the download URL is opened.
                CommonUtil.jump2View(false, getContext(), mUpdateBean.getDownloadUrl());
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VersionNotifyDialog.this.dismiss();
                // Records the first listed version as ignored; checkVersion compares against it on
                // the next check.
                PreferenceUtils.setPrefString(getContext(), "ignoreVersion", mUpdateBean.getVersionDesc().get(0).getLatestver());
                if (mOnUpdateCancelListener != null) {
                    mOnUpdateCancelListener.onUpdateCancelListener();
                }
            }
        });
    }

    public void setOnUpdateCancelListener(OnUpdateCancelListener cancelListener) {
        this.mOnUpdateCancelListener = cancelListener;
    }

    /**
     * Callback for when no update dialog is shown or the user cancels it; VersionImageDialog also
     * calls it on dismissal.
     */
    public interface OnUpdateCancelListener {
        void onUpdateCancelListener();
    }
}
