/*
 * Shows a full-screen popup that pages through update images loaded from URLs, with a row of
 * position dots and a tilting page transition. The constructor shows the popup first and then
 * builds its content in a fixed order. initView finds the pager and dot container, and
 * initPageAdapter inflates one page per URL into viewPages and creates the adapter. initPointer
 * then sizes its dot array from viewPages, and initEvent attaches the adapter, so reordering these
 * calls leaves the dots or the adapter missing. Every dismissal ends in the listener set through
 * setOnCancelListener.
 */
package com.example.common.version;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.example.common.R;
import com.renmeza.mylibrary.PreferenceUtils;
import com.renmeza.mylibrary.SociaxUIUtils;
import com.nineoldandroids.view.ViewHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 版本更新图片介绍弹窗
 */
public class VersionImageDialog extends PopupWindow {

    private ViewPager viewPager;
    private ViewGroup group;
    private ImageView ivClose;
    private ImageView imageView;
    /**
     * Dot views under the pager, one slot per page, indexed like viewPages; filled only when there
     * are two or more pages.
     */
    private ImageView[] imageViews;
    /**
     * Pre-inflated pages that the adapter hands out by position instead of creating new views.
     */
    private List<View> viewPages = new ArrayList<>();
    private Context mContext;
    private VersionNotifyDialog.OnUpdateCancelListener mCancelListener;
    private PagerAdapter adapter;

    public VersionImageDialog(Context context, View parentView, List<String> imageUrlList) {
        super();
        mContext = context;
        View view = View.inflate(mContext, R.layout.layout_pop_version_image, null);
        view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
        View mViewBg = view.findViewById(R.id.view_pop_bg);
        // 拦截背景点击
        mViewBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // 设置弹出框的宽高
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置背景为空
        this.setBackgroundDrawable(new BitmapDrawable());
        // 该方法控制点击外面可以退出
        this.setFocusable(true);
        // 点击空白处时，隐藏掉pop窗口
        this.setOutsideTouchable(true);
        // 设置View为弹出框的内容
        this.setContentView(view);
        // 设置弹出框的位置
        this.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        // 更新
        this.update();

        initView(view);
        initPageAdapter(imageUrlList);
        initPointer();
        initEvent();

        //不再提示
        PreferenceUtils.setPrefString(mContext, "versionImageUrls", "");
        // Any dismissal, including the close button, is forwarded to the cancel listener when one
        // is set.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mCancelListener != null) {
                    mCancelListener.onUpdateCancelListener();
                }
            }
        });
    }

    private void initView(View v) {
        viewPager = (ViewPager) v.findViewById(R.id.viewPager);
        group = (ViewGroup) v.findViewById(R.id.viewGroup);
        ivClose = (ImageView) v.findViewById(R.id.iv_close);

        viewPager.setPageTransformer(true, new RotateDownPageTransformer());
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initPageAdapter(List<String> imageUrlList) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Images are 60dp narrower than the window and keep a 7:11 width-to-height ratio; for a
        // 1080px window at density 3, width is 1080-180=900 and height is 900*11/7=1414 after
        // integer division.
        int mScreenWidth = SociaxUIUtils.getWindowWidth(mContext) - SociaxUIUtils.dip2px(mContext, 60);
        int mWidth = mScreenWidth;
        int mHeight = mWidth * 11 / 7;
        // One centred params object is shared by every page image.
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(mWidth, mHeight);
        rl.addRule(RelativeLayout.CENTER_IN_PARENT);
        for (String imageUrl : imageUrlList) {
            View view = inflater.inflate(R.layout.layout_version_image_page, null);
            ImageView ivImage = (ImageView) view.findViewById(R.id.image);
            ivImage.setLayoutParams(rl);
            ImageLoader.getInstance().displayImage(imageUrl, ivImage);
            viewPages.add(view);
        }

        // The pager spans the full window width and is 30dp taller than an image.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
        params.width = SociaxUIUtils.getWindowWidth(mContext);
        params.height = SociaxUIUtils.dip2px(mContext, 30) + mHeight;
        viewPager.setLayoutParams(params);


        // Serves the pages from viewPages; instantiateItem returns the page view itself, which is
        // why isViewFromObject can compare by identity.
        adapter = new PagerAdapter() {

            @Override
            public int getCount() {
                return viewPages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the same pre-built view that instantiateItem added, so it can be added
                // again when the user pages back.
                container.removeView(viewPages.get(position));// 删除页卡
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) { // 这个方法用来实例化页卡

                View view = viewPages.get(position);
                container.addView(view);// 添加页卡
                return view;
            }
        };


    }

    private void initPointer() {
        imageViews = new ImageView[viewPages.size()];
        group.removeAllViews();
        // A single page, or none, gets no dots.
        if (imageViews.length > 1) {
            for (int i = 0; i < imageViews.length; i++) {
                imageView = new ImageView(mContext);
                // 25 and 20 here are pixels, not dp, so dot size changes with screen density.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(25, 25);// 创建一个宽高均为25
                layoutParams.setMargins(20, 0, 0, 0);// 设置图片间的间隔
                imageView.setLayoutParams(layoutParams);
                imageViews[i] = imageView;

                if (i == 0) {// 默认进入时为第一张图片，则第一个点被选中
                    imageViews[i].setBackgroundResource(R.drawable.bg_point_white);
                } else {
                    imageViews[i].setBackgroundResource(R.drawable.bg_point_gray);
                }

                group.addView(imageViews[i]);
            }
        }
    }

    public void setOnCancelListener(VersionNotifyDialog.OnUpdateCancelListener cancelListener) {
        mCancelListener = cancelListener;
    }

    private void initEvent() {
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new GuidePageChangeListener());

    }

    public class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {

            // Every dot ends gray except the one at position, which ends white; setting that one
            // white on each pass does not change the result.
            for (int i = 0; i < imageViews.length; i++) {
                imageViews[position].setBackgroundResource(R.drawable.bg_point_white);

                if (position != i) {
                    imageViews[i].setBackgroundResource(R.drawable.bg_point_gray);
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    }

    /**
     * Tilts pages around their bottom centre as they slide. Rotation is 10 degrees times position,
     * so a page halfway to the right (0.5) sits at 5 degrees and the centred page at 0.
     */
    public class RotateDownPageTransformer implements ViewPager.PageTransformer {
        private static final float ROT_MAX = 10.0f;
        /**
         * Holds only the last computed angle; each call overwrites it.
         */
        private float mRot;

        @Override
        public void transformPage(View view, float position) {

            // Pages more than one width away are set back to no rotation, so they are upright when
            // scrolled back in.
            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                ViewHelper.setRotation(view, 0);
            } else if (position <= 1) { // [-1,1]
                mRot = (ROT_MAX * position);
                ViewHelper.setPivotX(view, view.getMeasuredWidth() * 0.5f);
                ViewHelper.setPivotY(view, view.getMeasuredHeight());
                ViewHelper.setRotation(view, mRot);
            } else { // (1,+Infinity]
                ViewHelper.setRotation(view, 0);
            }
        }
    }
}
