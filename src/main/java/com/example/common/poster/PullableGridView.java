/*
 * Reports to the pull container whether this grid sits at its top or bottom edge, so a drag can
 * start there. An empty adapter allows both directions.
 */
package com.example.common.poster;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 可在 {@link PullToRefreshLayout} 中下拉刷新、上拉加载的 GridView
 */
public class PullableGridView extends GridView implements Pullable {

    public PullableGridView(Context context) {
        super(context);
    }

    public PullableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 没有数据或已滑到顶部时可以下拉
     */
    @Override
    public boolean canPullDown() {
        if (getCount() == 0) {
            return true;
        }
        View first = getChildAt(0);
        // Allowed only when adapter position 0 is the first visible row and its top has not
        // scrolled above the top padding.
        return getFirstVisiblePosition() == 0 && first != null && first.getTop() >= getPaddingTop();
    }

    /**
     * 没有数据或已滑到底部时可以上拉
     */
    @Override
    public boolean canPullUp() {
        if (getCount() == 0) {
            return true;
        }
        // Child indexes count from the first visible row, so this difference finds the child
        // holding the last visible item.
        View last = getChildAt(getLastVisiblePosition() - getFirstVisiblePosition());
        // Allowed only when the last item is on screen and its bottom ends at or above the bottom
        // padding.
        return getLastVisiblePosition() == getCount() - 1 && last != null
                && last.getBottom() <= getMeasuredHeight() - getPaddingBottom();
    }
}
