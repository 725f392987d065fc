/*
 * Shows the items as one vertical LinearLayout that is shifted by translationY. rebuildItems
 * refills that layout from the adapter around currentItem. Scrolling changes only scrollingOffset
 * and the shift until the offset passes whole item heights; then doScroll moves currentItem, which
 * rebuilds the rows. A drag feeds doScroll directly. A fling runs a Scroller whose per-frame steps
 * the animation runnable passes to doScroll. When motion ends, justify animates the leftover
 * offset onto the nearest item. isScrollingPerformed and justifying pair each start callback with
 * one finish callback.
 */
package com.renmeza.definelibrary.wheelview.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.renmeza.definelibrary.wheelview.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件: 纵向显示visibleItems项, 中间一项为当前项。手指拖动或快速滑动后
 * 停在最近的一项上; 当前项改变时回调OnWheelChangedListener, 开始和停止滚动时回调
 * OnWheelScrollListener。
 */
public class WheelView extends FrameLayout {
    private AbstractWheelTextAdapter viewAdapter;
    private int visibleItems = 5;
    private int currentItem;
    /**
     * 内容相对当前项的偏移(像素), 大于0时内容向下移动, 露出前面的项
     */
    private int scrollingOffset;
    /**
     * The row height in pixels. It stays 40dp until onMeasure finds a taller or shorter content
     * row.
     */
    private int itemHeight;
    /**
     * Once this is true, the height is never measured again, even for a new adapter.
     */
    private boolean itemHeightMeasured;
    private final LinearLayout itemsLayout;
    /**
     * Makes onScrollingStarted fire once per gesture, and onScrollingFinished only after it.
     */
    private boolean isScrollingPerformed;
    /**
     * This is true while the settle animation runs. It tells the runnable to finish rather than
     * settle again.
     */
    private boolean justifying;
    /**
     * The Scroller's previous Y. Each Scroller run starts at 0, so this is reset to 0 before every
     * run, letting the runnable pass on only per-frame deltas.
     */
    private int lastScrollY;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private final Paint linePaint = new Paint();
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        addView(itemsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        itemHeight = (int) (context.getResources().getDisplayMetrics().density * 40);
        scroller = new Scroller(context);
        linePaint.setColor(Color.LTGRAY);
        setWillNotDraw(false);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Stops a running fling or settle so the finger takes over.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                // distanceY is the old position minus the new one, so a finger moving down gives a
                // positive delta, and the content moves down with it.
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startScrolling();
                lastScrollY = 0;
                justifying = false;
                // The fling starts at 0 and has practically no bounds; only doScroll's end check
                // stops it early.
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
                post(animation);
                return true;
            }
        });
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        rebuildItems();
        requestLayout();
    }

    public void setViewAdapter(AbstractWheelTextAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        // The old adapter's rows are cleared first, so rebuildItems does not hand them to the new
        // adapter as recycled views.
        itemsLayout.removeAllViews();
        rebuildItems();
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 设为当前项; 超出范围的index不处理
     */
    public void setCurrentItem(int index) {
        if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount() || index == currentItem) {
            return;
        }
        // Listeners get the old and new index before the rows are rebuilt.
        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, currentItem);
        }
        rebuildItems();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    /**
     * 重新填充显示的各项: 当前项上下各visibleItems/2项, 再各多一项备滚动时露出;
     * 超出范围的位置放空白。已生成的项交给适配器复用。
     */
    private void rebuildItems() {
        List<View> recycled = new ArrayList<View>();
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            View child = itemsLayout.getChildAt(i);
            // Only adapter rows are reused. The tagged blank spacers are dropped.
            if (child.getTag() == null) {
                recycled.add(child);
            }
        }
        itemsLayout.removeAllViews();
        // Adds one extra row above and one below the visible ones. For example, 5 visible items
        // give half 3 and 7 rows, indices current-3 to current+3.
        int half = visibleItems / 2 + 1;
        for (int index = currentItem - half; index <= currentItem + half; index++) {
            View item = viewAdapter == null ? null
                    : viewAdapter.getItem(index, recycled.isEmpty() ? null : recycled.remove(0), itemsLayout);
            // An index outside the adapter gets a blank row of itemHeight, so the positions stay
            // aligned. With currentItem 0, indices -3 to -1 are blanks and item 0 still lands in
            // the middle row.
            if (item == null) {
                item = new View(getContext());
                item.setTag("empty");
                item.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
            }
            itemsLayout.addView(item);
        }
        updateItemsPosition();
    }

    private void updateItemsPosition() {
        // Minus one item height hides the extra top row. For example, with itemHeight 100 and
        // offset 30 the shift is -70, which reveals 30px of the row above.
        itemsLayout.setTranslationY(-itemHeight + scrollingOffset);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 项高取第一次有内容时各项的最高值, 之后所有项(包括空白项)都用这个高度
        if (!itemHeightMeasured) {
            int max = 0;
            for (int i = 0; i < itemsLayout.getChildCount(); i++) {
                View child = itemsLayout.getChildAt(i);
                if (child.getTag() == null) {
                    // Measures at most this view's width and an unbounded height, to get each
                    // row's natural height.
                    child.measure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST),
                            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    max = Math.max(max, child.getMeasuredHeight());
                }
            }
            // If only blank rows exist, max stays 0, and a later pass tries again.
            if (max > 0) {
                itemHeight = max;
                itemHeightMeasured = true;
            }
        }
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            // Forces every row, blanks included, to the same height, so index arithmetic by
            // itemHeight matches the layout.
            itemsLayout.getChildAt(i).getLayoutParams().height = itemHeight;
        }
        updateItemsPosition();
        // For example, 5 items of 100px make this view exactly 500px tall.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * visibleItems, MeasureSpec.EXACTLY));
        // 各项比本控件高(上下各多一项), 按全部内容的高度测量, 超出部分由本控件裁掉
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // 中间当前项上下的两条线
        int top = itemHeight * (visibleItems / 2);
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (viewAdapter == null || !isEnabled()) {
            return true;
        }
        // A fling makes the detector return true on release, and the fling's own runnable settles
        // afterwards. Otherwise a plain release with no animation running settles here.
        if (!gestureDetector.onTouchEvent(event) && (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            justify();
        }
        return true;
    }

    private void startScrolling() {
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    /**
     * 内容移动delta像素, 每移过一项高度当前项跟着变; 到头后不再移动。
     * @return 是否已到头
     */
    private boolean doScroll(int delta) {
        // With no items, nothing moves, and the method reports the end so a fling stops.
        int count = viewAdapter.getItemsCount();
        if (count == 0) {
            return true;
        }
        scrollingOffset += delta;
        // The integer division truncates toward zero. For example, with itemHeight 100,
        // currentItem 5 and offset 250, pos is 3 and the remaining offset becomes 250 - 2*100 =
        // 50.
        int pos = currentItem - scrollingOffset / itemHeight;
        boolean atEnd = false;
        if (pos <= 0) {
            pos = 0;
            atEnd = true;
        } else if (pos >= count - 1) {
            pos = count - 1;
            atEnd = true;
        }
        int offset = scrollingOffset - (currentItem - pos) * itemHeight;
        // The wheel stops only when it is past the first item and still moving down, or past the
        // last item and moving up. For example, with currentItem 0 and offset 30, the offset is
        // zeroed and the method returns true.
        if (atEnd && (pos == 0 && offset > 0 || pos == count - 1 && offset < 0)) {
            offset = 0;
        } else {
            atEnd = false;
        }
        // The offset is stored before setCurrentItem, because the rebuild's updateItemsPosition
        // must use the leftover offset.
        scrollingOffset = offset;
        if (pos != currentItem) {
            setCurrentItem(pos);
        } else {
            updateItemsPosition();
        }
        return atEnd;
    }

    /**
     * 停到最近的一项上
     */
    private void justify() {
        int distance = -scrollingOffset;
        // Within half an item the wheel returns to the current item; beyond that it goes on to the
        // neighbour. For example, with itemHeight 100 and offset 70 the distance is 30, and
        // doScroll then moves currentItem back by one with the offset at 0.
        if (scrollingOffset > itemHeight / 2) {
            distance = itemHeight - scrollingOffset;
        } else if (scrollingOffset < -itemHeight / 2) {
            distance = -itemHeight - scrollingOffset;
        }
        // Nothing is left to move, so the scroll ends at once.
        if (distance == 0) {
            finishScrolling();
            return;
        }
        justifying = true;
        lastScrollY = 0;
        scroller.startScroll(0, 0, 0, distance, 200);
        post(animation);
    }

    private void finishScrolling() {
        justifying = false;
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
    }

    private final Runnable animation = new Runnable() {
        @Override
        public void run() {
            // Advances the scroller to the current time. getCurrY is absolute, so the difference
            // from lastScrollY is this frame's step.
            scroller.computeScrollOffset();
            int currY = scroller.getCurrY();
            int delta = currY - lastScrollY;
            lastScrollY = currY;
            // Reaching an end cuts the fling short.
            if (delta != 0 && doScroll(delta)) {
                scroller.forceFinished(true);
            }
            if (!scroller.isFinished()) {
                postOnAnimation(this);
            } else if (justifying) {
                finishScrolling();
            } else {
                justify();
            }
        }
    };
}
