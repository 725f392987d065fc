/*
 * Builds a slide-to-unlock control: the track is sized from the window width, a touch listener
 * drags it rightwards by changing its margins, and a release either animates it to the right end
 * or back to the start. On each touch the trigger distance is set to THRESHOLD times the control's
 * width, and a release that has slid past it counts as an unlock. The touch handler and the two
 * scroll animations share the finger positions, the slid distance and the unlocked flag. An
 * optional CallBack gets every accepted move through onSlide and the end of a successful slide
 * through onUnlocked.
 */
package com.renmeza.definelibrary;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renmeza.mylibrary.MeasureUtil;
import com.renmeza.mylibrary.SociaxUIUtils;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.nineoldandroids.view.ViewHelper;

/**
 * Describe:滑动到右边解锁控件
 */
public class CustomSlideToUnlockView extends RelativeLayout {

    /**
     * Gates every logI call; with false, nothing is written to the log.
     */
    private static final boolean LOG = true;
    private static final String TAG = "CustomSlideToUnlockView";

    /**
     * 滑动触发事件的距离界限值,也就是至少要滑动的距离
     */
    private static int DISTANCE_LIMIT = 600;
    /**
     * 默认滑动触发距离占视图的比例
     */
    private float THRESHOLD = 0.5f;

    /**
     * The unlock animation uses the short duration and the return-to-start animation uses the long
     * one.
     */
    private final static long DEAFULT_DURATIN_SHORT = 100L;
    private final static long DEAFULT_DURATIN_LONG = 200L;

    private RelativeLayout rl_slide;
    private ImageView iv_slide;
    /**
     * These ids are -1 when the XML attribute is absent, and only ids greater than zero are ever
     * applied, so -1 means leave the view unchanged.
     */
    private int slideImageViewResId;
    private int slideImageViewResIdAfter;
    /**
     * Used only in scrollToRight, where it is subtracted from the track width to get the end
     * position.
     */
    private int slideImageViewWidth;
    private int viewBackgroundResId;
    /**
     * x值记录
     */
    private int mLastX;

    /**
     * 是否已经解锁
     */
    private boolean mIsUnLocked;

    /**
     * 滑动最大距离
     */
    private int rightZb;

    /**
     * 按下的时候x的值,用来和ACTION_MOVE的值相减,得出滑动的距离正负值
     */
    private int mActionDownX;

    /**
     * 已经滑动的距离
     */
    private int mSlidedDistance;

    /**
     * May be null; every call site checks it before calling onSlide or onUnlocked.
     */
    private CallBack mCallBack;

    protected Context mContext;

    /**
     * 回调接口
     */
    public interface CallBack {
        /**
         * 解锁
         */
        void onUnlocked();

        /**
         * 移动的回调
         *
         * @param distance 距离
         */
        void onSlide(int distance);
    }

