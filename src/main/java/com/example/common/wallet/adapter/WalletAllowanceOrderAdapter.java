/*
 * Lists policy commission entries as selectable rows, each showing labelled order id, plate or
 * plan name, issuing user, policy amount and commission, plus an order type icon. getView reuses a
 * row's cached ViewHolder when the list supplies a recycled view and binds the entry at the given
 * position of the inherited mList. Tapping a row flips that entry's chosen flag on the bean itself
 * and calls notifyDataSetChanged so the list rebinds its visible rows.
 */
package com.example.common.wallet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.WalletBean;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.base.BaseListAdapter;

import java.util.List;

public class WalletAllowanceOrderAdapter extends BaseListAdapter<WalletBean.PolicyCommissions> {
    public WalletAllowanceOrderAdapter(Context context, List<WalletBean.PolicyCommissions> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_wallet_allowance_order;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(getLayoutId(), parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvOrderId = convertView.findViewById(R.id.tv_order_id);
            viewHolder.tvLicenseNo = convertView.findViewById(R.id.tv_license_no);
            viewHolder.tvName = convertView.findViewById(R.id.tv_name);
            viewHolder.tvOrderAmount = convertView.findViewById(R.id.tv_order_amount);
            viewHolder.tvTime = convertView.findViewById(R.id.tv_time);
            viewHolder.line = convertView.findViewById(R.id.line);
            viewHolder.ivOrderType = convertView.findViewById(R.id.iv_order_type);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The last row is found with getCount() from the base class here, where the other adapters
        // compare against mList.size(); the divider is hidden only on that position.
        if (position == getCount() - 1) {
            viewHolder.line.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.line.setVisibility(View.VISIBLE);
        }

        final WalletBean.PolicyCommissions bean = mList.get(position);
        EditUtils.setText(viewHolder.tvOrderId, "订单:"+bean.getOrderId());
        switch (bean.getPlanCode()) {
            case "0":
                EditUtils.setText(viewHolder.tvLicenseNo, bean.getPlanCodeName());
                break;
            case "1":
                // Unlike the detail adapters, plan code "1" prefixes the license number with a
                // plate label, while "0" shows the plan name with no label.
                EditUtils.setText(viewHolder.tvLicenseNo, "车牌:"+bean.getLicenseNo());
                break;
            default:
                break;
        }
        EditUtils.setText(viewHolder.tvName, "出单:"+bean.getOrderUserName());
        EditUtils.setText(viewHolder.tvOrderAmount, "金额:"+bean.getPolicyAmount());
        EditUtils.setText(viewHolder.tvTime, "佣金:" + bean.getAmount());
        viewHolder.ivOrderType.setImageResource(bean.getOrderTypeIcon());

        // A new listener is set on each bind so that a recycled row toggles the entry now at its
        // position, captured through the final bean, not the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.isChosen()) {
                    bean.setChosen(false);
                } else {
                    bean.setChosen(true);
                }
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    private class ViewHolder {
        private TextView tvOrderId;
        private TextView tvLicenseNo;
        private TextView tvName;
        private TextView tvOrderAmount;
        private TextView tvTime;
        private ImageView ivOrderType;
        private View line;
    }
}
