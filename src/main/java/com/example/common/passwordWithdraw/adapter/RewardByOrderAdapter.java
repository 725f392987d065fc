/*
 * Adapter for the orders chosen for withdrawal, where the user types an allowance to reserve on
 * each row. Each edit is checked against the bean's left amount and, if within it, stored on the
 * bean as its remains. The edit also updates the row's ratio label. The sum of every bean's
 * remains is then reported to OnEditTextChangedListener. The remove icon only notifies
 * OnRemoveItemListener; the owner can then call remove to take the bean out by id and refresh.
 */
package com.example.common.passwordWithdraw.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.WalletBean;
import com.renmeza.definelibrary.CanRemoveWatchEditText;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.FormatUtils;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.base.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

public class RewardByOrderAdapter extends BaseListAdapter<WalletBean.PolicyCommissions> {

    private OnEditTextChangedListener onEditTextChangedListener;
    private OnRemoveItemListener mOnRemoveItemListener;
    private boolean flag = true;
    private WalletBean walletBean;

    /**
     * Starts with an empty list; rows come from a later setDate.
     */
    public RewardByOrderAdapter(Context context, WalletBean walletBean) {
        super(context, new ArrayList<WalletBean.PolicyCommissions>());

        this.walletBean = walletBean;
    }

    public RewardByOrderAdapter(Context context, List<WalletBean.PolicyCommissions> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_reward_by_order;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(getLayoutId(), parent, false);

            viewHolder.ivRemove = (ImageView) convertView.findViewById(R.id.iv_remove);
            viewHolder.tvOrderId = (TextView) convertView.findViewById(R.id.tv_order_id);
            viewHolder.tvLicenseNo = (TextView) convertView.findViewById(R.id.tv_license_no);
            viewHolder.tvOrderAmount = (TextView) convertView.findViewById(R.id.tv_order_amount);
            viewHolder.tvEarning = (TextView) convertView.findViewById(R.id.tv_earning);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.etLeftAmount = (CanRemoveWatchEditText) convertView.findViewById(R.id.et_allowance);
            viewHolder.tvRatio = (TextView) convertView.findViewById(R.id.tv_ratio);
            viewHolder.ivOrderType = (ImageView) convertView.findViewById(R.id.iv_order_type);
            viewHolder.tvMaxLeftAmount = (TextView) convertView.findViewById(R.id.tv_max_left_amount);
            viewHolder.line = convertView.findViewById(R.id.line);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The divider is hidden on the last row only.
        if (position == mList.size() - 1) {
            viewHolder.line.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.line.setVisibility(View.VISIBLE);
        }

        final WalletBean.PolicyCommissions bean = mList.get(position);
        EditUtils.setText(viewHolder.tvOrderId, bean.getOrderId());

        switch (bean.getPlanCode()) {
            case "0":
                EditUtils.setText(viewHolder.tvLicenseNo, bean.getPlanCodeName());
                break;
            case "1":
                EditUtils.setText(viewHolder.tvLicenseNo, bean.getLicenseNo());
                break;
        }

        viewHolder.tvOrderAmount.setText(String.format("保费：%s", bean.getPolicyAmount()));
        viewHolder.tvEarning.setText(String.format("佣金:%s(%s%%)", bean.getAmount(),FormatUtils.formatDecimal2Dot(bean.getDoubleAmount() * 100 / bean.getDoublePolicyAmount())));
        EditUtils.setText(viewHolder.tvName, bean.getOrderUserName());

        // Removal is delegated, and the list is not changed here.
        viewHolder.ivRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRemoveItemListener != null) {
                    mOnRemoveItemListener.remove(bean);
                }
            }
        });
        // Rows are recycled, so the watcher bound to the previous bean is dropped before this
        // bean's text is set and one for this bean is added.
        viewHolder.etLeftAmount.clearTextChangedListeners();
        // Restores a previously entered amount when the row is rebound. Empty or zero shows blank
        // fields. For example, remains "50" with premium 1000 gives a ratio of 5 before
        // formatting. These texts are set before the new watcher is added, so they do not fire it.
        if (!TextUtils.isEmpty(bean.getRemainsAmount()) && Double.parseDouble(bean.getRemainsAmount()) != 0) {
            EditUtils.setText(viewHolder.etLeftAmount, bean.getRemainsAmount());
            viewHolder.tvRatio.setText(FormatUtils.formatDecimal2Dot(Double.parseDouble(bean.getRemainsAmount()) / bean.getDoublePolicyAmount() * 100) + "%");
        } else {
            EditUtils.setText(viewHolder.etLeftAmount, "");
            viewHolder.tvRatio.setText("");
        }
        viewHolder.tvMaxLeftAmount.setText("最大可预留津贴为：" + FormatUtils.formatDecimal2Dot(bean.getLeftAmount()));
        viewHolder.ivOrderType.setImageResource(bean.getOrderTypeIcon());
        viewHolder.etLeftAmount.addTextChangedListener(new TextWatcher() {
            // Text as it stood before each change, used to skip edits that leave the trimmed text
            // the same.
            String originalStr;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                originalStr = viewHolder.etLeftAmount.getText().toString().trim();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String remainsAmount = viewHolder.etLeftAmount.getText().toString().trim();
                double remainsValue;
                // Text that does not parse as a number, such as "" or ".", returns early and
                // leaves the bean's stored remains and the total as they were.
                try {
                    remainsValue = Double.parseDouble(remainsAmount);
                } catch (NumberFormatException e) {
                    return;
                }
                if (remainsAmount.length() > 0 && !TextUtils.equals(originalStr, remainsAmount)) {
                    // Over the cap, the row shows the maximum-allowance message as a toast and
                    // puts the formatted maximum into the field. That setText runs this watcher
                    // again, and since the new text is within the cap it is stored. For example,
                    // left amount 200 and typed 250 end with the formatted 200 saved.
                    if (remainsValue > bean.getLeftAmount()) {
                        ToastUtil.showTextToastCenterShort(viewHolder.tvMaxLeftAmount.getText().toString().trim());
                        EditUtils.setText(viewHolder.etLeftAmount, FormatUtils.formatDecimal2Dot(bean.getLeftAmount()));
                    } else {
                        bean.setRemainsAmount(remainsAmount);
                        viewHolder.tvRatio.setText(FormatUtils.formatDecimal2Dot(remainsValue / bean.getDoublePolicyAmount() * 100) + "%");
                        if (onEditTextChangedListener != null) {
                            // Sums getDoubleRemains over every bean in the list, not just visible
                            // rows. For example, two beans holding 50 and 30 report 80.
                            double total = 0;
                            for (WalletBean.PolicyCommissions policyCommissions : mList) {
                                total = total + policyCommissions.getDoubleRemains();
                            }
                            onEditTextChangedListener.onEditTextChanged(total);
                        }
                    }

                }
            }
        });
        return convertView;
    }

    @Override
    public void setDate(List<WalletBean.PolicyCommissions> list) {
        flag = true;
        super.setDate(list);
    }

    public void setOnEditTextChangedListener(OnEditTextChangedListener onEditTextChangedListener) {
        this.onEditTextChangedListener = onEditTextChangedListener;
    }

    public interface OnEditTextChangedListener {
        void onEditTextChanged(double total);
    }

    /**
     * Scans for the first bean with the same id, then passes the given bean to removeAll, which
     * matches by equals. The view is refreshed even when no id matches.
     */
    public void remove(WalletBean.PolicyCommissions bean) {
        List<WalletBean.PolicyCommissions> removeList = new ArrayList<>();
        for (WalletBean.PolicyCommissions policyCommissions:mList){
            if (policyCommissions.getId().equals(bean.getId())){
                removeList.add(bean);
                break;
            }
        }
        mList.removeAll(removeList);
        flag = true;
        notifyDataSetChanged();
    }

    public void setOnRemoveItemListener(OnRemoveItemListener onRemoveItemListener) {
        this.mOnRemoveItemListener = onRemoveItemListener;

    }

    private static class ViewHolder {

        private ImageView ivRemove;
        private TextView tvOrderId;
        private TextView tvLicenseNo;
        private TextView tvOrderAmount;
        private TextView tvEarning;
        private TextView tvName;
        private CanRemoveWatchEditText etLeftAmount;
        private TextView tvRatio;
        private ImageView ivOrderType;
        private TextView tvMaxLeftAmount;
        private View line;
    }

}
