/*
 * Decides where the app goes at launch. onResume may first let the user pick a server environment,
 * then either posts mHidePart2Runnable directly when a uuid is stored, or first asks the server
 * for the login mode and, in visitor mode, fetches a visitor account. mHidePart2Runnable rechecks
 * a stored uuid through checkUuid and getMyInfo, refreshing the user kept by AccountManager, and
 * most branches end in jumpTask; a failed summary request goes straight to LoginAty instead.
 * jumpTask schedules getPosterData, which shows AdActivity when a poster image loads and otherwise
 * calls jumpPage to route by the stored login step. All scheduling goes through mHideHandler on
 * the main thread, and onDestroy empties it.
 */
package com.alvalia.fzbx.view.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;

import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.dialog.ListDialog;
import com.renmeza.mylibrary.AccountManager;
import com.renmeza.mylibrary.LogUtil;
import com.renmeza.mylibrary.PreferenceUtils;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.UtilsLibraryInit;
import com.renmeza.mylibrary.VolleyUtils;
import com.renmeza.mylibrary.bean.AttributeBean;
import com.renmeza.mylibrary.bean.User;
import com.alvalia.fzbx.MainActivity;
import com.alvalia.fzbx.MyApplication;
import com.alvalia.fzbx.R;
import com.alvalia.fzbx.beans.AdBean;
import com.alvalia.fzbx.beans.PosterBean;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

public class SplashActivity extends BaseActivity {

    /**
     * Delay in milliseconds before the poster fetch once getMyInfo has refreshed the stored user;
     * AUTO_FIRST_IN_MILLIS is the delay on the paths that skip or fail that refresh. Both are 1000
     * ms.
     */
    public static final int AUTO_CHECK_IN_MILLIS = 1000;
    private static final int AUTO_FIRST_IN_MILLIS = 1000;
    private static final boolean AUTO_HIDE = true;
    private static final int UI_ANIMATION_DELAY = 300;
    /**
     * Main-thread handler that carries both runnables below; before posting one runnable, the
     * callers remove the other, so a step queued by an earlier pass is dropped rather than run
     * alongside the new one.
     */
    private final Handler mHideHandler = new Handler();

