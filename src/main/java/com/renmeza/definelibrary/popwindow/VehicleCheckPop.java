/*
 * Lists candidate vehicle models for a quotation and sends the one the user picks to the server.
 * Tapping a row marks it in the adapter and records its position. The confirm button then posts
 * the quotation id and that row's vehicle index through checkVehicle. When the response status is
 * not "fail", the registered OnCheckVehicleSuccess callback runs and the popup closes. Otherwise a
 * toast asks for another choice and the list stays open.
 */
package com.renmeza.definelibrary.popwindow;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.renmeza.definelibrary.R;
import com.renmeza.definelibrary.bean.SecondDirectBean;
import com.renmeza.definelibrary.bean.VehicleCheckBean;
import com.renmeza.definelibrary.dialog.VehicleCheckAdapter;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车型确认
 */

public class VehicleCheckPop extends PopupWindow {
    private ListView lvDialog;
    private Button btn_sure;
    private VehicleCheckAdapter adapter;
    private List<VehicleCheckBean> mList;
    private View viewBg;
    /**
     * Position of the last tapped row, or -1 before any tap. The defaultVehicleIndex given to the
     * adapter does not change it, so confirming still needs a tap.
     */
    private int curPos = -1;
    private OnCheckVehicleSuccess onCheckVehicleSuccess;


    public VehicleCheckPop(final Context mContext, View parent, final Dialog dialog, List<VehicleCheckBean> list, String defaultVehicleIndex
            , final String quotationId) {
        View view = View.inflate(mContext, R.layout.layout_pop_list_vehicle_check, null);
        view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(new BitmapDrawable());
        // The popup is neither focusable nor outside-touchable and has no background or cancel
        // handler. Within this class, dismiss is called only after a successful confirmation.
        this.setFocusable(false);
        this.setOutsideTouchable(false);
        this.setContentView(view);
        this.showAsDropDown(parent);
        this.update();
        // Kept so that a row position can be mapped to its vehicle index on tap and on confirm.
        mList = list;
        lvDialog = (ListView) view.findViewById(R.id.lv_dialog);
        btn_sure = (Button) view.findViewById(R.id.btn_sure);
        adapter = new VehicleCheckAdapter(mContext, list, defaultVehicleIndex);
        lvDialog.setAdapter(adapter);
        lvDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter highlights the selection by vehicle index, not by list position.
                adapter.setmDefaultVehicleIndex(mList.get(position).getVehicleIndex());
                curPos = position;
            }
        });

        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks confirmation until a row has been tapped.
                if (curPos < 0) {
                    ToastUtil.showTextToastCenterShort("请选择车型~");
                    return;
                }
                checkVehicle(dialog, quotationId, mList.get(curPos).getVehicleIndex());
            }
        });

    }

    /**
     * 确认车型
     */
    private void checkVehicle(Dialog dialog, String quotationId, String vehicleIndex) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("quotationId", quotationId);
        paramMap.put("vehicleIndex", vehicleIndex);
        // Posts quotationId and vehicleIndex to "/quotation/directSecond", handing the caller's
        // dialog to VolleyUtils.requestString as well.
        VolleyUtils.requestString(dialog, "/quotation/directSecond", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String result) {
                SecondDirectBean secondDirectBean = new Gson().fromJson(result, SecondDirectBean.class);
                // Only a status equal to "fail" counts as failure. Any other status, including
                // null, is treated as success.
                if ("fail".equals(secondDirectBean.getStatus())) {
                    ToastUtil.showTextToastCenterShort("确认失败，请重新选择车型");
                } else {
                    // The callback is optional and runs before the popup is dismissed.
                    if (null != onCheckVehicleSuccess) {
                        onCheckVehicleSuccess.onCheckVehicleSuccess();
                    }
                    dismiss();
                }
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMessage) {
                // A request error shows the same toast as a "fail" status and leaves the popup
                // open for another try.
                ToastUtil.showTextToastCenterShort("确认失败，请重新选择车型");

            }
        }, paramMap);
    }

    /**
     * 确认车型成功回调接口
     */
    public interface OnCheckVehicleSuccess {
        void onCheckVehicleSuccess();
    }

    /**
     * Registers the listener that checkVehicle calls on a non-"fail" response. Passing null turns
     * the callback off.
     */
    public void setOnCheckVehicleSuccess(OnCheckVehicleSuccess onCheckVehicleSuccess) {
        this.onCheckVehicleSuccess = onCheckVehicleSuccess;
    }


}
