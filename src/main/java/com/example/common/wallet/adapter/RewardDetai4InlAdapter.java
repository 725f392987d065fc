/*
 * Binds reward detail records into the item_reward_detail_4_in row layout, showing for each the
 * order id, a plate or plan label, the reward amount under an amount label, and the order type
 * icon. Row views are inflated once, cached in a ViewHolder kept as the row's tag, and rebound
 * from the inherited mList on each getView call, with the divider hidden under the last record.
 */
package com.example.common.wallet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.WalletDetailBean;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.base.BaseListAdapter;

import java.util.List;

public class RewardDetai4InlAdapter extends BaseListAdapter<WalletDetailBean.RewardDetailBean> {
    public RewardDetai4InlAdapter(Context context, List<WalletDetailBean.RewardDetailBean> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_reward_detail_4_in;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(getLayoutId(), parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvLicenseNo = convertView.findViewById(R.id.tv_license_no);
            viewHolder.tvOrderId = convertView.findViewById(R.id.tv_order_id);
            viewHolder.tvRewardAmount = convertView.findViewById(R.id.tv_reward_amount);
            viewHolder.line = convertView.findViewById(R.id.line);
            viewHolder.ivOrderType = convertView.findViewById(R.id.iv_order_type);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        WalletDetailBean.RewardDetailBean bean = mList.get(position);
        EditUtils.setText(viewHolder.tvOrderId, bean.getOrderId());
        switch (bean.getPlanCode()) {
            case "0":
                EditUtils.setText(viewHolder.tvLicenseNo, bean.getPlanCodeName());
                break;
            case "1":
                EditUtils.setText(viewHolder.tvLicenseNo, bean.getLicenseNo());
                break;
            default:
                break;
        }
        // Only the reward amount is shown in this row; the default and hold amounts that the hold
        // and 4-out adapters display are not bound here.
        EditUtils.setText(viewHolder.tvRewardAmount, "金额:"+bean.getRewardAmount());

        // Visibility is set in both branches because a recycled row may carry the state of its
        // previous position; with three records, position 2 hides the divider and positions 0 and
        // 1 show it.
        if (position == mList.size() - 1) {
            viewHolder.line.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.line.setVisibility(View.VISIBLE);
        }

        viewHolder.ivOrderType.setImageResource(bean.getOrderTypeIcon());

        return convertView;
    }

    private class ViewHolder {
        private TextView tvLicenseNo;
        private TextView tvOrderId;
        private TextView tvRewardAmount;
        private ImageView ivOrderType;
        private View line;
    }
}
