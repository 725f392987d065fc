/*
 * Lists a customer's other-insurance orders, and the inherited type field decides the status
 * button and where taps lead. onBindViewHolder fills each card from an OtherInsurancesItemBean and
 * styles the status label for types 2, 3 and 5. It then attaches two click listeners, both of
 * which go to jump2Detail unless a rebuy URL applies. jump2Detail chooses its destination in a
 * fixed order: the bean's own URL in a web view first; otherwise a native screen picked by the
 * host package name, the type, the goods id and whether a vehicle order id exists.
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

import com.calbedex.otherinsurancelibrary.R;
import com.calbedex.otherinsurancelibrary.beans.OtherInsurancesItemBean;
import com.calbedex.otherinsurancelibrary.views.OtherInsuranceOrderInfoCheckActivity;
import com.renmeza.definelibrary.base.BaseRecyclerAdapter;
import com.renmeza.definelibrary.base.BaseViewHolder;
import com.renmeza.mylibrary.CommonUtil;
import com.renmeza.mylibrary.ToastUtil;

import java.util.List;

public class XrModelCustomerOtherAdapter extends BaseRecyclerAdapter<OtherInsurancesItemBean> {

    public XrModelCustomerOtherAdapter(Context context, List<OtherInsurancesItemBean> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_customer_other_insurance_xr_model;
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

        // Styling follows the adapter-wide type rather than anything in the bean, so every row of
        // one adapter gets the same button look.
        if (2 == type) {//待付款
            viewHolder.statusTv.setText("去付款");
            viewHolder.statusTv.setTextColor(inflater.getContext().getResources().getColor(R.color.wait_2_pay_other));
            viewHolder.statusTv.setBackgroundResource(R.drawable.bg_circle_big_radius_wait_2_pay_other);
            viewHolder.rlBottom.setVisibility(View.VISIBLE);
        } else if (3 == type) {//失效
            // An expired order with no rebuy URL hides the whole bottom bar, and the status button
            // goes with it.
            if (TextUtils.isEmpty(otherInsurancesItemBean.getRebuyUrl())) {
                viewHolder.rlBottom.setVisibility(View.GONE);
            } else {
                viewHolder.rlBottom.setVisibility(View.VISIBLE);
                viewHolder.statusTv.setText("再次购买");
                viewHolder.statusTv.setTextColor(inflater.getContext().getResources().getColor(R.color.invalidation_other));
                viewHolder.statusTv.setBackgroundResource(R.drawable.bg_circle_big_radius_invalidation_other);
            }
        } else if (5 == type) {//待续保
            viewHolder.statusTv.setText("去续保");
            viewHolder.statusTv.setTextColor(inflater.getContext().getResources().getColor(R.color.invalidation_other));
            viewHolder.statusTv.setBackgroundResource(R.drawable.bg_circle_big_radius_invalidation_other);
        }

        // The else branch shows orderIdTv again because a recycled holder may still hold GONE from
        // an earlier row.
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
        // The term text is the label, the start date, a dash and the end date; a null date is
        // joined in as the text "null".
        String durationStr = "投保期限：" + otherInsurancesItemBean.getStartDate() + "-" +
                otherInsurancesItemBean.getEndDate();
        viewHolder.dateTv.setText(durationStr);
        viewHolder.makeOrderDateTv.setText(otherInsurancesItemBean.getOrderDate());

        // Listeners are replaced on every bind and capture the final bean, so a tap always acts on
        // the row now bound to this holder. Only types 2 and 3 react: type 2 opens the detail, and
        // type 3 opens the rebuy URL when present, else the detail.
        viewHolder.statusTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 2) {
                    jump2Detail(otherInsurancesItemBean);
                } else if (type == 3) {
                    if (!TextUtils.isEmpty(otherInsurancesItemBean.getRebuyUrl())) {
                        // The rebuy URL is opened with the flag set to true, whereas jump2Detail
                        // passes false or uses the two-argument overload.
                        CommonUtil.jump2View(true, inflater.getContext(), otherInsurancesItemBean.getRebuyUrl());
                    } else {
                        jump2Detail(otherInsurancesItemBean);
                    }
                }
            }
        });

        // Tapping the card body always opens the detail, whatever the type.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jump2Detail(otherInsurancesItemBean);
            }
        });
    }

    /**
     * A non-empty URL wins, and no native screen is opened for it. The false-flag overload is used
     * only when the host package name matches the first literal.
     */
    private void jump2Detail(OtherInsurancesItemBean otherInsurancesItemBean) {
        if (!TextUtils.isEmpty(otherInsurancesItemBean.getUrl())) {
            if ("com.alvalia.fzbx".equals(inflater.getContext().getPackageName())) {
                CommonUtil.jump2View(false, inflater.getContext(), otherInsurancesItemBean.getUrl());
            } else {
                CommonUtil.jump2View(inflater.getContext(), otherInsurancesItemBean.getUrl());
            }
        } else {
            // Without a URL, this package sends type 3 rows, and rows with no vehicle order id, to
            // OtherInsuranceOrderInfoCheckActivity under ORDER_ID. All other rows go to the host
            // order screen under orderId.
            if ("com.alvalia.xrbx".equals(inflater.getContext().getPackageName())) {
                Intent intent;
                if (type == 3 || TextUtils.isEmpty(otherInsurancesItemBean.getVehicleOrderId())) {
                    intent = new Intent(inflater.getContext(), OtherInsuranceOrderInfoCheckActivity.class);
                    intent.putExtra("ORDER_ID", otherInsurancesItemBean.getOrderId());
                } else {
                    intent = new Intent();
                    // The class name is built at runtime from the host package name, so if the
                    // host has no such activity, startActivity throws ActivityNotFoundException.
                    // The extra key here is orderId, not the ORDER_ID used for the check activity.
                    intent.setClassName(inflater.getContext().getPackageName(),inflater.getContext().getPackageName() + ".view.home.MyOrderActivity");
                    intent.putExtra("orderId", otherInsurancesItemBean.getVehicleOrderId());
                }
                inflater.getContext().startActivity(intent);
            } else {
                Intent intent;
                // For example, a type 2 row with the checked goods id and a vehicle order id opens
                // the host order screen. The same row under type 3 opens the check activity
                // instead.
                if (type != 3 && TextUtils.equals("libertyAcc01", otherInsurancesItemBean.getGoodsId())) {
                    if (TextUtils.isEmpty(otherInsurancesItemBean.getVehicleOrderId())) {
                        ToastUtil.showTextToastCenterShort("获取车险信息失败~");
                        // Returns before startActivity because no intent has been built on this
                        // path.
                        return;
                    }
                    intent = new Intent();
                    intent.setClassName(inflater.getContext().getPackageName(),inflater.getContext().getPackageName() + ".view.home.MyOrderActivity");
                    intent.putExtra("orderId", otherInsurancesItemBean.getVehicleOrderId());
                } else {
                    intent = new Intent(inflater.getContext(), OtherInsuranceOrderInfoCheckActivity.class);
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
        RelativeLayout rlBottom;
        /**
         * Holds the child view with id itemView, which is the view the card-tap listener is
         * attached to.
         */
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
        }
    }
}
