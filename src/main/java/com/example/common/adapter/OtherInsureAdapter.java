/*
 * Feeds an ExpandableListView with product packages: each group row shows a package name, and each
 * child row shows one product of that package with a chosen or unchosen icon and an amount line.
 * Group and child lookups go through getGroup and getChild, which index straight into the list
 * given to the constructor. The adapter holds that caller's list reference rather than a copy.
 * Child rows keep their three widgets in a holder stored as the view's tag, so a recycled row is
 * rebound without new findViewById calls.
 */
package com.example.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.QuotationPrepareBean;
import com.renmeza.mylibrary.EditUtils;

import java.util.List;

/**
 * 非车产品包：每组为一个产品包，组内每行为一个产品，带选中或未选中图标
 */
public class OtherInsureAdapter extends BaseExpandableListAdapter {

    private LayoutInflater inflater;
    /**
     * Outer list is the groups, and each package's getGoods() list is its children; both are read
     * on every call, never cached.
     */
    private List<QuotationPrepareBean.PkgsBean> mList;

    public OtherInsureAdapter(Context context, List<QuotationPrepareBean.PkgsBean> list) {
        inflater = LayoutInflater.from(context);
        mList = list;
    }

    @Override
    public int getGroupCount() {
        // A null list is reported as zero groups; getChildrenCount, getGroup and getChild index
        // the list without this check.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<QuotationPrepareBean.PkgsBean.GoodsBean> goods = mList.get(groupPosition).getGoods();
        // A package whose goods list is null counts as having no children, so getChild is not
        // asked for it.
        return goods == null ? 0 : goods.size();
    }

    @Override
    public QuotationPrepareBean.PkgsBean getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }

    @Override
    public QuotationPrepareBean.PkgsBean.GoodsBean getChild(int groupPosition, int childPosition) {
        return mList.get(groupPosition).getGoods().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, and hasStableIds returns false, so the list does not rely on
        // them to track rows across data changes; a child id is unique only within its group.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing parent with false takes layout params from the list without attaching the
            // row, since the list attaches it itself.
            convertView = inflater.inflate(R.layout.layout_other_insure_group, parent, false);
        }
        // Group rows have no holder, so the name view is looked up again on every bind.
        EditUtils.setText((TextView) convertView.findViewById(R.id.tv_pkg_name), getGroup(groupPosition).getPkgName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder mHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_other_insure_child, parent, false);
            mHolder = new ChildViewHolder();
            mHolder.btn0 = (ImageView) convertView.findViewById(R.id.btn_0);
            mHolder.tvGoodsName = (TextView) convertView.findViewById(R.id.tv_goods_name);
            mHolder.tvAmount = (TextView) convertView.findViewById(R.id.tv_amount);
            // The tag carries the holder to later binds of this recycled row.
            convertView.setTag(mHolder);
        } else {
            mHolder = (ChildViewHolder) convertView.getTag();
        }
        // Both branches below set the icon and the amount text, since a recycled row still shows
        // the previous product's state.
        QuotationPrepareBean.PkgsBean.GoodsBean goodsBean = getChild(groupPosition, childPosition);
        EditUtils.setText(mHolder.tvGoodsName, goodsBean.getGoodsName());
        // 选中的产品显示份数*保额，如2份*300元
        if (goodsBean.isChosen()) {
            mHolder.btn0.setImageResource(R.mipmap.account_xz);
            // Example: buyAccount 2 and amount "300" give "2份*300元"; an unchosen product with
            // amount "300" shows "300元". The %d needs getBuyAccount to return an integral value.
            mHolder.tvAmount.setText(String.format("%d份*%s元", goodsBean.getBuyAccount(), goodsBean.getAmount()));
        } else {
            mHolder.btn0.setImageResource(R.mipmap.account_wx);
            mHolder.tvAmount.setText(String.format("%s元", goodsBean.getAmount()));
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are selectable so the list's child click handling reaches them.
        return true;
    }

    /**
     * A static nested class holds no reference to the adapter.
     */
    private static class ChildViewHolder {
        private ImageView btn0;
        private TextView tvGoodsName;
        private TextView tvAmount;
    }
}
