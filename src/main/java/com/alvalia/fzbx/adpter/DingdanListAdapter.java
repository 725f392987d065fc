/*
 * Fills a ListView with order quotes, one card per Dingdan, showing the quotation finish time, the
 * insurer name and the minimum premium as RMB. getView recycles rows: a new row is inflated, its
 * three TextViews are looked up once and stored in the row's tag, and later reuse of that row
 * takes them back from the tag.
 */
package com.alvalia.fzbx.adpter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renmeza.mylibrary.FormatUtils;
import com.renmeza.mylibrary.base.BaseListAdapter;
import com.alvalia.fzbx.R;
import com.alvalia.fzbx.beans.Dingdan;

import java.util.List;

public class DingdanListAdapter extends BaseListAdapter<Dingdan> {
    public static final int TYPE_UN_ORDER = 1;
    public static final int TYPE_ORDER = 2;
    private int type = TYPE_ORDER;

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_dingdan;
    }

    public DingdanListAdapter(Context context, List<Dingdan> list) {
        super(context, list);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DingdanBaseViewHolder holder;
        // A null convertView means the list has no row to recycle, so one is inflated and its
        // holder is attached as the tag.
        if (convertView == null) {
            convertView = inflater.inflate(getLayoutId(), parent, false);
            holder = new DingdanBaseViewHolder();
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_dingdan_date);
            holder.tvInsureCompany = (TextView) convertView.findViewById(R.id.tv_insure_company);
            holder.tvMoney = (TextView) convertView.findViewById(R.id.tv_dingdan_money);
            convertView.setTag(holder);
        } else {
            holder = (DingdanBaseViewHolder) convertView.getTag();
        }
        // Each of the three fields is set on every call, so a recycled row never shows the
        // previous order's values.
        final Dingdan dingdan = mList.get(position);
        holder.tvDate.setText(dingdan.getQuotationFinishTime());
        holder.tvInsureCompany.setText(dingdan.getSpecifyInsuerName());
        holder.tvMoney.setText(FormatUtils.formatRMB(dingdan.getMinPremium()));
        return convertView;
    }

    /**
     * The cardView field is never assigned in getView; only the three text fields are filled.
     */
    static class DingdanBaseViewHolder {
        CardView cardView;
        TextView tvDate;
        TextView tvInsureCompany;
        TextView tvMoney;
    }

}
