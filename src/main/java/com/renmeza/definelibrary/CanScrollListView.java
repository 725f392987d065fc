/*
 * A ListView meant to sit inside a scrolling parent. onMeasure caps its height at 250 dp unless
 * the parent demands an exact height, and dispatchTouchEvent asks the parent not to intercept the
 * gesture while the list can still scroll, handing it back when the list is at its top and dragged
 * down or at its bottom. isTop and isBottom judge the scroll position from the first visible index
 * and the child count.
 */
package com.renmeza.definelibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ListView;

import com.renmeza.mylibrary.SociaxUIUtils;

public class CanScrollListView extends ListView {
    private static final String TAG = "MyListView";

    public CanScrollListView(Context context) {
        this(context, null);
    }

    public CanScrollListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CanScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //给ListView的高度设置一个明确的数
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // 250 dp converted to pixels for the screen density, e.g. 750 px at density 3.
        int hightSize = SociaxUIUtils.dip2px(getContext(), 250);//自定义数
        int hightMode = MeasureSpec.AT_MOST;//ListView的测量模式一般来说是AT_MOST
        // The height passed to the ListView is always AT_MOST, so it sizes to its rows up to the
        // limit from measureHight.
        int heightSpec = MeasureSpec.makeMeasureSpec(measureHight(hightSize, heightMeasureSpec), hightMode);//重新组装生成一个heightmeasureSpec
        super.onMeasure(widthMeasureSpec, heightSpec);
    }

    /**
     * EXACTLY returns the parent's size, AT_MOST the smaller of the cap and the parent's size, and
     * UNSPECIFIED the cap; e.g. with a 750 px cap, AT_MOST 600 gives 600 and UNSPECIFIED gives
     * 750.
     */
    private int measureHight(int hightSize, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int Hight = MeasureSpec.getSize(heightMeasureSpec);
        int result = hightSize;//默认值
        if (mode == MeasureSpec.EXACTLY) {
            Log.i(TAG, "exactly");
            result = Hight;
        } else {
            if (mode == MeasureSpec.AT_MOST) {
                result = Math.min(result, Hight);
            }
            Log.i(TAG, "specMode:" + mode + "--result:" + result);
        }
        return result;
    }

    //判断listview是不是已经滑到了最底端
    public boolean isBottom() {
        // Counts attached children, so a partly visible last row already counts as bottom; an
        // empty list also returns true because 0 + 0 >= 0.
        int firstVisibleItemPosition = getFirstVisiblePosition();
        int visibleItemCount = getChildCount();
        int totalItemCount = getCount();
        if (firstVisibleItemPosition + visibleItemCount >= totalItemCount) {
            return true;
        } else {
            return false;

        }
    }

    //判断listview是不是已经滑到了最顶部
    public boolean isTop() {
        // Only the first visible index is checked, not its pixel offset, so a partly scrolled-off
        // first row still counts as top.
        int firstVisibleItemPosition = getFirstVisiblePosition();
        if (firstVisibleItemPosition == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Raw screen Y at ACTION_DOWN; a later y - down above 1 means the finger has moved down more
     * than one pixel.
     */
    float down = 0;
    float y;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                down = ev.getRawY();
                // Each gesture starts claimed by the list; the MOVE cases below may release it.
                this.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                y = ev.getRawY();
                if (isTop()) {
                    if (y - down > 1) {
                        //ListView显示在最上面并且手指向下移动
                        this.getParent().requestDisallowInterceptTouchEvent(false);
                    } else {
                        this.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                // Checked after the top case, so when both hold this result wins: a list that
                // fits whole hands drags in either direction to the parent.
                if (isBottom()) {
                    // At the bottom a downward drag keeps the claim so the list can scroll back
                    // up, while an upward drag or no movement lets the parent take over.
                    if (y - down > 1 && !isTop()) {
                        //ListView显示在最底端并且手指向下移动
                        this.getParent().requestDisallowInterceptTouchEvent(true);
                    } else {
                        this.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:

                break;
            default:
                break;
        }
        // The event always reaches the ListView's own handling as well, whatever was requested of
        // the parent.
        return super.dispatchTouchEvent(ev);
    }
}
