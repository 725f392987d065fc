/*
 * Lists payment channels, each with an icon chosen by payment code, a display name, and a tick
 * shown only when the channel's select flag is set. The constructor marks the first channel
 * selected, so a non-empty list starts with one choice shown. Rows are recycled through a holder
 * kept in the view tag, and getView redraws from whatever flags the list holds.
 */
package com.example.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.utils.PayUtils;
import com.renmeza.definelibrary.bean.PayChannel;
import com.renmeza.mylibrary.base.BaseListAdapter;

import java.util.List;

/**
 * 支付渠道列表Adapter
 */
public class PayChannelAdapter extends BaseListAdapter<PayChannel> {

    public PayChannelAdapter(Context context, List<PayChannel> mList) {
        super(context, mList);
        // Null or empty lists are left as they are; otherwise the flag is set on the caller's own
        // first channel object.
        if (mList != null && mList.size() > 0) {
            mList.get(0).setSelect(true);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_pay_channel;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChannelViewHolder holder;
        // Views are looked up only for newly inflated rows; recycled rows reuse the tagged holder.
        if (convertView == null) {
            convertView = inflater.inflate(getLayoutId(), parent, false);
            holder = new ChannelViewHolder();
            holder.ivChannel = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_channel_name);
            holder.ivStatus = (ImageView) convertView.findViewById(R.id.iv_selected);
            convertView.setTag(holder);
        } else {
            holder = (ChannelViewHolder) convertView.getTag();
        }
        PayChannel channel = mList.get(position);
        holder.ivChannel.setImageResource(PayUtils.getIconByCode(channel.getPaymentCode()));
        holder.tvName.setText(channel.getDisplayName());
        // GONE rather than INVISIBLE, so rows that are not selected reserve no space for the tick.
        holder.ivStatus.setVisibility(channel.isSelect() ? View.VISIBLE : View.GONE);
        return convertView;
    }

    static class ChannelViewHolder {
        ImageView ivChannel;
        TextView tvName;
        ImageView ivStatus;
    }
}
