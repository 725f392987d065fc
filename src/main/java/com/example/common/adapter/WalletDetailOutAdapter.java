/*
 * Lists outgoing or mixed wallet transactions in a RecyclerView. Each bind sets the position-based
 * background, the date, an amount whose sign and color come from getFlag, and the reason name. It
 * then builds one multi-line status text from fields chosen by getReason ("reward", "withdraw" or
 * anything else), and shows the message line only when getMessage is non-empty.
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

import java.util.List;

public class WalletDetailOutAdapter extends BaseRecyclerAdapter<WalletDetailBean> {

    public WalletDetailOutAdapter(Context mContext, List<WalletDetailBean> mList) {
        super(mContext, mList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_wallet_detail_out;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WalletDetailViewHolder(inflater.inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        WalletDetailViewHolder viewHolder = (WalletDetailViewHolder) holder;
        // Position 0 gets bg_square_no_circle and later rows bg_no_top_white, reset on every bind
        // for recycled holders.
        if (position == 0)
            viewHolder.convertView.setBackgroundResource(R.drawable.bg_square_no_circle);
        else
            viewHolder.convertView.setBackgroundResource(R.drawable.bg_no_top_white);

        WalletDetailBean walletDetailBean = mList.get(position);
        viewHolder.tvTime.setText(walletDetailBean.getTransDate());
        // A switch on a null String throws NullPointerException. "incr" shows "+" in wallet_orange
        // and "decr" shows "-" in text_green; any other flag leaves tvMoney's text and color as
        // they were.
        switch (walletDetailBean.getFlag()) {
            case "incr":
                viewHolder.tvMoney.setTextColor(inflater.getContext().getResources().getColor(R.color.wallet_orange));
                // Absolute value, so the sign comes only from the prefix: "-30" shows "+ 30.0"
                // followed by the unit.
                viewHolder.tvMoney.setText(String.format("+ %s两", Math.abs(Float.parseFloat(walletDetailBean.getAmount()))));
                break;
            case "decr":
                viewHolder.tvMoney.setTextColor(inflater.getContext().getResources().getColor(R.color.text_green));
                // A non-empty promotion cost adds a second line: amount "-50" with cost "5" shows
                // "- 50.0" with the unit, then a line with the cost label, a tab and "5".
                if (TextUtils.isEmpty(walletDetailBean.getPromotionCost()))
                    viewHolder.tvMoney.setText(String.format("- %s两", Math.abs(Float.parseFloat(walletDetailBean.getAmount()))));
                else
                    viewHolder.tvMoney.setText(String.format("- %s两\n其中促销成本:\t%s",
                            Math.abs(Float.parseFloat(walletDetailBean.getAmount())),
                            walletDetailBean.getPromotionCost()));
                break;
        }
        viewHolder.tvReasonName.setText(walletDetailBean.getReasonName());
        // Built fresh on each bind. It stays empty when no matching field is filled, which clears
        // tvStatusName.
        StringBuilder statusStr = new StringBuilder();

        // TextUtils.equals accepts null, so a null reason falls through to the last branch.
        if (TextUtils.equals("reward", walletDetailBean.getReason())) {
            if (!TextUtils.isEmpty(walletDetailBean.getRewardedPerson())) {
                // In the reward branch the newline trails the rewarded person; in the withdraw
                // branch each later field starts with its own newline.
                statusStr.append("被打赏人：").append(walletDetailBean.getRewardedPerson()).append("\n");
            }
            if (!TextUtils.isEmpty(walletDetailBean.getStatusName())) {
                statusStr.append("打赏状态：").append(walletDetailBean.getStatusName());
            }
        } else if (TextUtils.equals("withdraw", walletDetailBean.getReason())) {
            // If the status is empty, the withdraw text begins with the newline before the mode.
            if (!TextUtils.isEmpty(walletDetailBean.getStatusName())) {
                statusStr.append("提现状态：").append(walletDetailBean.getStatusName());
            }
            if (!TextUtils.isEmpty(walletDetailBean.getWithdrawMode())) {
                statusStr.append("\n提现方式：").append(walletDetailBean.getWithdrawMode());
            }
            if (!TextUtils.isEmpty(walletDetailBean.getBankName())) {
                statusStr.append("\n银行名称：").append(walletDetailBean.getBankName());
            }
            if (!TextUtils.isEmpty(walletDetailBean.getCardNo())) {
                statusStr.append("\n银行卡号：").append(walletDetailBean.getCardNo());
            }
        } else {
            // Other reasons produce text only when getTradeName is non-empty, and the goods line
            // always starts with a newline, even with no status before it.
            if (!TextUtils.isEmpty(walletDetailBean.getTradeName())) {
                if (!TextUtils.isEmpty(walletDetailBean.getStatusName())) {
                    statusStr.append("交易状态：").append(walletDetailBean.getStatusName());
                }
                statusStr.append("\n商品名称：").append(walletDetailBean.getTradeName());
            }
        }
        viewHolder.tvStatusName.setText(statusStr.toString());
        // Visibility is set both ways so a recycled holder doesn't keep a previous row's message.
        if (!TextUtils.isEmpty(walletDetailBean.getMessage())) {
            viewHolder.tvMessage.setVisibility(View.VISIBLE);
            viewHolder.tvMessage.setText(String.format("反馈信息：%s", walletDetailBean.getMessage()));
        } else {
            viewHolder.tvMessage.setVisibility(View.GONE);
        }
    }

    private static class WalletDetailViewHolder extends BaseViewHolder {
        View convertView;
        TextView tvTime;
        TextView tvMoney;
        TextView tvReasonName;
        TextView tvStatusName;
        TextView tvMessage;

        WalletDetailViewHolder(View v) {
            super(v);
            convertView = v;
            tvTime = (TextView) v.findViewById(R.id.tv_time);
            tvMoney = (TextView) v.findViewById(R.id.tv_money);
            // tvReasonName is bound to the view with id tv_status, and tvStatusName to
            // tv_status_name.
            tvReasonName = (TextView) v.findViewById(R.id.tv_status);
            tvStatusName = (TextView) v.findViewById(R.id.tv_status_name);
            tvMessage = (TextView) v.findViewById(R.id.tv_message);
        }

    }
}
