/*
 * Supplies the row views that WheelView.rebuildItems asks for, one index at a time. getItem
 * inflates a row from itemResourceId or refills the recycled view it is handed, puts
 * getItemText(index) into the row's text view and sets its size. Subclasses give only the count
 * and the texts. Every text view filled is kept in one list, which getTestViews returns so a
 * caller can resize them all later.
 */
package com.renmeza.definelibrary.wheelview.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * WheelView的文字适配器: 每一项由布局itemResourceId生成, 文字写进其中的TextView
 * (itemTextResourceId, 为NO_RESOURCE时布局本身就是TextView)。初始选中项用maxsize字号,
 * 其余用minsize字号; 生成过的TextView都记在getTestViews()里, 供调用方按选中项调整字号。
 */
public abstract class AbstractWheelTextAdapter {
    /**
     * 没有资源id
     */
    public static final int NO_RESOURCE = 0;

    protected Context context;
    protected LayoutInflater inflater;
    protected int itemResourceId;
    protected int itemTextResourceId;
    /**
     * This is the index drawn at maxsize. It is set only in the constructor, so it does not follow
     * the wheel's current item by itself.
     */
    private int currentIndex;
    private int maxsize;
    private int minsize;
    /**
     * Holds the text views filled so far. A recycled row's view is already in it, so the list
     * grows only with newly inflated rows.
     */
    private ArrayList<View> arrayList = new ArrayList<View>();

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource, int currentIndex,
                                       int maxsize, int minsize) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
        this.currentIndex = currentIndex;
        this.maxsize = maxsize;
        this.minsize = minsize;
    }

    public abstract int getItemsCount();

    /**
     * 第index项的文字
     */
    protected abstract CharSequence getItemText(int index);

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    public ArrayList<View> getTestViews() {
        return arrayList;
    }

    /**
     * 第index项的View, 可复用cachedView; index超出范围时返回null
     */
    public View getItem(int index, View cachedView, ViewGroup parent) {
        // WheelView turns this null into a blank spacer row.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        if (cachedView == null) {
            cachedView = inflater.inflate(itemResourceId, parent, false);
        }
        TextView textView = (TextView) (itemTextResourceId == NO_RESOURCE ? cachedView : cachedView.findViewById(itemTextResourceId));
        if (!arrayList.contains(textView)) {
            arrayList.add(textView);
        }
        CharSequence text = getItemText(index);
        textView.setText(text == null ? "" : text);
        // setTextSize(float) takes these numbers as sp.
        textView.setTextSize(index == currentIndex ? maxsize : minsize);
        return cachedView;
    }
}
