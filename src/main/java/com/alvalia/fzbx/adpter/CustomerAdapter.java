/*
 * Binds CustomerOrder records into RecyclerView rows that show the insurer, the plate, the owner,
 * the premium, a status label and a date line. The type set through setType picks the status
 * scheme and decides whether the share-card area appears. After that, orderStatus may overwrite
 * the status text. Tapping a row opens either an order page or the customer detail page. A long
 * press asks for confirmation and then calls removeItem, which drops the row from mList only after
 * the server request succeeds.
 */
package com.alvalia.fzbx.adpter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.common.promotion.PromotionSharePopwindow;
import com.renmeza.definelibrary.base.BaseRecyclerAdapter;
import com.renmeza.definelibrary.circleimage.CircularImage;
import com.renmeza.definelibrary.dialog.NotifyDialog;
import com.renmeza.mylibrary.CommonUtil;
import com.renmeza.mylibrary.CompanyUtils;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.FormatUtils;
import com.renmeza.mylibrary.VolleyUtils;
import com.alvalia.fzbx.R;
import com.alvalia.fzbx.beans.CustomerOrder;
import com.alvalia.fzbx.view.customer.CustomerDetailActivity;
import com.alvalia.fzbx.view.home.MyOrderActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerAdapter extends BaseRecyclerAdapter<CustomerOrder> {
    /**
     * Row mode: 0 and 2 show expiry status, 1 shows awaiting payment, 3 shows insured and may
     * reveal the share card. Mode 3 also changes where a row tap leads. Rows already drawn keep
     * their status until they are rebound, but the tap listener reads this field at tap time.
     */
    private int type;

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_customer;
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }

    public CustomerAdapter(Context context, List<CustomerOrder> list) {
        super(context, list);
    }

    /**
     * The dialog given here reaches removeItem as mProgressDialog, which is handed to the delete
     * request.
     */
    public CustomerAdapter(Context context, List<CustomerOrder> list, Dialog progressDialog) {
        super(context, list, progressDialog);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(getLayoutId(), parent, false);
        return new CustomerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final CustomerViewHolder viewHolder = (CustomerViewHolder) holder;
        // Captured as final so the share, long-press and delete listeners created below act on
        // this bind's record.
        final CustomerOrder customer = mList.get(position);
        viewHolder.tvCompanyName.setText(CompanyUtils.getCompanyNameById(customer.getInsureId()));

        viewHolder.iv_companyLogo.setImageResource(CompanyUtils.getLogById(customer.getInsureId(), R.mipmap.icon));

        //设置车主姓名，车牌号码
        viewHolder.tvNameAndLicense.setText(TextUtils.isEmpty(customer.getLicenseNo()) ? "新车未上牌" : customer.getLicenseNo());
        // The owner line is always prefixed with its label, so a null owner name is formatted into
        // the text as "null".
        viewHolder.tvOwnerName.setText(String.format("车主姓名：%s", customer.getOwnerName()));
        EditUtils.setTextWithControlView(viewHolder.tvOwnerTel, viewHolder.tvOwnerTel, customer.getOwnerTelephone());
        // The minimum quoted premium is used first, then the final amount; when both are empty the
        // row reads 未报价. For example, an empty minPremium and a finalAmount of "1234.5" show
        // formatRMB("1234.5").
        if (!TextUtils.isEmpty(customer.getMinPremium())) {
            viewHolder.tvMoney.setText(FormatUtils.formatRMB(customer.getMinPremium()));
        } else if (!TextUtils.isEmpty(customer.getFinalAmount())) {
            viewHolder.tvMoney.setText(FormatUtils.formatRMB(customer.getFinalAmount()));
        } else {
            viewHolder.tvMoney.setText("未报价");
        }

        // Every case sets both the status text and the share-card visibility, because a reused
        // holder would otherwise keep another row's values.
        switch (type) {
            case 0:
            case 2:
                //1. 过期  显示 已过期
                if (customer.getExpired()) {
                    viewHolder.statusTv.setText("已过期");
                    viewHolder.statusTv.setTextColor(inflater.getContext().getResources().getColor(R.color.black_21));
                } else {
                    //2. 剩余天数 1到90天  显示 “N天后到期”
                    String remainDay = customer.getRemainingDays();
                    // For example, remainingDays "30" gives "30天后到期" in the payment color, "120"
                    // gives the same wording in blue, and "0" or "-5" gives a blank gray label.
                    if (!TextUtils.isEmpty(remainDay)) {
                        Integer remainIntDay = Integer.parseInt(remainDay);
                        // The range 1 to 90 and the range above 90 show the same text and differ
                        // only in color.
                        if (remainIntDay > 0 && remainIntDay <= 90) {
                            viewHolder.statusTv.setText(String.format("%s天后到期", remainDay));
                            viewHolder.statusTv.setTextColor(inflater.getContext().getResources().getColor(R.color.color_payment));

                        } else if (remainIntDay > 90) {
                            //3. 剩余天数 大于90  显示 “N天后到期”
                            viewHolder.statusTv.setText(String.format("%s天后到期", remainDay));
                            viewHolder.statusTv.setTextColor(inflater.getContext().getResources().getColor(R.color.blue));
                        } else {
                            // Zero or negative remaining days clear the label, and the color is
                            // reset along with the text.
                            viewHolder.statusTv.setText("");
                            viewHolder.statusTv.setTextColor(inflater.getContext().getResources().getColor(R.color.text_gray_thin));
                        }
                    } else {
                        // A missing remaining-day value also clears the label.
                        viewHolder.statusTv.setText("");
                        viewHolder.statusTv.setTextColor(inflater.getContext().getResources().getColor(R.color.text_gray_thin));
                    }
                }
                // The share card belongs only to the insured mode, so it is hidden here and in
                // mode 1.
                viewHolder.rlShareVipCard.setVisibility(View.GONE);
                break;
            case 1:
                viewHolder.statusTv.setText("待付款");
                viewHolder.statusTv.setTextColor(inflater.getContext().getResources().getColor(R.color.color_payment));
                viewHolder.rlShareVipCard.setVisibility(View.GONE);
                break;
            case 3:
                viewHolder.statusTv.setText("已投保");
                viewHolder.statusTv.setTextColor(inflater.getContext().getResources().getColor(R.color.color_paid));
                // In mode 3 the share entry appears only for orders whose getOpenHihigashi is
                // true.
                viewHolder.rlShareVipCard.setVisibility(customer.getOpenHihigashi() ? View.VISIBLE : View.GONE);
                break;
        }


        // This runs after the switch and changes only the text. For example, a mode-0 row with
        // orderStatus "paid" reads 已投保 but keeps the expiry color set above. Other statuses leave
        // the switch's text as it is.
        if ("policy".equals(customer.getOrderStatus())
                || ("paid".equals(customer.getOrderStatus()))) {
            viewHolder.statusTv.setText("已投保");
        } else if ("underwriting".equals(customer.getOrderStatus())) {
            viewHolder.statusTv.setText("核保中");
        } else if ("payment".equals(customer.getOrderStatus())) {
            viewHolder.statusTv.setText("待支付");
        }


        // The date line takes the first non-empty value in the order latestQuotation, endDate,
        // startDate. Both latestQuotation and startDate carry the 起保日期 label. When all three are
        // empty the line is hidden.
        if (!TextUtils.isEmpty(customer.getLatestQuotation())) {
            viewHolder.tvDate.setText("起保日期：" + customer.getLatestQuotation());
            viewHolder.tvDate.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(customer.getEndDate())) {
            viewHolder.tvDate.setText("保险止期：" + customer.getEndDate());
            viewHolder.tvDate.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(customer.getStartDate())) {
            viewHolder.tvDate.setText("起保日期：" + customer.getStartDate());
            viewHolder.tvDate.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvDate.setText("");
            viewHolder.tvDate.setVisibility(View.GONE);
        }

        //分享会员卡
        viewHolder.tvShareVipCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is recorded under a fixed monitor key before the popup opens.
                CommonUtil.addClickMonitor("hdd_customer_insured_list");
                // The popup is set up with the real-name flag, the applicant's phone and the price
                // order id, and is anchored to this row.
                new PromotionSharePopwindow(inflater.getContext()).isRealAuthArea(customer.isRealNameSystem())
                        .defaultTelephoneIs(customer.getApplicantPhone())
                        .orderIdIs(customer.getPriceOrderId()).show(viewHolder.itemView);
            }
        });


        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The confirmation names the owner and the plate, using the same placeholder as
                // the row when there is no plate.
                new NotifyDialog(inflater.getContext())
                        .setMessage("是否删除？"
                                + "\n\n车主： " + customer.getOwnerName()
                                + "\n车牌号： " + (TextUtils.isEmpty(customer.getLicenseNo()) ? "新车未上牌" : customer.getLicenseNo()))
                        .setNegativeButton("取消")
                        .setPositiveButton("删除", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The position is the one captured at bind time, and the vehicle
                                // id identifies the record to the server.
                                removeItem(position, customer.getVehicleId());
                            }
                        })
                        .show();
                // Returning true consumes the long press so the click handler does not also fire.
                return true;
            }
        });
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record is read again from mList when the row is tapped, using the bound
                // position.
                CustomerOrder c = mList.get(position);
                Intent intent;
                // Only mode 3 with a price order id opens MyOrderActivity with that id. Every
                // other case passes the whole record to CustomerDetailActivity.
                if (type == 3) {
                    if (c.getPriceOrderId() != null) {
                        intent = new Intent(inflater.getContext(), MyOrderActivity.class);
                        intent.putExtra("orderId", (c).getPriceOrderId());
                    } else {
                        intent = new Intent(inflater.getContext(), CustomerDetailActivity.class);
                        intent.putExtra("customer", c);
                    }
                } else {
                    intent = new Intent(inflater.getContext(), CustomerDetailActivity.class);
                    intent.putExtra("customer", c);
                }
                inflater.getContext().startActivity(intent);
            }
        });
    }

    /**
     * Posts the vehicle id to /vehicle/remove, and on success removes the local row.
     */
    private void removeItem(final int position, String vehicleId) {
        Map<String, String> map = new HashMap<>();
        map.put("vehicleId", vehicleId);
        VolleyUtils.requestString(mProgressDialog, "/vehicle/remove", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String result) {
                // The list may have changed between binding and the response, so an index outside
                // the list is ignored. notifyDataSetChanged rebinds every row, which refreshes the
                // positions captured by the listeners.
                if (position >= 0 && position < mList.size()) {
                    mList.remove(position);
                    notifyDataSetChanged();
                }
            }
        }, map);
    }

    /**
     * Looks up each child view once per inflated row so that binding does no view searches.
     */
    private class CustomerViewHolder extends RecyclerView.ViewHolder {
        private CircularImage iv_companyLogo;
        private TextView tvNameAndLicense;
        private TextView statusTv;
        private TextView tvMoney;
        private TextView tvDate;
        private TextView tvCompanyName;
        private TextView tvOwnerName;
        private TextView tvOwnerTel;
        private RelativeLayout rlShareVipCard;
        private TextView tvShareVipCard;
        /**
         * This field holds the same view as the inherited itemView; the listeners are attached to
         * it.
         */
        private View itemView;

        CustomerViewHolder(View view) {
            super(view);
            iv_companyLogo = (CircularImage) view.findViewById(R.id.iv_companyLogo);
            tvNameAndLicense = (TextView) view.findViewById(R.id.tv_name_and_license);
            statusTv = (TextView) view.findViewById(R.id.tv_status);
            tvMoney = (TextView) view.findViewById(R.id.tv_money);
            tvDate = (TextView) view.findViewById(R.id.tv_date);
            tvCompanyName = (TextView) view.findViewById(R.id.tv_company_name);
            tvOwnerName = (TextView) view.findViewById(R.id.tv_owner_name);
            tvOwnerTel = (TextView) view.findViewById(R.id.tv_owner_tel);
            rlShareVipCard = (RelativeLayout) view.findViewById(R.id.rl_share_vip_card);
            tvShareVipCard = (TextView) view.findViewById(R.id.tv_share_vip_card);
            this.itemView = view;
        }
    }

}
