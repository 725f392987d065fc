/*
 * Shows an order's underwriting opinion in one text view and hides the whole view when no order
 * detail is given.
 */
package com.example.common.quotationResult;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.common.R;
import com.renmeza.definelibrary.bean.OrderDetailBean;
import com.renmeza.mylibrary.EditUtils;

public class QuotationUnderWritingView extends FrameLayout {

    private TextView tvCheckRec;

    public QuotationUnderWritingView(@NonNull Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(
                R.layout.layout_quotation_underwriting, this);
        tvCheckRec = (TextView) findViewById(R.id.tv_check_rec);
    }

    public void setData(OrderDetailBean orderDetailBean) {
        // Otherwise this view itself is passed as the control view together with tvCheckRec and
        // the opinion text.
        if (orderDetailBean == null)
            setVisibility(GONE);
        else
            EditUtils.setTextWithControlView(this, tvCheckRec, orderDetailBean.getUnderwritingOpinion());
    }

    /**
     * Like the other constructors, calls initView, so tvCheckRec is set whichever constructor the
     * framework uses.
     */
    public QuotationUnderWritingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public QuotationUnderWritingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
}
