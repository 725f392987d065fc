/*
 * Shows other-insurance orders that are up for renewal, each card with a fixed renewal button and
 * the days left until expiry. onBindViewHolder fills each card from an OtherInsurancesItemBean and
 * styles the status button the same way whatever the type. Tapping the button opens the bean's
 * rebuy URL, and for one host package a statistics event is logged first. Tapping the card goes
 * through jump2Detail, which routes like XrModelCustomerOtherAdapter except that its last fallback
 * for other packages opens LcbOtherInsuranceInfoActivity.
 */
package com.calbedex.otherinsurancelibrary.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.common.net.ApiStastics;
import com.calbedex.otherinsurancelibrary.R;
import com.calbedex.otherinsurancelibrary.beans.OtherInsurancesItemBean;
import com.calbedex.otherinsurancelibrary.views.LcbOtherInsuranceInfoActivity;
import com.calbedex.otherinsurancelibrary.views.OtherInsuranceOrderInfoCheckActivity;
import com.renmeza.definelibrary.base.BaseRecyclerAdapter;
import com.renmeza.definelibrary.base.BaseViewHolder;
import com.renmeza.mylibrary.CommonUtil;
import com.renmeza.mylibrary.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XrWaitXbCustomerOtherAdapter extends BaseRecyclerAdapter<OtherInsurancesItemBean> {

    public XrWaitXbCustomerOtherAdapter(Context context, List<OtherInsurancesItemBean> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_customer_other_insurance_xr_wait_xb;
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
        // Label, text colour and background are fixed here and do not depend on the inherited
        // type.
        viewHolder.statusTv.setText("去续保");
        viewHolder.statusTv.setTextColor(inflater.getContext().getResources().getColor(R.color.paid_other));
        viewHolder.statusTv.setBackgroundResource(R.drawable.bg_circle_big_radius_paid_other);

        // The view is hidden for an empty or null order id and shown again otherwise, because a
        // recycled holder may carry GONE.
        if (TextUtils.isEmpty(otherInsurancesItemBean.getOrderId())) {
            viewHolder.orderIdTv.setVisibility(View.GONE);
        } else {
            viewHolder.orderIdTv.setVisibility(View.VISIBLE);
            String orderIdStr = "订单号：" + otherInsurancesItemBean.getOrderId();
            viewHolder.orderIdTv.setText(orderIdStr);
        }

        viewHolder.insuredPersonNameTv.setText(otherInsurancesItemBean.getInsured());
        viewHolder.numTv.setText(otherInsurancesItemBean.getFinalAmount());
        viewHolder.insurePersonNameTv.setText(otherInsurancesItemBean.getApplied());
        // The term text is the label, the start date, a dash and the end date.
        String durationStr = "投保期限：" + otherInsurancesItemBean.getStartDate() + "-" +
                otherInsurancesItemBean.getEndDate();
        viewHolder.dateTv.setText(durationStr);
        viewHolder.makeOrderDateTv.setText(otherInsurancesItemBean.getOrderDate());
        // %s accepts whatever getRenewalExpireDays returns: 7 gives "7" followed by the suffix,
        // and null prints "null".
        viewHolder.tvExpireDays.setText(String.format("%s天后到期", otherInsurancesItemBean.getRenewalExpireDays()));

        // A new listener is set on every bind and captures the final bean, so the tap uses the row
        // now shown.
        viewHolder.statusTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or null rebuy URL only shows a short toast and does not navigate.
                if (!TextUtils.isEmpty(otherInsurancesItemBean.getRebuyUrl())) {
                    // For this package only, the order id is sent under orderId to the goRenewal
                    // statistics path before the jump.
                    if (TextUtils.equals("com.alvalia.xrbx",inflater.getContext().getPackageName())){
                        Map<String, String> map = new HashMap<>();
                        map.put("orderId", otherInsurancesItemBean.getOrderId());
                        ApiStastics.addStastics("/statistics/nonAuto/goRenewal",map);
                    }
                    CommonUtil.jump2View(true, inflater.getContext(), otherInsurancesItemBean.getRebuyUrl());
                } else {
                    ToastUtil.showTextToastCenterShort("续保链接为空~");
                }
            }
        });

        // Tapping the card always goes through jump2Detail.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jump2Detail(otherInsurancesItemBean);
            }
        });
    }

    /**
     * Routing order: a non-empty URL opens a web view, using the false-flag overload only for the
     * first package literal. Otherwise a native screen is chosen by package, type, goods id and
     * vehicle order id.
     */
    private void jump2Detail(OtherInsurancesItemBean otherInsurancesItemBean){
        if (!TextUtils.isEmpty(otherInsurancesItemBean.getUrl())) {
            if ("com.alvalia.fzbx".equals(inflater.getContext().getPackageName())) {
                CommonUtil.jump2View(false, inflater.getContext(), otherInsurancesItemBean.getUrl());
            } else {
                CommonUtil.jump2View(inflater.getContext(), otherInsurancesItemBean.getUrl());
            }
        } else {
            if ("com.alvalia.xrbx".equals(inflater.getContext().getPackageName())) {
                Intent intent = null;
                // type is still the inherited field here. Type 3, or a missing vehicle order id,
                // leads to the check activity under ORDER_ID; other rows go to the host order
                // screen.
                if (type == 3 || TextUtils.isEmpty(otherInsurancesItemBean.getVehicleOrderId())) {
                    intent = new Intent(inflater.getContext(), OtherInsuranceOrderInfoCheckActivity.class);
                    intent.putExtra("ORDER_ID", otherInsurancesItemBean.getOrderId());
                } else {
                    intent = new Intent();
                    // The host activity is named by string from the package name, so the host app
                    // must declare it or startActivity throws.
                    intent.setClassName(inflater.getContext().getPackageName(), inflater.getContext().getPackageName() + ".view.home.MyOrderActivity");
                    intent.putExtra("orderId", otherInsurancesItemBean.getVehicleOrderId());
                }
                inflater.getContext().startActivity(intent);
            } else {
                Intent intent = null;
                // Only non-type-3 rows with the checked goods id need a vehicle order id; without
                // one, a toast is shown and the method returns with no intent started.
                if (type != 3 && TextUtils.equals("libertyAcc01", otherInsurancesItemBean.getGoodsId())) {
                    if (TextUtils.isEmpty(otherInsurancesItemBean.getVehicleOrderId())) {
                        ToastUtil.showTextToastCenterShort("获取车险信息失败~");
                        return;
                    }
                    intent = new Intent();
                    intent.setClassName(inflater.getContext().getPackageName(), inflater.getContext().getPackageName() + ".view.home.MyOrderActivity");
                    intent.putExtra("orderId", otherInsurancesItemBean.getVehicleOrderId());
                } else {
                    // This fallback opens LcbOtherInsuranceInfoActivity, not the check activity
                    // used by the sibling adapter, and still passes the order id under ORDER_ID.
                    intent = new Intent(inflater.getContext(), LcbOtherInsuranceInfoActivity.class);
                    intent.putExtra("ORDER_ID", otherInsurancesItemBean.getOrderId());
                }
                inflater.getContext().startActivity(intent);
            }
        }
    }

    static class CustomerOtherInsuranceViewHolder extends BaseViewHolder {
        TextView titleTv;
        TextView statusTv;
        TextView orderIdTv;
        TextView insuredPersonNameTv;
        TextView numTv;
        TextView insurePersonNameTv;
        TextView dateTv;
        TextView makeOrderDateTv;
        /**
         * Shows the days-to-expiry text set in onBindViewHolder.
         */
        TextView tvExpireDays;
        RelativeLayout rlBottom;
        View itemView;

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
            rlBottom = (RelativeLayout) view.findViewById(R.id.rl_bottom);
            tvExpireDays = (TextView) view.findViewById(R.id.tv_expire_days);
        }
    }
}
