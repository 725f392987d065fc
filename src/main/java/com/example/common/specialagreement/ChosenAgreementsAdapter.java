/*
 * Read-only adapter for an order's chosen agreements: each row shows the code and name separated
 * by two tabs, with the clause text beneath. It has no click handling or selection state and binds
 * straight from mList.
 */
package com.example.common.specialagreement;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.common.R;
import com.renmeza.definelibrary.base.BaseRecyclerAdapter;
import com.renmeza.definelibrary.bean.OrderDetailBean;

import java.util.List;

public class ChosenAgreementsAdapter extends BaseRecyclerAdapter<OrderDetailBean.AgreementBean> {
    public ChosenAgreementsAdapter(Context context, List<OrderDetailBean.AgreementBean> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_chosen_agreements_item;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChosenAgreementsViewHolder(inflater.inflate(getLayoutId(),parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ChosenAgreementsViewHolder chosenAgreementsViewHolder = (ChosenAgreementsViewHolder) holder;
        OrderDetailBean.AgreementBean bean = mList.get(position);
        chosenAgreementsViewHolder.tvName.setText(String.format("%s\t\t%s",bean.getAgreementCode(),bean.getName()));
        // The clause is shown as stored, with no placeholder replacement.
        chosenAgreementsViewHolder.tvContent.setText(bean.getClause());
    }

    /**
     * Holds the two text views bound for each row; it extends RecyclerView.ViewHolder directly
     * rather than BaseViewHolder.
     */
    private static class ChosenAgreementsViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvContent;
        public ChosenAgreementsViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }
}
