/*
 * ViewHolder subclass that adds nothing. It only passes the item view to RecyclerView.ViewHolder.
 */
package com.renmeza.definelibrary.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项ViewHolder的基类, 子类在构造方法中查找各自的控件。
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
