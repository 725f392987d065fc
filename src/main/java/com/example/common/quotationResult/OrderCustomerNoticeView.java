/*
 * Shows a customer-notice entry for an order only when the order carries authorization signature
 * values. Tapping the entry opens AuthSignValuesActivity with the whole order passed as an intent
 * extra.
 */
package com.example.common.quotationResult;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.CommonConstanse;
import com.example.common.order.sign.AuthSignValuesActivity;
import com.renmeza.definelibrary.bean.OrderDetailBean;

import org.apache.commons.collections4.CollectionUtils;

public class OrderCustomerNoticeView extends FrameLayout {

    private TextView tvCustomerNotice;

    public OrderCustomerNoticeView(@NonNull Context context) {
        super(context);
        initView();
    }

    /**
     * The layout is attached to this frame, so the notice text is looked up inside it; every
     * constructor calls this.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_order_customer_notice, this);
        tvCustomerNotice = (TextView) findViewById(R.id.tv_customer_notice);
    }

    public OrderCustomerNoticeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public OrderCustomerNoticeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    /**
     * A null order or an empty or null signature list hides the view; otherwise it is shown and
     * the tap handler is set.
     */
    public void setData(final OrderDetailBean orderDetail) {
        if (orderDetail == null) {
            setVisibility(View.GONE);
        } else {
            if (CollectionUtils.isEmpty(orderDetail.getAuthSignValues())) {
                setVisibility(View.GONE);
            } else {
                setVisibility(View.VISIBLE);
                // The handler captures this call's order, so a later setData replaces it with a
                // handler bound to the newer order.
                tvCustomerNotice.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //授权签字信息列表
                        getContext().startActivity(new Intent(getContext(), AuthSignValuesActivity.class).putExtra(CommonConstanse.ORDER_DETAIL, orderDetail));
                    }
                });
            }
        }
    }
}
