/*
 * Binds OtherInsurancesItemBean rows into item_customer_other_insurance_fz_model, showing amount,
 * applicant, phone, company logo and name, and a styled status badge. The badge's text, color and
 * background come from the adapter-wide type field, so every row shares one status. A tap either
 * hands the item's url to CommonUtil.jump2View, or opens a native screen. The native screen is a
 * host-app vehicle order activity for one goods id, or LcbOtherInsuranceInfoActivity otherwise.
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
import com.renmeza.definelibrary.circleimage.CircularImage;
import com.renmeza.mylibrary.CommonUtil;
import com.renmeza.mylibrary.CompanyUtils;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.ToastUtil;

import java.util.List;

public class FzModelCustomerOtherAdapter extends BaseRecyclerAdapter<OtherInsurancesItemBean> {


    public FzModelCustomerOtherAdapter(Context context, List<OtherInsurancesItemBean> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId() {
        // This layout differs from the one used by CustomerOtherInsurancesAdapter and
        // LcbCustomerOtherAdapter, and must contain every id looked up in the holder below.
        return R.layout.item_customer_other_insurance_fz_model;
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
            // Each known status sets text, text color and a rounded background together; for any
            // other type, such as 3, the badge keeps whatever the layout defines.
            viewHolder.statusTv.setText("去付款");
            viewHolder.statusTv.setTextColor(inflater.getContext().getResources().getColor(R.color.wait_2_pay_other));
            viewHolder.statusTv.setBackgroundResource(R.drawable.bg_circle_big_radius_wait_2_pay_other);
        } else if (7 == type) {
            viewHolder.statusTv.setText("已付款");
            viewHolder.statusTv.setTextColor(inflater.getContext().getResources().getColor(R.color.paid_other));
            viewHolder.statusTv.setBackgroundResource(R.drawable.bg_circle_big_radius_paid_other);
        } else if (4 == type) {
            viewHolder.statusTv.setText("已失效");
            viewHolder.statusTv.setTextColor(inflater.getContext().getResources().getColor(R.color.invalidation_other));
            viewHolder.statusTv.setBackgroundResource(R.drawable.bg_circle_big_radius_invalidation_other);
        }
        // The order id row is hidden when the id is null or empty, and explicitly made visible
        // otherwise, because a recycled holder may arrive with it hidden by an earlier row.
        if (TextUtils.isEmpty(otherInsurancesItemBean.getOrderId())) {
            viewHolder.orderIdTv.setVisibility(View.GONE);
        } else {
            String orderIdStr = "订单号：" + otherInsurancesItemBean.getOrderId();
            viewHolder.orderIdTv.setText(orderIdStr);
            viewHolder.orderIdTv.setVisibility(View.VISIBLE);
        }
        // The final amount string is shown as is, with no currency prefix, unlike the
        // price-times-count text in CustomerOtherInsurancesAdapter.
        viewHolder.numTv.setText(otherInsurancesItemBean.getFinalAmount());
        viewHolder.insurePersonNameTv.setText(otherInsurancesItemBean.getApplied());
        EditUtils.setTextWithControlView(viewHolder.tvTel, viewHolder.tvTel, otherInsurancesItemBean.getAppliedTel());
        viewHolder.ivLogo.setImageResource(CompanyUtils.getLogById(otherInsurancesItemBean.getInsuerId(), R.mipmap.icon));
        // Start and end are joined with a hyphen here: start A and end B display as "投保期限：A-B".
        String durationStr = "投保期限：" + otherInsurancesItemBean.getStartDate() + "-" + otherInsurancesItemBean.getEndDate();
        viewHolder.dateTv.setText(durationStr);
        // The order date is shown bare, without the label prefix the other adapters add.
        viewHolder.makeOrderDateTv.setText(otherInsurancesItemBean.getOrderDate());
        viewHolder.tvCompanyName.setText(otherInsurancesItemBean.getInsureName());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 支持跳转第三方和分支处理
                if (!TextUtils.isEmpty(otherInsurancesItemBean.getUrl())) {
                    // A non-empty url always takes priority over the native screens below. The
                    // host package com.alvalia.fzbx gets the jump2View overload with a leading
                    // false; any other host uses the two-argument form.
                    if ("com.alvalia.fzbx".equals(inflater.getContext().getPackageName())) {
                        CommonUtil.jump2View(false, inflater.getContext(), otherInsurancesItemBean.getUrl());
                    } else {
                        CommonUtil.jump2View(inflater.getContext(), otherInsurancesItemBean.getUrl());
                    }
                    return;
                }
                Intent intent;
                // The vehicle order screen is used only when type is not 3 and the goods id equals
                // the single value checked here. Type 7 with a matching goods id takes this
                // branch, while type 3 with the same goods id falls through to
                // LcbOtherInsuranceInfoActivity.
                if (type != 3 && TextUtils.equals("libertyAcc01", otherInsurancesItemBean.getGoodsId())) {

                    // Without a vehicle order id the tap only shows a short centered toast and
                    // starts nothing.
                    if (TextUtils.isEmpty(otherInsurancesItemBean.getVehicleOrderId())) {
                        ToastUtil.showTextToastCenterShort("获取车险信息失败~");
                        return;
                    }
                    intent = new Intent();
                    // The target is named by string as the host app's package plus
                    // .view.home.MyOrderActivity, so nothing checks at compile time that the
                    // embedding app declares it; if it is absent, startActivity throws
                    // ActivityNotFoundException.
                    intent.setClassName(inflater.getContext().getPackageName(), inflater.getContext().getPackageName() + ".view.home.MyOrderActivity");

                    // This branch sends the vehicle order id under the lowercase key orderId,
                    // whereas the detail branch sends the bean's own order id under ORDER_ID.
                    intent.putExtra("orderId", otherInsurancesItemBean.getVehicleOrderId());

                } else {
                    intent = new Intent(inflater.getContext(), LcbOtherInsuranceInfoActivity.class);
                    intent.putExtra("ORDER_ID", otherInsurancesItemBean.getOrderId());
                }
                // Both native branches meet here and start from the inflater's context, so the
                // caller's Context must be able to start activities.
                inflater.getContext().startActivity(intent);
            }
        });
    }

    static class CustomerOtherInsuranceViewHolder extends BaseViewHolder {
        TextView titleTv;
        TextView statusTv;
        TextView orderIdTv;
        View itemView;
        /**
         * ivLogo receives the image CompanyUtils.getLogById picks for the bean's insurer id, with
         * R.mipmap.icon passed alongside it.
         */
        CircularImage ivLogo;
        TextView insuredPersonNameTv;
        TextView numTv;
        TextView insurePersonNameTv;
        TextView dateTv;
        TextView makeOrderDateTv;
        TextView tvCompanyName;
        TextView tvTel;

        public CustomerOtherInsuranceViewHolder(View view) {
            super(view);
            itemView = view.findViewById(R.id.itemView);
            tvTel = (TextView) view.findViewById(R.id.tv_tel);
            titleTv = (TextView) view.findViewById(R.id.titleTv);
            statusTv = (TextView) view.findViewById(R.id.statusTv);
            orderIdTv = (TextView) view.findViewById(R.id.orderIdTv);
            insuredPersonNameTv = (TextView) view.findViewById(R.id.insuredPersonNameTv);
            numTv = (TextView) view.findViewById(R.id.numTv);
            ivLogo = (CircularImage) view.findViewById(R.id.iv_company_logo);
            insurePersonNameTv = (TextView) view.findViewById(R.id.insurePersonNameTv);
            dateTv = (TextView) view.findViewById(R.id.dateTv);
            makeOrderDateTv = (TextView) view.findViewById(R.id.makeOrderDateTv);
            tvCompanyName = (TextView) view.findViewById(R.id.tv_companyName);
        }
    }
}
