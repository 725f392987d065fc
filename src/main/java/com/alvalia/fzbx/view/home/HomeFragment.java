/*
 * Runs the home tab, whose sections (banner, categories and recommendations, CP grid, promotion
 * images, notice marquee, tip image and bottom tips) are filled by several asynchronous requests,
 * each showing or hiding its sections from its own response or error. initView wires views once
 * the bound fields exist, initData starts every request, and pull-to-refresh calls initData again.
 * Plates are typed on an in-layout keyboard whose keys all route to onClick, which edits at the
 * caret and relabels the quote button. A submitted plate, or one recognised from an uploaded
 * licence photo, opens the car details screen.
 */
package com.alvalia.fzbx.view.home;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.common.bean.DriveLicenseBean;
import com.example.common.home.bean.HomeConfigBean;
import com.example.common.messages.MyMessageAty;
import com.example.common.poster.PostersActivity;
import com.example.common.promotion.ExternalBean;
import com.example.common.supervision.SupervisionLearnAty;
import com.example.common.supervision.bean.SupervisionBean;
import com.example.common.utils.FzbxRouter;
import com.renmeza.definelibrary.Banner;
import com.renmeza.definelibrary.HomeActiveView;
import com.renmeza.definelibrary.MarqueeText;
import com.renmeza.definelibrary.TitleView;
import com.renmeza.definelibrary.base.BaseNativeFragment;
import com.renmeza.definelibrary.bean.CertBean;
import com.renmeza.definelibrary.bean.HomeActivityBean;
import com.renmeza.definelibrary.dialog.DialogUtils;
import com.renmeza.definelibrary.dialog.HelpNotifyDialog;
import com.renmeza.definelibrary.dialog.ImageNotifyDialog;
import com.renmeza.definelibrary.popwindow.GridPopwindow;
import com.renmeza.mylibrary.AccountManager;
import com.renmeza.mylibrary.BrowserUtils;
import com.renmeza.mylibrary.CommonUtil;
import com.renmeza.mylibrary.DeviceUtil;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.LogUtil;
import com.renmeza.mylibrary.MeasureUtil;
import com.renmeza.mylibrary.SociaxUIUtils;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.renmeza.mylibrary.bean.BrowserIntent;
import com.renmeza.mylibrary.bean.User;
import com.alvalia.fzbx.MainActivity;
import com.alvalia.fzbx.R;
import com.alvalia.fzbx.adpter.CpAdapter;
import com.alvalia.fzbx.beans.CarMessageBean;
import com.alvalia.fzbx.beans.HomeBannerBean;
import com.alvalia.fzbx.beans.ZhongAnConfigBean;
import com.alvalia.fzbx.view.main.LoginAty;
import com.alvalia.fzbx.view.view_define.HomeOtherInsuranceCateView;
import com.alvalia.fzbx.view.view_define.HomeOtherInsuranceListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sobot.chat.widget.kpswitch.util.StatusBarHeightUtil;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.example.common.bean.CommonConstanse;

/**
 * Implements View.OnClickListener so the keyboard keys, quote button, location text and other
 * entries can all pass this fragment as their listener and be told apart by id in onClick.
 * ImageNotifyDialog.OnResultListener feeds the activity strip through addActive.
 */
