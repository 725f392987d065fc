/*
 * Binds each ListDialogModel to one grid cell that holds a single TextView. Recycled cells are
 * reused through a holder kept in the view tag. The selected model is drawn with a blue square
 * background and the theme text colour, and every other model with a plain square and black text.
 */
package com.renmeza.definelibrary.popwindow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renmeza.definelibrary.R;
import com.renmeza.mylibrary.base.BaseListAdapter;
import com.renmeza.mylibrary.bean.ListDialogModel;

import java.util.List;

public class GridDialogAdapter extends BaseListAdapter<ListDialogModel> {
    GridDialogAdapter(Context context, List<ListDialogModel> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_grid_loc;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder holder;
        // Inflation and findViewById run only for a new cell, because a recycled convertView
        // already carries its holder in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(getLayoutId(), parent, false);
            holder = new GridViewHolder();
            holder.tvLoc = (TextView) convertView.findViewById(R.id.tv_loc);
            convertView.setTag(holder);
        } else holder = (GridViewHolder) convertView.getTag();
        holder.tvLoc.setText(mList.get(position).getName());

        // Both branches set the background and the colour, so a recycled cell that was once
        // selected does not keep its highlight.
        if (mList.get(position).isSelected()) {
            holder.tvLoc.setBackgroundResource(R.drawable.bg_square_blue);
            holder.tvLoc.setTextColor(inflater.getContext().getResources().getColor(R.color.theme_color));
        } else {
            holder.tvLoc.setBackgroundResource(R.drawable.bg_square);
            holder.tvLoc.setTextColor(inflater.getContext().getResources().getColor(R.color.text_black));
        }
        return convertView;
    }

    private static class GridViewHolder {
        TextView tvLoc;
    }
}
