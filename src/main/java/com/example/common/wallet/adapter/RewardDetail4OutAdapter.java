/*
 * Fills rows for reward detail records in the item_reward_detail_4_out layout; the binding matches
 * HoldDetailAdapter field for field, differing only in the layout inflated. Each row gets the
 * order id, a plate or plan label, labelled original commission, reward and allowance amounts, the
 * order type icon and a divider. A ViewHolder stored as the row's tag keeps the view lookups to
 * one pass per inflated row.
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

public class RewardDetail4OutAdapter extends BaseListAdapter<WalletDetailBean.RewardDetailBean> {
    public RewardDetail4OutAdapter(Context context, List<WalletDetailBean.RewardDetailBean> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_reward_detail_4_out;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(getLayoutId(), parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvOrderId = convertView.findViewById(R.id.tv_order_id);
            viewHolder.tvLicenseNo = convertView.findViewById(R.id.tv_license_no);
            viewHolder.tvOriginalAllowance = convertView.findViewById(R.id.tv_original_allowance);
            viewHolder.tvRewardAmount = convertView.findViewById(R.id.tv_reward_amount);
            viewHolder.tvHoldAmount = convertView.findViewById(R.id.tv_hold_amount);
            viewHolder.tvMaxLeftAmount = convertView.findViewById(R.id.tv_max_left_amount);
            viewHolder.line = convertView.findViewById(R.id.line);
            viewHolder.ivOrderType = convertView.findViewById(R.id.iv_order_type);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        WalletDetailBean.RewardDetailBean bean = mList.get(position);
        EditUtils.setText(viewHolder.tvOrderId, bean.getOrderId());
        // The plate field depends on the plan code: "0" gives the plan name and "1" the license
        // number; with any other code no text is written.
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
        // Each amount is appended to its label by string concatenation, so the label text is
        // written whatever the getter returns.
        EditUtils.setText(viewHolder.tvOriginalAllowance, "原佣金:"+bean.getDefaultAmount());
        EditUtils.setText(viewHolder.tvRewardAmount, "打赏:"+bean.getRewardAmount());
        EditUtils.setText(viewHolder.tvHoldAmount, "津贴:"+bean.getHoldAmount());

        // Hiding rather than removing the last divider keeps the final row the same height as the
        // rest; a row recycled from that position gets its divider back in the else branch.
        if (position == mList.size() - 1) {
            viewHolder.line.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.line.setVisibility(View.VISIBLE);
        }

        viewHolder.ivOrderType.setImageResource(bean.getOrderTypeIcon());

        return convertView;
    }

    private class ViewHolder {
        private TextView tvOrderId;
        private TextView tvLicenseNo;
        private TextView tvOriginalAllowance;
        private TextView tvRewardAmount;
        private TextView tvHoldAmount;
        private TextView tvMaxLeftAmount;
        private ImageView ivOrderType;
        private View line;
    }
}
