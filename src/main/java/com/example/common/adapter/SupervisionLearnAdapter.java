/*
 * Shows a RecyclerView list of learning items with one title per row, and opens
 * SupervisionLearnDetailAty with the item's URL under the "url" extra when a row is tapped.
 * onCreateViewHolder inflates the layout named by getLayoutId, and onBindViewHolder fills the
 * title and installs the click listener.
 */
package com.example.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.supervision.SupervisionLearnDetailAty;
import com.example.common.supervision.bean.SupervisionBean;
import com.renmeza.definelibrary.base.BaseRecyclerAdapter;
import com.renmeza.definelibrary.base.BaseViewHolder;

import java.util.List;

/***
 * @classDescription 资源学习列表
 */
public class SupervisionLearnAdapter extends BaseRecyclerAdapter<SupervisionBean.ContextBean> {

    /**
     * Used by the row click listener to start the detail activity.
     */
    private Context context;

    public SupervisionLearnAdapter(Context context, List<SupervisionBean.ContextBean> mList) {
        super(context, mList);
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_supervision_learn;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SupervisionViewHolder(inflater.inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        SupervisionViewHolder viewHolder = (SupervisionViewHolder) holder;

        // Declared final so the anonymous click listener can capture it. Each bind installs a new
        // listener tied to this position's bean, replacing the one left on a recycled row.
        final SupervisionBean.ContextBean supervisionLearnBean = mList.get(position);

        viewHolder.titleTv.setText(supervisionLearnBean.getText());

        viewHolder.rootLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, SupervisionLearnDetailAty.class)
                        .putExtra("url", supervisionLearnBean.getUrl()));
            }
        });
    }

    /**
     * Looks the views up once per inflated row; binds then reuse these references.
     */
    static class SupervisionViewHolder extends BaseViewHolder {

        TextView titleTv;
        LinearLayout rootLl;

        private SupervisionViewHolder(View v) {
            super(v);
            titleTv = (TextView) v.findViewById(R.id.titleTv);
            rootLl = (LinearLayout) v.findViewById(R.id.rootLl);
        }

    }
}
