/*
 * Plain TextView subclass with no behaviour of its own. Each of its three constructors only passes
 * its arguments on to the matching TextView constructor.
 */
package com.renmeza.definelibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 弹窗正文文字（HTML 内容由调用方转换后设置）
 */
public class NewTextView extends TextView {

    public NewTextView(Context context) {
        super(context);
    }

    public NewTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
