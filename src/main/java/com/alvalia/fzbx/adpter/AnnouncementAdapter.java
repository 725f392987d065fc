/*
 * Binds a list of announcement beans to rows of layout_item_announcement. onCreateViewHolder
 * inflates that layout and wraps it in a holder that looks up the two text views once.
 * onBindViewHolder then fills those views from the bean at the row's position. The list and the
 * inflater come from BaseRecyclerAdapter.
 */
package com.alvalia.fzbx.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renmeza.definelibrary.base.BaseRecyclerAdapter;
import com.renmeza.definelibrary.base.BaseViewHolder;
import com.alvalia.fzbx.R;
import com.alvalia.fzbx.beans.AnnouncementBean;

import java.util.List;

/**
 * A shop's past announcements: each row shows the text and when it was last updated.
 */
public class AnnouncementAdapter extends BaseRecyclerAdapter<AnnouncementBean> {

    public AnnouncementAdapter(Context context, List<AnnouncementBean> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_announcement;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AnnouncementViewHolder(inflater.inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base class's binding runs first. The cast below only holds because
        // onCreateViewHolder always makes an AnnouncementViewHolder, so any new view type must
        // change both methods together.
        super.onBindViewHolder(holder, position);
        AnnouncementViewHolder viewHolder = (AnnouncementViewHolder) holder;
        AnnouncementBean bean = mList.get(position);
        viewHolder.tvAnnouncement.setText(bean.getAnnouncement());
        viewHolder.tvUpdateTime.setText(bean.getUpdateTime());
    }

    /**
     * Caches the announcement and update-time text views, so binding a row does no view lookups.
     */
    static class AnnouncementViewHolder extends BaseViewHolder {
        private TextView tvAnnouncement;
        private TextView tvUpdateTime;

        AnnouncementViewHolder(View view) {
            super(view);
            tvAnnouncement = (TextView) view.findViewById(R.id.tv_announcement);
            tvUpdateTime = (TextView) view.findViewById(R.id.tv_update_time);
        }
    }
}
