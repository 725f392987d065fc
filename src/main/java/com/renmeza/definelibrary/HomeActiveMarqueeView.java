/*
 * Vertical ticker of home activities. It builds one item view per activity, then uses
 * ViewFlipper's timer to slide the current item up and out while the next comes in from below.
 */
package com.renmeza.definelibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import com.renmeza.definelibrary.bean.HomeActivityBean;

import java.util.List;

/**
 * 首页活动轮播：每个活动一条 HomeActiveItemView，每 3 秒向上翻到下一条
 */
public class HomeActiveMarqueeView extends ViewFlipper {

    /**
     * Milliseconds each item stays on screen. ANIM_DURATION is the slide time in milliseconds.
     */
    private static final int FLIP_INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    public HomeActiveMarqueeView(Context context) {
        super(context);
        init();
    }

    public HomeActiveMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setFlipInterval(FLIP_INTERVAL);
        // Incoming items start one own height below and slide into place. Outgoing items slide
        // from place to one own height above.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }

    /**
     * Replaces the items with one per activity. Only more than one item flips.
     */
    public void startWithList(List<HomeActivityBean> list) {
        // Stops the timer before the children are replaced, so no flip runs while the views are
        // being rebuilt.
        stopFlipping();
        removeAllViews();
        setVisibility(VISIBLE);
        for (HomeActivityBean homeActivityBean : list) {
            addView(new HomeActiveItemView(getContext()).setActiveData(homeActivityBean));
        }
        // A single item stays still. An empty list leaves the view visible with no children.
        if (list.size() > 1) {
            startFlipping();
        }
    }
}
