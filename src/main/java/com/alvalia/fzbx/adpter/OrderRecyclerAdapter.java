/*
 * Shows orders in a RecyclerView: order id, date, licence plate or a placeholder, formatted
 * amount, insurer logo and name, owner name, start date and status. The status string sets the
 * status text colour and whether the share row appears. Only "policy" or "paid" orders with
 * getOpenHihigashi true show it. Tapping the share text records a click event, then opens a
 * PromotionSharePopwindow built from the order's real-name flag, applicant phone and id, anchored
 * to the row.
 */
package com.alvalia.fzbx.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.common.promotion.PromotionSharePopwindow;
import com.renmeza.definelibrary.base.BaseRecyclerAdapter;
import com.renmeza.definelibrary.base.BaseViewHolder;
import com.renmeza.definelibrary.bean.OrderBean;
import com.renmeza.definelibrary.circleimage.CircularImage;
import com.renmeza.mylibrary.CommonUtil;
import com.renmeza.mylibrary.CompanyUtils;
import com.renmeza.mylibrary.FormatUtils;
import com.alvalia.fzbx.R;

import java.util.List;

public class OrderRecyclerAdapter extends BaseRecyclerAdapter<OrderBean> {

    /**
     * Used to read status colours from resources during binding.
     */
    private Context context;

    public OrderRecyclerAdapter(Context context, List<OrderBean> orderBeans) {
        super(context, orderBeans);
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_order_item;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final OrderViewHolder viewHolder = (OrderViewHolder) holder;
        final OrderBean order = mList.get(position);
        // The order id is shown after a fixed prefix added by String.format.
        viewHolder.tvOrderId.setText(String.format("订单号:%s", order.getOrderId()));
        viewHolder.tvDate.setText(order.getOrderDate());
        // A null or empty licence number shows a fixed placeholder label instead of a blank field.
        if (TextUtils.isEmpty(order.getLicenseNo())) {
            viewHolder.tvCarNO.setText("新车未上牌");
        } else {
            viewHolder.tvCarNO.setText(order.getLicenseNo());
        }
        viewHolder.tvPay.setText(FormatUtils.formatRMB(order.getOrderAmount()));
        viewHolder.iv_companyLogo.setImageResource(CompanyUtils.getLogById(order.getInsuerId(), R.mipmap.icon));
        viewHolder.tvCompanyName.setText(order.getInsuerName());
        viewHolder.tvOwnerNameAndTel.setText("车主姓名：" + order.getOwnerName());
        viewHolder.tvStartTime.setText("起保日期：" + order.getStartDate());
        /*核保中underwriting
        待付款payment
        已出单policy（paid）*/
        String status = order.getOrderStatus();
        // The status must not be null: a switch on a null String throws NullPointerException.
        // Every branch sets the share row's visibility so that a recycled row never keeps the
        // previous order's state.
        switch (status) {
            case "payment":
                viewHolder.rlShareVipCard.setVisibility(View.GONE);
                viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.color_payment));
                break;
            case "underwriting":
                viewHolder.rlShareVipCard.setVisibility(View.GONE);
                viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.color_underwriting));
                break;
            case "policy":
            case "paid":
                // "policy" and "paid" share this branch. The share row is shown only when
                // getOpenHihigashi is true.
                viewHolder.rlShareVipCard.setVisibility(order.getOpenHihigashi() ? View.VISIBLE : View.GONE);
                viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.color_paid));
                break;
            // Unknown statuses reuse the underwriting colour and hide the share row.
            default:
                viewHolder.rlShareVipCard.setVisibility(View.GONE);
                viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.color_underwriting));
                break;
        }
        // The visible status text comes from the status name, not from the code string used in the
        // switch.
        viewHolder.tvStatus.setText(order.getOrderStatusName());
        // The listener is replaced on every bind. It holds this bind's order and holder, so the
        // popup always uses the order the row is showing now.
        viewHolder.tvShareVipCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is recorded before the popup is built and shown.
                CommonUtil.addClickMonitor("hdd_order_list");
                // The popup is built from the inflater's context and anchored to the whole row
                // view, not to the share text that was tapped.
                new PromotionSharePopwindow(inflater.getContext())
                        .isRealAuthArea(order.isRealNameSystem())
                        .defaultTelephoneIs(order.getApplicantPhone())
                        .orderIdIs(order.getOrderId())
                        .show(viewHolder.itemView);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(getLayoutId(), parent, false);
        // Replaces the layout params produced by inflate with LinearLayout params: full width,
        // height wrapping its content.
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new OrderViewHolder(view);
    }

    static class OrderViewHolder extends BaseViewHolder {
        private CircularImage iv_companyLogo;
        private TextView tvOrderId;
        private TextView tvDate;
        private TextView tvCarNO;
        private TextView tvPay;
        private TextView tvStatus;
        private TextView tvCompanyName;
        private TextView tvOwnerNameAndTel;
        private TextView tvStartTime;
        private TextView tvOwnerTel;
        private RelativeLayout rlShareVipCard;
        private TextView tvShareVipCard;

        OrderViewHolder(View convertView) {
            super(convertView);
            iv_companyLogo = (CircularImage) convertView.findViewById(R.id.iv_companyLogo);
            tvOrderId = (TextView) convertView.findViewById(R.id.tv_order_id);
            tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            tvCarNO = (TextView) convertView.findViewById(R.id.tv_car_no);
            tvPay = (TextView) convertView.findViewById(R.id.tv_order_pay);
            tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
            tvCompanyName = (TextView) convertView.findViewById(R.id.tv_company_name);
            tvOwnerNameAndTel = (TextView) convertView.findViewById(R.id.tv_owner_name_and_tel);
            tvStartTime = (TextView) convertView.findViewById(R.id.tv_start_time);
            tvOwnerTel = (TextView) convertView.findViewById(R.id.tv_owner_tel);
            rlShareVipCard = (RelativeLayout) convertView.findViewById(R.id.rl_share_vip_card);
            tvShareVipCard = (TextView) convertView.findViewById(R.id.tv_share_vip_card);
        }
    }
}
