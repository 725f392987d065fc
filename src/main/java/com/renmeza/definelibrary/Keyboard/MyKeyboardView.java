/*
 * Key view for the ID-card keyboard. After the normal key drawing, it paints a gray box over the
 * delete key and each key whose first code is 9994 or more, then draws that key's label again on
 * top.
 */
package com.renmeza.definelibrary.Keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * 身份证键盘(CustomKeyboard用): 功能键(删除、左移、清空、右移)画成灰底, 与数字键区分开
 */
public class MyKeyboardView extends KeyboardView {
    private Context context;
    /**
     * A single paint is reused for every key. Its color is set before each draw.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MyKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Replaces the context used to read the screen density.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Keys are drawn first, so the gray box and label below land on top of them.
        super.onDraw(canvas);
        if (getKeyboard() == null) {
            return;
        }
        float density = context.getResources().getDisplayMetrics().density;
        for (Keyboard.Key key : getKeyboard().getKeys()) {
            int code = key.codes[0];
            // Only the first code of each key decides which keys get the overlay.
            if (code != Keyboard.KEYCODE_DELETE && code < 9994) {
                continue;
            }
            int left = key.x + getPaddingLeft();
            int top = key.y + getPaddingTop();
            paint.setColor(Color.parseColor("#C9CDD3"));
            // Inset by 1dp on each side, so a thin gap stays around each box.
            canvas.drawRect(left + density, top + density, left + key.width - density, top + key.height - density, paint);
            if (key.label != null) {
                paint.setColor(Color.BLACK);
                paint.setTextSize(16 * density);
                paint.setTextAlign(Paint.Align.CENTER);
                // Subtracting half of (descent + ascent) centers the text vertically. For example,
                // ascent -15 and descent 4 move the baseline 5.5 px below the key's center.
                canvas.drawText(key.label.toString(), left + key.width / 2f,
                        top + key.height / 2f - (paint.descent() + paint.ascent()) / 2, paint);
            }
        }
    }
}
