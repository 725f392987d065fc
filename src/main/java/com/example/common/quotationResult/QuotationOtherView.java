/*
 * Shows one product as its name, an RMB amount in the DIN font, and start and end dates, filled
 * from either an OrderDetailBean or an OrderResultDetail. Each constructor inflates the layout
 * through initView. The two setData overloads read different getters into the same four text
 * views, and each hides the view when the name or the amount is empty.
 */
package com.example.common.quotationResult;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.OrderResultDetail;
import com.renmeza.definelibrary.bean.OrderDetailBean;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.FormatUtils;

public class QuotationOtherView extends FrameLayout {
    private TextView tvProductName, tvProductAmount, tvStartDate, tvEndDate;

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_quotation_other, this);
        tvProductName = view.findViewById(R.id.tv_product_name);
        tvProductAmount = view.findViewById(R.id.tv_product_amount);
        tvStartDate = view.findViewById(R.id.tv_start_date);
        tvEndDate = view.findViewById(R.id.tv_end_date);
        // The font goes only on the amount text, and createFromAsset throws if the asset cannot be
        // loaded.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "DINPro-Medium.otf");
        tvProductAmount.setTypeface(typeface);

    }

    /**
     * Hides the view for a null bean, or when the goods name or the order amount is null or empty.
     * Only with both present does it show them along with the two dates, which EditUtils.setText
     * writes.
     */
    public void setData(OrderDetailBean orderDetailBean) {
        if(orderDetailBean==null){
            setVisibility(GONE);
        }else{
            if(TextUtils.isEmpty(orderDetailBean.getAccidentGoodsName())||TextUtils.isEmpty(orderDetailBean.getAccidentOrderAmount())){
                setVisibility(GONE);
            }else{
                setVisibility(VISIBLE);
                tvProductName.setText(orderDetailBean.getAccidentGoodsName());
                tvProductAmount.setText(FormatUtils.formatRMB(orderDetailBean.getAccidentOrderAmount()));
                EditUtils.setText(tvStartDate, orderDetailBean.getAccidentBeginDate());
                EditUtils.setText(tvEndDate, orderDetailBean.getAccidentEndDate());
            }
        }
    }

    /**
     * Same rule, using the Unauto goods name and getAccidentPremium. A null detail changes nothing
     * here, so the visibility and texts from any earlier call stay as they were.
     */
    public void setData(OrderResultDetail orderResultDetail) {
        if (orderResultDetail != null) {

            if (TextUtils.isEmpty(orderResultDetail.getUnautoGoodsName()) || TextUtils.isEmpty(orderResultDetail.getAccidentPremium())) {
                setVisibility(View.GONE);
            } else {
                setVisibility(View.VISIBLE);
                tvProductName.setText(orderResultDetail.getUnautoGoodsName());
                tvProductAmount.setText(FormatUtils.formatRMB(orderResultDetail.getAccidentPremium()));
                EditUtils.setText(tvStartDate, orderResultDetail.getUnautoBeginDate());
                EditUtils.setText(tvEndDate, orderResultDetail.getUnautoEndDate());
            }
        }
    }


    /**
     * Every constructor calls initView after super, so the text views exist before either setData
     * overload runs.
     */
    public QuotationOtherView(@NonNull Context context) {
        super(context);
        initView();
    }

    public QuotationOtherView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public QuotationOtherView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
}
