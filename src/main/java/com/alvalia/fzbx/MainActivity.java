/*
 * Runs the app's five-tab main screen, where a ViewPager filled by MainAdapter and a bottom
 * RadioGroup stay in step: choosing a tab moves the pager, and paging checks the matching button.
 * Launch intents and new intents are read for orderId, messageId, squareId and FROM extras, which
 * open other screens or switch the page. On each resume a posted task shows a version dialog or
 * calls onUpdateCancelListener directly, and the dialogs get this activity as their cancel
 * listener. That callback runs the one-time password prompt and the per-call push alias and FROM
 * handling. Activity results, back presses and touch-downs are routed by the current page index.
 */
package com.alvalia.fzbx;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.example.common.bean.SquareContentBean;
import com.example.common.messages.MyMessageAty;
import com.example.common.userInfo.FirstSetPasswordActivity;
import com.example.common.version.VersionImageDialog;
import com.example.common.version.VersionNotifyDialog;
import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.dialog.DialogUtils;
import com.renmeza.definelibrary.dialog.FillPasswordNotifyDialog;
import com.renmeza.definelibrary.utils.PermissionsUtils;
import com.renmeza.mylibrary.AccountManager;
import com.renmeza.mylibrary.AppManager;
import com.renmeza.mylibrary.CommonUtil;
import com.renmeza.mylibrary.DeviceUtil;
import com.renmeza.mylibrary.PreferenceUtils;
import com.renmeza.mylibrary.SociaxUIUtils;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.renmeza.mylibrary.bean.User;
import com.renmeza.mylibrary.bean.WxShareBean;
import com.alvalia.fzbx.adpter.MainAdapter;
import com.alvalia.fzbx.view.home.MyOrderActivity;
import com.alvalia.fzbx.view.home.NewHomeFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.jaeger.library.StatusBarUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.renmeza.mylibrary.ShareUtils;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener, VersionNotifyDialog.OnUpdateCancelListener {

    private RadioGroup rgBottom;
    private View lineView;
    private ViewPager viewPager;
    private RadioButton rbHome;
    private RadioButton rbCustomer;
    private RadioButton rbSquare;
    private RadioButton rbShop;
    private RadioButton rbMine;
    private MainAdapter mainAdapter;
    /**
     * Guards initOnlyOnce, so the permission check and password prompt run once per activity
     * instance, even though onUpdateCancelListener can run on every resume.
     */
    private boolean isFirst = true;
    /**
     * Read once in initData and used by initOnlyOnce and initEveryOnce for the visit mode, the
     * password flag and the push key.
     */
    private User user;
    private String messageId;
    /**
     * Last squareId extra seen; getSquareDetail sends it as the request id.
     */
    private String squareId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean shouldInitDialog() {
        return false;
    }

    /**
     * Uses viewPager, so initView must already have run. A squareId extra selects page 2 first,
     * and a FROM of "userInfo" then overrides that with page 3.
     */
    @Override
    protected void initIntentData() {
        checkOrderId(getIntent());
        checkMessageId(getIntent());
        checkSquareId(getIntent());

        if ("userInfo".equals(getIntent().getStringExtra("FROM"))) {
            viewPager.setCurrentItem(3);
        }
    }

    /**
     * The field is overwritten on every call, so it becomes null when the intent lacks the extra;
     * only a non-empty id opens MyMessageAty.
     */
    private void checkMessageId(Intent intent) {
        messageId = intent.getStringExtra("messageId");
        if (!TextUtils.isEmpty(messageId)) {
            Intent i = new Intent(this, MyMessageAty.class);
            i.putExtra("messageId", messageId);
            startActivity(i);
        }
    }

    /**
     * A non-empty id switches to page 2 and then fetches that entry, so its article opens over the
     * square page.
     */
    private void checkSquareId(Intent intent) {
        squareId = intent.getStringExtra("squareId");
        if (!TextUtils.isEmpty(squareId)) {
            viewPager.setCurrentItem(2);
            getSquareDetail();
        }
    }

    /**
     * 获取广场详情
     */
    private void getSquareDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("id", squareId);
        // Posts id to /piazza/queryPiazza with no error listener; on success the JSON becomes a
        // SquareContentBean whose title, content and article URL fill a webpage share bean that is
        // not marked for moments, and jump2View opens the article URL with it.
        VolleyUtils.requestString("/piazza/queryPiazza", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                SquareContentBean squareBean = new Gson().fromJson(response, SquareContentBean.class);
                WxShareBean shareBean = new WxShareBean();
                shareBean.setShareTitle(squareBean.getTitle());
                shareBean.setShareContent(squareBean.getContent());
                shareBean.setShareUrl(squareBean.getArticleUrl());
                shareBean.setShareType(ShareUtils.SHARE_TYPE_WEBPAGE);
                shareBean.setSharePyq(false);
                CommonUtil.jump2View(true, context, squareBean.getArticleUrl(), squareBean.getTitle(), shareBean, 2);
            }
        }, map);
    }

    /**
     * Tolerates a null intent. Only the key's presence is checked, so an orderId extra holding
     * null still opens MyOrderActivity.
     */
    private void checkOrderId(Intent intent) {
        if (intent != null)
            if (intent.hasExtra("orderId")) {
                Intent intentOrder = new Intent(this, MyOrderActivity.class);
                intentOrder.putExtra("orderId", intent.getStringExtra("orderId"));
                startActivity(intentOrder);
            }
    }

    @Override
    protected void initData() {
        user = AccountManager.readUser();

    }

    /**
     * Does not call super, so the framework's default saving of view and fragment state is not
     * done for this activity.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    protected void initDataWithSaveDate(Bundle bundle) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        checkOrderId(intent);
        checkMessageId(intent);
        checkSquareId(intent);
        // Kept, so the FROM check in initEveryOnce reads this intent's extras.
        setIntent(intent);
    }

    @Override
    protected void initView() {
        //设置状态栏
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        AppManager.getAppManager().addActivity(this);

        isCanSlideBack(false);

        rgBottom = (RadioGroup) findViewById(R.id.rg_bottom);
        lineView = findViewById(R.id.lineView);
        rgBottom.setOnCheckedChangeListener(this);
        rbHome = (RadioButton) findViewById(R.id.rb_home);
        rbCustomer = (RadioButton) findViewById(R.id.rb_customer);
        rbSquare = (RadioButton) findViewById(R.id.rb_square);
        rbShop = (RadioButton) findViewById(R.id.rb_shop);
        rbMine = (RadioButton) findViewById(R.id.rb_mine);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // A limit of 5 is at least the four off-screen neighbours a five-page pager can have, so
        // no page is detached while switching tabs.
        viewPager.setOffscreenPageLimit(5);
        mainAdapter = new MainAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mainAdapter);
        // The listener is registered before selecting page 0.
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(0);
    }

    @Override

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are routed by the visible page, not by request code. Page 3 treats any result as
        // a scan; ZXing's parseActivityResult returns null for request codes that are not its own,
        // and a cancelled scan has no contents.
        switch (viewPager.getCurrentItem()) {
            case 0: //首页
                // Assumes the adapter's page 0 is a NewHomeFragment and hands it the result
                // unchanged.
                NewHomeFragment homeFragment = (NewHomeFragment) mainAdapter.getItem(0);
                homeFragment.onActivityResult(requestCode, resultCode, data);
                break;
            case 1: //客户
                break;
            case 2: //广场
                break;
            case 3: //营业部
                IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                if (result != null && result.getContents() != null) {
                    String content = result.getContents();
                    joinShopRequest(content);
                }
                break;
            case 4: //我的
                break;
            default:
                break;
        }
    }

    /**
     * 扫码后，加入团队
     *
     * @param userId
     */
    private void joinShopRequest(String userId) {
        // progressDialog comes from BaseActivity; its message is set only when it exists, and it
        // is passed to the request either way.
        if (progressDialog != null) {
            DialogUtils.setMessage(progressDialog, "请稍等...");
        }
        Map<String, String> map = new HashMap<>();
        // The scanned text is sent as the uid of the team to join; on success the shop page is
        // refreshed, and on failure the server's message is toasted.
        map.put("uid", userId);
        VolleyUtils.requestString(progressDialog, "/saleteam/scanJoin", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                mainAdapter.refreshShop(); //刷新
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMessage) {
                ToastUtil.showTextToastCenterShort(errorMessage);
            }
        }, map);
    }

    /**
     * Time of the last "press again" toast; starting at 0 makes the first back press on the home
     * page always show the toast.
     */
    private long exitTime = 0;

    /**
     * Off the home page, back returns to page 0. On page 0 each press resets checkVersionTimes2,
     * an open keyboard is closed first, and two presses within 2000 ms exit. For example, a toast
     * at t=10,000 ms then a press at 11,500 gives 1,500 ≤ 2000 and exits, while a press at 12,500
     * gives 2,500 and only toasts again.
     */
    @Override
    public void onBackPressed() {
        if (viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(0);
        } else {
            //1、重置版本检查次数
            PreferenceUtils.setPrefInt(this, "checkVersionTimes2", 0);

            //2、退出逻辑
            NewHomeFragment homeFragment = (NewHomeFragment) mainAdapter.getItem(0);
            if (homeFragment.keyboardIsShow()) {
                homeFragment.hideKeyboard();
                rgBottom.setVisibility(View.VISIBLE);
            } else if (System.currentTimeMillis() - exitTime > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次返回键退出", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                AppManager.getAppManager().AppExit(this);
            }
        }
    }

    /**
     * Each button maps to one page index, the reverse of onPageSelected. Home also calls
     * refreshCode and Mine calls refreshMine each time they become checked.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_home:
                viewPager.setCurrentItem(0);
                mainAdapter.refreshCode();
                break;
            case R.id.rb_customer:
                viewPager.setCurrentItem(1);
                break;
            case R.id.rb_square:
                viewPager.setCurrentItem(2);
                break;
            case R.id.rb_shop:
                viewPager.setCurrentItem(3);
                break;
            case R.id.rb_mine:
                viewPager.setCurrentItem(4);
                mainAdapter.refreshMine();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Checking a button fires onCheckedChanged, which selects this same page again. The tab bar is
     * always shown after a page change, undoing setTabShow(false) or setTabGone.
     */
    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                rbHome.setChecked(true);
                break;
            case 1:
                rbCustomer.setChecked(true);
                break;
            case 2:
                rbSquare.setChecked(true);
                break;
            case 3:
                rbShop.setChecked(true);
                break;
            case 4:
                rbMine.setChecked(true);
                break;
            default:
                break;
        }

        setTabShow(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Hides with INVISIBLE, so the bar keeps its layout space. isShown is false when any ancestor
     * is hidden, so the show branch can also run when the bar itself is already VISIBLE.
     */
    public void setTabShow(boolean isShow) {
        if (isShow) {
            if (!rgBottom.isShown()) {
                rgBottom.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.VISIBLE);
            }
        } else {
            if (rgBottom.isShown()) {
                rgBottom.setVisibility(View.INVISIBLE);
                lineView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Returns "" when the package lookup fails, after a toast.
     */
    public String getVersion() {
        String version = "";
        try {
            PackageManager manager = getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showTextToastCenterShort("获取版本号失败");
        }
        return version;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Posting defers the check until the queued layout work on rgBottom has run; rgBottom is
        // also passed to VersionImageDialog.
        rgBottom.post(new Runnable() {
            @Override
            public void run() {
                String latestVersion = PreferenceUtils.getPrefString(context, "latestVersion", "");
                // When a latest version is stored and isVersionLess reports false for installed
                // versus latest, the stored image URLs are shown. Otherwise, including when
                // nothing is stored, VersionNotifyDialog is shown.
                if (!TextUtils.isEmpty(latestVersion) && !SociaxUIUtils.isVersionLess(DeviceUtil.getVersionName(MainActivity.this), latestVersion)) {
                    //如果已是最新版本，就提示版本升级图片
                    if (!TextUtils.isEmpty(PreferenceUtils.getPrefString(context, "versionImageUrls", ""))) {
                        // The preference holds a JSON array of strings and is parsed into a List.
                        List<String> imageUrls = new Gson().fromJson(PreferenceUtils.getPrefString(MainActivity.this, "versionImageUrls", ""), new TypeToken<List<String>>() {
                        }.getType());
                        new VersionImageDialog(context, rgBottom, imageUrls).setOnCancelListener(MainActivity.this);
                    } else {
                        // With no images to show, the cancel path runs at once, so initOnlyOnce
                        // and initEveryOnce still run.
                        onUpdateCancelListener();
                    }
                } else {
                    new VersionNotifyDialog(context, true).setOnUpdateCancelListener(MainActivity.this);
                }
            }
        });

    }

    /**
     * 更新dialog取消时回调
     */
    @Override
    public void onUpdateCancelListener() {
        // Runs on each resume that reaches a cancel, so the one-time work is guarded by isFirst
        // and the rest is written to be repeatable.
        initOnlyOnce();
        initEveryOnce();
    }

    private void initOnlyOnce() {
        if (isFirst) {
            com.example.common.utils.CommonUtil.checkSystemPermission(this);
            //检查是否需要设置密码
            if (!"visit".equals(user.getVisitMode()) && PreferenceUtils.getPrefBoolean(this, "notifyFillPassword", true)) {
                if (user.isNeedSettingPassword()) {
                    new FillPasswordNotifyDialog(this, FirstSetPasswordActivity.class).dialog.show();
                }
            }
            isFirst = false;
        }
    }

    /**
     * The push alias is set again on each call whenever the user has a non-empty key.
     */
    private void initEveryOnce() {
        //固定的别名
        if (!TextUtils.isEmpty(user.getJpushKey())) {
            JPushInterface.setAlias(this, user.getJpushKey(), null);
        }

        // Repeats the launch check so the shop page is selected after the dialog too, once for
        // each intent that asks for it.
        if ("userInfo".equals(getIntent().getStringExtra("FROM"))) {
            viewPager.setCurrentItem(3);
            getIntent().removeExtra("FROM");
        }
    }

    /**
     * Unlike setTabShow(false), this uses GONE and leaves lineView as it is; setTabShow(true)
     * restores both because isShown is then false.
     */
    public void setTabGone() {
        rgBottom.setVisibility(View.GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a touch-down on the home page is examined. The keyboard is hidden and the tabs are
        // shown when the focused view qualifies and the touch lies outside the home fragment's
        // keyboard layout.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && viewPager.getCurrentItem() == 0) {
            View v = getCurrentFocus();
            NewHomeFragment homeFragment = (NewHomeFragment) mainAdapter.getItem(0);
            if (CommonUtil.isShouldHideInput(v, ev)) {
                if (!CommonUtil.inRangeOfView(homeFragment.getKeyboardViewLl(), ev)) {
                    homeFragment.hideKeyboard();
                    setTabShow(true);
                }
            }
        }
        // The event is always passed on, so hiding the keyboard never consumes the touch.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After the default handling, results go to the shared PermissionsUtils instance along
        // with this activity.
        PermissionsUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
