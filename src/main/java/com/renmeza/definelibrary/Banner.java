/*
 * An auto-scrolling image carousel with indicator dots. setData stores a list whose items are
 * drawable resource ids or BannerBean entries, and initViewPager builds one ImageView and one dot
 * per item, sizes the pager from the window width, installs the adapter and the page listener, and
 * starts the timer thread the first time. The background thread sleeps scrollTimeOffset, then
 * posts a message, and the Handler advances the pager one page, wrapping to the first. Detaching
 * from the window stops the thread and drops queued messages; reattaching restarts it if scrolling
 * had been started. Tapping a BannerBean page reports the click to a server endpoint and opens its
 * target URL.
 */
package com.renmeza.definelibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renmeza.definelibrary.bean.BannerBean;
import com.renmeza.mylibrary.BrowserUtils;
import com.renmeza.mylibrary.CommonUtil;
import com.renmeza.mylibrary.DeviceUtil;
import com.renmeza.mylibrary.LogUtil;
import com.renmeza.mylibrary.SociaxUIUtils;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.renmeza.mylibrary.bean.BrowserIntent;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Items that are neither Integer nor BannerBean still get a page and a dot, but their ImageView
 * stays blank and has no tag.
 */
public class Banner<T> extends LinearLayout {
    /**
     * Relative request path that submitClickEvent posts click records to.
     */
    private static final String BANNER_EVNET = "/pageView/bannerRecord";
    private ViewPager viewPager;
    private LinearLayout llDots;
    private List<ImageView> imageViewContainer; //图片的容器
    private List<T> imageList; //放图片路径的集合

