/*
 * Extends TouchImageView with fling momentum. onFling starts a FlingAnimation whose per-frame
 * deltas are applied through moveBy, and a new touch-down cancels it. animate drives any Animation
 * by posting frame on each display frame with the elapsed milliseconds, until update returns false
 * or the field is cleared.
 */
package com.renmeza.definelibrary.gestureimage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.renmeza.definelibrary.TouchImageView;

/**
 * 可缩放、拖动的图片, 快速滑动后图片继续减速移动一段(FlingAnimation)。
 * setScale设定图片的显示倍数, setMinScale设定能缩小到的倍数。
 */
public class GestureImageView extends TouchImageView {
    private Animation animation;
    private long lastFrameTime;

    public GestureImageView(Context context) {
        super(context);
    }

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMinScale(float minScale) {
        // minScale is a TouchImageView field; this class exposes only the lower zoom limit.
        this.minScale = minScale;
    }

    @Override
    protected boolean onFling(float velocityX, float velocityY) {
        FlingAnimation flingAnimation = new FlingAnimation();
        flingAnimation.setVelocityX(velocityX);
        flingAnimation.setVelocityY(velocityY);
        flingAnimation.setListener(new FlingAnimationListener() {
            @Override
            public void onMove(float deltaX, float deltaY) {
                moveBy(deltaX, deltaY);
            }

            @Override
            public void onComplete() {
            }
        });
        // Replaces any running animation, because animate overwrites the single animation field.
        animate(flingAnimation);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // 手指按下停住正在进行的滑动
            animation = null;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 每帧调用animation.update, 直到它返回false
     */
    public void animate(Animation animation) {
        this.animation = animation;
        // The timestamp is reset so the first update measures time from this call rather than from
        // an earlier animation.
        lastFrameTime = System.currentTimeMillis();
        postOnAnimation(frame);
    }

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            long now = System.currentTimeMillis();
            // update receives the time since the previous frame, for example about 16 ms at 60
            // frames per second. lastFrameTime advances only while the animation continues.
            if (animation != null && animation.update(GestureImageView.this, now - lastFrameTime)) {
                lastFrameTime = now;
                postOnAnimation(this);
            } else {
                animation = null;
            }
        }
    };
}
