/*
 * Drives the home tab: it fetches banner, configuration, notice, supervision and footer data and
 * fills the matching views, and it lets the user type a licence plate on an in-layout keyboard to
 * request a quote. initView wires the views, the keyboard and a title that fades in as the body
 * scrolls; initData starts the requests, and pull-to-refresh runs it again. createCar posts the
 * full plate and opens CarMessageActivity. A scanned photo path comes back through
 * onActivityResult to UploadFileTask, which uploads it off the main thread and, on success, opens
 * the car page and binds the recognised file to the vehicle.
 */
package com.alvalia.fzbx.view.home;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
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

import com.example.common.bean.DriveLicenseBean;
import com.example.common.home.NewHomeOtherInsuranceListView;
import com.example.common.home.PromotionRecommendView;
import com.example.common.home.TeachingActivity;
import com.example.common.home.adapter.NewCpAdapter;
import com.example.common.home.bean.HomeConfigBean;
import com.example.common.messages.MyMessageAty;
import com.example.common.poster.PostersActivity;
import com.example.common.supervision.SupervisionLearnAty;
import com.example.common.supervision.bean.SupervisionBean;
import com.example.common.utils.FzbxRouter;
import com.renmeza.definelibrary.Banner;
import com.renmeza.definelibrary.HomeActiveMarqueeView;
import com.renmeza.definelibrary.MarqueeText;
import com.renmeza.definelibrary.ObservableScrollView;
import com.renmeza.definelibrary.base.BaseNativeFragment;
import com.renmeza.definelibrary.bean.CertBean;
import com.renmeza.definelibrary.bean.HomeActivityBean;
import com.renmeza.definelibrary.dialog.DialogUtils;
import com.renmeza.definelibrary.dialog.ImageNotifyDialog;
import com.renmeza.definelibrary.popwindow.GridPopwindow;
import com.renmeza.mylibrary.AccountManager;
import com.renmeza.mylibrary.CommonUtil;
import com.renmeza.mylibrary.DeviceUtil;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.LogUtil;
import com.renmeza.mylibrary.MeasureUtil;
import com.renmeza.mylibrary.SociaxUIUtils;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.renmeza.mylibrary.bean.User;
import com.alvalia.fzbx.MainActivity;
import com.alvalia.fzbx.R;
import com.alvalia.fzbx.beans.CarMessageBean;
import com.alvalia.fzbx.beans.HomeBannerBean;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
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
 * Acts as the single click listener for the location label, the quote button, the scan icon and
 * every keyboard key. It is also the result listener of ImageNotifyDialog, whose list ends up in
 * addActive.
 */
public class NewHomeFragment extends BaseNativeFragment implements View.OnClickListener, ImageNotifyDialog.OnResultListener {
    private Banner banner;
    private TextView tvLoc;
    private EditText etCarNum;
    private Button btnOfferNow;
    private LinearLayout dynamicLl;
    private MarqueeText noticeTv;

    /**
     * Current pull-down offset of the refresh header. Together with mScrollY it gives the banner
     * shift, mOffset - mScrollY, whichever callback sets it.
     */
    private int mOffset = 0;
    /**
     * Body scroll clamped to 0..h, the hidden height of the banner, so scrolling alone moves the
     * banner up by at most h.
     */
    private int mScrollY = 0;
    private HomeBannerBean mHomeBannerBean;

    /**
     * Container of the custom plate keyboard; its visibility is the shown state that
     * keyboardIsShow reads.
     */
    private LinearLayout keyboardViewLl;
    private TextView learnTv;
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
    private RelativeLayout mDeleteRl;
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
    private TextView mSureTv;

