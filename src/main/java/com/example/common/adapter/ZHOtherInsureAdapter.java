/*
 * Binds insurance plan rows for a list view, each showing the plan name, a selection icon and an
 * amount string that depends on whether the plan is chosen. Views are looked up once per inflated
 * row and cached in the row's tag as a ChildViewHolder, which getView reads back when a row is
 * recycled.
 */
package com.example.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.QuotationPrepareBean;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.base.BaseListAdapter;

import java.util.List;

public class ZHOtherInsureAdapter extends BaseListAdapter<QuotationPrepareBean.PlansBean> {

    public ZHOtherInsureAdapter(Context context, List<QuotationPrepareBean.PlansBean> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ChildViewHolder mHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(getLayoutId(), parent, false);
            mHolder = new ChildViewHolder();
            mHolder.btn0 = (ImageView) convertView.findViewById(R.id.btn_0);
            mHolder.tvGoodsName = (TextView) convertView.findViewById(R.id.tv_goods_name);
            mHolder.tvAmount = (TextView) convertView.findViewById(R.id.tv_amount);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ChildViewHolder) convertView.getTag();
        }
        QuotationPrepareBean.PlansBean planBean = mList.get(position);
        EditUtils.setText(mHolder.tvGoodsName, planBean.getPlanName());
        // Chosen plans show account_xz and count times amount, e.g. 2 and "100" give "2份*100元";
        // others show account_wx and the amount alone. %d needs an integral value from
        // getBuyAccount, or format throws IllegalFormatConversionException.
        if (planBean.isChosen()) {
            mHolder.btn0.setImageResource(R.mipmap.account_xz);
            mHolder.tvAmount.setText(String.format("%d份*%s元", planBean.getBuyAccount(), planBean.getTotalAmount()));
        } else {
            mHolder.btn0.setImageResource(R.mipmap.account_wx);
            mHolder.tvAmount.setText(String.format("%s元", planBean.getTotalAmount()));
        }
        return convertView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_other_insure_child;
    }

    /**
     * Plain view cache stored with setTag; it holds no row state, since every field is overwritten
     * on each getView.
     */
    private static class ChildViewHolder {
        private ImageView btn0;
        private TextView tvGoodsName;
        private TextView tvAmount;
    }
}