    /**
     * Without attributes, init is skipped. The thumb width used by scrollToRight stays 0, no
     * images or background are set, and THRESHOLD keeps its default of 0.5.
     */
    public CustomSlideToUnlockView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public CustomSlideToUnlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // The array is recycled inside init, so it is passed there once and not touched again.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.SlideToUnlockView);
        init(mTypedArray);
        initView();
    }

    public CustomSlideToUnlockView(Context context, AttributeSet attrs,
                                   int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.SlideToUnlockView);
        init(mTypedArray);
        initView();
    }

    private void init(TypedArray mTypedArray) {
        // A missing width attribute falls back to 70dp, converted to pixels by MeasureUtil.
        slideImageViewWidth = (int) mTypedArray.getDimension(R.styleable.SlideToUnlockView_slideImageViewWidth, MeasureUtil.dip2px(getContext(), 70));
        slideImageViewResId = mTypedArray.getResourceId(R.styleable.SlideToUnlockView_slideImageViewResId, -1);
        slideImageViewResIdAfter = mTypedArray.getResourceId(R.styleable.SlideToUnlockView_slideImageViewResIdAfter, -1);
        viewBackgroundResId = mTypedArray.getResourceId(R.styleable.SlideToUnlockView_viewBackgroundResId, -1);
        // Each instance reads its own threshold from XML.
        THRESHOLD = mTypedArray.getFloat(R.styleable.SlideToUnlockView_slideThreshold, 0.5f);
        mTypedArray.recycle();
    }

    protected void initView() {

        // With attachToRoot true the layout becomes a child of this view, so the findViewById
        // calls below search it.
        LayoutInflater.from(mContext).inflate(R.layout.layout_view_slide_to_unlock, this, true);


        rl_slide = (RelativeLayout) findViewById(R.id.rl_slide);
        iv_slide = (ImageView) findViewById(R.id.iv_slide);

        // If the window is 1080 px wide and dip2px(70) gives 210, the track is 870 px wide and 870
        // * 9 / 56 = 139 px tall.
        int loginBtnWidth = SociaxUIUtils.getWindowWidth(getContext()) -SociaxUIUtils.dip2px(getContext(),70);
        int loginBtnHeight = loginBtnWidth * 9 / 56;

        RelativeLayout.LayoutParams params_bb = (RelativeLayout.LayoutParams) rl_slide.getLayoutParams();
        params_bb.width = loginBtnWidth;
        params_bb.height = loginBtnHeight;
        rl_slide.setLayoutParams(params_bb);
        // The slide image is a square 2dp smaller than the track height, so it fits inside the
        // track.
        RelativeLayout.LayoutParams paramsHead = (RelativeLayout.LayoutParams) iv_slide.getLayoutParams();
        paramsHead.width = loginBtnHeight - SociaxUIUtils.dip2px(getContext(), 2);
        paramsHead.height = loginBtnHeight - SociaxUIUtils.dip2px(getContext(), 2);
        iv_slide.setLayoutParams(paramsHead);

        setImageDefault();
        if (viewBackgroundResId > 0) {
            rl_slide.setBackgroundResource(viewBackgroundResId);
        }
        // This listener is never removed, so rightZb is recalculated after every layout pass;
        // before the first pass it stays 0, and then no move passes the bound check.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The maximum slide is the whole control's width minus the image width.
                rightZb = getWidth() - iv_slide.getWidth();

            }
        });
        rl_slide.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // DISTANCE_LIMIT is static, so every instance shares it; each event rewrites it
                // from this instance's width, and ACTION_UP reads the value just written. A 900 px
                // control with THRESHOLD 0.5 gives 450.
                DISTANCE_LIMIT = (int) (getWidth() * THRESHOLD);

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Returning false once unlocked means this listener does not take the
                        // gesture, so a new drag cannot start until the state is reset.
                        if (mIsUnLocked) {
                            return false;
                        }
                        mLastX = (int) event.getRawX();
                        mActionDownX = (int) event.getRawX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        logI(TAG, "=============================ACTION_MOVE");
                        logI(TAG, "event.getRawX()=============================" + event.getRawX());
                        // dX is the step since the last accepted position, while mSlidedDistance
                        // is measured from the down point. Down at 100 and a move to 160 gives dX
                        // 60 and distance 60; a following move to 150 gives dX -10 and distance
                        // 50.
                        int dX = (int) event.getRawX() - mLastX;
                        logI(TAG, "dX=============================" + dX);

                        mSlidedDistance = (int) event.getRawX() - mActionDownX;

                        MarginLayoutParams params = (MarginLayoutParams) v
                                .getLayoutParams();
                        int left = params.leftMargin;
                        int top = params.topMargin;
                        int right = params.rightMargin;
                        int bottom = params.bottomMargin;
                        logI(TAG, "left:" + left + ",top:" + top + ",right:" + right + ",bottom" + bottom);
                        int newLeft = left + dX;
                        int newRight = right - dX;


                        // Moves are applied only while the finger is right of the down point and
                        // within rightZb. Outside that range the margins and mLastX stay put, so
                        // the next accepted dX counts from the last applied position.
                        if (mSlidedDistance > 0 && mSlidedDistance <= rightZb) {
                            params.setMargins(newLeft, top, newRight, bottom);
                            logI(TAG, newLeft + "=============================MOVE");

                            v.setLayoutParams(params);
                            if (mCallBack != null) {
                                mCallBack.onSlide(mSlidedDistance);
                            }
                            mLastX = (int) event.getRawX();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // This logs the vertical translation, although the animations change the
                        // horizontal one.
                        logI(TAG, "MotionEvent.ACTION_UP,之前移动的偏移值：" + ViewHelper.getTranslationY(v));
                        // The slide must go strictly past the limit: with a limit of 450, 451
                        // unlocks and 450 springs back.
                        if (mSlidedDistance > DISTANCE_LIMIT) {
                            scrollToRight(v);
                        } else {
                            scrollToLeft(v);
                        }

                        break;

                    case MotionEvent.ACTION_CANCEL:
                        // A cancelled gesture always returns to the start, whatever distance was
                        // slid.
                        scrollToLeft(v);
                        break;

                    default:
                        break;
                }
                return true;
            }
        });
    }


    private void logI(String TAG, String text) {
        if (LOG) {
            Log.i(TAG, text);
        }
    }

    /**
     * 滚动到左边
     */
    private void scrollToLeft(final View v) {
        // The margins set while dragging are not reset here; the animation sets translationX to
        // minus the left margin, so a left margin of 300 ends at translationX -300, which cancels
        // it visually.
        final MarginLayoutParams params1 = (MarginLayoutParams) v.getLayoutParams();
        logI(TAG, "scrollToLeft,ViewHelper.getTranslationX(v)：" + ViewHelper.getTranslationX(v));
        logI(TAG, "scrollToLeft，params1.leftMargin：" + params1.leftMargin);
        logI(TAG, "scrollToLeft， params1.rightMargin：" + params1.rightMargin);
        ViewAnimator.animate(rl_slide).translationX(ViewHelper.getTranslationX(v), -params1.leftMargin)
                .interpolator(new AccelerateInterpolator()).duration(DEAFULT_DURATIN_LONG).onStop(new AnimationListener.Stop() {
            @Override
            public void onStop() {
                MarginLayoutParams para = (MarginLayoutParams) v.getLayoutParams();
                logI(TAG, "scrollToLeft动画结束para.leftMargin：" + para.leftMargin);
                logI(TAG, "scrollToLeft动画结束para.rightMargin：" + para.rightMargin);
                logI(TAG, "scrollToLeft动画结束,ViewHelper.getTranslationX(v):" + ViewHelper.getTranslationX(v));
                // The state is reset only when the animation stops, so onSlide(0) and the default
                // image come after the view is back.
                mSlidedDistance = 0;
                mIsUnLocked = false;
                if (mCallBack != null) {
                    mCallBack.onSlide(mSlidedDistance);
                }
                setImageDefault();
            }
        })
                .start();
    }

    /**
     * 滚动到右边
     */
    private void scrollToRight(final View v) {
        final MarginLayoutParams params1 = (MarginLayoutParams) v.getLayoutParams();
        logI(TAG, "scrollToRight,ViewHelper.getTranslationX(v)：" + ViewHelper.getTranslationX(v));
        logI(TAG, "scrollToRight，params1.leftMargin：" + params1.leftMargin);
        logI(TAG, "scrollToRight， params1.rightMargin：" + params1.rightMargin);
        // The end translationX is the track width minus the left margin minus the image width, so
        // margin plus translation equals width minus image width. For width 870, margin 450 and
        // image width 210, translationX goes to 210 and the view is drawn at 660.
        ViewAnimator.animate(rl_slide).translationX(ViewHelper.getTranslationX(v), rl_slide.getWidth() - params1.leftMargin - slideImageViewWidth)
                .interpolator(new AccelerateInterpolator()).duration(DEAFULT_DURATIN_SHORT).onStop(new AnimationListener.Stop() {
            @Override
            public void onStop() {
                MarginLayoutParams para = (MarginLayoutParams) v.getLayoutParams();
                logI(TAG, "scrollToRight动画结束para.leftMargin：" + para.leftMargin);
                logI(TAG, "scrollToRight动画结束para.rightMargin：" + para.rightMargin);
                logI(TAG, "scrollToRight动画结束,ViewHelper.getTranslationX(v):" + ViewHelper.getTranslationX(v));
                mSlidedDistance = 0;
                // Once this is set, ACTION_DOWN is ignored until resetView or scrollToLeft clears
                // it.
                mIsUnLocked = true;
                // The after-unlock image is swapped in only if that attribute was given; otherwise
                // the current image stays.
                if (slideImageViewResIdAfter > 0) {
                    iv_slide.setImageResource(slideImageViewResIdAfter);
                }
                if (mCallBack != null) {
                    mCallBack.onUnlocked();
                }
            }
        })
                .start();
    }

    /**
     * 重置视图的状态
     */
    public void resetView() {
        // The flag is cleared at once, so a touch can start during the return animation;
        // scrollToLeft clears it again when it stops.
        this.mIsUnLocked = false;
        setImageDefault();
        scrollToLeft(rl_slide);
    }

    /**
     * 设置默认的滑块图片
     */
    private void setImageDefault() {
        if (slideImageViewResId > 0) {
            iv_slide.setImageResource(slideImageViewResId);
        }
    }

    public CallBack getmCallBack() {
        return mCallBack;
    }

    /**
     * Replaces any earlier callback; null turns callbacks off, since each call site checks for it.
     */
    public void setmCallBack(CallBack mCallBack) {
        this.mCallBack = mCallBack;
    }
}
