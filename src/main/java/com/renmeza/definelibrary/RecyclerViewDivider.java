/*
 * Item decoration that leaves a gap after each list item and fills it with a solid rectangle.
 * getItemOffsets reserves the divider thickness below the item when orientation is 0, or to its
 * right for any other value. onDraw paints a rectangle of that thickness into the gap for every
 * child currently laid out.
 */
package com.renmeza.definelibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线。orientation 为线的方向：0 横线，画在每项下方；其他值为竖线，画在每项右侧
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {

    /**
     * Any orientation other than 0 is treated as a vertical line.
     */
    private static final int HORIZONTAL_LINE = 0;

    private int mOrientation;
    private int mDividerHeight = 1;
    private Paint mPaint;

    /**
     * 默认分割线：1px 浅灰色
     */
    public RecyclerViewDivider(Context context, int orientation) {
        // Defaults to a thickness of 1px and the opaque colour 0xFFEEEEEE.
        this(context, orientation, 1, 0xFFEEEEEE);
    }

    /**
     * @param dividerHeight 分割线粗细(px)
     * @param dividerColor  分割线颜色值
     */
    public RecyclerViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        mOrientation = orientation;
        mDividerHeight = dividerHeight;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == HORIZONTAL_LINE) {
            // Every item gets the gap, the last one included, so the list also ends with a
            // divider.
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, mDividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == HORIZONTAL_LINE) {
                // The line starts just below the child and its bottom margin, and spans the
                // parent's width inside its left and right padding. For example, with a 1px line,
                // a child bottom at 100 and no margin, it covers y 100 to 101.
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mDividerHeight, mPaint);
            } else {
                // The vertical line starts just after the child's right margin and runs top to
                // bottom inside the parent's padding.
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + mDividerHeight, parent.getHeight() - parent.getPaddingBottom(), mPaint);
            }
        }
    }
}
