/*
 * Binds each coverage of a plan into one list row showing its name and its amount. The base
 * adapter supplies the inflater and mList, and this class supplies the row layout through
 * getLayoutId. A holder kept in the row's tag carries both text views, so a recycled row is
 * rebound without looking them up again.
 */
package com.example.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.QuotationPrepareBean;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.base.BaseListAdapter;

import java.util.List;

/**
 * 方案保障列表：每行为保障名称及其保额
 */
public class ZHInsuranceCoverageAdapter extends BaseListAdapter<QuotationPrepareBean.PlansBean.CoveragesBean> {

    public ZHInsuranceCoverageAdapter(Context context, List<QuotationPrepareBean.PlansBean.CoveragesBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The layout comes from getLayoutId, so the row layout is chosen in one place.
            convertView = inflater.inflate(getLayoutId(), parent, false);
            holder = new ViewHolder();
            holder.tvCoverageName = (TextView) convertView.findViewById(R.id.tv_coverage_name);
            holder.tvCoverageAmount = (TextView) convertView.findViewById(R.id.tv_coverage_amount);
            // Stored so the else branch can take the views back when the list hands this row in
            // again.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Position indexes the base adapter's list directly; both texts are set on every bind so a
        // reused row loses its old values.
        QuotationPrepareBean.PlansBean.CoveragesBean bean = mList.get(position);
        EditUtils.setText(holder.tvCoverageName, bean.getCovName());
        EditUtils.setText(holder.tvCoverageAmount, bean.getCovAmount());
        return convertView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_insurance_coverage_item;
    }

    private static class ViewHolder {
        private TextView tvCoverageName;
        private TextView tvCoverageAmount;
    }
}
