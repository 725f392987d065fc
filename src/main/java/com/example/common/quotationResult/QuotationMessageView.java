/*
 * Shows the memo list of an OrderResultDetail as one numbered block of text, and hides the whole
 * view when there is nothing to show. Each constructor inflates the layout through initView, and
 * setData builds the text.
 */
package com.example.common.quotationResult;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.OrderResultDetail;

public class QuotationMessageView extends FrameLayout {
    private TextView tvMessage;

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_quotation_message, this);
        tvMessage = view.findViewById(R.id.tv_message);
    }

    /**
     * Hides itself when the detail is null or its memo list is null or empty. Otherwise each memo
     * gets a 1-based number and the 、 separator, and the memos are joined by newlines with none
     * after the last: memos A and B become "1、A\n2、B".
     */
    public void setData(OrderResultDetail orderResultDetail) {
        if (orderResultDetail == null || orderResultDetail.getMemoList() == null || orderResultDetail.getMemoList().size() <= 0) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        StringBuffer messages = new StringBuffer();
        int size = orderResultDetail.getMemoList().size();
        for (int i = 0; i < size; i++) {
            messages.append(i + 1).append("、").append(orderResultDetail.getMemoList().get(i));
            if (i < size - 1) {
                messages.append("\n");
            }
        }
        tvMessage.setText(messages);
    }

    public QuotationMessageView(@NonNull Context context) {
        super(context);
        initView();
    }

    public QuotationMessageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public QuotationMessageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
}
