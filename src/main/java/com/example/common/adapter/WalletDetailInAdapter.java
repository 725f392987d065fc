/*
 * Lists incoming wallet transactions in a RecyclerView. Each bind sets the row background by
 * position, then shows the date, a positive amount in wallet_orange and the reason name. It then
 * picks which detail lines to show from whichever fields are filled: reward persons, order data,
 * trade data, or none. The holder looks its views up once in its constructor, and every bind sets
 * the background and the visibility of all three detail lines again.
 */
package com.example.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.WalletDetailBean;
import com.renmeza.definelibrary.base.BaseRecyclerAdapter;
import com.renmeza.definelibrary.base.BaseViewHolder;
import com.renmeza.mylibrary.EditUtils;

import java.util.List;

public class WalletDetailInAdapter extends BaseRecyclerAdapter<WalletDetailBean> {

    public WalletDetailInAdapter(Context mContext, List<WalletDetailBean> mList) {
        super(mContext, mList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_wallet_detail_in;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WalletDetailViewHolder(inflater.inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        WalletDetailViewHolder viewHolder = (WalletDetailViewHolder) holder;
        // Position 0 gets bg_square_no_circle and every later row bg_no_top_white. Both are set on
        // each bind because holders move between positions.
        if (position == 0)
            viewHolder.convertView.setBackgroundResource(R.drawable.bg_square_no_circle);
        else
            viewHolder.convertView.setBackgroundResource(R.drawable.bg_no_top_white);

        WalletDetailBean walletDetailBean = mList.get(position);
        viewHolder.tvTime.setText(walletDetailBean.getTransDate());
        viewHolder.tvMoney.setTextColor(inflater.getContext().getResources().getColor(R.color.wallet_orange));
        // getAmount must parse as a float, or parseFloat throws NumberFormatException. The sign is
        // dropped and "+" is prefixed: "-12.5" shows "+ 12.5" and "100" shows "+ 100.0", each
        // followed by the unit, because %s prints the float's toString.
        viewHolder.tvMoney.setText(String.format("+ %s两", Math.abs(Float.parseFloat(walletDetailBean.getAmount()))));
        EditUtils.setText(viewHolder.tvReason, walletDetailBean.getReasonName());
        // A non-empty getRewardPerson wins over order and trade fields. Every branch sets all
        // three visibilities, since a recycled holder may carry another branch's state.
        if (!TextUtils.isEmpty(walletDetailBean.getRewardPerson())) {
            viewHolder.tvLicenseNo.setVisibility(View.GONE);
            viewHolder.tvInsuredName.setVisibility(View.VISIBLE);
            viewHolder.tvInsureName.setVisibility(View.VISIBLE);
            viewHolder.tvInsuredName.setText(String.format("打赏人：%s", walletDetailBean.getRewardPerson()));
            viewHolder.tvInsureName.setText(String.format("被打赏人：%s", walletDetailBean.getRewardedPerson()));
        } else {
            // Order rows are recognised by a non-empty getOrderUserName, checked before
            // getTradeName; all three detail lines are shown.
            if (!TextUtils.isEmpty(walletDetailBean.getOrderUserName())) {
                viewHolder.tvLicenseNo.setVisibility(View.VISIBLE);
                viewHolder.tvInsuredName.setVisibility(View.VISIBLE);
                viewHolder.tvInsureName.setVisibility(View.VISIBLE);
                viewHolder.tvLicenseNo.setText(String.format("车牌号：%s", walletDetailBean.getLicenseNo()));
                viewHolder.tvInsuredName.setText(String.format("被保人：%s", walletDetailBean.getInsuredName()));
                viewHolder.tvInsureName.setText(String.format("出单人：%s", walletDetailBean.getOrderUserName()));
            } else if (!TextUtils.isEmpty(walletDetailBean.getTradeName())) {
                viewHolder.tvLicenseNo.setVisibility(View.GONE);
                viewHolder.tvInsuredName.setVisibility(View.VISIBLE);
                viewHolder.tvInsureName.setVisibility(View.VISIBLE);
                viewHolder.tvInsuredName.setText(String.format("商品名称：%s", walletDetailBean.getTradeName()));
                viewHolder.tvInsureName.setText(String.format("交易状态：%s", walletDetailBean.getStatusName()));
            } else {
                viewHolder.tvLicenseNo.setVisibility(View.GONE);
                viewHolder.tvInsuredName.setVisibility(View.INVISIBLE);
                viewHolder.tvInsureName.setVisibility(View.INVISIBLE);
            }
        }
    }

    private static class WalletDetailViewHolder extends BaseViewHolder {
        /**
         * The row root, kept so onBindViewHolder can set its background.
         */
        View convertView;
        TextView tvTime;
        TextView tvMoney;
        TextView tvReason;
        TextView tvInsuredName;
        TextView tvInsureName;
        TextView tvLicenseNo;

        WalletDetailViewHolder(View v) {
            super(v);
            convertView = v;
            tvTime = (TextView) v.findViewById(R.id.tv_time);
            tvMoney = (TextView) v.findViewById(R.id.tv_money);
            tvReason = (TextView) v.findViewById(R.id.tv_reason);
            tvInsuredName = (TextView) v.findViewById(R.id.tv_insured_name);
            tvInsureName = (TextView) v.findViewById(R.id.tv_insure_name);
            tvLicenseNo = (TextView) v.findViewById(R.id.tv_license_no);
        }

    }
}
