/*
 * Displays home-config CpBean entries as items with a web-loaded icon and a name, each icon a
 * square sized from the window width. The size is computed once in the constructor and applied
 * when a row is first inflated, so recycled rows keep it.
 */
package com.alvalia.fzbx.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.common.home.bean.HomeConfigBean;
import com.renmeza.mylibrary.DeviceUtil;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.ImageLoadUtil;
import com.renmeza.mylibrary.SociaxUIUtils;
import com.renmeza.mylibrary.base.BaseListAdapter;
import com.alvalia.fzbx.R;

import java.util.List;

public class CpAdapter extends BaseListAdapter<HomeConfigBean.CpBean> {

    private LinearLayout.LayoutParams params;

    public CpAdapter(Context context, List<HomeConfigBean.CpBean> list) {
        super(context, list);
        // Fits nine icons per row with 8 dp of spacing for each. For a 1080 px window where 72 dp
        // converts to 216 px, width is (1080 − 216) / 9 = 96 px, and integer division drops any
        // remainder.
        int width = (DeviceUtil.getWindowWidth(context) - SociaxUIUtils.dip2px(context, 8 * 9)) / 9;
        params = new LinearLayout.LayoutParams(width, width);

    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_cp;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CpViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new CpViewHolder();
            convertView = inflater.inflate(getLayoutId(), parent, false);
            viewHolder.ivCp = convertView.findViewById(R.id.iv_cp_icon);
            viewHolder.tvCp = convertView.findViewById(R.id.tv_cp_name);
            // Set only on fresh inflation; a reused view already carries these params.
            viewHolder.ivCp.setLayoutParams(params);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CpViewHolder) convertView.getTag();
        }

        HomeConfigBean.CpBean bean = mList.get(position);

        ImageLoadUtil.loadWebImage(inflater.getContext(), viewHolder.ivCp, bean.getUrl());
        EditUtils.setText(viewHolder.tvCp, bean.getName());
        return convertView;
    }

    private static class CpViewHolder {
        ImageView ivCp;
        TextView tvCp;
    }
}
