/*
 * A row of six square cells for a six-digit password. setAdapter must run first to create the
 * cells, and notifyDataSetChangedPs then fills the first n cells with dots to show how many digits
 * are entered.
 */
package com.renmeza.definelibrary.password;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 六位密码的输入框: 一排六个方格, 已输入的位数显示为圆点
 */
public class PsView extends LinearLayout {
    private static final int COUNT = 6;

    public PsView(Context context) {
        this(context, null);
    }

    public PsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * 按控件宽度width排出六个正方形格子
     */
    public void setAdapter(int width) {
        removeAllViews();
        // Integer division: a width of 700 gives 116 px cells and leaves 4 px unused.
        int size = width / COUNT;
        for (int i = 0; i < COUNT; i++) {
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(24);
            cell.setTextColor(Color.BLACK);
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            // A white fill with a 1 px light-grey border marks each cell.
            border.setStroke(1, Color.LTGRAY);
            cell.setBackground(border);
            addView(cell, new LayoutParams(size, size));
        }
    }

    /**
     * 前length个格子显示圆点
     */
    public void notifyDataSetChangedPs(int length) {
        // Lengths of 6 or more fill every cell and 0 clears them all. Before setAdapter there are
        // no children, so nothing happens.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setText(i < length ? "●" : "");
        }
    }
}
