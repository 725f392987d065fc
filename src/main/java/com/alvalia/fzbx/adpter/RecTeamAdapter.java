/*
 * Lists teams with at most one selected after any tap. Each row shows a team photo loaded through
 * the base loader, the owner name, the team name and a check mark when selected. A tap first tells
 * the optional listener the state the row will take. It then either deselects that row, or clears
 * every row and selects it, and redraws the whole list. getSelectedItem reads the current choice
 * back from the beans.
 */
package com.alvalia.fzbx.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmeza.definelibrary.circleimage.CircularImage;
import com.renmeza.mylibrary.ImageUtils;
import com.renmeza.mylibrary.base.BaseListAdapter;
import com.alvalia.fzbx.R;
import com.alvalia.fzbx.beans.RecTeamBean;

import java.util.List;

public class RecTeamAdapter extends BaseListAdapter<RecTeamBean> {

    /**
     * Optional; while it is null, a tap still changes the selection but reports it to no one.
     */
    private OnSelectedChangeListener mListener;

    public RecTeamAdapter(Context context, List<RecTeamBean> dataBeanList) {
        super(context, dataBeanList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_rec_team;
    }

    /**
     * Scans in list order and returns the first selected bean, or null when none is selected. If
     * the data arrived with several selected, only the first is returned.
     */
    public RecTeamBean getSelectedItem(){
        for(RecTeamBean bean:mList){
            if(bean.isSelected()){
                return bean;
            }
        }
        return null;
    }

    public void setOnSelectedChangeListener(OnSelectedChangeListener listener){
        mListener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
       RecTeamViewHolder holder = null;
        if (null == convertView) {
            holder = new RecTeamViewHolder();
            convertView = inflater.inflate(getLayoutId(), parent, false);
            holder.ivFlag = (ImageView) convertView.findViewById(R.id.iv_selected);
            holder.ivTeamIcon = (CircularImage) convertView.findViewById(R.id.iv_team_icon);
            holder.tvOwnerName = (TextView) convertView.findViewById(R.id.tv_owner_name);
            holder.tvTeamName = (TextView) convertView.findViewById(R.id.tv_team_name);
            convertView.setTag(holder);
        } else {
            holder = (RecTeamViewHolder) convertView.getTag();
        }

        // The photo is loaded with the shared default display options into the circular view.
        loader.displayImage(mList.get(position).getTeamPhoto(), holder.ivTeamIcon, ImageUtils.getDefaultDisplayImageOptions());

        holder.tvOwnerName.setText(mList.get(position).getUserName());
        holder.tvTeamName.setText(mList.get(position).getTeamName());

        // The mark is set both visible and gone because recycled rows would otherwise keep another
        // team's mark.
        if(mList.get(position).isSelected()){
            holder.ivFlag.setVisibility(View.VISIBLE);
        }else {
            holder.ivFlag.setVisibility(View.GONE);
        }

        // A new listener is attached on every bind and holds this bind's position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RecTeamBean bean = mList.get(position);
                if(null != mListener){
                    // The listener gets the new state, the negation of the current flag, before
                    // any flag changes. Example: tapping an unselected row reports true.
                    mListener.onSelectedChangeListener(!bean.isSelected());
                }
                if(bean.isSelected()) {
                    bean.setSelectedFlag(false);
                }else{
                    // Clearing every flag first keeps the selection to a single team. Tapping B
                    // while A is selected leaves only B selected.
                    for(RecTeamBean c:mList){
                        c.setSelectedFlag(false);
                    }
                    bean.setSelectedFlag(true);
                }
                // A full refresh is needed because the tap may have cleared the mark on another
                // row, not only on the tapped one.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    private static class RecTeamViewHolder{
        ImageView ivFlag;
        CircularImage ivTeamIcon;
        TextView tvOwnerName;
        TextView tvTeamName;
    }

    /**
     * Receives true when the tapped row becomes selected and false when it is deselected.
     */
    public interface OnSelectedChangeListener{
        void onSelectedChangeListener(boolean selected);
    }
}
