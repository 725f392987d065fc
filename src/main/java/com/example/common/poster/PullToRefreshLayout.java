/*
 * A touch container that drags its single inflated child up or down and turns a long enough drag
 * into a refresh or load-more callback. A drag starts in onInterceptTouchEvent once the finger
 * passes the touch slop in a direction the child's Pullable allows. onTouchEvent then moves the
 * child by half the finger distance and updates the top or bottom state text. On release, a move
 * of at least triggerHeight enters REFRESHING or LOADING; anything shorter snaps back. The caller
 * must then call refreshFinish or loadmoreFinish, which shows the result and resets to INIT after
 * 500 ms.
 */
package com.example.common.poster;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的容器. 布局里的唯一子 View 须实现 {@link Pullable}; 拉动超过头部(尾部)高度松手后
 * 回调 {@link OnRefreshListener}, 结果由 refreshFinish / loadmoreFinish 告知(0 成功, 1 失败).
 */
public class PullToRefreshLayout extends FrameLayout {

    /**
     * Only SUCCEED is compared against in the finish methods, so every other value, not just FAIL,
     * shows the failure text.
     */
    public static final int SUCCEED = 0;
    public static final int FAIL = 1;

    /**
     * Touch handling runs only in INIT. REFRESHING, LOADING and DONE pass all events to the child
     * until reset puts the state back to INIT.
     */
    private static final int INIT = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;
    private static final int DONE = 3;

    private OnRefreshListener mListener;
    private boolean canLoadMore = true;
    private int state = INIT;

    private TextView headView;
    private TextView loadmoreView;
    private View pullableView;
    /**
     * 60dp in pixels. It is both the height of each state view and the content offset a pull must
     * reach to trigger.
     */
    private int triggerHeight;
    private int touchSlop;
    private float downY;
    /**
     * Signed translation of the child: positive is a pull down toward refresh, negative a pull up
     * toward load-more.
     */
    private float offset;

    public PullToRefreshLayout(Context context) {
        super(context);
        init(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // With density 2 this gives 120 px. Because onTouchEvent halves the finger distance, the
        // finger must travel 240 px to trigger.
        triggerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headView = newStateView(context);
        loadmoreView = newStateView(context);
    }

    private TextView newStateView(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(0xff666666);
        tv.setVisibility(INVISIBLE);
        return tv;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child is read before the state views are added, so index 0 is the inflated content.
        // With no child, pullableView stays null, moveContent does nothing and neither pull
        // direction is allowed.
        pullableView = getChildAt(0);
        addView(headView, new LayoutParams(LayoutParams.MATCH_PARENT, triggerHeight, Gravity.TOP));
        addView(loadmoreView, new LayoutParams(LayoutParams.MATCH_PARENT, triggerHeight, Gravity.BOTTOM));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    /**
     * 不用拉动, 直接进入刷新状态并回调 onRefresh
     */
    public void autoRefresh() {
        // Does not check the current state, so it also restarts a refresh while one is running.
        startRefresh();
    }

    public void refreshFinish(int refreshResult) {
        finish(headView, refreshResult == SUCCEED ? "刷新成功" : "刷新失败");
    }

    public void loadmoreFinish(int refreshResult) {
        finish(loadmoreView, refreshResult == SUCCEED ? "加载成功" : "加载失败");
    }

    private void finish(TextView stateView, String text) {
        stateView.setText(text);
        // DONE keeps touches blocked while the result text shows. The delayed reset then returns
        // to INIT.
        state = DONE;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                reset();
            }
        }, 500);
    }

    /**
     * Puts everything back to idle: state INIT, offset and translation 0, and both state views
     * hidden.
     */
    private void reset() {
        state = INIT;
        offset = 0;
        moveContent(0);
        headView.setVisibility(INVISIBLE);
        loadmoreView.setVisibility(INVISIBLE);
    }

    private void startRefresh() {
        state = REFRESHING;
        headView.setText("正在刷新...");
        headView.setVisibility(VISIBLE);
        // Holds the content one trigger height down so the whole head view shows while refreshing.
        moveContent(triggerHeight);
        if (mListener != null) {
            mListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        state = LOADING;
        loadmoreView.setText("正在加载...");
        loadmoreView.setVisibility(VISIBLE);
        moveContent(-triggerHeight);
        if (mListener != null) {
            mListener.onLoadMore(this);
        }
    }

    private void moveContent(float y) {
        if (pullableView != null) {
            pullableView.setTranslationY(y);
        }
    }

    private boolean canPullDown() {
        // A child that does not implement Pullable can never be pulled.
        return pullableView instanceof Pullable && ((Pullable) pullableView).canPullDown();
    }

    private boolean canPullUp() {
        // setCanLoadMore(false) turns off pull-up, whatever the child reports.
        return canLoadMore && pullableView instanceof Pullable && ((Pullable) pullableView).canPullUp();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (state != INIT) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                offset = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // Uses the raw, unhalved distance. With a slop of 16 px, a 20 px downward move on
                // a child at its top intercepts; a 10 px move does not.
                return (dy > touchSlop && canPullDown()) || (dy < -touchSlop && canPullUp());
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (state != INIT) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                offset = 0;
                // Returning true on DOWN keeps the following MOVE and UP events coming to this
                // view.
                return true;
            case MotionEvent.ACTION_MOVE:
                // 拉动距离减半, 产生阻尼感
                float dy = (ev.getY() - downY) / 2;
                // The direction is checked again on every move. If the child cannot pull that way,
                // offset becomes 0 and the content springs back under the finger.
                if (dy > 0 && canPullDown()) {
                    offset = dy;
                    // The hint switches to release-to-refresh once the halved distance reaches
                    // triggerHeight.
                    headView.setText(offset >= triggerHeight ? "释放立即刷新" : "下拉刷新");
                    headView.setVisibility(VISIBLE);
                } else if (dy < 0 && canPullUp()) {
                    offset = dy;
                    loadmoreView.setText(-offset >= triggerHeight ? "释放立即加载" : "上拉加载更多");
                    loadmoreView.setVisibility(VISIBLE);
                } else {
                    offset = 0;
                }
                moveContent(offset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The final offset decides the outcome. With triggerHeight 120, offset 130 starts
                // a refresh, -125 starts a load-more, and 100 resets.
                if (offset >= triggerHeight) {
                    startRefresh();
                } else if (-offset >= triggerHeight) {
                    startLoadMore();
                } else {
                    reset();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Both callbacks leave the layout busy. It stays in REFRESHING or LOADING until the matching
     * finish method is called.
     */
    public interface OnRefreshListener {
        /**
         * 刷新操作
         */
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        /**
         * 加载操作
         */
        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }
}
