/*
 * Shows a list of insurance packages as cards in a RecyclerView. Each card carries the package
 * name, introduction, conditions and the insurer's name, which is looked up from the bean's
 * insurer id. onCreateViewHolder inflates item_other_insurance and caches its child views in the
 * nested holder. onBindViewHolder then fills those views from mList and tints each card by its row
 * position, so the backgrounds repeat in a fixed three-colour cycle.
 */
package com.calbedex.otherinsurancelibrary.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedex.otherinsurancelibrary.R;
import com.renmeza.definelibrary.bean.OtherInsurancesBean;
import com.renmeza.definelibrary.base.BaseRecyclerAdapter;
import com.renmeza.definelibrary.base.BaseViewHolder;
import com.renmeza.mylibrary.CompanyUtils;

import java.util.List;

public class OtherInsurancesAdapter extends BaseRecyclerAdapter<OtherInsurancesBean> {
    /**
     * Kept only to load the background drawables in onBindViewHolder.
     */
    private Context mContext;

    public OtherInsurancesAdapter(Context context, List<OtherInsurancesBean> list) {
        super(context, list);
        mContext = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_other_insurance;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new OtherInsuranceViewHolder(inflater.inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        OtherInsurancesBean otherInsurancesBean = mList.get(position);
        OtherInsuranceViewHolder viewHolder = (OtherInsuranceViewHolder) holder;
        viewHolder.nameTv.setText(otherInsurancesBean.getPackageName());
        viewHolder.subTitleTv.setText(otherInsurancesBean.getIntroduction());
        viewHolder.contentTv.setText(otherInsurancesBean.getConditions());
        // The footer shows the name CompanyUtils maps from the insurer id, not the raw id.
        viewHolder.footTv.setText(CompanyUtils.getCompanyNameById(otherInsurancesBean.getInsuerId()));
        // Position mod 3 picks the background: 0 is green, 1 is blue and 2 is the second blue. For
        // example, position 4 gives 1, so the fifth card is blue. The three branches cover every
        // non-negative position, so each bind sets a background and a recycled card never keeps
        // its earlier row's colour.
        if (position % 3 == 0) {
            viewHolder.itemLl.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.green_background_corner));
        } else if (position % 3 == 1) {
            viewHolder.itemLl.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.blue_background_corner));
        } else if (position % 3 == 2) {
            viewHolder.itemLl.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.blue2_background_corner));
        }

    }

    /**
     * Finds the card's child views once per inflated row, so binding does not call findViewById
     * again.
     */
    static class OtherInsuranceViewHolder extends BaseViewHolder {
        TextView nameTv;
        TextView subTitleTv;
        TextView contentTv;
        TextView footTv;
        LinearLayout itemLl;

        public OtherInsuranceViewHolder(View view) {
            super(view);
            nameTv = (TextView) view.findViewById(R.id.nameTv);
            subTitleTv = (TextView) view.findViewById(R.id.subTitleTv);
            contentTv = (TextView) view.findViewById(R.id.contentTv);
            footTv = (TextView) view.findViewById(R.id.footTv);
            itemLl = (LinearLayout) view.findViewById(R.id.itemLl);
        }
    }
}
