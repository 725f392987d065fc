/*
 * Binds each non-auto insurance detail item to a list row showing its coverage and its insured
 * amount. Rows are inflated once from getLayoutId() and reused through a ViewHolder kept in the
 * row's tag, so a reused row only has its text set.
 */
package com.renmeza.definelibrary.popwindow.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renmeza.definelibrary.R;
import com.renmeza.definelibrary.bean.QuotationShareDetailBean;
import com.renmeza.mylibrary.base.BaseListAdapter;

import java.util.List;

/**
 * 报价分享图里非车险的保障范围: 每行保障项目和保额
 */
public class OtherInsureRangeAdapter extends BaseListAdapter<QuotationShareDetailBean.UnAutoDetailsBean> {

    public OtherInsureRangeAdapter(Context context, List<QuotationShareDetailBean.UnAutoDetailsBean> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_other_insure_range;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to reuse, so one is inflated, its two text
        // views are looked up once, and the holder is stored in the tag. A reused row already
        // carries the holder set here, so the else branch only reads it back.
        if (convertView == null) {
            convertView = inflater.inflate(getLayoutId(), parent, false);
            holder = new ViewHolder();
            holder.tvCoverage = (TextView) convertView.findViewById(R.id.tv_coverage);
            holder.tvInsuredAmount = (TextView) convertView.findViewById(R.id.tv_insured_amount);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        QuotationShareDetailBean.UnAutoDetailsBean bean = mList.get(position);
        holder.tvCoverage.setText(bean.getInsuranceCoverage());
        holder.tvInsuredAmount.setText(bean.getUnitInsuredAmount());
        return convertView;
    }

    /**
     * Caches the row's text views so findViewById runs once per inflated row instead of on every
     * bind.
     */
    private static class ViewHolder {
        TextView tvCoverage;
        TextView tvInsuredAmount;
    }
}