public class HomeFragment extends BaseNativeFragment
        implements View.OnClickListener, ImageNotifyDialog.OnResultListener {

    /**
     * Found in initView rather than bound. Its left icon opens messages, and its right click opens
     * posters until onResume may replace it.
     */
    private TitleView titleView;

    private LinearLayout topRl;
    private Banner banner;
    private ImageView ivBanner;
    private Button btnOfferNow;
    private EditText etCarNum;
    private TextView tvLoc;
    private LinearLayout dynamicLl;
    @Bind(R.id.iv_promotion)
    ImageView ivPromotion;
    @Bind(R.id.ll_promotion)
    LinearLayout llPromotion;
    @Bind(R.id.iv_hihigashi)
    ImageView ivHihigashi;
    @Bind(R.id.iv_lanhu)
    ImageView ivLanhu;
    @Bind(R.id.iv_zhongan)
    ImageView ivZhongan;
    /**
     * Set by getExternalInfo from each response's isOpen values and reset to false at the start of
     * every successful response. onClick reads them to decide which page the single promotion
     * image opens.
     */
    private boolean showHihigashi;
    private boolean showLanhu;

    //键盘
    private LinearLayout keyboardViewLl;

    /**
     * Kept from the last successful banner response and passed to the newbie help screen. It stays
     * null until that response arrives.
     */
    private HomeBannerBean mHomeBannerBean;
    // 初始化控件
    private TextView learnTv;
    /**
     * Special-character keys of the plate keyboard. Like the digit and letter keys below, each is
     * found in initKeyboardView and given this fragment as listener in setKeyboardListener.
     * onClick maps each key's id to the text it inserts.
     */
    private TextView jingTv;
    private TextView lingTv;
    private TextView shiTv;
    private TextView gangTv;
    private TextView aoTv;
    private TextView linTv;
    private TextView guaTv;
    private TextView waijiTv;

    private TextView mOneTv;
    private TextView mTwoTv;
    private TextView mThreeTv;
    private TextView mFourTv;
    private TextView mFiveTv;
    private TextView mSixTv;
    private TextView mSevenTv;
    private TextView mEightTv;
    private TextView mNineTv;
    private TextView mZeroTv;
    private TextView mQTv;
    private TextView mWTv;
    private TextView mETv;
    private TextView mRTv;
    private TextView mTTv;
    private TextView mYTv;
    private TextView mUTv;
    private TextView mITv;
    private TextView mOTv;
    private TextView mPTv;
    private TextView mATv;
    private TextView mSTv;
    private TextView mDTv;
    private TextView mFTv;
    private TextView mGTv;
    private TextView mHTv;
    private TextView mJTv;
    private TextView mKTv;
    private TextView mLTv;
    private TextView mZTv;
    private TextView mXTv;
    private TextView mCTv;
    private TextView mVTv;
    private TextView mBTv;
    private TextView mNTv;
    private TextView mMTv;

    /**
     * Delete key. It removes the selection, or the character before the caret; see onClick.
     */
    private RelativeLayout mDeleteRl;

    /**
     * Confirm key. It submits the plate like the quote button, then hides the keyboard and shows
     * the tab bar again.
     */
    private TextView mSureTv;
    private MarqueeText noticeTv;
    /**
     * Host activity, cast in onAttach. The keyboard uses it to hide the tab bar while the keyboard
     * is open and to show the tab bar again on confirm.
     */
    private MainActivity act;
    @Bind(R.id.swipeRefresh_home)
    SwipeRefreshLayout swipeRefreshLayoutHome;
    @Bind(R.id.ll_feiche)
    LinearLayout llFeiche;
    @Bind(R.id.otherInsuranceFenLl)
    LinearLayout otherInsuranceFenLl;
    @Bind(R.id.otherInsuranceListLl)
    LinearLayout otherInsuranceListLl;
    @Bind(R.id.ll_cp)
    LinearLayout llCP;
    @Bind(R.id.gv_cp)
    GridView gvCp;
    @Bind(R.id.fake_status_bar)
    View statusBarView;
    @Bind(R.id.tipImageView)
    ImageView tipImageView;
    /**
     * The last hihigashi and lanhu entries of the /external/open response. They are set even when
     * their platform is closed, and the promotion clicks read their urls.
     */
    ExternalBean lanhuBean;
    ExternalBean hihigashiBean;
    @Bind(R.id.bottomTipTv)
    TextView bottomTipTv;

    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * The cast throws ClassCastException if the fragment is attached to any activity other than
     * MainActivity, so this fragment can only be hosted there.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        act = (MainActivity) activity;
    }

    /**
     * Returns null until initKeyboardView has run.
     */
    public LinearLayout getKeyboardViewLl() {
        return keyboardViewLl;
    }


    /**
     * Layout inflated for this fragment. It must contain every id that the ViewBinder and the
     * findViewById calls look up.
     */
    @Override
    public int setLayout() {
        return R.layout.fragment_home;
    }

    /**
     * Uses statusBarView, swipeRefreshLayoutHome and the promotion images, which only the
     * ViewBinder sets, so binding must already have happened.
     */
    @Override
    public void initView() {

        // Sizes the spacer view to the system status bar height. The cast requires the spacer's
        // parent to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) statusBarView.getLayoutParams();
        params.height = StatusBarHeightUtil.getStatusBarHeight(getActivity());
        statusBarView.setLayoutParams(params);
        titleView = (TitleView) findViewById(R.id.title_home);
        titleView.setIsLeftFinish(false);
        titleView.setRightIcon(R.mipmap.icon_poster_home);
        titleView.setRightTitleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PostersActivity.jump2Posters(getActivity());
            }
        });
        titleView.setLeftIcon(R.mipmap.icon_message_home);
        titleView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MyMessageAty.class));
            }
        });

        swipeRefreshLayoutHome.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // Pull-to-refresh re-runs every request in initData. Only the getZhongAnConfig response or
        // error calls setRefreshing(false), so the spinner stops when that one request ends,
        // whatever the others do.
        swipeRefreshLayoutHome.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });

        banner = (Banner) findViewById(R.id.banner_home);
        ivBanner = (ImageView) findViewById(R.id.iv_banner);
        topRl = (LinearLayout) findViewById(R.id.topRl);
        tvLoc = (TextView) findViewById(R.id.tv_location);
        etCarNum = (EditText) findViewById(R.id.et_car_num);
        btnOfferNow = (Button) findViewById(R.id.btn_offer_now);
        dynamicLl = (LinearLayout) findViewById(R.id.dynamicLl);
        noticeTv = (MarqueeText) findViewById(R.id.notice);
        // These views, the keyboard keys and the promotion images all share onClick, which
        // switches on the view id.
        tvLoc.setOnClickListener(this);
        findViewById(R.id.noCarLl).setOnClickListener(this);
        btnOfferNow.setOnClickListener(this);
        findViewById(R.id.scanIv).setOnClickListener(this);
        // 键盘
        initKeyboardView();
        // Must follow initKeyboardView, which assigns the key fields this method calls
        // setOnClickListener on. In the reverse order every key would still be null.
        setKeyboardListener();
        findViewById(R.id.rl_newbie_help).setOnClickListener(this);
        findViewById(R.id.rl_other_insure).setOnClickListener(this);
        ivPromotion.setOnClickListener(this);
        ivHihigashi.setOnClickListener(this);
        ivLanhu.setOnClickListener(this);
    }

    /**
     * 加载页面
     */
    @Override
    public void initData() {
        // Shows the saved user's licence prefix in tvLoc when one exists. Otherwise tvLoc keeps
        // whatever text it already has.
        titleView.setTitle("首页");
        User user = AccountManager.readUser();
        if (user != null && user.getRegionSummary() != null && !TextUtils.isEmpty(user.getRegionSummary().getLicenseNoPrefix())) {
            tvLoc.setText(user.getRegionSummary().getLicenseNoPrefix());
        }
        // The requests are started one after another without waiting, so their responses can
        // arrive in any order. Each response touches only its own section's views.
        getBanner();
        getConfig();
        getZhongAnConfig();
        getMarqueeContent();
        getTopViewInfo();
        getBottomTipInfo();
        getExternalInfo();
        // The dialog is created only to register this fragment as its result listener, which
        // routes results to addActive. The dialog is not shown here.
        ImageNotifyDialog imageNotifyDialog = new ImageNotifyDialog(getActivity(), null, 0);
        imageNotifyDialog.setOnResultListener(this);
    }

    /**
     * The flags and beans are reset when each successful response arrives, so a platform that is
     * closed on refresh disappears. An empty list or a failed request hides both promotion areas.
     */
    private void getExternalInfo() {
        VolleyUtils.requestString("/external/open",
                new VolleyUtils.SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        showHihigashi = false;
                        showLanhu = false;
                        hihigashiBean = null;
                        lanhuBean = null;
                        List<ExternalBean> list = new Gson().fromJson(response,
                                new TypeToken<List<ExternalBean>>() {
                                }.getType());
                        if (CollectionUtils.isEmpty(list)) {
                            ivPromotion.setVisibility(View.GONE);
                            llPromotion.setVisibility(View.GONE);
                        } else {
                            // A platform listed twice keeps the bean of its last entry, while its
                            // show flag stays true if any of its entries was open.
                            for (ExternalBean externalBean : list) {
                                if (TextUtils.equals("hihigashi", externalBean.getPlatform())) {
                                    hihigashiBean = externalBean;
                                    if (externalBean.getIsOpen()) {
                                        showHihigashi = true;
                                    }
                                }
                                if (TextUtils.equals("lanhu", externalBean.getPlatform())) {
                                    lanhuBean = externalBean;
                                    if (externalBean.getIsOpen()) {
                                        showLanhu = true;
                                    }
                                }
                            }
                            // Three layouts are possible. Neither open hides both areas, both open
                            // shows the side-by-side pair, and exactly one open shows the single
                            // wide image.
                            if (!showHihigashi && !showLanhu) {
                                llPromotion.setVisibility(View.GONE);
                                ivPromotion.setVisibility(View.GONE);
                            } else if (showLanhu && showHihigashi) {
                                llPromotion.setVisibility(View.VISIBLE);
                                ivPromotion.setVisibility(View.GONE);
                                // The width is zero until layout has run, so the height is set in
                                // a posted runnable after measuring. Both images get the same
                                // height so the pair lines up.
                                ivHihigashi.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) ivHihigashi.getLayoutParams();
                                        // Height is width divided by 3.22, truncated: a 322 px
                                        // wide image gets 100 px.
                                        layoutParams1.height = (int) (ivHihigashi.getWidth() / 3.22);
                                        ivHihigashi.setLayoutParams(layoutParams1);
                                        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) ivLanhu.getLayoutParams();
                                        layoutParams2.height = layoutParams1.height;
                                        ivLanhu.setLayoutParams(layoutParams2);
                                    }
                                });
                            } else {
                                llPromotion.setVisibility(View.GONE);
                                ivPromotion.setVisibility(View.VISIBLE);
                                ivPromotion.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivPromotion.getLayoutParams();
                                        // Integer math keeps a 67:10 ratio: a 670 px wide image
                                        // gets 100 px, and a 500 px one gets 74.
                                        layoutParams.height = ivPromotion.getWidth() * 10 / 67;
                                        ivPromotion.setLayoutParams(layoutParams);
                                    }
                                });
                                // hihigashi is checked first here, matching the order onClick uses
                                // to pick the url for this image.
                                if (showHihigashi) {
                                    ivPromotion.setImageResource(R.mipmap.img_hihigashi_1);
                                } else if (showLanhu) {
                                    ivPromotion.setImageResource(R.mipmap.img_lanhu_1);
                                }
                            }
                        }
                    }
                }, new VolleyUtils.ErrorListener() {
                    @Override
                    public void onError(String errorMessage) {
                        // The flags and beans are left as the last success set them. Hiding both
                        // areas keeps their clicks from being reached.
                        ivPromotion.setVisibility(View.GONE);
                        llPromotion.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * A null or empty list hides the activity view. Otherwise the list is handed to the view and
     * the view is shown.
     */
    public void addActive(List<HomeActivityBean> hasHomeList) {
        HomeActiveView homeActiveView = (HomeActiveView) findViewById(R.id.homeActiveView);
        if (CollectionUtils.isEmpty(hasHomeList)) {
            homeActiveView.setVisibility(View.GONE);
        } else {
            homeActiveView.setActiveData(hasHomeList);
            homeActiveView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both the response and the error path end the pull-to-refresh spinner; no other request does
     * this.
     */
    private void getZhongAnConfig() {
        VolleyUtils.requestString("/insuer/zhongan",
                new VolleyUtils.SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        final ZhongAnConfigBean bean = new Gson().fromJson(response, ZhongAnConfigBean.class);
                        if (bean.getDisplay()) {
                            ivZhongan.setVisibility(View.VISIBLE);
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivZhongan.getLayoutParams();
                            layoutParams.width = SociaxUIUtils.getWindowWidth(getContext());
                            // Full window width, with height equal to width divided by 3.75,
                            // truncated: on a 1080 px wide window the image is 288 px tall.
                            layoutParams.height = (int) (layoutParams.width / 3.75);
                            ivZhongan.setLayoutParams(layoutParams);
                            imageLoader.displayImage(bean.getPicUrl(), ivZhongan);
                            // The listener captures this response's bean, so each refresh installs
                            // a new listener with the latest url.
                            ivZhongan.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    CommonUtil.jump2View(false, getActivity(), bean.getUrl());
                                    // The page-view record is sent after the jump has started, and
                                    // it neither waits for nor affects the jump.
                                    saveZhongAnClick(bean.getUrl());
                                }
                            });
                        } else {
                            ivZhongan.setVisibility(View.GONE);
                        }
                        swipeRefreshLayoutHome.setRefreshing(false);
                    }
                }, new VolleyUtils.ErrorListener() {
                    @Override
                    public void onError(String errorMessage) {
                        ivZhongan.setVisibility(View.GONE);
                        swipeRefreshLayoutHome.setRefreshing(false);
                    }
                });
    }


    /**
     * Posts the opened url with type "01" to the page-view record endpoint. Both outcomes are
     * ignored.
     */
    private void saveZhongAnClick(String currentUrl) {
        Map<String, String> params = new HashMap<>();
        params.put("url", currentUrl);
        params.put("type", "01");
        VolleyUtils.requestString("/pageView/record"
                , new VolleyUtils.SuccessListener() {
                    @Override
                    public void onSuccess(String s) {
                    }
                }, new VolleyUtils.ErrorListener() {
                    @Override
                    public void onError(String error) {
                    }
                }, params);

    }

    /**
     * 加载车险页的产品和服务
     */
    private void getConfig() {
        VolleyUtils.requestString("/accident/config",
                new VolleyUtils.SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        HomeConfigBean homeConfigBean = new Gson().fromJson(response, HomeConfigBean.class);


                        // Old child views are removed first, so a refresh replaces the list
                        // instead of appending to it.
                        otherInsuranceFenLl.removeAllViews();
                        if (homeConfigBean.getGoodsClass() == null || homeConfigBean.getGoodsClass().isEmpty()) {
                            otherInsuranceFenLl.setVisibility(View.GONE);
                            llFeiche.setVisibility(View.GONE);
                        } else {
                            for (int i = 0; i < homeConfigBean.getGoodsClass().size(); i++) {
                                HomeOtherInsuranceCateView homeOtherInsuranceCateView = new HomeOtherInsuranceCateView(getActivity());
                                homeOtherInsuranceCateView.setData(homeConfigBean.getGoodsClass().get(i));
                                otherInsuranceFenLl.addView(homeOtherInsuranceCateView);
                            }
                            otherInsuranceFenLl.setVisibility(View.VISIBLE);
                            llFeiche.setVisibility(View.VISIBLE);
                        }
                        otherInsuranceListLl.removeAllViews();
                        // This block decides llFeiche last. With categories but no
                        // recommendations, llFeiche ends up GONE even though the category row is
                        // VISIBLE. With recommendations, llFeiche is VISIBLE even when there are
                        // no categories.
                        if (homeConfigBean.getRecommend() == null || homeConfigBean.getRecommend().isEmpty()) {
                            llFeiche.setVisibility(View.GONE);

                        } else {
                            for (int i = 0; i < homeConfigBean.getRecommend().size(); i++) {
                                HomeOtherInsuranceListView homeOtherInsuranceListView = new HomeOtherInsuranceListView(getActivity());
                                homeOtherInsuranceListView.setData(homeConfigBean.getRecommend().get(i));
                                otherInsuranceListLl.addView(homeOtherInsuranceListView);
                            }
                            llFeiche.setVisibility(View.VISIBLE);
                        }
                        // A new CpAdapter is built from each response and replaces the grid's
                        // previous adapter.
                        if (homeConfigBean.getCp() == null || homeConfigBean.getCp().size() == 0) {
                            llCP.setVisibility(View.GONE);
                        } else {
                            llCP.setVisibility(View.VISIBLE);
                            CpAdapter cpAdapter = new CpAdapter(getActivity(), homeConfigBean.getCp());
                            gvCp.setAdapter(cpAdapter);
                        }
                        EditUtils.requestFocus(titleView);
                    }
                }, new VolleyUtils.ErrorListener() {

                    @Override
                    public void onError(String errorMessage) {
                        // Only llFeiche is hidden. The category, recommendation and CP views keep
                        // whatever the last success left in them.
                        llFeiche.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * 获取顶部轮播图信息
     */
    private void getBanner() {
        VolleyUtils.requestString("/insuer/bannersInfo",
                new VolleyUtils.SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        // Stored in the field even when it has no banners, so the help screen gets
                        // the latest response.
                        mHomeBannerBean = new Gson().fromJson(response, HomeBannerBean.class);
                        if (mHomeBannerBean.getBanners() != null && mHomeBannerBean.getBanners().size() > 0) {
                            banner.setDefaultIcon(R.mipmap.banner1);
                            banner.setData(mHomeBannerBean.getBanners());
                            banner.setVisibility(View.VISIBLE);
                            ivBanner.setVisibility(View.GONE);
                        } else {
                            // With no banners, the static ivBanner image takes the carousel's
                            // place; the error path does the same.
                            banner.setVisibility(View.GONE);
                            ivBanner.setVisibility(View.VISIBLE);
                        }
                    }
                }, new VolleyUtils.ErrorListener() {

                    @Override
                    public void onError(String errorMessage) {
                        banner.setVisibility(View.GONE);
                        ivBanner.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * topRl is made visible again on every resume. Visitors, and users with no saved account, get
     * a right title that opens login with canBack set, replacing the posters click set in
     * initView.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (topRl.getVisibility() == View.GONE) {
            topRl.setVisibility(View.VISIBLE);
        }
        if (AccountManager.readUser() == null || "visit".equals(AccountManager.readUser().getVisitMode())) {
            titleView.setRightTitle("游客");
            titleView.setRightTitleClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    startActivity(new Intent(getActivity(), LoginAty.class)
                            .putExtra("canBack", true));
                }
            });
        }
    }

    /**
     * 顶部轮播通知的数据方法
     */
    private void getMarqueeContent() {

        VolleyUtils.requestString("/account/detail4Top",
                new VolleyUtils.SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONArray ja = new JSONArray(response);
                            if (ja.length() > 0) {

                                StringBuilder descContent = new StringBuilder();
                                for (int i = 0; i < ja.length(); i++) {
                                    JSONObject jo = ja.getJSONObject(i);
                                    // The drawable id is written into the img src in decimal and
                                    // parsed back by getImageGetterInstance. Items are joined with
                                    // four &nbsp so they stay spaced apart on one line.
                                    descContent.append("<img src='" + R.mipmap.icon_home_notice + "'/>").append(jo.getString("content")).append("&nbsp&nbsp&nbsp&nbsp");
                                }

                                // The image getter calls getResources, which needs the fragment
                                // attached, so the text is set only while the fragment is added.
                                // dynamicLl is still shown when it is not.
                                if (isAdded())
                                    noticeTv.setText(Html.fromHtml(descContent.toString(), getImageGetterInstance(), null));
                                dynamicLl.setVisibility(View.VISIBLE);
                            } else {
                                dynamicLl.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new VolleyUtils.ErrorListener() {

                    @Override
                    public void onError(String errorMessage) {
                        dynamicLl.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    protected void initDataWithSavedData(Bundle savedInstanceState) {

    }


    /**
     * Each id picks a title and a help page url, which are passed to CommonUtil.jump2View. An id
     * outside these four would pass empty strings.
     */
    @OnClick({R.id.ll_invite, R.id.ll_app_intro, R.id.ll_app_feature, R.id.ll_shop_help})
    public void onViewClicked(View view) {
        String title = "";
        String url = "";
        switch (view.getId()) {
            case R.id.ll_invite:
                title = "实名提现";
                url = "http://help.example/k/invite";
                break;
            case R.id.ll_app_intro:
                title = "注册登录";
                url = "http://help.example/k/app-intro";
                break;
            case R.id.ll_app_feature:
                title = "开店推广";
                url = "http://help.example/k/app-feature";
                break;
            case R.id.ll_shop_help:
                title = "出单赚钱";
                url = "http://help.example/k/shop-help";
                break;
        }
        CommonUtil.jump2View(true, getActivity(), url, title, 3);
    }

    /**
     * Handles every click this fragment listens to. After any of them, the quote button label is
     * recomputed from the plate field.
     */
    @Override
    public void onClick(View v) {

        // The caret position is read once before the switch, so each key inserts where the caret
        // was when the key was pressed.
        Editable editable = etCarNum.getEditableText();
        int start = etCarNum.getSelectionStart();
        switch (v.getId()) {
            // An empty plate opens the car details screen with no data. Otherwise createCar
            // validates the plate and submits it.
            case R.id.btn_offer_now:
                if (TextUtils.isEmpty(etCarNum.getText().toString().trim())) {
                    Intent intent = new Intent(getActivity(), CarMessageActivity.class);
                    startActivity(intent);
                } else {
                    createCar();
                }
                break;
            case R.id.tv_location:
                // The system keyboard is hidden before the popup opens. The popup receives tvLoc
                // as its anchor and tvLoc's current text.
                SociaxUIUtils.hideSoftKeyboard(getActivity(), etCarNum); // 点击后隐藏软键盘
                new GridPopwindow(getActivity(), v, tvLoc.getText().toString().trim());
                break;
            // This image shows only one platform. hihigashi wins when its flag is set; otherwise
            // the lanhu bean's url is used. Only hihigashi pages get sharing enabled.
            case R.id.iv_promotion: {
                BrowserIntent intent = new BrowserIntent();
                if (showHihigashi) {
                    intent.setUrl(hihigashiBean.getUrl());
                    intent.isHihigashi(true);
                    //share
                    intent.setShareType(BrowserUtils.SHARE_ALL);
                } else {
                    intent.setUrl(lanhuBean.getUrl());
                }
                BrowserUtils.jump2Browser(getContext(), intent);
                break;
            }
            case R.id.iv_hihigashi: {
                BrowserIntent intent = new BrowserIntent();
                intent.isHihigashi(true);
                intent.setUrl(hihigashiBean.getUrl());
                BrowserUtils.jump2Browser(getContext(), intent);
                break;
            }
            case R.id.iv_lanhu: {
                BrowserIntent intent = new BrowserIntent();
                intent.setUrl(lanhuBean.getUrl());
                BrowserUtils.jump2Browser(getContext(), intent);
                break;
            }
            // mHomeBannerBean is still null here if no banner response has succeeded yet.
            case R.id.rl_newbie_help:
                startActivity(new Intent(getActivity(), NewBieHelpActivity.class).putExtra("banner", mHomeBannerBean));
                break;
            case R.id.scanIv:
                // CHOOSE_PHOTO must stay equal to the request code handled in onActivityResult, or
                // the photo is never uploaded.
                FzbxRouter.jump2TakePhoto(getActivity(), CommonConstanse.CHOOSE_PHOTO, FzbxRouter.PHOTO_VEHICLE_CERTIFICATION);
                break;
            case R.id.noCarLl:

                HelpNotifyDialog dialog = new HelpNotifyDialog(getActivity());
                dialog.setMainTitle(getString(R.string.support_dialog_main_title));
                dialog.setFirst(getString(R.string.support_dialog_first_title), getString(R.string.support_dialog_first_content));
                dialog.setSecond(getString(R.string.support_dialog_second_title), getString(R.string.support_dialog_second_content));
                dialog.setAddition(getString(R.string.support_dialog_addition));
                dialog.dialog.show();
                break;
            // 键盘事件
            case R.id.learnTv:
                editable.insert(start, "学");
                break;
            case R.id.jingTv:
                editable.insert(start, "警");
                break;
            case R.id.lingTv:
                editable.insert(start, "领");
                break;
            case R.id.shiTv:
                editable.insert(start, "使");
                break;
            case R.id.gangTv:
                editable.insert(start, "港");
                break;
            case R.id.aoTv:
                editable.insert(start, "澳");
                break;
            case R.id.linTv:
                editable.insert(start, "临");
                break;
            case R.id.guaTv:
                editable.insert(start, "挂");
                break;
            case R.id.waijiTv:
                // This key inserts two characters, so one delete press removes only the second of
                // them.
                editable.insert(start, "外籍");
                break;
            case R.id.oneTv:
                editable.insert(start, "1");
                break;
            case R.id.twoTv:
                editable.insert(start, "2");
                break;
            case R.id.threeTv:
                editable.insert(start, "3");
                break;
            case R.id.fourTv:
                editable.insert(start, "4");
                break;
            case R.id.fiveTv:
                editable.insert(start, "5");
                break;
            case R.id.sixTv:
                editable.insert(start, "6");
                break;
            case R.id.sevenTv:
                editable.insert(start, "7");
                break;
            case R.id.eightTv:
                editable.insert(start, "8");
                break;
            case R.id.nineTv:
                editable.insert(start, "9");
                break;
            case R.id.zeroTv:
                editable.insert(start, "0");
                break;
            case R.id.QTv:
                editable.insert(start, "Q");
                break;
            case R.id.WTv:
                editable.insert(start, "W");
                break;
            case R.id.ETv:
                editable.insert(start, "E");
                break;
            case R.id.RTv:
                editable.insert(start, "R");
                break;
            case R.id.TTv:
                editable.insert(start, "T");
                break;
            case R.id.YTv:
                editable.insert(start, "Y");
                break;
            case R.id.UTv:
                editable.insert(start, "U");
                break;
            case R.id.ITv:
                editable.insert(start, "I");
                break;
            case R.id.OTv:
                editable.insert(start, "O");
                break;
            case R.id.PTv:
                editable.insert(start, "P");
                break;
            case R.id.ATv:
                editable.insert(start, "A");
                break;
            case R.id.STv:
                editable.insert(start, "S");
                break;
            case R.id.DTv:
                editable.insert(start, "D");
                break;
            case R.id.FTv:
                editable.insert(start, "F");
                break;
            case R.id.GTv:
                editable.insert(start, "G");
                break;
            case R.id.HTv:
                editable.insert(start, "H");
                break;
            case R.id.JTv:
                editable.insert(start, "J");
                break;
            case R.id.KTv:
                editable.insert(start, "K");
                break;
            case R.id.LTv:
                editable.insert(start, "L");
                break;
            // A selected range is deleted as a whole. Otherwise the character before the caret
            // goes: with "AB|C" the B is removed. With the caret at 0, or an empty field, nothing
            // happens.
            case R.id.deleteRl:
                int startSelect = etCarNum.getSelectionStart();
                int endSelect = etCarNum.getSelectionEnd();
                if (endSelect > startSelect) {
                    editable.delete(startSelect, endSelect);
                } else {
                    if (editable == null || editable.length() <= 0 || start <= 0)
                        break;
                    editable.delete(start - 1, start);
                }
                break;
            case R.id.ZTv:
                editable.insert(start, "Z");
                break;
            case R.id.XTv:
                editable.insert(start, "X");
                break;
            case R.id.CTv:
                editable.insert(start, "C");
                break;
            case R.id.VTv:
                editable.insert(start, "V");
                break;
            case R.id.BTv:
                editable.insert(start, "B");
                break;
            case R.id.NTv:
                editable.insert(start, "N");
                break;
            case R.id.MTv:
                editable.insert(start, "M");
                break;
            // Unlike the quote button, this check does not trim, so spaces alone go to createCar,
            // which trims them and shows the empty-plate toast. In either case the keyboard closes
            // and the tab bar returns.
            case R.id.sureTv:
                if (TextUtils.isEmpty(etCarNum.getText().toString())) {
                    Intent intent = new Intent(getActivity(), CarMessageActivity.class);
                    startActivity(intent);
                } else
                    createCar();

                act.setTabShow(true);
                keyboardViewLl.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // Empty or whitespace-only text shows 新车报价 and anything else shows 立即报价, matching the two
        // branches of the quote button.
        if (TextUtils.isEmpty(etCarNum.getText().toString().trim())) {
            btnOfferNow.setText("新车报价");
        } else {
            btnOfferNow.setText("立即报价");
        }
    }

    /**
     * Trimmed input shorter than 6 characters is rejected with a toast. A valid plate gets tvLoc's
     * text prepended, so prefix P and input "A12345" post licenseNo "PA12345" to /vehicle/new.
     */
    private void createCar() {
        final StringBuilder no = new StringBuilder(etCarNum.getText().toString().trim());
        if (TextUtils.isEmpty(no))
            ToastUtil.showTextToastBottomShort(getActivity(), "请输入车牌号");
        else if (no.length() < 6)
            ToastUtil.showTextToastBottomShort(getActivity(), "车牌号输入不合法,请重新输入");
        else {
            no.insert(0, tvLoc.getText().toString().trim());
            Map<String, String> params = new HashMap<>();
            params.put("licenseNo", no.toString());
            // btnOfferNow and progressDialog are passed along with the request. The response is
            // parsed and forwarded to the car details screen as its carMessage extra.
            VolleyUtils.requestString(btnOfferNow, progressDialog, "/vehicle/new",
                    new VolleyUtils.SuccessListener() {
                        @Override
                        public void onSuccess(String response) {
                            CarMessageBean carMessageBean = new Gson().fromJson(response, CarMessageBean.class);
                            // The licence number is taken from the submitted text, overriding
                            // whatever the response held in that field.
                            carMessageBean.setLicenseNo(no.toString());
                            Intent intent = new Intent(getActivity(), CarMessageActivity.class);
                            intent.putExtra("isNewCar", false);
                            intent.putExtra("carMessage", carMessageBean);
                            startActivity(intent);
                        }
                    }, params);

        }
    }

    /**
     * Turns each img src into a drawable by parsing it as a resource id, so it works only with
     * sources written as ids, as getMarqueeContent writes them. Bounds are set to the drawable's
     * intrinsic size because Html draws an image within its bounds.
     */
    public Html.ImageGetter getImageGetterInstance() {
        return new Html.ImageGetter() {
            public Drawable getDrawable(String source) {
                int id = Integer.parseInt(source);
                Drawable d = getResources().getDrawable(id);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                return d;
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, as are request codes other than CHOOSE_PHOTO.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // CHOOSE_PHOTO is the request code passed to jump2TakePhoto in onClick, and the two
                // must match. A missing result intent or a cancelled capture does nothing.
                case CommonConstanse.CHOOSE_PHOTO:
                    if (data == null) {
                        return;
                    }
                    // The photo path comes from the CameraBitmapPath extra. UploadFileTask's
                    // constructor checks it and leaves mUri null when the path is null or the file
                    // is missing.
                    String vehiclePhoto = data.getStringExtra("CameraBitmapPath");
                    UploadFileTask task = new UploadFileTask(vehiclePhoto, this);
                    if (task.mUri != null)
                        task.execute(vehiclePhoto);
                    break;

            }
        }

    }

    @Override
    public void onResultListener(List<HomeActivityBean> hasHomeList) {
        addActive(hasHomeList);
    }

    /**
     * Set by each successful getTopViewInfo response and read when tipImageView is clicked.
     */
    public SupervisionBean supervisionBean;

    /**
     * A type of "view" opens the bean's viewUrl through CommonUtil.jump2View. Any other type opens
     * SupervisionLearnAty with the whole bean as its DATA extra.
     */
    @OnClick(R.id.tipImageView)
    void jump2SupervisionLearn() {
        if ("view".equals(supervisionBean.getType())) {
            CommonUtil.jump2View(true, getActivity(), supervisionBean.getViewUrl(), 3);
        } else {
            Intent intent = new Intent(getActivity(), SupervisionLearnAty.class);
            intent.putExtra("DATA", supervisionBean);
            startActivity(intent);
        }
    }

    /**
     * The image is loaded with Glide only when display is "yes". Any other value, or an error,
     * hides tipImageView.
     */
    private void getTopViewInfo() {
        VolleyUtils.requestString("/insuer/topViewInfo", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                supervisionBean = new Gson().fromJson(response, SupervisionBean.class);
                if ("yes".equals(supervisionBean.getDisplay())) {
                    Glide.with(getActivity()).load(supervisionBean.getImgUrl()).into(tipImageView);
                    tipImageView.setVisibility(View.VISIBLE);
                } else {
                    tipImageView.setVisibility(View.GONE);
                }
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMessage) {
                tipImageView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Static and holding the fragment through a WeakReference, so a running upload does not keep a
     * destroyed fragment alive. Results are delivered only if the fragment still exists and is
     * added.
     */
    private static class UploadFileTask extends AsyncTask<String, Integer, String> {

        private Dialog progressDialog;


        private String mUri;

        private WeakReference<HomeFragment> activityWeakReference;


        /**
         * Sets up the progress dialog, the path and the reference only when the file exists.
         * Otherwise it shows a toast and mUri stays null, which the caller checks before execute.
         */
        private UploadFileTask(String uri, HomeFragment activity) {
            if (uri != null && new File(uri).exists()) {
                if (progressDialog == null)
                    progressDialog = new ProgressDialog(activity.getActivity());
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                DialogUtils.setMessage(progressDialog, "识别中,请稍等...");
                mUri = uri;
                activityWeakReference = new WeakReference<>(activity);
            } else {
                ToastUtil.showTextToastCenterShort("图片不存在，请重新选择");
            }
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the upload starts, so the non-cancelable dialog
            // blocks the screen until onPostExecute.
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            LogUtil.d("result", s);
            // dismiss can throw IllegalArgumentException once the dialog's window has gone with
            // its activity, so the exception is caught and the result is still processed.
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            HomeFragment activity = activityWeakReference.get();
            // If the fragment has been collected or detached, the result is dropped without a
            // message.
            if (activity != null && activity.isAdded()) {
                if (!TextUtils.isEmpty(s)) {
                    DriveLicenseBean result = new Gson().fromJson(s, DriveLicenseBean.class);
                    // Both a "success" code and a non-empty vehicle id are needed. Any other
                    // result shows the server's message.
                    if (TextUtils.equals("success", result.getCode())&&!TextUtils.isEmpty(result.getResult().getVehicleId())) {
                        Intent intent = new Intent(activity.getContext(), CarMessageActivity.class);
                        intent.putExtra("carMessage", new CarMessageBean(result.getResult().getVehicleId(), result.getResult().getLicenseNo()));
                        intent.putExtra("uri", mUri);
                        activity.startActivity(intent);
                        // The licence file is bound to the vehicle only when recognition returned
                        // a file number, and the binding is started after the details screen is
                        // launched.
                        if (!TextUtils.isEmpty(result.getResult().getFileNo())) {
                            activity.bindFile2Car(result.getResult().getFileNo(), result.getResult().getVehicleId());
                        }
                    }else{
                        ToastUtil.showTextToastBottomShort(activity.getActivity(), result.getMessage());
                    }

                } else {
                    // An empty result comes from a failed upload or an empty response; see
                    // doInBackground.
                    ToastUtil.showTextToastBottomShort(activity.getActivity(), "识别失败!");

                }
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            String s = "";
            try {
                s = VolleyUtils.uploadVehicleImg("/vehicle/uploadDrivingLicense", new File(strings[0]), null);
            } catch (IOException e) {
                e.printStackTrace();
            }

            return s;
        }
    }

    /**
     * 将识别出的行驶证文件绑定到车辆
     */
    private void bindFile2Car(final String fileNo, final String vehicleId) {
        // The body holds the vehicle id and one cert entry for the licence main page with the
        // recognised file number. Success and failure are only logged.
        Map<String, Object> map = new HashMap<>();
        CertBean certBean = new CertBean();
        certBean.setCertName("行驶证主页");
        certBean.setCertNo(fileNo);
        certBean.setCertType("drivingLicense");
        List<CertBean> certBeanList = new ArrayList<>();
        certBeanList.add(certBean);
        map.put("certList", certBeanList);
        map.put("vehicleId", vehicleId);
        // 车辆绑定行驶证接口
        VolleyUtils.requestString(progressDialog, "/vehicle/cert/add/{vehicleId}",
                new VolleyUtils.SuccessListener() {
                    @Override
                    public void onSuccess(String s) {
                        LogUtil.w(vehicleId + "绑定成功" + fileNo);
                    }
                }, new VolleyUtils.ErrorListener() {
                    @Override
                    public void onError(String error) {
                        LogUtil.w(vehicleId + "绑定失败" + fileNo);
                    }
                }, map);

    }

    private void initKeyboardView() {
        keyboardViewLl = (LinearLayout) findViewById(R.id.keyboardViewLl);
        // The empty listener makes the panel clickable, so taps on its background are consumed
        // instead of reaching the views underneath.
        keyboardViewLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The panel fills the width and one third of the window height, pinned to the bottom: a
        // 1920 px tall window gives a 640 px keyboard.
        int screenHeight = DeviceUtil.getWindowHeight(getActivity());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, screenHeight / 3);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        keyboardViewLl.setLayoutParams(layoutParams);
        // Keeps the system keyboard from opening for the plate field, since input comes from this
        // panel.
        CommonUtil.hideSoftInputMethod(getActivity(), etCarNum);
        learnTv = (TextView) findViewById(R.id.learnTv);
        jingTv = (TextView) findViewById(R.id.jingTv);
        lingTv = (TextView) findViewById(R.id.lingTv);
        shiTv = (TextView) findViewById(R.id.shiTv);
        gangTv = (TextView) findViewById(R.id.gangTv);
        aoTv = (TextView) findViewById(R.id.aoTv);
        linTv = (TextView) findViewById(R.id.linTv);
        guaTv = (TextView) findViewById(R.id.guaTv);
        waijiTv = (TextView) findViewById(R.id.waijiTv);
        int screenWidth = DeviceUtil.getWindowWidth(getActivity());

        // Each top-row key is one seventh of the window width with a 5 dp left margin, e.g. 154 px
        // on a 1080 px window. All nine keys share the one params object.
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(screenWidth / 7,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams1.leftMargin = MeasureUtil.dip2px(getActivity(), 5);
        layoutParams1.gravity = Gravity.CENTER;
        learnTv.setLayoutParams(layoutParams1);
        jingTv.setLayoutParams(layoutParams1);
        lingTv.setLayoutParams(layoutParams1);
        shiTv.setLayoutParams(layoutParams1);
        gangTv.setLayoutParams(layoutParams1);
        aoTv.setLayoutParams(layoutParams1);
        linTv.setLayoutParams(layoutParams1);
        guaTv.setLayoutParams(layoutParams1);
        waijiTv.setLayoutParams(layoutParams1);

        mOneTv = (TextView) findViewById(R.id.oneTv);
        mTwoTv = (TextView) findViewById(R.id.twoTv);
        mThreeTv = (TextView) findViewById(R.id.threeTv);
        mFourTv = (TextView) findViewById(R.id.fourTv);
        mFiveTv = (TextView) findViewById(R.id.fiveTv);
        mSixTv = (TextView) findViewById(R.id.sixTv);
        mSevenTv = (TextView) findViewById(R.id.sevenTv);
        mEightTv = (TextView) findViewById(R.id.eightTv);
        mNineTv = (TextView) findViewById(R.id.nineTv);
        mZeroTv = (TextView) findViewById(R.id.zeroTv);
        mQTv = (TextView) findViewById(R.id.QTv);
        mWTv = (TextView) findViewById(R.id.WTv);
        mETv = (TextView) findViewById(R.id.ETv);
        mRTv = (TextView) findViewById(R.id.RTv);
        mTTv = (TextView) findViewById(R.id.TTv);
        mYTv = (TextView) findViewById(R.id.YTv);
        mUTv = (TextView) findViewById(R.id.UTv);
        mITv = (TextView) findViewById(R.id.ITv);
        mOTv = (TextView) findViewById(R.id.OTv);
        mPTv = (TextView) findViewById(R.id.PTv);
        mATv = (TextView) findViewById(R.id.ATv);
        mSTv = (TextView) findViewById(R.id.STv);
        mDTv = (TextView) findViewById(R.id.DTv);
        mFTv = (TextView) findViewById(R.id.FTv);
        mGTv = (TextView) findViewById(R.id.GTv);
        mHTv = (TextView) findViewById(R.id.HTv);
        mJTv = (TextView) findViewById(R.id.JTv);
        mKTv = (TextView) findViewById(R.id.KTv);
        mLTv = (TextView) findViewById(R.id.LTv);
        mDeleteRl = (RelativeLayout) findViewById(R.id.deleteRl);
        mZTv = (TextView) findViewById(R.id.ZTv);
        mXTv = (TextView) findViewById(R.id.XTv);
        mCTv = (TextView) findViewById(R.id.CTv);
        mVTv = (TextView) findViewById(R.id.VTv);
        mBTv = (TextView) findViewById(R.id.BTv);
        mNTv = (TextView) findViewById(R.id.NTv);
        mMTv = (TextView) findViewById(R.id.MTv);
        mSureTv = (TextView) findViewById(R.id.sureTv);
    }

    private void setKeyboardListener() {
        etCarNum.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Opening the panel hides the activity's tab bar, which the confirm key shows
                // again. Returning false lets the EditText still handle the touch, so the caret
                // moves to where it was pressed.
                act.setTabGone();
                keyboardViewLl.setVisibility(View.VISIBLE);
                return false;
            }
        });
        // Every key, delete and confirm goes to onClick, where each is matched by its id.
        learnTv.setOnClickListener(this);// 学
        jingTv.setOnClickListener(this);
        lingTv.setOnClickListener(this);
        shiTv.setOnClickListener(this);
        gangTv.setOnClickListener(this);
        aoTv.setOnClickListener(this);
        linTv.setOnClickListener(this);
        guaTv.setOnClickListener(this);
        waijiTv.setOnClickListener(this);
        mOneTv.setOnClickListener(this);// 1

        mTwoTv.setOnClickListener(this);// 2

        mThreeTv.setOnClickListener(this);// 3

        mFourTv.setOnClickListener(this);// 4

        mFiveTv.setOnClickListener(this);// 5

        mSixTv.setOnClickListener(this);// 6

        mSevenTv.setOnClickListener(this);// 7

        mEightTv.setOnClickListener(this);// 8

        mNineTv.setOnClickListener(this);// 9

        mZeroTv.setOnClickListener(this);// 0

        mQTv.setOnClickListener(this);// Q

        mWTv.setOnClickListener(this);// W

        mETv.setOnClickListener(this);// E

        mRTv.setOnClickListener(this);// r

        mTTv.setOnClickListener(this);// t

        mYTv.setOnClickListener(this);// y

        mUTv.setOnClickListener(this);// u

        mITv.setOnClickListener(this);// i

        mOTv.setOnClickListener(this);// o

        mPTv.setOnClickListener(this);// p

        mATv.setOnClickListener(this);// A

        mSTv.setOnClickListener(this);// S

        mDTv.setOnClickListener(this);// D

        mFTv.setOnClickListener(this);// F

        mGTv.setOnClickListener(this);// G

        mHTv.setOnClickListener(this);// H

        mJTv.setOnClickListener(this);// J

        mKTv.setOnClickListener(this);// K

        mLTv.setOnClickListener(this);// L

        mDeleteRl.setOnClickListener(this);// 删除

        mZTv.setOnClickListener(this);// Z

        mXTv.setOnClickListener(this);// X

        mCTv.setOnClickListener(this);// C

        mVTv.setOnClickListener(this);// V

        mBTv.setOnClickListener(this);// B

        mNTv.setOnClickListener(this);// N

        mMTv.setOnClickListener(this);// M

        mSureTv.setOnClickListener(this);// 确定
    }

    // 自定义键盘是否正在显示
    public boolean keyboardIsShow() {
        if (keyboardViewLl.getVisibility() == View.VISIBLE) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Hides only the panel. Unlike the confirm key, it does not show the tab bar again.
     */
    public void hideKeyboard() {
        keyboardViewLl.setVisibility(View.GONE);
    }

    private void getBottomTipInfo() {
        // A new builder is made on each call, so a refresh does not append to the old text.
        final StringBuilder stringBuilder = new StringBuilder();
        VolleyUtils.requestString("/insuer/bottomInfo", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                JSONArray jsonArray = null;
                try {
                    jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each array element is followed by a newline, and the final newline is
                        // trimmed off: ["a","b"] becomes "a\nb".
                        stringBuilder.append(jsonArray.get(i)).append("\n");
                    }
                    bottomTipTv.setText(stringBuilder.toString().trim());
                    bottomTipTv.setVisibility(View.VISIBLE);
                } catch (JSONException e) {
                    // A malformed response is only printed; the tip view keeps its previous text
                    // and visibility.
                    e.printStackTrace();
                }

            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMessage) {
                bottomTipTv.setVisibility(View.GONE);
            }
        });
    }
}