    private View mControlsView;
    /**
     * Validation step: a visitor goes straight to the delayed poster fetch, a non-null stored uuid
     * is rechecked with the server through checkUuid, and a null uuid also goes to the poster
     * fetch.
     */
    private final Runnable mHidePart2Runnable = new Runnable() {
        @SuppressLint("InlinedApi")
        @Override
        public void run() {
            User user = AccountManager.readUser();
            if ("visit".equals(user.getVisitMode())) {
                jumpTask(AUTO_FIRST_IN_MILLIS);
            } else {
                //检查登录是否有效
                String uuid2 = user.getUuid();
                if (uuid2 != null) {
                    //有uuid
                    checkUuid(uuid2);
                } else {
                    //没有uuid 就直接跳转
                    jumpTask(AUTO_FIRST_IN_MILLIS);
                }
            }
        }
    };
    private boolean mVisible;
    /**
     * Runs the poster fetch; only jumpTask posts it, always with a delay.
     */
    private final Runnable mShowPart2Runnable = new Runnable() {
        @Override
        public void run() {
            getPosterData();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initData() {
        // hide() runs here and reads mControlsView, so initView must already have run when
        // initData is called.
        mVisible = true;
        hide();

        // Both version-check counters are set back to 0 on every splash start.
        PreferenceUtils.setPrefInt(this, "checkVersionTimes2", 0);
        PreferenceUtils.setPrefInt(this, "checkVersionTimes", 0);


    }

    @Override
    protected void initView() {
        mControlsView = findViewById(R.id.fullscreen_content_controls);
        super.isCanSlideBack(false);
    }

    @Override
    protected void initIntentData() {

    }

    @Override
    protected void initDataWithSaveDate(Bundle savedInstanceState) {

    }

    private void hide() {
        // Hide UI first
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        mControlsView.setVisibility(View.GONE);
        mVisible = false;
    }


    /**
     * 根据uuid快速登录方法
     */
    private void checkUuid(String uuid1) {
        // Sends the stored uuid under the key "uuid", matching the {uuid} path placeholder. On
        // success, only uuid and loginStep from the response are copied into the stored user, and
        // the address is saved separately, before getMyInfo loads the full profile. On failure,
        // the error text is shown, the stored account is cleared, and the flow still continues to
        // the delayed poster fetch.
        Map<String, String> heards = new HashMap<>();
        heards.put("uuid", uuid1);
        VolleyUtils.requestString("/user/login/{uuid}", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                User user = new Gson().fromJson(response, User.class);
                User user1 = AccountManager.readUser();
                user1.setUuid(user.getUuid());
                user1.setLoginStep(user.getLoginStep());
                AccountManager.setAddress(user.getAddress());
                AccountManager.setUser(user1);
                getMyInfo();
            }

        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMessage) {
                ToastUtil.showTextToastCenterShort(errorMessage);
                AccountManager.clear();
                jumpTask(AUTO_FIRST_IN_MILLIS);
            }
        }, heards);
    }

    /**
     * Loads /user/summary with a deviceType of "android" and stores the response as the new user,
     * but keeps loginStep and uuid from the stored copy. On failure, it skips the poster and
     * jumpPage entirely, opens LoginAty with canBack false, and finishes.
     */
    private void getMyInfo() {
        Map<String, String> headings = new HashMap<>();
        headings.put("deviceType", "android");
        VolleyUtils.requestString("/user/summary", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                LogUtil.d("response", response);
                User old = AccountManager.readUser();
                User mUser = new Gson().fromJson(response, User.class);
                mUser.setLoginStep(old.getLoginStep());
                mUser.setUuid(old.getUuid());
                // An empty visitMode makes the "visit" check in mHidePart2Runnable fail on the
                // next pass, so this account is then treated as a logged-in user.
                mUser.setVisitMode("");

                AccountManager.setUser(mUser);
                jumpTask(AUTO_CHECK_IN_MILLIS);

            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMessage) {
                startActivity(new Intent(MyApplication.getmInstance(),LoginAty.class).putExtra("canBack",false));
                finish();
            }
        }, headings);
    }

    /**
     * Cancels a still-queued validation step and schedules the poster fetch after delay ms; for
     * example, jumpTask(1000) starts getPosterData one second later.
     */
    private void jumpTask(int delay) {
        mHideHandler.removeCallbacks(mHidePart2Runnable);
        mHideHandler.postDelayed(mShowPart2Runnable,  delay);
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending runnable and message, so neither launch step fires
        // after the activity is gone.
        mHideHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 获取广告图片
     */
    private void getPosterData() {
        // A request error, a parse exception, a null bean, an empty or null item list, or an empty
        // page URL on the first item each fall back to jumpPage. Only the first item is used; once
        // its image loads, AdActivity receives that PosterBean under "data" and the splash
        // finishes without calling jumpPage.
        VolleyUtils.requestString("/insuer/welcome", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                try {


                    Gson gson = new Gson();
                    AdBean adBean = gson.fromJson(response, AdBean.class);
                    if (adBean != null && !CollectionUtils.isEmpty(adBean.getItems())) {
                        final PosterBean posterBean = adBean.getItems().get(0);
                        if (TextUtils.isEmpty(posterBean.getPage())) {
                            jumpPage();
                        } else {
                            // The image is only preloaded here and the bitmap is not used; a
                            // failed or cancelled load falls back to jumpPage.
                            ImageLoader.getInstance().loadImage(posterBean.getPage(), new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {

                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                    jumpPage();
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    Intent intent = new Intent(SplashActivity.this, AdActivity.class);
                                    intent.putExtra("data", posterBean);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.fade, R.anim.hold);
                                    finish();
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {
                                    jumpPage();
                                }
                            });
                        }
                    } else {
                        jumpPage();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    jumpPage();
                }
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMessage) {
                jumpPage();
            }
        }, null);

    }

    /**
     * Routes by the stored loginStep: "success" opens MainActivity, "verify" opens RegisterAty,
     * and anything else, including a null user, opens LoginAty with canBack false. The splash is
     * finished in all three cases.
     */
    private void jumpPage() {
        User user = AccountManager.readUser();
        if (user != null && "success".equals(user.getLoginStep())) {
            Intent intent = new Intent(this, MainActivity.class);
            // 清除前面所有的Activity
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            overridePendingTransition(R.anim.fade, R.anim.hold);
        } else if (user != null && "verify".equals(user.getLoginStep())) {
            startActivity(new Intent(this, RegisterAty.class));
            overridePendingTransition(R.anim.fade, R.anim.hold);
        } else {
            startActivity(new Intent(this, LoginAty.class).putExtra("canBack",false));
            overridePendingTransition(R.anim.fade, R.anim.hold);
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When MyApplication reports not online, the user first picks test, pre-production or
        // production, and UtilsLibraryInit is re-initialised with the matching site URL string
        // before the flow continues; otherwise the flow starts at once. In both branches, a
        // non-empty stored uuid skips the login-mode query.
        if (!MyApplication.isOnline()) {
            List<AttributeBean> mData = new ArrayList<>();
            mData.add(new AttributeBean("0", "测试"));
            mData.add(new AttributeBean("1", "预生产"));
            mData.add(new AttributeBean("2", "生产"));

            ListDialog<AttributeBean> dialog = new ListDialog<>(this);
            dialog.setData(mData);
            dialog.setOnListDialogItemClickListener(null, new ListDialog.OnListDialogItemClickListener() {
                @Override
                public void onListDialogItemClickListener(int position) {
                    switch (position) {
                        case 0:
                            UtilsLibraryInit.init(getApplication(), getString(R.string.site_url_debug));
                            break;
                        case 1:
                            UtilsLibraryInit.init(getApplication(), getString(R.string.site_url_pre_online));
                            break;
                        case 2:
                            UtilsLibraryInit.init(getApplication(), getString(R.string.site_url_online));
                            break;
                    }
                    // Runs the same continuation as the online branch, but only after a choice, so
                    // the following requests use the library just re-initialised with the selected
                    // URL.
                    if (!TextUtils.isEmpty(AccountManager.getUuid())) {
                        mHideHandler.removeCallbacks(mShowPart2Runnable);
                        mHideHandler.post(mHidePart2Runnable);
                    } else {
                        getLoginModel();
                    }
                }
            });
            dialog.show();
        } else {
            if (!TextUtils.isEmpty(AccountManager.getUuid())) {
                mHideHandler.removeCallbacks(mShowPart2Runnable);
                mHideHandler.post(mHidePart2Runnable);
            } else {
                getLoginModel();
            }
        }
    }


    /**
     * Asks the server for the login mode: a body of exactly "visit" fetches a visitor account
     * first, while any other body, or an error, posts the validation step directly.
     */
    private void getLoginModel() {
        VolleyUtils.requestString("/user/loginMode", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                if ("visit".equals(response)) {
                    visitModel();
                } else {
                    mHideHandler.removeCallbacks(mShowPart2Runnable);
                    mHideHandler.post(mHidePart2Runnable);
                }
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMessage) {
                ToastUtil.showTextToastCenterShort(errorMessage);
                mHideHandler.removeCallbacks(mShowPart2Runnable);
                mHideHandler.post(mHidePart2Runnable);
            }
        }, null);
    }

    /**
     * Copies uuid, loginStep and visitMode from the visitor response into the stored user, so that
     * when the response's visitMode is "visit", mHidePart2Runnable jumps straight to the poster
     * fetch. On error, it still proceeds to the validation step with whatever user is stored.
     */
    private void visitModel() {
        VolleyUtils.requestString("/user/visitor", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                User user = new Gson().fromJson(response, User.class);
                User user1 = AccountManager.readUser();
                user1.setUuid(user.getUuid());
                user1.setLoginStep(user.getLoginStep());
                user1.setVisitMode(user.getVisitMode());
                AccountManager.setUser(user1);
                mHideHandler.removeCallbacks(mShowPart2Runnable);
                mHideHandler.post(mHidePart2Runnable);
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMessage) {
                ToastUtil.showTextToastCenterShort(errorMessage);
                mHideHandler.removeCallbacks(mShowPart2Runnable);
                mHideHandler.post(mHidePart2Runnable);
            }
        }, null);
    }
}
