/*
 * Abstract adapter that holds the list it displays and an inflater for subclasses. setDate swaps
 * the list and addDate appends to it, and both then refresh every row. getItemCount and getItem
 * read straight from that list. onBindViewHolder attaches the click and long-click listeners set
 * earlier, so a listener reaches only rows bound after it is set.
 */
package com.renmeza.definelibrary.base;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

/**
 * RecyclerView适配器的基类: 持有数据列表和LayoutInflater, 提供设置/追加数据以及列表项的点击、长按回调。
 * 子类在onBindViewHolder中先调用super.onBindViewHolder以挂上点击事件。
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The list is used as given rather than copied, so the caller's list is the adapter's data. A
     * null list makes getItemCount throw.
     */
    protected List<T> mList;
    protected LayoutInflater inflater;
    /**
     * Kept for subclasses only; this class never shows or hides it.
     */
    protected Dialog mProgressDialog;
    /**
     * 列表类型, 由子类按需解释
     */
    protected int type;
    private OnRecyclerItemClickListener onRecyclerItemClickListener;
    private OnRecyclerItemLongClickListener onRecyclerItemLongClickListener;

    public BaseRecyclerAdapter(Context context, List<T> list) {
        this.mList = list;
        this.inflater = LayoutInflater.from(context);
    }

    public BaseRecyclerAdapter(Context context, List<T> list, Dialog progressDialog) {
        this(context, list);
        this.mProgressDialog = progressDialog;
    }

    public abstract int getLayoutId();

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 替换全部数据
     */
    public void setDate(List<T> list) {
        // Only the reference is replaced. Later changes the caller makes to this list appear on
        // the next refresh.
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * 在末尾追加数据(加载更多)
     */
    public void addDate(List<T> list) {
        // Appends into the current list object in place, so that list must be modifiable.
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Each bind creates new listener objects that capture this bind's position.
        if (onRecyclerItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when this row was bound, an index into mList.
                    onRecyclerItemClickListener.onRecyclerItemClick(position);
                }
            });
        }
        if (onRecyclerItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onRecyclerItemLongClickListener.onRecyclerLongItemClick(position);
                    // Returning true consumes the long press.
                    return true;
                }
            });
        }
    }

    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener listener) {
        this.onRecyclerItemClickListener = listener;
    }

    public void setOnRecyclerLongItemClickListener(OnRecyclerItemLongClickListener listener) {
        this.onRecyclerItemLongClickListener = listener;
    }

    public interface OnRecyclerItemClickListener {
        void onRecyclerItemClick(int position);
    }

    public interface OnRecyclerItemLongClickListener {
        void onRecyclerLongItemClick(int position);
    }
}
