/*
 * A TextView that draws its text justified. It takes the line breaks from its Layout and draws
 * every line except a paragraph's last one character by character, adding an equal extra gap so
 * the line fills the full width.
 */
package com.renmeza.definelibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 两端对齐的文字：除段落最后一行外，每行的字间距拉开到占满整行
 */
public class JustifyTextView extends TextView {

    public JustifyTextView(Context context) {
        super(context);
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JustifyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The layout is null before the first measure, so normal drawing is used then.
        Layout layout = getLayout();
        if (layout == null) {
            super.onDraw(canvas);
            return;
        }
        TextPaint paint = getPaint();
        // Text is drawn by hand here, so the paint needs the current state's color.
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        CharSequence text = getText();
        int left = getCompoundPaddingLeft();
        int top = getExtendedPaddingTop();
        // The width available for text between the compound paddings.
        int lineWidth = getWidth() - left - getCompoundPaddingRight();
        int lineCount = layout.getLineCount();
        for (int i = 0; i < lineCount; i++) {
            String line = text.subSequence(layout.getLineStart(i), layout.getLineEnd(i)).toString();
            float y = top + layout.getLineBaseline(i);
            // A paragraph's last line ends with a line break or the text, and keeps normal spacing.
            boolean lastOfParagraph = i == lineCount - 1 || line.endsWith("\n");
            line = line.replace("\n", "");
            // A line with fewer than two characters has no gap to widen and is drawn as is.
            if (lastOfParagraph || line.length() < 2) {
                canvas.drawText(line, left, y, paint);
                continue;
            }
            // Spreads the leftover width over the spaces between characters. For example, width
            // 300, text width 270 and 11 characters give a gap of 3.
            float gap = (lineWidth - paint.measureText(line)) / (line.length() - 1);
            float x = left;
            for (int j = 0; j < line.length(); j++) {
                String c = String.valueOf(line.charAt(j));
                canvas.drawText(c, x, y, paint);
                // Moves past this character's own width plus the shared gap.
                x += paint.measureText(c) + gap;
            }
        }
    }
}
