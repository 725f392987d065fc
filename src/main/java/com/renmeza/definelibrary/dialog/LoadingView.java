/*
 * Vertical layout with a spinning progress bar above a text line, which shows a default loading
 * message until setMessage replaces it.
 */
package com.renmeza.definelibrary.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中: 转动的进度圈, 下面是提示文字
 */
public class LoadingView extends LinearLayout {
    private TextView tvMessage;

    public LoadingView(Context context) {
        // Passing null attrs keeps all setup in the two-argument constructor.
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        addView(new ProgressBar(context));
        tvMessage = new TextView(context);
        tvMessage.setText("加载中...");
        addView(tvMessage);
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
    }
}
