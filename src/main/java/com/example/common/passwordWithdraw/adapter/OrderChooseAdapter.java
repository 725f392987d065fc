/*
 * List adapter showing commission orders, each with a checked or unchecked icon. Tapping a row
 * flips that bean's chosen flag and redraws the list. getChosenList then collects the chosen beans
 * in list order. The selection is stored on the beans themselves, not in the views, so it survives
 * row recycling and is visible to whoever shares the list. A line showing each order's maximum
 * reservable allowance is shown or hidden for all rows by one flag.
 */
package com.example.common.passwordWithdraw.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.WalletBean;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.FormatUtils;
import com.renmeza.mylibrary.base.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

public class OrderChooseAdapter extends BaseListAdapter<WalletBean.PolicyCommissions> {

    /**
     * Defaults to true, so the two-argument constructor shows the maximum-allowance line.
     */
    private boolean showMaxAllowance = true;

    public OrderChooseAdapter(Context context, List<WalletBean.PolicyCommissions> list) {
        super(context, list);
    }

    public OrderChooseAdapter(Context context, List<WalletBean.PolicyCommissions> list,boolean showMaxAllowance) {
        super(context, list);
        this.showMaxAllowance = showMaxAllowance;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_order_choose;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Views are looked up only when a row is first inflated; recycled rows reuse the holder
        // stored in the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(getLayoutId(), parent, false);

            viewHolder.ivOrderChoose = (ImageView) convertView.findViewById(R.id.iv_order_choose);
            viewHolder.tvOrderId = (TextView) convertView.findViewById(R.id.tv_order_id);
            viewHolder.tvLicenseNo = (TextView) convertView.findViewById(R.id.tv_license_no);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tvOrderAmount = (TextView) convertView.findViewById(R.id.tv_order_amount);
            viewHolder.tvEarning = (TextView) convertView.findViewById(R.id.tv_earning);
            viewHolder.tvMaxLeftAmount = (TextView) convertView.findViewById(R.id.tv_max_left_amount);
            viewHolder.ivOrderType = (ImageView) convertView.findViewById(R.id.iv_order_type);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final WalletBean.PolicyCommissions bean = mList.get(position);
        EditUtils.setText(viewHolder.tvOrderId, bean.getOrderId());

        // Plan code "0" shows the plan name and "1" the license number; no other code sets this
        // field.
        switch (bean.getPlanCode()) {
            case "0":
                EditUtils.setText(viewHolder.tvLicenseNo, bean.getPlanCodeName());
                break;
            case "1":
                EditUtils.setText(viewHolder.tvLicenseNo, bean.getLicenseNo());
                break;
        }

        EditUtils.setText(viewHolder.tvName, bean.getOrderUserName());
        EditUtils.setText(viewHolder.tvOrderAmount, "保费:" + bean.getPolicyAmount());


        if (showMaxAllowance){
            viewHolder.tvMaxLeftAmount.setText("最大可预留津贴为：" + FormatUtils.formatDecimal2Dot(bean.getLeftAmount()));
            viewHolder.tvMaxLeftAmount.setVisibility(View.VISIBLE);
        }else viewHolder.tvMaxLeftAmount.setVisibility(View.GONE);

        viewHolder.ivOrderChoose.setImageResource(bean.isChosen() ? R.mipmap.icon_checked : R.mipmap.icon_unchecked);
        // The commission percentage is amount × 100 / premium. For example, amount 150 and premium
        // 1000 give 15, shown as "佣金:150(15%)" under the library's decimal format; "%%" prints a
        // literal percent sign.
        viewHolder.tvEarning.setText(String.format("佣金:%s(%s%%)",bean.getAmount(),FormatUtils.getDecimalFormat().format(bean.getDoubleAmount() * 100 / bean.getDoublePolicyAmount())));
        viewHolder.ivOrderType.setImageResource(bean.getOrderTypeIcon());

        // The listener is set on every bind so it captures the bean now at this position.
        // notifyDataSetChanged rebinds the rows so the icon shows the new state.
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

    /**
     * Returns a new list that is empty when nothing is chosen; the beans in it are the same
     * objects the adapter holds.
     */
    public List<WalletBean.PolicyCommissions> getChosenList() {
        List<WalletBean.PolicyCommissions> list = new ArrayList<>();
        for (WalletBean.PolicyCommissions policyCommissions : mList) {
            if (policyCommissions.isChosen()) {
                list.add(policyCommissions);
            }
        }
        return list;
    }

    private static class ViewHolder {

        private ImageView ivOrderChoose;
        private TextView tvOrderId;
        private TextView tvLicenseNo;
        private TextView tvName;
        private TextView tvOrderAmount;
        private TextView tvEarning;
        private TextView tvMaxLeftAmount;
        private ImageView ivOrderType;
    }

}
