/*
 * Lists available special agreements, each with a running number, code and name, optional clause
 * text, and a delete or locked marker. Every bind recomputes the bean's checked flag from the
 * caller's selectedMap, forces it on for mandatory agreements, and shows the delete icon only on
 * checked optional rows. Deleting unchecks the bean, refreshes the list and reports the row
 * position to the OnDeleteListener.
 */
package com.example.common.specialagreement;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.OrderPrepareBean;
import com.renmeza.definelibrary.base.BaseRecyclerAdapter;
import com.renmeza.definelibrary.base.BaseViewHolder;

import java.util.List;
import java.util.Map;

public class AgreementsAdapter extends BaseRecyclerAdapter<OrderPrepareBean.SpecialAgreementListBean> {

    /**
     * Chosen agreements keyed by getMapKey(); membership here, not the bean's own flag, decides
     * checked on each bind. Null means none are selected.
     */
    private Map<String, OrderPrepareBean.SpecialAgreementListBean> selectedMap;
    /**
     * While false, the clause view is hidden on every row.
     */
    private boolean mShowAllClause = false;
    private OnDeleteListener mOnDeleteListener;


    AgreementsAdapter(Context context, List<OrderPrepareBean.SpecialAgreementListBean> list) {
        super(context, list);
    }

    void setSelectedAgreements(Map<String, OrderPrepareBean.SpecialAgreementListBean> map) {
        selectedMap = map;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_agreements_list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AgreementsViewHolder(inflater.inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        AgreementsViewHolder viewHolder = (AgreementsViewHolder) holder;
        final OrderPrepareBean.SpecialAgreementListBean bean = mList.get(position);
        // One-based numbering: position 0 shows "1、".
        viewHolder.tvIndex.setText(position + 1 + "、");
        viewHolder.tvName.setText(String.format("%s\t%s", bean.getAgreementCode(), bean.getName()));
        if (mShowAllClause) {
            // Clause priority: a non-empty totalClause, else the clause with "%digits%"
            // placeholders shown as underscores, else the clause view is hidden. Only placeholders
            // with the digits directly between the percent signs, like "%1%", are replaced.
            if (TextUtils.isEmpty(bean.getTotalClause()))
                if (TextUtils.isEmpty(bean.getClause())) {
                    viewHolder.tvClause.setVisibility(View.GONE);
                } else {
                    viewHolder.tvClause.setText(bean.getClause().replaceAll("%[0-9]*%", "__________"));
                    viewHolder.tvClause.setVisibility(View.VISIBLE);
                }
            else {
                viewHolder.tvClause.setText(bean.getTotalClause());
                viewHolder.tvClause.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.tvClause.setVisibility(View.GONE);
        }
        // Any flag set earlier by setSelected is overwritten here on the next bind unless the
        // bean's key is also in selectedMap.
        if (selectedMap != null && selectedMap.containsKey(bean.getMapKey()))
            bean.setChecked(true);
        else
            bean.setChecked(false);

        if (bean.isMust()) {
            //必选特约始终选中，不可删除
            viewHolder.ivUndelete.setVisibility(View.VISIBLE);
            viewHolder.ivDelete.setVisibility(View.GONE);
            bean.setChecked(true);
        } else {
            viewHolder.ivDelete.setVisibility(bean.getChecked() ? View.VISIBLE : View.GONE);
            viewHolder.ivUndelete.setVisibility(View.GONE);
            // The listener is reset on every bind and reports the position captured at that bind.
            // It clears only the bean's flag and leaves selectedMap as it is, so a later bind
            // re-checks the row while its key is still in the map.
            viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bean.setChecked(false);
                    notifyDataSetChanged();
                    if (mOnDeleteListener != null)
                        mOnDeleteListener.delete(position);
                }
            });
        }
    }

    void isShowAllClause(boolean showAllClause) {
        this.mShowAllClause = showAllClause;
    }

    void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        mOnDeleteListener = onDeleteListener;
    }

    /**
     * Removes by equals() and refreshes every row, since the positions after it shift; null is
     * ignored.
     */
    public void remove(OrderPrepareBean.SpecialAgreementListBean bean) {
        if (bean != null) {
            mList.remove(bean);
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the row at an in-range position and redraws only that row.
     */
    void notifyPosition(int position, OrderPrepareBean.SpecialAgreementListBean bean) {
        mList.set(position, bean);
        notifyItemChanged(position);
    }

    /**
     * Out-of-range positions are ignored.
     */
    public void setSelected(int position) {
        if (position >= 0 && position < mList.size()) {
            mList.get(position).setChecked(true);
            notifyItemChanged(position);
        }
    }

    private static class AgreementsViewHolder extends BaseViewHolder {
        TextView tvIndex;
        TextView tvName;
        ImageView ivDelete;
        TextView tvClause;
        ImageView ivUndelete;

        AgreementsViewHolder(View view) {
            super(view);
            tvIndex = (TextView) view.findViewById(R.id.tv_index);
            tvName = (TextView) view.findViewById(R.id.tv_agreement_name);
            ivDelete = (ImageView) view.findViewById(R.id.iv_delete_agreement);
            tvClause = (TextView) view.findViewById(R.id.tv_agreement_clause);
            ivUndelete = (ImageView) view.findViewById(R.id.iv_checked_undelete);
        }
    }

    public interface OnDeleteListener {
        void delete(int position);
    }
}