    private int preDotPosition = 0; //上一个点的位置
    /**
     * Milliseconds between automatic page advances, read by the scroll thread on each loop.
     */
    private long scrollTimeOffset = 5 * 1000; //图片的滚动间隔时间
    /**
     * Volatile because onAttachedToWindow and onDetachedFromWindow write it while the scroll
     * thread reads it.
     */
    private volatile boolean isStop = false; //图片轮播标志 ，是否轮播
    /**
     * The running thread keeps looping only while this field refers to itself, so setting it to
     * null or to a newer thread makes the older thread exit after its current sleep.
     */
    private volatile Thread scrollThread;
    /**
     * -1 means no default image; options stays null until a positive id is set.
     */
    private int mDefaultIcon = -1;
    private ImageView ivBottom;
    //创建Handler对象
    private Handler mHandler = new Handler() {
        // A no-argument Handler is bound to the Looper of the thread that created the Banner, so
        // the page change happens there and not on the scroll thread.
        public void handleMessage(Message msg) {
            //让ViewPager设置ViewPager的下一可用页面
            // Next page wraps to the start, e.g. with 3 pages index 2 goes to 0.
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % imageViewContainer.size());
            super.handleMessage(msg);
        }
    };
    /**
     * Set when the first scroll thread starts and never cleared here, so later setData calls reuse
     * the running thread and onAttachedToWindow uses it to decide whether to restart.
     */
    private boolean hasStart = false;
    /**
     * Passed to every displayImage call; stays null until setDefaultIcon receives a positive id.
     */
    private DisplayImageOptions options;
    /**
     * A single shared instance lets initViewPager remove it before adding it again, so repeated
     * setData calls never register it twice.
     */
    private final BannerPageChangeListener pageChangeListener = new BannerPageChangeListener();

    public Banner(Context context) {
        super(context);
        initView();
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    //设置默认的图片
    public void setDefaultIcon(int defaultIcon) {
        this.mDefaultIcon = defaultIcon;
        // options is read when images are requested in initViewPager, so this must be called
        // before setData to affect the loaded pages.
        if (mDefaultIcon > 0) {
            options = getOption();
        }
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_banner, this);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager_banner);
        llDots = (LinearLayout) view.findViewById(R.id.ll_dot_group);
        ivBottom = (ImageView) view.findViewById(R.id.iv_bottom);
        // For one specific host package the bottom strip is shown at full window width with height
        // width / 34 using integer division, e.g. 1080 / 34 = 31 px; every other package hides it
        // but keeps its space.
        if (TextUtils.equals("com.alvalia.fzbx", getContext().getPackageName())) {
            ivBottom.setVisibility(VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivBottom.getLayoutParams();
            params.width = SociaxUIUtils.getWindowWidth(getContext());
            params.height = params.width / 34;
            ivBottom.setLayoutParams(params);
        } else {
            ivBottom.setVisibility(INVISIBLE);
        }
    }

    /**
     * 读取图片数据
     *
     * @param list
     */
    public void setData(List<T> list) {
        // Kept by reference; the click handler reads it by page index, so it must stay in the same
        // order as imageViewContainer.
        imageList = list;
        initViewPager();
    }

    /**
     * 初始化ViewPager的内容
     */
    private void initViewPager() {
        // The list is cleared in place rather than replaced because the Handler and adapter read
        // this same field.
        if (imageViewContainer == null) {
            imageViewContainer = new ArrayList<>();
        } else {//清空不必要的集合
            imageViewContainer.clear();
        }
        final int size = imageList.size();//集合的长度
        String path;  //图片路径
        View dotItem; //导航点 View
        int width = DeviceUtil.getWindowWidth(getContext());
        // Height is a fraction of the width, truncated: by default 0.48, e.g. 1080 gives 518; one
        // package uses 0.8773 (947) and three others 0.32 (345).
        int height = (int) (width * 0.48);
        if ("com.alvalia.fzbx".equals(getContext().getPackageName())) {
            height = (int) (width * 0.8773);
        } else if ("com.alvalia.xiechengbao".equals(getContext().getPackageName()) || "com.alvalia.hbb".equals(getContext().getPackageName()) || "com.alvalia.guibb".equals(getContext().getPackageName())) {
            height = (int) (width * 0.32);
        }
        viewPager.setLayoutParams(new RelativeLayout.LayoutParams(width, height));//设置viewPager的大小
        LinearLayout.LayoutParams paramsIv = new LinearLayout.LayoutParams(width, height);//设置图片的ll.params
        // With zero or one item there is nothing to navigate, so the dot row is hidden.
        if (size <= 1) {
            llDots.setVisibility(GONE);//当导航个数不大于1的时候 将导航隐藏
        } else {
            llDots.setVisibility(VISIBLE);
        }
        //设置导航和图片
        llDots.removeAllViews(); //去除所有的子View
        for (int i = 0; i < size; i++) { //遍历所有图片的地址
            //图片
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(paramsIv);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
            // Integer items are drawable resource ids; BannerBean items load their photo URL
            // asynchronously and keep their target URL in the view tag for the click handler.
            if (imageList.get(i) instanceof Integer) {
                imageView.setImageResource((Integer) imageList.get(i));
            } else if (imageList.get(i) instanceof BannerBean) {
                path = ((BannerBean) imageList.get(i)).getPhotoUrl();
                ImageLoader.getInstance().displayImage(path, imageView, options);
                imageView.setTag(((BannerBean) imageList.get(i)).getTargetUrl());
            }
            imageViewContainer.add(imageView);
            //导航点
            dotItem = new View(getContext());
            // The selector drawable shows a dot's enabled state, so enabling or disabling a dot is
            // what marks it as current.
            dotItem.setBackgroundResource(R.drawable.bg_dot_selector);
            //设置对应的layout参数,并赋值给View对象
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 10);
            // Sizes and margins are raw pixels, not dp.
            params.leftMargin = 10;
            params.rightMargin = 10;
            // Every dot starts off; the first is switched on after the loop.
            dotItem.setEnabled(false);//设置所有的点为灰色
            dotItem.setLayoutParams(params);
            //将点添加到LinearLayout中
            llDots.addView(dotItem);
        }
        //创建ViewPager适配器
        viewPager.setAdapter(new BannerAdapter());
        //注册ViewPager的滑动监听
        viewPager.removeOnPageChangeListener(pageChangeListener);
        // Removing first keeps exactly one registration when setData runs again.
        viewPager.addOnPageChangeListener(pageChangeListener);
        //设置第一个点为可用状态
        llDots.getChildAt(0).setEnabled(true);
        // Reset to match the dot just enabled, so the next onPageSelected turns off the right one
        // after a reload.
        preDotPosition = 0;
        viewPager.setCurrentItem(0);
        // Only the first load starts a thread; later loads rely on the one already running.
        if (!hasStart) {
            startBannerScrollThread();
        }
    }

    public DisplayImageOptions getOption() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(mDefaultIcon)
                .showImageForEmptyUri(mDefaultIcon)
                .showImageOnFail(mDefaultIcon)
                .resetViewBeforeLoading(false)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(false)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(3000))
                .build();
    }

    /**
     * 开启ViewPager自动轮播的线程
     */
    private void startBannerScrollThread() {
        hasStart = true;
        // 开启循环滚动的任务
        scrollThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Both the stop flag and the thread identity are checked before each sleep.
                while (!isStop && scrollThread == Thread.currentThread()) {
                    SystemClock.sleep(scrollTimeOffset);
                    // Checked again after sleeping, since a detach or restart can happen during
                    // the sleep and would otherwise cause one extra page advance.
                    if (isStop || scrollThread != Thread.currentThread()) {
                        break;
                    }
                    // The message carries no data; any message received makes the Handler advance
                    // one page.
                    Message message = mHandler.obtainMessage();
                    message.sendToTarget();
                }
            }
        });
        scrollThread.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only acts after a detach has set isStop; on the first attach nothing happens here
        // because initViewPager starts the thread.
        if (isStop) {
            isStop = false;
            if (hasStart) {
                startBannerScrollThread();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The flag and field are cleared first so the thread stops posting, then messages it
        // already queued are removed.
        isStop = true;
        scrollThread = null;
        mHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    /**
     * ViewPager的滑动监听,页面切换时更新导航点的状态
     */
    private class BannerPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            try {
                //原来的点不可用
                llDots.getChildAt(preDotPosition).setEnabled(false);
                //现在的可用
                llDots.getChildAt(position).setEnabled(true);
                //更新当前位置的记录
                preDotPosition = position;
            } catch (Exception e) {
                // Any failure while switching dots is shown as a toast instead of being thrown.
                ToastUtil.showTextToastCenterShort(e.toString());
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }


    /**
     * 轮播Adapter
     *
     * @param <T>
     */
    private class BannerAdapter<T> extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are the stored ImageViews themselves, so destroying one only detaches it from
            // the pager; it is reused if the page is instantiated again.
            container.removeView(imageViewContainer.get(position % imageViewContainer.size()));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The returned object is the view itself, which is what the identity check in
            // isViewFromObject relies on.
            View view = imageViewContainer.get(position);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // BannerBean taps are reported to the server and counted first; then a
                    // non-empty tag URL containing "/hdd/" opens in the in-app browser with that
                    // mode and all share types, and any other URL goes to jump2View. Resource-id
                    // pages have no tag, so tapping them does nothing further.
                    if (imageList.get(position) instanceof BannerBean) {
                        submitClickEvent((BannerBean) imageList.get(position));
                        CommonUtil.addClickMonitor("HomePageBanner");
                    }
                    if (view.getTag() != null && !TextUtils.isEmpty((String) view.getTag())) {
                        if (((String) view.getTag()).contains("/hdd/")) {
                            CommonUtil.addClickMonitor("hdd_banner");
                            BrowserIntent hihigashiIntent = new BrowserIntent();
                            hihigashiIntent.isHihigashi(true);
                            hihigashiIntent.setUrl((String) view.getTag());
                            hihigashiIntent.setShareType(BrowserUtils.SHARE_ALL);
                            BrowserUtils.jump2Browser(getContext(), hihigashiIntent);
                        } else {
                            CommonUtil.jump2View(true, getContext(), (String) view.getTag(), 3);
                        }
                    }
                }
            });
            // A view can have only one parent, so destroyItem must have removed it before the same
            // position is instantiated again.
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            // One page per image, matching the dot count.
            return imageViewContainer.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


    private void submitClickEvent(final BannerBean bannerBean) {

        // The record holds a fixed type "02", the banner id and its target URL; a success response
        // is only logged and errors are ignored, so a failed report never affects navigation.
        Map<String, String> map = new HashMap<>();
        map.put("type", "02");
        map.put("bannerId", bannerBean.getBannerId());
        map.put("url", bannerBean.getTargetUrl());
        VolleyUtils.requestString(BANNER_EVNET, new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                LogUtil.d("Banner", "数据提交成功：" + "BannerID = " + bannerBean.getBannerId() + " TargetUrl =" + bannerBean.getTargetUrl());
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMessage) {
            }
        }, map);
    }

}
