/*
 * Wraps a non-cancelable list dialog that shows vehicle results through a VehicleCheckAdapter and
 * reports which row was tapped. setData hands the list to the adapter and then calls show, which
 * puts up a message instead of the dialog when there are no rows. A row tap dismisses the dialog
 * and passes the row index to the listener given to setOnListDialogItemClickListener.
 */
package com.renmeza.definelibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renmeza.definelibrary.R;
import com.renmeza.definelibrary.bean.VehicleCheckBean;
import com.renmeza.mylibrary.SociaxUIUtils;

import java.util.ArrayList;
import java.util.List;

public class VehicleCheckDialog implements AdapterView.OnItemClickListener {

    private Context                 context;
    public  Dialog                  dialog;
    private ListView                lvDialog;
    private OnListDialogItemClickListener mListener;
    private View                    fromView;

    private VehicleCheckAdapter adapter;
    private List<VehicleCheckBean>           mList;

    /**
     * Both back presses and outside taps are disabled, so a row tap is the only way the dialog
     * closes.
     */
    public VehicleCheckDialog(Context con){
        this.context = con;
        this.dialog=new Dialog(con, R.style.CustomTheme_Dialog);
        this.dialog.setContentView(R.layout.layout_pop_list_vehicle_check);
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.setCancelable(false);//点击其他区域外不消失
        this.lvDialog=(ListView) dialog.findViewById(R.id.lv_dialog);

        // Created with an empty list and no default index, so no row is highlighted.
        adapter =new VehicleCheckAdapter(con,new ArrayList<VehicleCheckBean>());
        this.lvDialog.setAdapter(adapter);
        this.lvDialog.setOnItemClickListener(this);
    }

    public void setData(List<VehicleCheckBean> list){
        this.mList=list;
        adapter.setDate(list);
        show();
    }

    /**
     * Any item tap closes the dialog and reports the tapped index to the registered listener.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();
        if (mListener != null)
            mListener.onListDialogItemClickListener(position);
    }


    public void show(){
        // With no rows there would be nothing to tap, and a non-cancelable dialog could not be
        // closed, so a message is shown instead.
        if(adapter.getCount()==0){
            DialogUtils.showDialogMessage(true, dialog.getContext(), "获取数据为空");
            return;
        }
        // When SociaxUIUtils.isValidContext rejects the context, nothing is shown and no message
        // appears.
        if(SociaxUIUtils.isValidContext(context))
            dialog.show();
    }

    /**
     * @param fromView 获取源由于区分调用
     */
    public void setOnListDialogItemClickListener(View fromView,OnListDialogItemClickListener mListener){
        this.fromView=fromView;
        this.mListener=mListener;
    }

    public interface OnListDialogItemClickListener{
        public abstract void onListDialogItemClickListener(int index);
    }

}
