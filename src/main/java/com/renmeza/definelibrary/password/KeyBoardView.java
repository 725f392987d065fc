/*
 * Builds a numeric keypad as rows of three equal-width keys from a string array. Each key with a
 * non-empty value gets a white background and a click listener. A tap reports either a digit or a
 * backspace to the listener and then always calls onTotalNum, so a listener can update its entry
 * first and read the total afterwards.
 */
package com.renmeza.definelibrary.password;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 密码数字键盘: 按setKeyBoardData给的键每行三个排列。"backspace"为退格键, ""为空位。
 * 每按一个键先回调onNumItemClick或onBackSpaceClick, 再回调onTotalNum。
 */
public class KeyBoardView extends LinearLayout {
    /**
     * A key with this value becomes the delete key and is labelled 删除 instead.
     */
    private static final String BACKSPACE = "backspace";
    private OnKeyBoardItemClickListener listener;

    public interface OnKeyBoardItemClickListener {
        void onNumItemClick(View view, String num);

        void onBackSpaceClick(View view);

        void onTotalNum(View view);
    }

    public KeyBoardView(Context context) {
        this(context, null);
    }

    public KeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#D2D5DB"));
    }

    public void setOnKeyBoardItemClickListener(OnKeyBoardItemClickListener listener) {
        this.listener = listener;
    }

    public void setKeyBoardData(String[] keys) {
        // Earlier keys are removed, so calling this again replaces the whole keypad.
        removeAllViews();
        int padding = (int) (getResources().getDisplayMetrics().density * 14);
        // A 1 dp margin on every side lets the grey parent background show through as lines
        // between keys.
        int gap = (int) getResources().getDisplayMetrics().density;
        LinearLayout row = null;
        for (int i = 0; i < keys.length; i++) {
            // A new row starts at every index divisible by 3. Ten keys give rows of 3, 3, 3 and 1,
            // and with weight 1 the last row's single key spans the full width.
            if (i % 3 == 0) {
                row = new LinearLayout(getContext());
                addView(row);
            }
            final String key = keys[i];
            TextView tvKey = new TextView(getContext());
            tvKey.setGravity(Gravity.CENTER);
            tvKey.setPadding(0, padding, 0, padding);
            tvKey.setTextSize(22);
            tvKey.setTextColor(Color.BLACK);
            tvKey.setText(BACKSPACE.equals(key) ? "删除" : key);
            // Empty keys get no background or listener, so they appear as grey blanks and ignore
            // taps.
            if (!"".equals(key)) {
                tvKey.setBackgroundColor(Color.WHITE);
                tvKey.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps before a listener is set do nothing.
                        if (listener == null) {
                            return;
                        }
                        if (BACKSPACE.equals(key)) {
                            listener.onBackSpaceClick(v);
                        } else {
                            listener.onNumItemClick(v, key);
                        }
                        listener.onTotalNum(v);
                    }
                });
            }
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            params.setMargins(gap, gap, gap, gap);
            row.addView(tvKey, params);
        }
    }
}
