/*
 * Intercepts touch events at the activity level to drag the decor view's first child sideways and
 * finish with slideBackSuccess(). Each ACTION_DOWN resets the touch state: sliding means the press
 * began in the left edge zone, dragging means movement passed the touch slop, and downX is the
 * press position in raw screen coordinates. Only the LEFT direction is handled. Any other
 * direction, or canSlideBack set to false, passes every event straight through.
 */
package com.renmeza.definelibrary.slideback;

import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 滑动返回的Activity: 从屏幕边缘横向拖动整个页面, 拖过页面宽度的三分之一松手即调用
 * slideBackSuccess(), 否则页面弹回原处。
 */
public abstract class SlideBackActivity extends AppCompatActivity {
    /**
     * 从左边缘向右滑动返回
     */
    public static final int LEFT = 1;

    private boolean canSlideBack = true;
    private int slideBackDirection = LEFT;
    private boolean sliding;
    private boolean dragging;
    private float downX;

    public void isCanSlideBack(boolean canSlideBack) {
        this.canSlideBack = canSlideBack;
    }

    public void setSlideBackDirection(int direction) {
        this.slideBackDirection = direction;
    }

    /**
     * 滑动返回成功后调用
     */
    protected abstract void slideBackSuccess();

    /**
     * Returns the decor view's first child, which is the view translated during a drag and
     * animated on release.
     */
    private View getSlideView() {
        return ((ViewGroup) getWindow().getDecorView()).getChildAt(0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!canSlideBack || slideBackDirection != LEFT) {
            return super.dispatchTouchEvent(ev);
        }
        View slideView = getSlideView();
        // The decor view's width drives both thresholds. For example, at 1080 pixels the edge zone
        // is under 54 pixels, and a release must be more than 360 pixels from the press point.
        int width = getWindow().getDecorView().getWidth();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                // 只有从左侧边缘(宽度的二十分之一以内)按下才开始滑动
                sliding = downX < width / 20f;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (sliding && !dragging && ev.getRawX() - downX > ViewConfiguration.get(this).getScaledTouchSlop()) {
                    // 开始拖动: 页面内的控件收到取消事件
                    dragging = true;
                    // The cancel copy is recycled right after dispatch. From here on, moves and
                    // the release are consumed below, so child views see nothing more of this
                    // gesture.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    // Clamped at zero, so dragging back past the press point cannot move the page
                    // left.
                    slideView.setTranslationX(Math.max(0, ev.getRawX() - downX));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                sliding = false;
                if (dragging) {
                    dragging = false;
                    // Only a real ACTION_UP can finish the page; a cancel always springs back. On
                    // success the page slides off over 150 ms, and slideBackSuccess() runs only
                    // after that animation ends.
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && ev.getRawX() - downX > width / 3f) {
                        slideView.animate().translationX(width).setDuration(150).withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                slideBackSuccess();
                            }
                        });
                    } else {
                        slideView.animate().translationX(0).setDuration(150);
                    }
                    // Consumes the release so the children, already cancelled, get no stray up
                    // event.
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
