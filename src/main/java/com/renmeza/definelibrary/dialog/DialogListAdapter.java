/*
 * Turns a list of mixed objects into single-TextView rows and reuses recycled rows through a
 * tag-stored holder. Items may be ListDialogBean, shown by name, or String, shown as is. The first
 * row gets a top-item background, and every other row gets back the background its layout started
 * with.
 */
package com.renmeza.definelibrary.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renmeza.definelibrary.R;
import com.renmeza.mylibrary.base.BaseListAdapter;
import com.renmeza.mylibrary.bean.ListDialogBean;

import java.util.List;

/**
 * 描    述：列表对话框的适配器，条目可为ListDialogBean或String
 */

public class DialogListAdapter extends BaseListAdapter<Object> {

    public DialogListAdapter(Context context, List<Object> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_dialog_list;
    }

    @Override
    public View getView (int position, View convertView, ViewGroup parent) {
        DialogListViewHolder holder;

        if (null == convertView) {
            convertView = inflater.inflate(getLayoutId(), parent, false);
            holder = new DialogListViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_model_name);
            // The layout's own background is saved once, when the row is first inflated. A
            // recycled row that was once position 0 can then be restored instead of keeping the
            // top background.
            holder.defaultBackground = holder.tvName.getBackground();
            convertView.setTag(holder);
        } else {
            holder = (DialogListViewHolder) convertView.getTag();
        }

        // Only position 0 is given the top-item background; other rows get the layout's own background.
        if (position == 0) {
            holder.tvName.setBackground(convertView.getContext().getResources().getDrawable(R.drawable.select_item_top_first));
        } else {
            holder.tvName.setBackground(holder.defaultBackground);
        }

        // Items that are neither type leave whatever text a recycled row already showed.
        if (getItem(position) instanceof ListDialogBean) {
            holder.tvName.setText(((ListDialogBean)getItem(position)).getName());
        } else if (getItem(position) instanceof String) {
            holder.tvName.setText(((String)getItem(position)));
        }

        return convertView;
    }

    /**
     * Cached per row view via setTag, so findViewById runs only when a row is inflated.
     */
    static class DialogListViewHolder {
        private TextView tvName;
        private Drawable defaultBackground;
    }
}
