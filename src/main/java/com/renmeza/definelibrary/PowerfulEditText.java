/*
 * EditText subclass with no behaviour of its own. Each of its three constructors only passes its
 * arguments on to the matching EditText constructor.
 */
package com.renmeza.definelibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 信息录入输入框
 */
public class PowerfulEditText extends EditText {

    public PowerfulEditText(Context context) {
        super(context);
    }

    public PowerfulEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PowerfulEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
