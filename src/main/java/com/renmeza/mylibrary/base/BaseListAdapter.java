package com.renmeza.mylibrary.base;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * A ListView adapter over a list of items. Subclasses give the row layout and bind the rows in
 * getView with inflater and mList (loader shows pictures); mProgressDialog is the dialog their
 * requests show.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected LayoutInflater inflater;
    protected List<T> mList;
    protected Dialog mProgressDialog;
    private ListView listView;
    /**
     * The app's image loader, for rows that show pictures from the web.
     */
    protected ImageLoader loader = ImageLoader.getInstance();

    public BaseListAdapter(Context context, List<T> list) {
        inflater = LayoutInflater.from(context);
        mList = list;
    }

    public BaseListAdapter(Context context, List<T> list, Dialog progressDialog) {
        this(context, list);
        mProgressDialog = progressDialog;
    }

    public abstract int getLayoutId();

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<T> getList() {
        return mList;
    }

    /**
     * Shows the list given in place of the current one.
     */
    public void setDate(List<T> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Adds the items given after the current ones.
     */
    public void addDate(List<T> list) {
        if (mList == null) {
            mList = list;
        } else if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * The list view that shows this adapter inside a scrolling page: after each change of the data
     * it is made as tall as all its rows.
     */
    public void setListView(ListView listView) {
        this.listView = listView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (listView != null) {
            int height = 0;
            int widthSpec = listView.getWidth() > 0
                    ? View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            for (int i = 0; i < getCount(); i++) {
                View item = getView(i, null, listView);
                item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                height += item.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = height + listView.getDividerHeight() * Math.max(getCount() - 1, 0);
            listView.setLayoutParams(params);
        }
    }
}
