/*
 * Shows payout cards in a ListView, each row with a bank logo, owner name and card number, reusing
 * rows through a holder stored in the view tag.
 */
package com.example.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.CardBean;
import com.renmeza.mylibrary.SociaxUIUtils;
import com.renmeza.mylibrary.base.BaseListAdapter;

import java.util.List;

public class OutWaysAdapter extends BaseListAdapter<CardBean> {


    public OutWaysAdapter(Context context, List<CardBean> mList) {
        super(context, mList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_out_ways;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OutBanksViewHolder viewHolder;
        // Views are looked up only when a new row is inflated; recycled rows take the holder from
        // their tag.
        if (convertView == null) {
            convertView = inflater.inflate(getLayoutId(), parent, false);
            viewHolder = new OutBanksViewHolder();
            viewHolder.ivBankLog = (ImageView) convertView.findViewById(R.id.iv_bank_log);
            viewHolder.tvBankName = (TextView) convertView.findViewById(R.id.tv_bank_name);
            viewHolder.tvCardNum = (TextView) convertView.findViewById(R.id.tv_card_num);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (OutBanksViewHolder) convertView.getTag();
        }
        CardBean bankListsBean = mList.get(position);
        // The owner name goes into the view named for the bank name.
        viewHolder.tvBankName.setText(bankListsBean.getOwnerName());
        viewHolder.tvCardNum.setText(bankListsBean.getCardNum());
        // The logo resource is found by name from "bank" plus the bank code, so code "01" looks up
        // a resource named bank01.
        viewHolder.ivBankLog.setImageResource(SociaxUIUtils.getResIdByName("bank" + bankListsBean.getBankCode()));
        return convertView;
    }

    private static class OutBanksViewHolder {
        ImageView ivBankLog;
        TextView tvBankName;
        TextView tvCardNum;
    }
}
