/*
 * Button-like TextView that fills in a default label when the layout gives no text. When the
 * layout gives no background, it applies a default background with white text. The text is always
 * centred.
 */
package com.renmeza.definelibrary;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 一键求助按钮（点击由页面处理：截屏后进入求助提交页）
 */
public class OneKeyHelpView extends TextView {

    public OneKeyHelpView(Context context) {
        this(context, null);
    }

    public OneKeyHelpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Text and look come from the layout when it gives them.
        if (TextUtils.isEmpty(getText())) {
            setText("一键求助");
        }
        // The white text colour is set only along with the default background, so a layout that
        // supplies a background keeps its own text colour.
        if (getBackground() == null) {
            setBackgroundResource(R.drawable.bg_one_key_help);
            setTextColor(getResources().getColor(R.color.white));
        }
        setGravity(Gravity.CENTER);
    }
}
