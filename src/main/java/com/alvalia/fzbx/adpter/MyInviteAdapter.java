/*
 * Shows one invitation per RecyclerView row: the member phone underlined, the status name and the
 * invite time. onCreateViewHolder inflates the row and the holder looks up its three text views
 * once. onBindViewHolder then fills them from the list item at that position.
 */
package com.alvalia.fzbx.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renmeza.definelibrary.base.BaseRecyclerAdapter;
import com.renmeza.definelibrary.base.BaseViewHolder;
import com.alvalia.fzbx.R;
import com.alvalia.fzbx.beans.MyInviteBean;

import java.util.List;

public class MyInviteAdapter extends BaseRecyclerAdapter<MyInviteBean> {
    public MyInviteAdapter(Context context, List<MyInviteBean> data) {
        super(context, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_my_invite;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Lets the base adapter do its own binding before the fields of this row are set.
        super.onBindViewHolder(holder, position);
        MyInviteBean myInviteBean = mList.get(position);
        MyInviteViewHolder myInviteViewHolder = (MyInviteViewHolder) holder;
        // Wraps the phone in <u> markup and parses it with Html.fromHtml, which underlines the
        // text without changing the layout.
        myInviteViewHolder.tvTel.setText(Html.fromHtml("<u>" + myInviteBean.getMemberPhone() + "</u>"));
        myInviteViewHolder.tvStatus.setText(myInviteBean.getInviteStatusName());
        myInviteViewHolder.tvInviteTime.setText(myInviteBean.getInviteTime());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(getLayoutId(), parent, false);
        return new MyInviteViewHolder(v);
    }

    /**
     * Caches the three text views when the holder is built, so binding does no view lookups.
     */
    static class MyInviteViewHolder extends BaseViewHolder {
        private TextView tvTel;
        private TextView tvStatus;
        private TextView tvInviteTime;

        public MyInviteViewHolder(View view) {
            super(view);
            tvTel = (TextView) view.findViewById(R.id.tv_tel);
            tvStatus = (TextView) view.findViewById(R.id.tv_status);
            tvInviteTime = (TextView) view.findViewById(R.id.tv_invite_time);
        }
    }
}
