/*
 * TextView that reads a degree attribute from its layout and applies it once, at construction, as
 * the view's rotation, defaulting to 0.
 */
package com.renmeza.definelibrary.sweetcamera.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renmeza.definelibrary.R;

/**
 * 按布局属性degree旋转显示的文字控件
 */
public class RotateTextView extends TextView {

    public RotateTextView(Context context) {
        this(context, null);
    }

    public RotateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The TypedArray is recycled right after the one value is read, because its storage is
        // pooled.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RotateTextView);
        setRotation(a.getInteger(R.styleable.RotateTextView_degree, 0));
        a.recycle();
    }
}
