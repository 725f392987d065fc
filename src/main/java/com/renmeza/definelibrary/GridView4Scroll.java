/*
 * A GridView that measures itself tall enough for all its rows, for use inside a scrolling parent.
 */
package com.renmeza.definelibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 嵌套在 ScrollView 中的 GridView，高度随内容全部展开
 */
public class GridView4Scroll extends GridView {

    public GridView4Scroll(Context context) {
        super(context);
    }

    public GridView4Scroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridView4Scroll(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST spec with a very large size lets GridView lay out every row. The value is
        // shifted right by 2 because a MeasureSpec keeps its mode in the top two bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
