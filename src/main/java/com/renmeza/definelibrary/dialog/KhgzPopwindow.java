/*
 * Full-screen popup inflated from layout_pop_khgz that fades in and shows itself from the
 * constructor. Tapping the background view or tv_sure dismisses it.
 */
package com.renmeza.definelibrary.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.renmeza.definelibrary.R;

/**
 * 签名页的客户告知: 盖住整个页面的提示, 点"我知道了"或背景关闭。构造时即显示。
 */
public class KhgzPopwindow extends PopupWindow {

    /**
     * parent serves only as the anchor for showAtLocation, so it must already be in a window when
     * the constructor runs.
     */
    public KhgzPopwindow(Context mContext, View parent) {
        View view = View.inflate(mContext, R.layout.layout_pop_khgz, null);
        view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
        View.OnClickListener dismissListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        view.findViewById(R.id.view_pop_bg).setOnClickListener(dismissListener);
        view.findViewById(R.id.tv_sure).setOnClickListener(dismissListener);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A background is set so that the focusable and outside-touchable settings let back
        // presses and outside touches dismiss the popup.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setContentView(view);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        this.update();
    }
}
