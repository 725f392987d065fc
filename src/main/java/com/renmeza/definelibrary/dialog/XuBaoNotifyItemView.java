/*
 * One row of a list that shows two values taken from a bean. The row inflates its layout into
 * itself and keeps references to the two text views. setData fills both texts and stores the bean.
 * A click on the day text hands the stored bean to the listener, and the bean is read at click
 * time, so setData and the listener can be set in either order.
 */
package com.renmeza.definelibrary.dialog;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmeza.definelibrary.R;
import com.renmeza.definelibrary.bean.XubaoDialogBean;
import com.renmeza.mylibrary.EditUtils;

public class XuBaoNotifyItemView extends LinearLayout {

    private TextView tvCarAmount;
    private TextView tvDays;
    private XubaoDialogBean mXubaoBean;

    public XuBaoNotifyItemView(Context context) {
        super(context);

        initView();
    }

    public XuBaoNotifyItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public XuBaoNotifyItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView() {
        // Passing this as the root attaches the inflated layout directly to this LinearLayout, so
        // the returned view is this row and both lookups search inside it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_xubao_dialog_item, this);
        tvCarAmount = (TextView) view.findViewById(R.id.tv_car_amount);
        tvDays = (TextView) view.findViewById(R.id.tv_day);

    }

    /**
     * Returns this so that creating and filling a row can chain in one expression. A null bean is
     * stored first and then throws before any text is set.
     */
    public XuBaoNotifyItemView setData(XubaoDialogBean xubaoDialogBean) {
        mXubaoBean = xubaoDialogBean;
        EditUtils.setText(tvCarAmount, xubaoDialogBean.getRenewalCount());
        EditUtils.setText(tvDays, xubaoDialogBean.getDayName());
        return this;
    }

    public void setOnItemDayClickListener(final OnItemDayClickListner onItemDayClickListener) {
        tvDays.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener the day text stays clickable, but a click does nothing.
                if (onItemDayClickListener != null)
                    onItemDayClickListener.onItemDayClickListener(mXubaoBean);
            }
        });
    }

    public interface OnItemDayClickListner {
        void onItemDayClickListener(XubaoDialogBean xubaoDialogBean);
    }
}