    /**
     * Host activity captured in onAttach; the keyboard code calls it to hide and restore the tab
     * bar.
     */
    private MainActivity act;
    @Bind(R.id.otherInsuranceListLl)
    LinearLayout otherInsuranceListLl;
    @Bind(R.id.ll_cp)
    LinearLayout llCP;
    @Bind(R.id.gv_cp)
    GridView gvCp;
    @Bind(R.id.scrollView)
    ObservableScrollView scrollView;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.view_title_bg)
    View viewTitleBg;
    @Bind(R.id.ll_body)
    LinearLayout llBody;
    @Bind(R.id.llHomeActiveMarqueeView)
    LinearLayout llHomeActiveMarqueeView;
    @Bind(R.id.homeActiveMarqueeView)
    HomeActiveMarqueeView homeActiveMarqueeView;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_logo)
    ImageView ivLogo;
    @Bind(R.id.promotionRecommedView)
    PromotionRecommendView promotionRecommedView;
    @Bind(R.id.bottomTipTv)
    TextView bottomTipTv;

    /**
     * Placeholder action: it only shows a centred toast and opens nothing.
     */
    @OnClick(R.id.ll_sign_in)
    void signIn(){
        ToastUtil.showTextToastCenterShort("功能暂未开通");
    }

    @OnClick(R.id.ll_friend)
    void go2Poster(){
        PostersActivity.jump2Posters(getActivity());
    }

    @OnClick(R.id.ll_use_help)
    void go2Help(){
        startActivity(new Intent(getActivity(), TeachingActivity.class));
    }

    /**
     * When the supervision data has not been loaded, getTopViewInfo(true) fetches it and jumps on
     * success. A failed request leaves the tap with no effect.
     */
    @OnClick(R.id.ll_learn)
    void go2Learn(){
        if(supervisionBean==null){
            getTopViewInfo(true);
        }else{
            jump2SupervisionLearn();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be MainActivity; any other host throws ClassCastException
        // here.
        act = (MainActivity) activity;
    }

    /**
     * Lets callers outside the fragment reach the keyboard container; it stays null until initView
     * has run.
     */
    public LinearLayout getKeyboardViewLl() {
        return keyboardViewLl;
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_home_new;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void initView() {
        // These views are looked up before initKeyboardView, which needs etCarNum, and before
        // setKeyboardListener, which needs the key fields that initKeyboardView assigns.
        banner = (Banner) findViewById(R.id.banner_home);
        tvLoc = (TextView) findViewById(R.id.tv_location);
        etCarNum = (EditText) findViewById(R.id.et_car_num);
        btnOfferNow = (Button) findViewById(R.id.btn_offer_now);
        dynamicLl = (LinearLayout) findViewById(R.id.dynamicLl);
        noticeTv = (MarqueeText) findViewById(R.id.notice);
        tvLoc.setOnClickListener(this);
        btnOfferNow.setOnClickListener(this);
        findViewById(R.id.scanIv).setOnClickListener(this);
        initKeyboardView();
        setKeyboardListener();

        // The banner is drawn at 0.8773 of the window width in height, but only 0.4507 of the
        // width shows above the body. For a 1080 px window that gives 947 and 486, so h = 461 px
        // stays hidden above the top. The body is padded by the shown height so that it starts
        // below the visible banner.
        int windowWidth = SociaxUIUtils.getWindowWidth(getActivity());
        int bannerHeight = (int) (windowWidth * 0.8773);
        int showBannerHeight = (int) (windowWidth * 0.4507);
        final int h = bannerHeight - showBannerHeight;
        llBody.setPadding(0, showBannerHeight, 0, 0);
        // The margin is applied from a posted runnable, after initView has returned. A top margin
        // of -h lifts the hidden part above the top edge.
        banner.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner.getLayoutParams();
                params.topMargin = 0 - h;
                banner.setLayoutParams(params);
            }
        });

        refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh reruns every request in initData plus the promotion view's own fetch.
                // The header is released after a 1 ms delay, without waiting for the responses.
                initData();
                promotionRecommedView.getExternalInfo();
                refreshLayout.finishRefresh(1);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Nothing more is loaded; the footer just closes after 2000 ms.
                refreshLayout.finishLoadMore(2000);
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                // Pulling the header down moves the banner down by the same offset, less any
                // scroll already applied.
                mOffset = offset;
                banner.setTranslationY(mOffset - mScrollY);
            }
        });


        scrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            private int lastScrollY = 0;
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int scrollY, int oldx, int oldy) {
                // Work is done only while the previously recorded value is below h. Clamping keeps
                // alpha within 0..1: a scroll of 230 with h = 461 gives alpha of about 0.5 for the
                // title background, text and logo, and moves the banner up 230. Once a clamped
                // value of h has been recorded, the next event is skipped but its raw value is
                // stored. Processing resumes after a stored value drops below h.
                if (lastScrollY < h) {
                    scrollY = Math.min(h, scrollY);
                    mScrollY = scrollY > h ? h : scrollY;
                    float alpha = 1f * mScrollY / h;
                    viewTitleBg.setAlpha(alpha);
                    tvTitle.setAlpha(alpha);
                    ivLogo.setAlpha(alpha);
                    banner.setTranslationY(mOffset - mScrollY);
                }
                lastScrollY = scrollY;
            }
        });

        // The title background is made as tall as the status bar plus the linear_hor_height
        // dimension, so it also covers the status bar area.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewTitleBg.getLayoutParams();
        params.height = (int) ((StatusBarHeightUtil.getStatusBarHeight(getActivity()) + getResources().getDimension(R.dimen.linear_hor_height)));
        viewTitleBg.setLayoutParams(params);
    }

    @Override
    public void initData() {
        // The plate prefix label keeps its layout text unless the stored user has a non-empty
        // region prefix.
        User user = AccountManager.readUser();
        if (user != null && user.getRegionSummary() != null) {
            if (!TextUtils.isEmpty(user.getRegionSummary().getLicenseNoPrefix())) {
                tvLoc.setText(user.getRegionSummary().getLicenseNoPrefix());
            }
        }
        // The five requests run independently and each updates only its own views, so the order in
        // which they complete does not matter.
        getBanner();
        getConfig();
        getMarqueeContent();
        getTopViewInfo(false);
        getBottomTipInfo();
        // This fragment is registered as the dialog's result listener, so the list the dialog
        // produces reaches addActive through onResultListener.
        new ImageNotifyDialog(getActivity(), null, 0).setOnResultListener(this);
    }

    public void addActive(List<HomeActivityBean> list) {
        // A null or empty list hides the activity strip; otherwise the marquee starts on the list
        // before the strip is made visible.
        if (CollectionUtils.isEmpty(list)) {
            llHomeActiveMarqueeView.setVisibility(View.GONE);
        } else {
            homeActiveMarqueeView.startWithList(list);
            llHomeActiveMarqueeView.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.rl_title)
    void clickTitle(){
    }

    @OnClick(R.id.iv_message)
    void jump2Message(){
        startActivity(new Intent(getActivity(), MyMessageAty.class));
    }

    @OnClick(R.id.iv_phone)
    void callPhone(){
        DeviceUtil.call4Permission(getActivity(), getResources().getString(R.string.kefu_telephone));
    }

    private void getConfig() {
        // Rebuilds the recommended-insurance list and the cp grid from the config response; on
        // failure both sections are hidden.
        VolleyUtils.requestString("/accident/config",
            new VolleyUtils.SuccessListener() {
                @Override
                public void onSuccess(String response) {
                    HomeConfigBean homeConfigBean = new Gson().fromJson(response, HomeConfigBean.class);
                    // Old rows are removed first, so a refresh replaces the list instead of adding
                    // a second set of rows, one view per recommended item.
                    otherInsuranceListLl.removeAllViews();
                    if(homeConfigBean.getRecommend()!=null && !homeConfigBean.getRecommend().isEmpty()){
                        for (int i = 0; i < homeConfigBean.getRecommend().size(); i++) {
                            NewHomeOtherInsuranceListView homeOtherInsuranceListView = new NewHomeOtherInsuranceListView(getActivity());
                            homeOtherInsuranceListView.setData(homeConfigBean.getRecommend().get(i));
                            otherInsuranceListLl.addView(homeOtherInsuranceListView);
                        }
                        otherInsuranceListLl.setVisibility(View.VISIBLE);
                    }else{
                        otherInsuranceListLl.setVisibility(View.GONE);
                    }

                    // A null or empty cp list hides the whole section; otherwise a fresh adapter
                    // replaces the grid's previous one.
                    if (homeConfigBean.getCp() != null && homeConfigBean.getCp().size() != 0) {
                        llCP.setVisibility(View.VISIBLE);
                        NewCpAdapter adapter = new NewCpAdapter(getActivity(), homeConfigBean.getCp());
                        gvCp.setAdapter(adapter);
                    } else {
                        llCP.setVisibility(View.GONE);
                    }

                    EditUtils.requestFocus(rlTitle);
                }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMessage) {
                otherInsuranceListLl.setVisibility(View.GONE);
                llCP.setVisibility(View.GONE);
            }
        });
    }

    private void getBanner() {
        // When the response has no banners, or the request fails, the banner is hidden but still
        // given one local image, so an earlier remote list does not remain.
        VolleyUtils.requestString("/insuer/bannersInfo", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                // The parsed bean is kept in mHomeBannerBean and replaced on each success.
                mHomeBannerBean = new Gson().fromJson(response, HomeBannerBean.class);
                if (mHomeBannerBean.getBanners() != null && mHomeBannerBean.getBanners().size() > 0) {
                    banner.setDefaultIcon(R.mipmap.banner1);
                    banner.setData(mHomeBannerBean.getBanners());
                    banner.setVisibility(View.VISIBLE);
                } else {
                    banner.setVisibility(View.GONE);
                    List<Integer> banners = new ArrayList<>();
                    banners.add(R.mipmap.banner1);
                    banner.setData(banners);
                }
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMessage) {
                banner.setVisibility(View.GONE);
                List<Integer> banners = new ArrayList<>();
                banners.add(R.mipmap.banner1);
                banner.setData(banners);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void getMarqueeContent() {
        // Builds the notice marquee as HTML. Each item becomes an img tag whose src is the notice
        // icon's resource id, followed by its content and four non-breaking spaces.
        // getImageGetterInstance turns that id back into a drawable.
        VolleyUtils.requestString("/account/detail4Top", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONArray ja = new JSONArray(response);
                    if (ja.length() > 0) {
                        StringBuilder descContent = new StringBuilder();
                        for (int i = 0; i < ja.length(); i++) {
                            JSONObject jo = ja.getJSONObject(i);
                            descContent.append("<img src='" + R.mipmap.icon_home_notice + "'/>")
                                    .append(jo.getString("content"))
                                    .append("&nbsp&nbsp&nbsp&nbsp");
                        }

                        // Html.fromHtml calls the image getter, which reads resources, so the text
                        // is set only while the fragment is attached. The strip is shown either
                        // way.
                        if (isAdded()) {
                            noticeTv.setText(Html.fromHtml(descContent.toString(), getImageGetterInstance(), null));
                        }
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

    @Override
    public void onClick(View v) {
        // The editable and the cursor position are read before the switch, so each key inserts at
        // the cursor position from the moment of the tap and pushes later characters to the right.
        Editable editable = etCarNum.getEditableText();
        int start = etCarNum.getSelectionStart();
        switch (v.getId()) {
            case R.id.btn_offer_now:
                // An empty field opens CarMessageActivity directly; otherwise createCar validates
                // and submits the plate.
                if (TextUtils.isEmpty(etCarNum.getText().toString().trim())) {
                    Intent intent = new Intent(getActivity(), CarMessageActivity.class);
                    startActivity(intent);
                } else {
                    createCar();
                }
                break;
            case R.id.tv_location:
                // The soft keyboard is hidden before the GridPopwindow is created on the label,
                // which receives the label's current text.
                SociaxUIUtils.hideSoftKeyboard(getActivity(), etCarNum);
                new GridPopwindow(getActivity(), v, tvLoc.getText().toString().trim());
                break;
            case R.id.scanIv:
                // CHOOSE_PHOTO must match the case in onActivityResult.
                FzbxRouter.jump2TakePhoto(getActivity(), CommonConstanse.CHOOSE_PHOTO, FzbxRouter.PHOTO_VEHICLE_CERTIFICATION);
                break;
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
                // This key inserts two characters at once, so one press of delete removes only the
                // second of them.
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
            case R.id.deleteRl:
                // A selected range is deleted as a whole. With no selection, the one character
                // before the cursor is removed: 'A123' with the cursor at 4 becomes 'A12'. With
                // the cursor at position 0, nothing changes.
                int startSelect = etCarNum.getSelectionStart();
                int endSelect = etCarNum.getSelectionEnd();
                if (endSelect > startSelect) {
                    editable.delete(startSelect, endSelect);
                } else {
                    if (editable != null && editable.length() > 0) {
                        if (start > 0) {
                            editable.delete(start - 1, start);
                        }
                    }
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
            case R.id.sureTv:
                // Unlike the quote button's check, this one does not trim, so whitespace-only text
                // goes to createCar, which trims it and shows the empty-plate toast. After either
                // path the tab bar is restored and the keyboard is hidden.
                if (TextUtils.isEmpty(etCarNum.getText().toString())) {
                    Intent intent = new Intent(getActivity(), CarMessageActivity.class);
                    startActivity(intent);
                } else {
                    createCar();
                }
                act.setTabShow(true);
                keyboardViewLl.setVisibility(View.GONE);
                break;
        }
        // After every click, the quote button's label follows the field: one label while the
        // trimmed text is empty, another once text is present.
        if(TextUtils.isEmpty(etCarNum.getText().toString().trim())){
            btnOfferNow.setText("新车报价");
        }else{
            btnOfferNow.setText("立即报价");
        }
    }

    private void createCar() {
        // The typed part must have at least six characters after trimming. Only then is the
        // location label's prefix put in front: prefix P with 'B12345' sends 'PB12345'.
        final StringBuilder no = new StringBuilder(etCarNum.getText().toString().trim());
        if (TextUtils.isEmpty(no)) {
            ToastUtil.showTextToastBottomShort(getActivity(), "请输入车牌号");
        } else if (no.length() < 6) {
            ToastUtil.showTextToastBottomShort(getActivity(), "车牌号输入不合法,请重新输入");
        } else {
            no.insert(0, tvLoc.getText().toString().trim());
            Map<String, String> params = new HashMap<>();
            params.put("licenseNo", no.toString());
            // The quote button and the progress dialog go to the request helper along with the
            // licenseNo parameter. On success the parsed car is given the full plate and sent to
            // CarMessageActivity with isNewCar set to false.
            VolleyUtils.requestString(btnOfferNow, progressDialog, "/vehicle/new",
                new VolleyUtils.SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        CarMessageBean carMessageBean = new Gson().fromJson(response, CarMessageBean.class);
                        carMessageBean.setLicenseNo(no.toString());
                        Intent intent = new Intent(getActivity(), CarMessageActivity.class);
                        intent.putExtra("isNewCar", false);
                        intent.putExtra("carMessage", carMessageBean);
                        startActivity(intent);
                }
            }, params);
        }
    }

    public Html.ImageGetter getImageGetterInstance() {
        return new Html.ImageGetter() {

            @Override
            public Drawable getDrawable(String source) {
                // The source is the decimal resource id written by getMarqueeContent; any other
                // value makes parseInt throw NumberFormatException.
                int id = Integer.parseInt(source);// 取drawable里的id
                Drawable d = getResources().getDrawable(id);
                // 让Drawable内容出现 bounds
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                return d;
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful CHOOSE_PHOTO results that carry data are handled. The path goes both to
        // the task's constructor, which checks the file, and to execute, for doInBackground.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CommonConstanse.CHOOSE_PHOTO:
                    if (data != null) {
                        String vehiclePhoto = data.getStringExtra("CameraBitmapPath");
                        new UploadFileTask(vehiclePhoto, this).execute(vehiclePhoto);
                    }
                    break;
            }
        }
    }

    @Override
    public void onResultListener(List<HomeActivityBean> hasHomeList) {
        addActive(hasHomeList);
    }

    /**
     * Null until getTopViewInfo succeeds; jump2SupervisionLearn requires it to be set.
     */
    public SupervisionBean supervisionBean;

    void jump2SupervisionLearn(){
        // A 'view' type opens the bean's view URL through CommonUtil.jump2View. Any other type
        // opens SupervisionLearnAty with the bean under the DATA extra.
        if("view".equals(supervisionBean.getType())){
            CommonUtil.jump2View(true,getActivity(),supervisionBean.getViewUrl(),3);
        }else{
            Intent intent = new Intent(getActivity(), SupervisionLearnAty.class);
            intent.putExtra("DATA",supervisionBean);
            startActivity(intent);
        }
    }

    /**
     * The jump flag is captured by the callback, so only the call made from a learn tap navigates
     * once the data arrives.
     */
    private void getTopViewInfo(final  boolean jump) {
        VolleyUtils.requestString("/insuer/topViewInfo", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                // The bean is stored on every success, so later learn taps jump at once. Errors
                // are ignored and leave the previous bean in place.
                supervisionBean = new Gson().fromJson(response, SupervisionBean.class);
                if(jump){
                    jump2SupervisionLearn();
                }
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMessage) {
            }
        });
    }

    /**
     * The class is static and holds the fragment only through a weak reference, so a pending
     * upload does not keep a destroyed fragment alive. Results are dropped if the fragment is gone
     * or no longer added.
     */
    private static class UploadFileTask extends AsyncTask<String, Integer, String> {
        private Dialog progressDialog;
        private String mUri;
        private WeakReference<NewHomeFragment> activityWeakReference;

        private UploadFileTask(String uri, NewHomeFragment activity) {
            // When the path is null or the file is missing, a toast is shown and the dialog, path
            // and reference stay null; onPreExecute then cancels the task.
            if (uri != null && new File(uri).exists()) {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(activity.getActivity());
                }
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
            // the constructor leaves the dialog unset when the image file is missing
            if (progressDialog == null) {
                // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so the unset
                // fields are not touched there.
                cancel(true);
                return;
            }
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            LogUtil.d("result", s);
            try {
                // Dismissing a dialog whose window is already detached throws
                // IllegalArgumentException, which is caught so that the result is still handled.
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            NewHomeFragment activity = activityWeakReference.get();
            if (activity != null && activity.isAdded()) {
                if (!TextUtils.isEmpty(s)) {
                    DriveLicenseBean result = new Gson().fromJson(s, DriveLicenseBean.class);
                    // Success requires the code 'success' and a non-empty vehicle id. The car page
                    // then gets the id, the recognised plate and the photo path, and a non-empty
                    // file number is also bound to the vehicle. Otherwise the server's message is
                    // shown as a toast.
                    if (TextUtils.equals("success", result.getCode()) && !TextUtils.isEmpty(result.getResult().getVehicleId())) {
                        Intent intent = new Intent(activity.getContext(), CarMessageActivity.class);
                        intent.putExtra("carMessage", new CarMessageBean(result.getResult().getVehicleId(), result.getResult().getLicenseNo()));
                        intent.putExtra("uri", mUri);
                        activity.startActivity(intent);
                        if (!TextUtils.isEmpty(result.getResult().getFileNo())) {
                            activity.bindFile2Car(result.getResult().getFileNo(), result.getResult().getVehicleId());
                        }
                    } else {
                        ToastUtil.showTextToastBottomShort(activity.getActivity(), result.getMessage());
                    }
                } else {
                    ToastUtil.showTextToastBottomShort(activity.getActivity(), "识别失败!");
                }
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            // An IOException leaves the empty string, which onPostExecute reports as a recognition
            // failure.
            String s = "";
            try {
                s = VolleyUtils.uploadVehicleImg("/vehicle/uploadDrivingLicense", new File(strings[0]), null);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return s;
        }
    }

    private void bindFile2Car(final String fileNo, final String vehicleId) {
        // The body holds one certificate record of type drivingLicense carrying the file number,
        // plus the vehicle id. The outcome is only logged; nothing is shown to the user.
        Map<String, Object> map = new HashMap<>();
        CertBean cert = new CertBean();
        cert.setCertName("行驶证主页");
        cert.setCertNo(fileNo);
        cert.setCertType("drivingLicense");
        List<CertBean> list = new ArrayList<>();
        list.add(cert);
        map.put("certList", list);
        map.put("vehicleId", vehicleId);
        // The path keeps its {vehicleId} placeholder, and the vehicle id travels in the map next
        // to certList.
        VolleyUtils.requestString(progressDialog,
                "/vehicle/cert/add/{vehicleId}",
                new VolleyUtils.SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtil.w(vehicleId + "绑定成功" + fileNo);
                    }
                },
                new VolleyUtils.ErrorListener() {
                    @Override
                    public void onError(String errorMessage) {
                        LogUtil.w(vehicleId + "绑定失败" + fileNo);
                    }
                },
                map);
    }

    private void initKeyboardView() {
        /*键盘布局设置*/
        keyboardViewLl = (LinearLayout) findViewById(R.id.keyboardViewLl);
        // The empty listener makes the keyboard container clickable, so taps between keys are
        // consumed instead of reaching the views beneath it.
        keyboardViewLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        /*键盘布局高度设置*/
        int screenHeight = DeviceUtil.getWindowHeight(getActivity());
        // The keyboard takes a third of the window height at the bottom of its RelativeLayout
        // parent, for example 640 px on a 1920 px window.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, screenHeight / 3);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        keyboardViewLl.setLayoutParams(layoutParams);
        /*禁用软键盘*/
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
        // The nine special-prefix keys share one params object. Each is a seventh of the window
        // wide (154 px on a 1080 px window), with a 5 dp left margin.
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(screenWidth / 7, ViewGroup.LayoutParams.MATCH_PARENT);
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
        // Touching the plate field hides the tab bar and shows the custom keyboard. Returning
        // false lets the field still handle the touch itself, for example to place the cursor.
        etCarNum.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //禁用导航栏
                act.setTabGone();
                keyboardViewLl.setVisibility(View.VISIBLE);
                return false;
            }
        });
        // Every character key, the delete key and the confirm key route into onClick, which tells
        // them apart by view id.
        learnTv.setOnClickListener(this);
        jingTv.setOnClickListener(this);
        lingTv.setOnClickListener(this);
        shiTv.setOnClickListener(this);
        gangTv.setOnClickListener(this);
        aoTv.setOnClickListener(this);
        linTv.setOnClickListener(this);
        guaTv.setOnClickListener(this);
        waijiTv.setOnClickListener(this);
        mOneTv.setOnClickListener(this);
        mTwoTv.setOnClickListener(this);
        mThreeTv.setOnClickListener(this);
        mFourTv.setOnClickListener(this);
        mFiveTv.setOnClickListener(this);
        mSixTv.setOnClickListener(this);
        mSevenTv.setOnClickListener(this);
        mEightTv.setOnClickListener(this);
        mNineTv.setOnClickListener(this);
        mZeroTv.setOnClickListener(this);
        mQTv.setOnClickListener(this);
        mWTv.setOnClickListener(this);
        mETv.setOnClickListener(this);
        mRTv.setOnClickListener(this);
        mTTv.setOnClickListener(this);
        mYTv.setOnClickListener(this);
        mUTv.setOnClickListener(this);
        mITv.setOnClickListener(this);
        mOTv.setOnClickListener(this);
        mPTv.setOnClickListener(this);
        mATv.setOnClickListener(this);
        mSTv.setOnClickListener(this);
        mDTv.setOnClickListener(this);
        mFTv.setOnClickListener(this);
        mGTv.setOnClickListener(this);
        mHTv.setOnClickListener(this);
        mJTv.setOnClickListener(this);
        mKTv.setOnClickListener(this);
        mLTv.setOnClickListener(this);
        mDeleteRl.setOnClickListener(this);
        mZTv.setOnClickListener(this);
        mXTv.setOnClickListener(this);
        mCTv.setOnClickListener(this);
        mVTv.setOnClickListener(this);
        mBTv.setOnClickListener(this);
        mNTv.setOnClickListener(this);
        mMTv.setOnClickListener(this);
        mSureTv.setOnClickListener(this);
    }

    public boolean keyboardIsShow(){
        // VISIBLE is the only shown state; INVISIBLE and GONE both count as hidden.
        if(keyboardViewLl.getVisibility()==View.VISIBLE){
            return true;
        }else{
            return false;
        }
    }

    public void hideKeyboard(){
        // Unlike the confirm key, this only hides the keyboard and leaves the tab bar as it is.
        keyboardViewLl.setVisibility(View.GONE);
    }

    private void getBottomTipInfo() {
        // A new builder is made for each call, so each response's lines are collected fresh. Each
        // array item becomes one line, and trim drops the final newline, so ['a','b'] shows as a,
        // a newline, then b.
        final StringBuilder stringBuilder = new StringBuilder();
        VolleyUtils.requestString("/insuer/bottomInfo", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        stringBuilder.append(jsonArray.get(i)).append("\n");
                    }
                    bottomTipTv.setText(stringBuilder.toString().trim());
                    bottomTipTv.setVisibility(View.VISIBLE);
                } catch (JSONException e) {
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
