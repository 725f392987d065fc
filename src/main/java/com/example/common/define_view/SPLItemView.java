/*
 * Shows one approval-chain entry as a row, with the entry's label and its configured attributes
 * listed in a grid through SplItemAdapter. getInputValues later walks the same attribute list and
 * reads each writable attribute's text from the grid's child views. It appends the values to the
 * caller's list only when all of them are filled.
 */
package com.example.common.define_view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.adapter.SplItemAdapter;
import com.example.common.bean.CommercialBean;
import com.renmeza.definelibrary.GridView4Scroll;
import com.renmeza.mylibrary.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 审批链视图条目布局
 */

public class SPLItemView extends LinearLayout {
    private List<CommercialBean.ApprovChainBean.ApprovChainConfigureAttrsBean> mList;
    private CommercialBean.ApprovChainBean mApprovChainBean;
    private SplItemAdapter adapter;
    private GridView4Scroll gridView;

    /**
     * The bean is stored before initView because initView reads its label and attribute list.
     */
    public SPLItemView(Context context, CommercialBean.ApprovChainBean mApprovChainBean) {
        super(context);
        this.mApprovChainBean = mApprovChainBean;
        initView();
    }

    private void initView() {
        View childView = LayoutInflater.from(getContext()).inflate(R.layout.layout_spl_item, this);
        TextView tvName = (TextView) childView.findViewById(R.id.tv_name);
        gridView = (GridView4Scroll) childView.findViewById(R.id.gridView);
        tvName.setText(mApprovChainBean.getInputLabel());
        mList = mApprovChainBean.getApprovChainConfigureAttrs();
        adapter = new SplItemAdapter(getContext(), mList);
        gridView.setAdapter(adapter);
    }

    /**
     * Grid child i must match list index i and carry a SplItemAdapter.ViewHolder as its tag.
     * Read-only attributes are skipped. Values are collected in list1 first, so on the first empty
     * writable field the caller's list stays unchanged and the toast names that field by its
     * one-based position: index 2 is reported as item 3.
     */
    public boolean getInputValues(List<String> list) {
        List<String> list1 = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getCanWrite()) {
                View view = gridView.getChildAt(i);
                SplItemAdapter.ViewHolder holder = (SplItemAdapter.ViewHolder) view.getTag();
                String s = holder.mEtContent.getText().toString();
                if (TextUtils.isEmpty(s)) {
                    ToastUtil.showTextToastCenterShort("请填写" + mApprovChainBean.getInputLabel() + "第" + (i + 1) + "项");
                    return false;
                }
                list1.add(s);
            }
        }
        list.addAll(list1);
        return true;
    }

}
