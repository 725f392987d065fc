/*
 * Binds each OtherInsurancesItemBean in the inherited mList to one row of
 * item_customer_other_insurance, and opens OtherInsuranceOrderInfoCheckActivity for the tapped
 * order. onCreateViewHolder inflates the row and lets CustomerOtherInsuranceViewHolder look up its
 * views once. onBindViewHolder then fills those views from the bean at the given position. The
 * status label depends only on the adapter-wide type field, so every row in one adapter shows the
 * same status.
 */
package com.calbedex.otherinsurancelibrary.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedex.otherinsurancelibrary.R;
import com.calbedex.otherinsurancelibrary.beans.OtherInsurancesItemBean;
import com.calbedex.otherinsurancelibrary.views.OtherInsuranceOrderInfoCheckActivity;
import com.renmeza.definelibrary.base.BaseRecyclerAdapter;
import com.renmeza.definelibrary.base.BaseViewHolder;
import com.renmeza.mylibrary.CompanyUtils;

import java.util.List;

public class CustomerOtherInsurancesAdapter extends BaseRecyclerAdapter<OtherInsurancesItemBean> {

    public CustomerOtherInsurancesAdapter(Context context, List<OtherInsurancesItemBean> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_customer_other_insurance;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row layout params from the
        // RecyclerView while leaving attachment to the RecyclerView.
        return new CustomerOtherInsuranceViewHolder(inflater.inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        CustomerOtherInsuranceViewHolder viewHolder = (CustomerOtherInsuranceViewHolder) holder;
        final OtherInsurancesItemBean otherInsurancesItemBean = mList.get(position);
        viewHolder.titleTv.setText(otherInsurancesItemBean.getGoodsName());
        // type is not declared here, so it comes from BaseRecyclerAdapter; 0 selects the pending
        // label, and every other value, including unexpected ones, falls to the paid label.
        if (type == 0) {
            viewHolder.statusTv.setText("待付款");
        } else {
            viewHolder.statusTv.setText("已付款");
        }
        String orderIdStr = "订单号：" + otherInsurancesItemBean.getOrderId();
        viewHolder.orderIdTv.setText(orderIdStr);
        String insuredPersonNameStr = "被保人：" + otherInsurancesItemBean.getInsuredName();
        viewHolder.insuredPersonNameTv.setText(insuredPersonNameStr);
        // Unit price and insured count are concatenated, not multiplied: a price of 50 and a count
        // of 3 display as "￥50 * 3".
        String numStr = "￥" + otherInsurancesItemBean.getUnitPrice() + " * " + otherInsurancesItemBean.getNumberOfInsured();
        viewHolder.numTv.setText(numStr);
        String insurePersonNameStr = "投保人：" + otherInsurancesItemBean.getAppntName();
        viewHolder.insurePersonNameTv.setText(insurePersonNameStr);
        String durationStr = "投保期限：" + otherInsurancesItemBean.getStartDate() + "~" + otherInsurancesItemBean.getEndDate();
        viewHolder.dateTv.setText(durationStr);
        String makeOrderDate = "下单时间：" + otherInsurancesItemBean.getOrderDate();
        viewHolder.makeOrderDateTv.setText(makeOrderDate);
        // The footer shows the company name that CompanyUtils resolves from the insurer id, not a
        // name stored on the bean.
        viewHolder.footTv.setText(CompanyUtils.getCompanyNameById(otherInsurancesItemBean.getInsuerId()));
        // A fresh listener is set on every bind and captures the final bean, so a recycled holder
        // always opens the order it currently shows.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(inflater.getContext(), OtherInsuranceOrderInfoCheckActivity.class);
                intent.putExtra("ORDER_ID", otherInsurancesItemBean.getOrderId());
                inflater.getContext().startActivity(intent);
            }
        });
    }

    static class CustomerOtherInsuranceViewHolder extends BaseViewHolder {
        TextView titleTv;
        TextView statusTv;
        TextView orderIdTv;
        /**
         * This field hides the itemView inherited from RecyclerView.ViewHolder; it points at the
         * child with id itemView, and that child, not the row root, receives the click listener.
         */
        View itemView;
        TextView insuredPersonNameTv;
        TextView numTv;
        TextView insurePersonNameTv;
        TextView dateTv;
        TextView makeOrderDateTv;
        TextView footTv;

        public CustomerOtherInsuranceViewHolder(View view) {
            super(view);
            // If the layout has no view with id itemView, this lookup yields null and setting the
            // click listener during binding fails.
            itemView = view.findViewById(R.id.itemView);
            titleTv = (TextView) view.findViewById(R.id.titleTv);
            statusTv = (TextView) view.findViewById(R.id.statusTv);
            orderIdTv = (TextView) view.findViewById(R.id.orderIdTv);
            insuredPersonNameTv = (TextView) view.findViewById(R.id.insuredPersonNameTv);
            numTv = (TextView) view.findViewById(R.id.numTv);
            insurePersonNameTv = (TextView) view.findViewById(R.id.insurePersonNameTv);
            dateTv = (TextView) view.findViewById(R.id.dateTv);
            makeOrderDateTv = (TextView) view.findViewById(R.id.makeOrderDateTv);
            footTv = (TextView) view.findViewById(R.id.footTv);
        }
    }
}
