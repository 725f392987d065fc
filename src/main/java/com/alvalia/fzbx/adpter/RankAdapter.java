/*
 * Shows a ranking in a list: a rank number from the row position, the member name, the premium
 * total formatted as RMB, and the order count with a unit suffix. Rows are recycled through a
 * holder kept in the view's tag. The Dialog passed to the constructor goes only to the base
 * adapter.
 */
package com.alvalia.fzbx.adpter;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renmeza.mylibrary.FormatUtils;
import com.renmeza.mylibrary.base.BaseListAdapter;
import com.alvalia.fzbx.R;
import com.alvalia.fzbx.beans.TeamMemberBean;

import java.util.List;

public class RankAdapter extends BaseListAdapter<TeamMemberBean> {

    public RankAdapter(Context context, List<TeamMemberBean> dataBeanList, Dialog progressDialog) {
        super(context, dataBeanList, progressDialog);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_rank;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RankViewHolder holder = null;
        // Inflates the row and looks up its views only when no recycled view exists; otherwise the
        // holder comes back from the tag.
        if (null == convertView) {
            convertView = inflater.inflate(getLayoutId(), parent, false);
            holder = new RankViewHolder();
            holder.tvRank = (TextView) convertView.findViewById(R.id.tv_rank);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvAmount = (TextView) convertView.findViewById(R.id.tv_amount);
            holder.tvOrderCount = (TextView) convertView.findViewById(R.id.tv_order_count);
            convertView.setTag(holder);
        } else {
            holder = (RankViewHolder) convertView.getTag();
        }

        TeamMemberBean rankBean = mList.get(position);
        // The rank comes only from the list position, so the list must already be in ranking
        // order. Position 0 shows "1、" and position 4 shows "5、".
        String rankStr = (position + 1) + "、";
        holder.tvRank.setText(rankStr);
        holder.tvName.setText(rankBean.getMemberName());
        holder.tvAmount.setText(FormatUtils.formatRMB(rankBean.getSumPremium()));
        // The count is joined with a space and a unit suffix, so 3 shows as "3 单".
        String orderCount = rankBean.getOrderCount() + " 单";
        holder.tvOrderCount.setText(orderCount);
        return convertView;
    }

    private static class RankViewHolder{
        private TextView tvRank;
        private TextView tvName;
        private TextView tvAmount;
        private TextView tvOrderCount;
    }
}
