/*
 * Shows the policy commissions picked for a withdrawal and splits a total reserved allowance
 * across them in proportion to each commission. Each row shows the order id, then either a plan
 * name or a licence number depending on plan code, then the premium, the commission with its share
 * of the premium, the allowance share, and optionally the most allowance that row may hold. Remove
 * clicks go to a listener, and remove() drops the matching item by id. setTotalLeftAmount reads
 * the current list, so data should be set first.
 */
package com.example.common.passwordWithdraw.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.WalletBean;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.FormatUtils;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.base.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

public class RewardByRatioAdapter extends BaseListAdapter<WalletBean.PolicyCommissions> {
    private OnRemoveItemListener mOnRemoveItemListener;

    boolean flag = true;
    boolean showMaxAllowance = true;//是否显示最大可预留津贴

    private WalletBean walletBean;

    /**
     * The list starts empty and is filled later through setDate.
     */
    public RewardByRatioAdapter(Context context, WalletBean walletBean) {
        super(context, new ArrayList<WalletBean.PolicyCommissions>());
        this.walletBean = walletBean;
    }

    /**
     * Passing false hides the per-row maximum-allowance line.
     */
    public RewardByRatioAdapter(Context context, WalletBean walletBean,boolean showMaxAllowance) {
        super(context, new ArrayList<WalletBean.PolicyCommissions>());
        this.walletBean = walletBean;
        this.showMaxAllowance = showMaxAllowance;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_reward_ratio;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(getLayoutId(), parent, false);
            viewHolder.tvOrderId = (TextView) convertView.findViewById(R.id.tv_order_id);
            viewHolder.tvLicenseNo = (TextView) convertView.findViewById(R.id.tv_license_no);
            viewHolder.ivRemove = (ImageView) convertView.findViewById(R.id.iv_remove);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tvOrderAmount = (TextView) convertView.findViewById(R.id.tv_order_amount);
            viewHolder.tvEarning = (TextView) convertView.findViewById(R.id.tv_earning);
            viewHolder.tvAllowance = (TextView) convertView.findViewById(R.id.tv_allowance);
            viewHolder.ivOrderType = (ImageView) convertView.findViewById(R.id.iv_order_type);
            viewHolder.tvMaxLeftAmount = (TextView) convertView.findViewById(R.id.tv_max_left_amount);
            viewHolder.line = convertView.findViewById(R.id.line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Only the last row hides its divider, so the list ends without a trailing line.
        if (position == mList.size() - 1) {
            viewHolder.line.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.line.setVisibility(View.VISIBLE);
        }
        final WalletBean.PolicyCommissions bean = mList.get(position);
        EditUtils.setText(viewHolder.tvOrderId, bean.getOrderId());
        // Plan code "0" shows the plan name and "1" shows the licence number; any other code
        // leaves this text as it was.
        switch (bean.getPlanCode()) {
            case "0":
                EditUtils.setText(viewHolder.tvLicenseNo, bean.getPlanCodeName());
                break;
            case "1":
                EditUtils.setText(viewHolder.tvLicenseNo, bean.getLicenseNo());
                break;
        }
        viewHolder.tvOrderAmount.setText(String.format("保费:%s", bean.getPolicyAmount()));
        // The percentage is commission over premium times 100; for example, a commission of 150 on
        // a premium of 1000 gives 15, which is then passed to formatDecimal2Dot.
        viewHolder.tvEarning.setText(String.format("佣金:%s(%s%%)", bean.getAmount(),
                FormatUtils.formatDecimal2Dot(bean.getDoubleAmount() / bean.getDoublePolicyAmount()*100)));
        EditUtils.setText(viewHolder.tvName, bean.getOrderUserName());
        // The allowance is shown only when the remains string is non-empty and positive. Otherwise
        // it is cleared, so a reused row does not show the previous item's value.
        if (!TextUtils.isEmpty(bean.getRemainsAmount()) && bean.getDoubleRemains() > 0) {
            viewHolder.tvAllowance.setText(String.format("津:%s(%s%%)", bean.getRemainsAmount(),
                    FormatUtils.formatDecimal2Dot(bean.getDoubleRemains() / bean.getDoublePolicyAmount()*100)));
        } else {
            viewHolder.tvAllowance.setText("");
        }
        viewHolder.ivRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRemoveItemListener != null) {
                    mOnRemoveItemListener.remove(bean);
                }
            }
        });
        viewHolder.ivRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRemoveItemListener != null) {
                    mOnRemoveItemListener.remove(bean);
                }
            }
        });
        viewHolder.ivOrderType.setImageResource(bean.getOrderTypeIcon());
        // Shown rows display the item's own left amount as its cap, which is the same figure
        // setTotalLeftAmount sums as the overall cap.
        if(showMaxAllowance){
            viewHolder.tvMaxLeftAmount.setText("最大可预留津贴为："+ FormatUtils.formatDecimal2Dot(bean.getLeftAmount()));
            viewHolder.tvMaxLeftAmount.setVisibility(View.VISIBLE);
        }else {
            //隐藏
            viewHolder.tvMaxLeftAmount.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public void setDate(List<WalletBean.PolicyCommissions> list) {
        flag = true;
        super.setDate(list);
    }

    /**
     * Matching is by id, not by reference, so a different instance with the same id still removes
     * the row. Only the first match is removed. Matches are gathered first and removed afterwards,
     * so mList is not changed while it is being iterated.
     */
    public void remove(WalletBean.PolicyCommissions bean) {
        List<WalletBean.PolicyCommissions> list = new ArrayList<>();
        for (WalletBean.PolicyCommissions policyCommissions : mList) {
            if (policyCommissions.getId().equals(bean.getId())) {
                list.add(policyCommissions);
                break;
            }
        }
        mList.removeAll(list);
        flag = true;
        notifyDataSetChanged();
    }

    public void setOnRemoveItemListener(OnRemoveItemListener onRemoveItemListener) {
        mOnRemoveItemListener = onRemoveItemListener;
    }

    /**
     * If the requested total is above the sum of the rows' left amounts, the cap is shown in a
     * toast and written into the field, and nothing is split. Otherwise each row except the last
     * gets its commission's share of the total. The last row gets whatever remains, so the parts
     * add up exactly to the total. For example, commissions 100 and 200 with a total of 90 give
     * 100/300*90 = 30 to the first row and 90-30 = 60 to the last.
     */
    public void setTotalLeftAmount(EditText editText, double totalLeft) {
        double totalAmount = 0;
        double maxTotalLeftAmount = 0;

        for(WalletBean.PolicyCommissions policyCommissions: mList) {
            totalAmount += policyCommissions.getDoubleAmount();
            maxTotalLeftAmount += policyCommissions.getLeftAmount();
        }

        if(totalLeft > maxTotalLeftAmount) {//已选定单的津贴是否超过了最大津贴
            ToastUtil.showTextToastCenterShort("最大可预留总管理津贴为："+FormatUtils.formatDecimal2Dot(maxTotalLeftAmount));
            EditUtils.setText(editText, FormatUtils.formatDecimal2Dot(maxTotalLeftAmount));
        } else {
            double curTotalUsedAmount = 0;
            // The count is read once so the loop can tell which index is the last one, the row
            // that absorbs rounding.
            int size = getCount();
            for(int i = 0; i < size; i++) {
                WalletBean.PolicyCommissions policyCommissions = mList.get(i);
                if(i == size - 1) {
                    policyCommissions.setRemainsAmount(FormatUtils.formatDecimal2Dot(totalLeft - curTotalUsedAmount));
                } else {
                    // Each share is formatted and parsed back, so the running sum uses exactly the
                    // value stored on the row.
                    double eachLeftAmount = Double.parseDouble(
                            FormatUtils.formatDecimal2Dot(policyCommissions.getDoubleAmount() / totalAmount * totalLeft));
                    policyCommissions.setRemainsAmount(String.valueOf(eachLeftAmount));
                    curTotalUsedAmount += eachLeftAmount;
                }
            }
            // Notifying the adapter only after every row is updated redraws the allowance column
            // once.
            notifyDataSetChanged();
        }
    }

    /**
     * Caches a row's child views in the row's tag, so findViewById runs only when a row is first
     * inflated.
     */
    private static class ViewHolder {
        private TextView tvOrderId;
        private TextView tvLicenseNo;
        private TextView tvEarning;
        private ImageView ivRemove, ivOrderType;
        private TextView tvName;
        private TextView tvOrderAmount;
        private TextView tvAllowance;
        private TextView tvMaxLeftAmount;
        private View line;
    }

}
