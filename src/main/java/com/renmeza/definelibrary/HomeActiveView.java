/*
 * Shows a list of activity banners stacked in one FrameLayout, one HomeActiveItemView per bean.
 * Each call to setActiveData replaces whatever was shown before.
 */
package com.renmeza.definelibrary;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.renmeza.definelibrary.bean.HomeActivityBean;

import java.util.List;

public class HomeActiveView extends RelativeLayout {
    private FrameLayout frameLayout;

    public HomeActiveView(Context context) {
        super(context);
        initView();
    }

    public HomeActiveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeActiveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_home_active, this);
        frameLayout = (FrameLayout) view.findViewById(R.id.frameLayout);
    }

    public void setActiveData(List<HomeActivityBean> list) {

        // Clearing first keeps repeated calls from piling up items, and making the frame visible
        // undoes the hide applied when the last item was closed. An empty list leaves a visible
        // but empty frame.
        frameLayout.removeAllViews();
        frameLayout.setVisibility(View.VISIBLE);
        for (HomeActivityBean homeActivityBean : list) {
            // In a FrameLayout later children draw over earlier ones, so the last bean in the list
            // is on top and closing it reveals the previous one.
            frameLayout.addView(new HomeActiveItemView(getContext()).setActiveData(homeActivityBean));
        }
    }
}
