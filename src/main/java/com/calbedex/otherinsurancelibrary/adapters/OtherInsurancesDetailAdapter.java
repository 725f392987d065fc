/*
 * Renders detail rows, each built from an OtherInsurancesDetailBean as an optional title, a name
 * and an item comment. onCreateViewHolder inflates item_other_insurance_detail into the cached
 * holder, and onBindViewHolder fills it from mList. A row whose title is empty or null drops the
 * title view as GONE, so it takes no space and the row shows only the name and comment.
 */
package com.calbedex.otherinsurancelibrary.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedex.otherinsurancelibrary.R;
import com.calbedex.otherinsurancelibrary.beans.OtherInsurancesDetailBean;
import com.renmeza.definelibrary.base.BaseRecyclerAdapter;
import com.renmeza.definelibrary.base.BaseViewHolder;

import java.util.List;

public class OtherInsurancesDetailAdapter extends BaseRecyclerAdapter<OtherInsurancesDetailBean> {
    public OtherInsurancesDetailAdapter(Context context, List<OtherInsurancesDetailBean> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_other_insurance_detail;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OtherInsuranceDetailViewHolder(inflater.inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        OtherInsurancesDetailBean otherInsurancesDetailBean = mList.get(position);
        OtherInsuranceDetailViewHolder viewHolder = (OtherInsuranceDetailViewHolder) holder;
        // TextUtils.isEmpty treats null and "" alike, so either one hides the title.
        if (TextUtils.isEmpty(otherInsurancesDetailBean.getTitle())) {
            viewHolder.titleTv.setVisibility(View.GONE);
        } else {
            // Visibility is set back to VISIBLE because a recycled holder may still carry GONE
            // from an earlier row without a title.
            viewHolder.titleTv.setVisibility(View.VISIBLE);
            viewHolder.titleTv.setText(otherInsurancesDetailBean.getTitle());
        }
        viewHolder.contentTv.setText(otherInsurancesDetailBean.getName());
        // priceTv shows the bean's item comment as given; no price is computed here.
        viewHolder.priceTv.setText(otherInsurancesDetailBean.getItemComment());
    }

    /**
     * Caches the three text views of a detail row at inflation time.
     */
    static class OtherInsuranceDetailViewHolder extends BaseViewHolder {
        TextView titleTv;
        TextView contentTv;
        TextView priceTv;

        public OtherInsuranceDetailViewHolder(View view) {
            super(view);
            titleTv = (TextView) view.findViewById(R.id.titleTv);
            contentTv = (TextView) view.findViewById(R.id.contentTv);
            priceTv = (TextView) view.findViewById(R.id.priceTv);
        }
    }
}
