/*
 * List adapter that reuses row views. A new row is inflated from getLayoutId(), and its two text
 * views are cached in a ViewHolder stored as the row's tag; recycled rows take the holder back
 * from that tag. Each row shows the coverage name and unit insured amount of the bean at its
 * position.
 */
package com.example.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.InsuranceCoverageBean;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.base.BaseListAdapter;

import java.util.List;

/**
 * 保险责任列表：每行为保障项目及其每份保额
 */
public class InsuranceCoverageAdapter extends BaseListAdapter<InsuranceCoverageBean> {

    public InsuranceCoverageAdapter(Context context, List<InsuranceCoverageBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle. Otherwise its tag is the holder set
        // when this adapter inflated it, because every row made here gets one.
        if (convertView == null) {
            convertView = inflater.inflate(getLayoutId(), parent, false);
            holder = new ViewHolder();
            holder.tvCoverageName = (TextView) convertView.findViewById(R.id.tv_coverage_name);
            holder.tvCoverageAmount = (TextView) convertView.findViewById(R.id.tv_coverage_amount);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        InsuranceCoverageBean bean = mList.get(position);
        // Both text views are set on every call, recycled row or not, so a row shows only the bean
        // at its current position.
        EditUtils.setText(holder.tvCoverageName, bean.getInsuranceCoverage());
        EditUtils.setText(holder.tvCoverageAmount, bean.getUnitInsuredAmount());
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
