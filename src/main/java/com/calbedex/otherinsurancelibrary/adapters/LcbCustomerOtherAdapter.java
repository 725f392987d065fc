/*
 * Binds OtherInsurancesItemBean rows into the same item_customer_other_insurance layout as
 * CustomerOtherInsurancesAdapter, but shows final amount, applicant and insured names, and hides
 * the footer and bottom line. Status text and visibility come from the adapter-wide type field, so
 * every row shares one status. A tap follows the same order as FzModelCustomerOtherAdapter: the
 * item's url first, then a host-app vehicle order screen for two goods ids, otherwise
 * LcbOtherInsuranceInfoActivity.
 */
package com.calbedex.otherinsurancelibrary.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedex.otherinsurancelibrary.R;
import com.calbedex.otherinsurancelibrary.beans.OtherInsurancesItemBean;
import com.calbedex.otherinsurancelibrary.views.LcbOtherInsuranceInfoActivity;
import com.renmeza.definelibrary.base.BaseRecyclerAdapter;
import com.renmeza.definelibrary.base.BaseViewHolder;
import com.renmeza.mylibrary.CommonUtil;
import com.renmeza.mylibrary.ToastUtil;

import java.util.List;

public class LcbCustomerOtherAdapter extends BaseRecyclerAdapter<OtherInsurancesItemBean> {


    public LcbCustomerOtherAdapter(Context context, List<OtherInsurancesItemBean> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_customer_other_insurance;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CustomerOtherInsuranceViewHolder(inflater.inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        CustomerOtherInsuranceViewHolder viewHolder = (CustomerOtherInsuranceViewHolder) holder;
        final OtherInsurancesItemBean otherInsurancesItemBean = mList.get(position);
        viewHolder.titleTv.setText(otherInsurancesItemBean.getGoodsName());
        // 6未付款，返回7已付款，4已失效(已退款)
        if (6 == type) {
            // Types 6 and 7 show the status and set it visible again, since a recycled holder may
            // have been hidden; type 4 hides it. Any other type, such as 3, leaves text and
            // visibility as found.
            viewHolder.statusTv.setText("待付款");
            viewHolder.statusTv.setVisibility(View.VISIBLE);
        } else if (7 == type) {
            viewHolder.statusTv.setText("已付款");
            viewHolder.statusTv.setVisibility(View.VISIBLE);
        } else if (4 == type) {
            viewHolder.statusTv.setText("已失效");
            viewHolder.statusTv.setVisibility(View.GONE);
        }

        // Visibility is set in both branches so a reused row never keeps the hidden or shown state
        // of its previous item.
        if (TextUtils.isEmpty(otherInsurancesItemBean.getOrderId())) {
            viewHolder.orderIdTv.setVisibility(View.GONE);
        } else {
            String orderIdStr = "订单号：" + otherInsurancesItemBean.getOrderId();
            viewHolder.orderIdTv.setText(orderIdStr);
            viewHolder.orderIdTv.setVisibility(View.VISIBLE);
        }

        // The insured name comes from getInsured and is shown without a label, unlike the prefixed
        // getInsuredName text in CustomerOtherInsurancesAdapter.
        String insuredPersonNameStr = otherInsurancesItemBean.getInsured();
        viewHolder.insuredPersonNameTv.setText(insuredPersonNameStr);
        viewHolder.numTv.setText(otherInsurancesItemBean.getFinalAmount());
        viewHolder.insurePersonNameTv.setText(otherInsurancesItemBean.getApplied());
        // Start and end are joined with a tilde: start A and end B display as "投保期限：A~B".
        String durationStr = "投保期限：" + otherInsurancesItemBean.getStartDate() + "~" + otherInsurancesItemBean.getEndDate();
        viewHolder.dateTv.setText(durationStr);
        viewHolder.makeOrderDateTv.setText("下单时间：" + otherInsurancesItemBean.getOrderDate());

        // The shared layout's bottom line and footer are hidden on every bind, which drops the
        // company footer that CustomerOtherInsurancesAdapter fills.
        viewHolder.line.setVisibility(View.GONE);
        viewHolder.footTv.setVisibility(View.GONE);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 支持跳转第三方和分支处理
                if (!TextUtils.isEmpty(otherInsurancesItemBean.getUrl())) {
                    // An item with a url leaves the list through CommonUtil.jump2View and never
                    // reaches the native branches; only one host package name gets the overload
                    // with a leading false.
                    if ("com.alvalia.fzbx".equals(inflater.getContext().getPackageName())) {
                        CommonUtil.jump2View(false, inflater.getContext(), otherInsurancesItemBean.getUrl());
                    } else {
                        CommonUtil.jump2View(inflater.getContext(), otherInsurancesItemBean.getUrl());
                    }
                    return;
                }
                Intent intent;
                // Two goods ids route to the vehicle order screen here, one more than in
                // FzModelCustomerOtherAdapter; type 3 overrides both, so type 3 with either id
                // opens LcbOtherInsuranceInfoActivity.
                if (type != 3 && (TextUtils.equals("libertyAcc01", otherInsurancesItemBean.getGoodsId()) || TextUtils.equals("zhlhAcc03", otherInsurancesItemBean.getGoodsId()))) {

                    if (TextUtils.isEmpty(otherInsurancesItemBean.getVehicleOrderId())) {
                        // With no vehicle order id there is nothing to open, so the tap ends with
                        // a short centered toast.
                        ToastUtil.showTextToastCenterShort("获取车险信息失败~");
                        return;
                    }
                    intent = new Intent();
                    // The activity is resolved by string from the host package at runtime, so this
                    // library compiles without it, and startActivity throws if the host lacks it.
                    intent.setClassName(inflater.getContext().getPackageName(), inflater.getContext().getPackageName() + ".view.home.MyOrderActivity");

                    intent.putExtra("orderId", otherInsurancesItemBean.getVehicleOrderId());

                } else {
                    intent = new Intent(inflater.getContext(), LcbOtherInsuranceInfoActivity.class);
                    intent.putExtra("ORDER_ID", otherInsurancesItemBean.getOrderId());
                }
                inflater.getContext().startActivity(intent);
            }
        });
    }

    static class CustomerOtherInsuranceViewHolder extends BaseViewHolder {
        TextView titleTv;
        TextView statusTv;
        TextView orderIdTv;
        View itemView;
        TextView insuredPersonNameTv;
        TextView numTv;
        TextView insurePersonNameTv;
        TextView dateTv;
        TextView makeOrderDateTv;
        TextView footTv;
        /**
         * line is the bottom divider with id line_bottom; it is looked up only so binding can hide
         * it.
         */
        View line;

        public CustomerOtherInsuranceViewHolder(View view) {
            super(view);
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
            line = view.findViewById(R.id.line_bottom);
        }
    }
}
