/*
 * Renders each CardBean as a row that shows the bank logo, loaded with Glide, and the bank name.
 * Rows are recycled through the usual convertView pattern, and a holder kept in the view's tag
 * means child views are looked up once per inflated row.
 */
package com.example.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.common.R;
import com.example.common.bean.CardBean;
import com.renmeza.mylibrary.base.BaseListAdapter;

import java.util.List;

public class BankListAdapter extends BaseListAdapter<CardBean> {
    private static class OutBanksViewHolder {
        ImageView ivBankLog;
        TextView tvBankName;
    }

    public BankListAdapter(Context context, List<CardBean> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_bank_list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OutBanksViewHolder viewHolder = null;
        View itemView = convertView;
        // A null convertView means a new row, so it is inflated and its child views are cached in
        // a holder. Otherwise the holder stored in the tag is reused.
        if (null == itemView) {
            itemView = inflater.inflate(getLayoutId(), parent, false);
            viewHolder = new OutBanksViewHolder();
            viewHolder.ivBankLog = itemView.findViewById(R.id.bankIconIv);
            viewHolder.tvBankName = itemView.findViewById(R.id.bankNameTv);

            itemView.setTag(viewHolder);
        } else {
            viewHolder = (OutBanksViewHolder) itemView.getTag();
        }

        final CardBean cardBean = mList.get(position);
        // The logo is fitted inside the image view's laid-out width and height as they are read at
        // bind time.
        RequestOptions options = new RequestOptions()
                .fitCenter()
                .override(viewHolder.ivBankLog.getWidth(), viewHolder.ivBankLog.getHeight());
        // Glide loads into the same target view, so the new image replaces whatever the recycled
        // row showed for its previous item.
        Glide.with(itemView.getContext()).load(cardBean.getBankImg()).apply(options).into(viewHolder.ivBankLog);

        viewHolder.tvBankName.setText(cardBean.getBankName());
        return itemView;
    }
}
