/*
 * Shows previously used cards, with a type icon, card number, owner name with phone, and a
 * selection mark. The item's isSelect flag drives both the check icon and the checked state of two
 * disabled CheckBoxes that act as text labels. The first row gets a different background from the
 * rest.
 */
package com.example.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.example.common.R;
import com.example.common.bean.HistoryCardBean;
import com.renmeza.mylibrary.base.BaseListAdapter;

import java.util.List;

public class HistoryCardAdapter extends BaseListAdapter<HistoryCardBean> {
    private static class HistoryCardViewHolder {
        private ImageView ivType, ivChosen;
        private CheckBox tvCardMessage, tvCardOwnerMessage;
    }

    public HistoryCardAdapter(Context context, List<HistoryCardBean> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_history_card;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryCardViewHolder holder = null;
        if (null == convertView) {
            convertView = inflater.inflate(getLayoutId(), parent, false);
            holder = new HistoryCardViewHolder();
            holder.ivType = convertView.findViewById(R.id.iv_type);
            holder.tvCardMessage = convertView.findViewById(R.id.tv_card_message);
            holder.tvCardOwnerMessage = convertView.findViewById(R.id.tv_card_owner_message);
            holder.ivChosen = convertView.findViewById(R.id.iv_selected);

            convertView.setTag(holder);
        } else {
            holder = (HistoryCardViewHolder) convertView.getTag();
        }

        HistoryCardBean item = mList.get(position);
        // Card types "1" and "2" choose between two icons, and any other value sets no icon here.
        switch (item.getCardType()) {
            case "1":
                holder.ivType.setImageResource(R.mipmap.icon_xy_card);
                break;
            case "2":
                holder.ivType.setImageResource(R.mipmap.icon_cx_card);
                break;
        }
        // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift when
        // selection changes.
        holder.ivChosen.setVisibility(item.isSelect() ? View.VISIBLE : View.INVISIBLE);
        // Disabled CheckBoxes cannot be toggled by taps, so their checked state follows only the
        // item's selection.
        holder.tvCardMessage.setEnabled(false);
        holder.tvCardOwnerMessage.setEnabled(false);
        holder.tvCardMessage.setChecked(item.isSelect());
        holder.tvCardOwnerMessage.setChecked(item.isSelect());
        holder.tvCardMessage.setText(item.getCardNo());
        // Example: owner "A" with phone "123" gives "A,123".
        holder.tvCardOwnerMessage.setText(String.format("%s,%s", item.getOwnerName(), item.getTelephoneNo()));

        // Both branches set a background because rows are recycled, so a reused first row or later
        // row never keeps the wrong drawable.
        if (position == 0) {
            convertView.setBackgroundResource(R.drawable.bg_square_no_circle);
        } else {
            convertView.setBackgroundResource(R.drawable.bg_no_top_white);
        }
        return convertView;
    }
}
