/*
 * Drop-down popup of six sort options shown below an anchor view. Tapping an option passes that
 * option's view tag, cast to String, to the sort listener and closes the popup. The listener is
 * read at tap time, so it may be set after the popup is shown.
 */
package com.renmeza.definelibrary.popwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renmeza.definelibrary.R;
import com.renmeza.mylibrary.EditUtils;

public class FilterSHCarPop extends PopupWindow implements View.OnClickListener {

    private TextView tvSort1;
    private TextView tvSort2;
    private TextView tvSort3;
    private TextView tvSort4;
    private TextView tvSort5;
    private TextView tvSort6;
    private OnSHCarSortTypeSelect onSHCarSortTypeSelect;

    public FilterSHCarPop(Context mContext, View parent) {
        View view = View.inflate(mContext, R.layout.layout_pop_filter_sh_car, null);
        view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));

        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(view);
        // Wrap-content size with showAsDropDown places the popup just below parent. The popup is
        // shown before the options are looked up.
        showAsDropDown(parent);
        update();

        initView(view);
        // This must follow initView, which fills the six fields; before that call they are all
        // null.
        EditUtils.setViewsClick(this, tvSort1, tvSort2, tvSort3, tvSort4, tvSort5, tvSort6);
    }

    private void initView(View view) {
        tvSort1 = (TextView) view.findViewById(R.id.tv_sort_1);
        tvSort2 = (TextView) view.findViewById(R.id.tv_sort_2);
        tvSort3 = (TextView) view.findViewById(R.id.tv_sort_3);
        tvSort4 = (TextView) view.findViewById(R.id.tv_sort_4);
        tvSort5 = (TextView) view.findViewById(R.id.tv_sort_5);
        tvSort6 = (TextView) view.findViewById(R.id.tv_sort_6);
    }

    @Override
    public void onClick(View v) {
        if (onSHCarSortTypeSelect != null) {
            // Each option view must carry a String tag or no tag; any other tag type throws
            // ClassCastException. With no listener set, a tap does nothing and the popup stays
            // open.
            onSHCarSortTypeSelect.onSHCarSortTypeSelect((String) v.getTag());
            dismiss();
        }
    }

    public void setOnSHCarSortTypeSelect(OnSHCarSortTypeSelect onSHCarSortTypeSelect) {
        this.onSHCarSortTypeSelect = onSHCarSortTypeSelect;
    }

    public interface OnSHCarSortTypeSelect {
        void onSHCarSortTypeSelect(String sortType);
    }
}
