/*
 * Lets the user pick a dispute-settlement mode from a server-supplied list and, for some modes,
 * type an arbitration department, then copies those choices into a request map. setData reads a
 * DisputedSettleBean, decides which rows show, picks the starting mode and stores the list and
 * department rule in fields. A click on tvZhengyi opens a ListDialog over that same list. Both
 * paths call controlDepartment to show or hide the department row for the current mode, and
 * checkInput later reads whatever state they left.
 */
package com.example.common.quotationResult;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.DisputedSettleBean;
import com.example.common.bean.QuotationValueBean;
import com.renmeza.definelibrary.dialog.ListDialog;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.bean.AttributeBean;

import java.util.List;
import java.util.Map;

public class QuotationZhenyiView extends FrameLayout implements View.OnClickListener {
    private LinearLayout llZyjjfs;
    private LinearLayout llZcjg;
    private TextView tvZhengyi;
    private EditText etZcjg;
    private List<AttributeBean> disputedSettleModeList;
    /**
     * Stays null until setData finds a mode or the dialog picks one, and is not reset between
     * setData calls.
     */
    private AttributeBean selectDisputedSettleMode;
    /**
     * Its relation value is checked for the selected mode code to decide whether the department
     * row shows.
     */
    private QuotationValueBean zcjgBean;

    public QuotationZhenyiView(@NonNull Context context) {
        super(context);
        initView();
    }

    public QuotationZhenyiView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public QuotationZhenyiView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.layout_quotation_zhenyi, this);
        llZyjjfs = inflate.findViewById(R.id.ll_zyjjfs);
        tvZhengyi = inflate.findViewById(R.id.tv_zhengyi);
        llZcjg = inflate.findViewById(R.id.ll_zcjg);
        etZcjg = inflate.findViewById(R.id.et_zcjg);
        tvZhengyi.setOnClickListener(this);
    }

    public void checkInput(Map<String, Object> valueMap) {
        // A key is written only for a visible row, so a hidden row adds nothing to the map rather
        // than an empty value.
        if (llZyjjfs.getVisibility() == VISIBLE && selectDisputedSettleMode != null) {
            valueMap.put("disputedSettleMode", selectDisputedSettleMode.getAttributeCode());
        }
        if (llZcjg.getVisibility() == VISIBLE) {
            valueMap.put("arbitralDepartment", etZcjg.getText().toString().trim());
        }
    }

    public void setData(DisputedSettleBean disputedSettleBean) {
        if (disputedSettleBean != null && disputedSettleBean.getDisputedSettleMode() != null) {
            QuotationValueBean disputedSettleModeBean = disputedSettleBean.getDisputedSettleMode();
            if (disputedSettleBean.getDisputedSettleMode().getDisplay()) {
                llZyjjfs.setVisibility(View.VISIBLE);
                disputedSettleModeList = disputedSettleModeBean.getValueCollection();
                if (disputedSettleModeList != null && !disputedSettleModeList.isEmpty()) {
                    // With no default, every pass picks item 0. With a default, the last item
                    // whose code equals it wins, and if none match, the earlier selection stays.
                    for (AttributeBean attributeBean : disputedSettleModeList) {
                        if (!TextUtils.isEmpty(disputedSettleModeBean.getDefaultValue())) {
                            if (attributeBean.getAttributeCode().equals(disputedSettleModeBean.getDefaultValue())) {
                                selectDisputedSettleMode = attributeBean;
                            }
                        } else {
                            selectDisputedSettleMode = disputedSettleModeList.get(0);
                        }
                    }
                    if (selectDisputedSettleMode != null) {
                        EditUtils.setText(tvZhengyi, selectDisputedSettleMode.getAttributeName());
                    }
                }
                // This is read even when the list is empty, so controlDepartment still runs with
                // whatever selection is held.
                zcjgBean = disputedSettleBean.getArbitralDepartment();

                controlDepartment();
            } else {
                llZyjjfs.setVisibility(GONE);
                llZcjg.setVisibility(GONE);
            }
        }
    }

    private void controlDepartment() {
        // Example: if the selected code is "A" and the relation value contains "A", the department
        // row shows. Picking a mode the relation value lacks hides the row again, and text already
        // typed in etZcjg is kept.
        if (zcjgBean != null && selectDisputedSettleMode != null
                && zcjgBean.getRelationValue().contains(selectDisputedSettleMode.getAttributeCode())) {
            llZcjg.setVisibility(VISIBLE);
        } else {
            llZcjg.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_zhengyi) {
            ListDialog<AttributeBean> listDialog = new ListDialog<>(getContext());
            // The callback's position indexes disputedSettleModeList, so the dialog must get this
            // same list. The list is null if setData never reached the display branch.
            listDialog.setData((List) disputedSettleModeList);
            listDialog.setOnListDialogItemClickListener(tvZhengyi, new ListDialog.OnListDialogItemClickListener() {
                @Override
                public void onListDialogItemClickListener(int position) {
                    selectDisputedSettleMode = disputedSettleModeList.get(position);
                    controlDepartment();
                }
            });
            listDialog.dialog.show();
        }
    }
}
