/*
 * Shows a full-screen popup grid of the fixed plate-region characters in areas, anchored at the
 * bottom, with the entry equal to currentLoc pre-selected. The constructor shows the window,
 * builds locList through initLoc, then gives that same list to GridDialogAdapter, so the selection
 * flags changed on the list are what the adapter draws after notifyDataSetChanged. Tapping a cell
 * makes it the only selected entry. When the anchor view is a TextView, its text is replaced by
 * the chosen name and the popup closes; otherwise the popup stays open until the confirm button or
 * the background is tapped.
 */
package com.renmeza.definelibrary.popwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renmeza.definelibrary.R;
import com.renmeza.mylibrary.bean.ListDialogModel;

import java.util.ArrayList;
import java.util.List;

/*
* 车牌选择界面
* */
public class GridPopwindow extends PopupWindow {
    /**
     * This order sets the cell order both in the grid and in locList, so the grid position passed
     * to the click listener indexes locList directly.
     */
    String[] areas = {"京", "津", "沪", "渝", "冀", "豫", "云", "辽", "黑", "湘", "皖", "鲁", "新", "苏", "浙", "赣", "鄂", "桂", "甘", "晋", "蒙", "陕", "吉", "闽", "贵", "粤", "青", "藏", "川", "宁", "琼"};
    private List<ListDialogModel> locList;
    private GridDialogAdapter adapter;
    private ListDialogModel selectModel;

    public GridPopwindow(Context mContext, final View parent, String currentLoc) {
        final View view = View.inflate(mContext, R.layout.layout_dialog_grid, null);
        view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
        View viewBg = view.findViewById(R.id.view_pop_bg);
        viewBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());
        // Together with the background drawable set above, these flags let the back key and
        // touches outside the content dismiss the window.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 设置弹出窗体的内容
        this.setContentView(view);
        // 显示
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        // 刷新状态
        this.update();

        // Must run before the adapter is built, since the adapter is handed locList itself.
        initLoc(currentLoc);

        GridView gridView = (GridView) view.findViewById(R.id.grid_dialog);
        adapter = new GridDialogAdapter(mContext, locList);
        gridView.setAdapter(adapter);
        gridView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // selectModel keeps the entry tapped last.
                selectModel = locList.get(i);
                changeStatus(i);
                if (parent instanceof TextView) {
                    ((TextView) parent).setText(selectModel.getName());
                    dismiss();
                }
            }
        });
        Button btnSure = (Button) view.findViewById(R.id.btn_sure);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * 改变Item状态
     */
    private void changeStatus(int position) {
        // Clearing every flag first keeps at most one entry selected; for example, tapping index 3
        // after index 0 leaves only index 3 marked.
        for (ListDialogModel model : locList) {
            model.setSelected(false);
        }
        ListDialogModel selectModel = locList.get(position);
        selectModel.setSelected(true);
        locList.set(position, selectModel);
        adapter.notifyDataSetChanged();
    }

    private void initLoc(String loc) {
        locList = new ArrayList<>();
        for (int i = 0, length = areas.length; i < length; i++) {
            ListDialogModel model = new ListDialogModel(areas[i]);
            // loc must not be null because equals is called on it; a value not found in areas
            // leaves no entry selected.
            if (loc.equals(areas[i])) {
                model.setSelected(true);
            }
            locList.add(model);
        }
    }

}
