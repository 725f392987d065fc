/*
 * Binds each commercial insurance duty item to a list row of name, amount and premium. Rows are
 * reused through a ViewHolder stored in the view tag, so inflation and view lookups happen only
 * for new rows.
 */
package com.renmeza.definelibrary.popwindow.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renmeza.definelibrary.R;
import com.renmeza.definelibrary.bean.QuotationShareDetailBean;
import com.renmeza.mylibrary.FormatUtils;
import com.renmeza.mylibrary.base.BaseListAdapter;

import java.util.List;

/**
 * 报价分享图里的商业险明细: 每行险种名称、保额、保费
 */
public class ShareDetailListAdapter extends BaseListAdapter<QuotationShareDetailBean.DutyListBean> {

    public ShareDetailListAdapter(Context context, List<QuotationShareDetailBean.DutyListBean> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_share_detail;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates a row and caches its three text views only when there is nothing to reuse. A
        // reused row already holds the ViewHolder set here in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(getLayoutId(), parent, false);
            holder = new ViewHolder();
            holder.tvCoverageName = (TextView) convertView.findViewById(R.id.tv_coverage_name);
            holder.tvAmount = (TextView) convertView.findViewById(R.id.tv_amount);
            holder.tvPremium = (TextView) convertView.findViewById(R.id.tv_premium);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        QuotationShareDetailBean.DutyListBean bean = mList.get(position);
        holder.tvCoverageName.setText(bean.getCoverageName());
        holder.tvAmount.setText(bean.getAmount());
        // Only the premium is passed through FormatUtils.formatRMB for display. The coverage name
        // and amount are shown exactly as the bean returns them.
        holder.tvPremium.setText(FormatUtils.formatRMB(bean.getPremium()));
        return convertView;
    }

    /**
     * Holds the row's three text views so lookups happen once per inflated row.
     */
    private static class ViewHolder {
        TextView tvCoverageName;
        TextView tvAmount;
        TextView tvPremium;
    }
}
