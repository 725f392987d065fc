/*
 * Shows certificate photos in a ListView, one row per CertBean, with the creation time and name.
 * Tapping the photo opens PhotoActivity on its URL, and a delete action is also offered. A delete
 * goes through a confirmation NotifyDialog and then a server request, and only after the request
 * reports success is the item removed from mList and the list refreshed. The ids set through
 * setOrderId and setVehicleId choose the endpoint: a non-empty order id selects order removal, and
 * otherwise the vehicle id is sent.
 */
package com.alvalia.fzbx.adpter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmeza.definelibrary.PhotoActivity;
import com.renmeza.definelibrary.bean.CertBean;
import com.renmeza.definelibrary.dialog.NotifyDialog;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.renmeza.mylibrary.base.BaseListAdapter;
import com.alvalia.fzbx.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CertAdapter extends BaseListAdapter<CertBean> {

    /**
     * Sent with vehicle-side deletes; read only when orderId is empty.
     */
    private String vehicleId;

    /**
     * When non-empty, deletes go to the order endpoint instead of the vehicle one.
     */
    private String orderId;

    public CertAdapter(Context context, List<CertBean> list, Dialog progressDialog) {
        super(context, list, progressDialog);
    }


    @Override
    public int getLayoutId() {
        return R.layout.layout_item_cert_list;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CertViewHolder holder;
        // A recycled row already carries its holder as a tag, so the findViewById lookups run once
        // per inflated row rather than on every bind.
        if (convertView == null) {
            holder = new CertViewHolder();
            convertView = inflater.inflate(getLayoutId(), parent, false);
            holder.ivCert = convertView.findViewById(R.id.iv_cert);
            holder.tvCreateTime = convertView.findViewById(R.id.tv_create_time);
            holder.tvDel = convertView.findViewById(R.id.tv_del);
            holder.tvCertName = convertView.findViewById(R.id.tv_cert_name);
            convertView.setTag(holder);
        } else {
            holder = (CertViewHolder) convertView.getTag();
        }
        // Every field and listener is set again on each call, so a recycled row keeps no values or
        // click targets from the item it showed before.
        loader.displayImage(mList.get(position).getCertPath(), holder.ivCert);
        holder.tvCreateTime.setText(mList.get(position).getCreatedDate());
        holder.tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delCert(position);
            }
        });

        holder.tvCertName.setText(mList.get(position).getCertName());

        holder.ivCert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(inflater.getContext(), PhotoActivity.class);
                intent.putExtra("url", mList.get(position).getCertPath());
                inflater.getContext().startActivity(intent);
            }
        });

        return convertView;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    private static class CertViewHolder {
        ImageView ivCert;
        TextView tvCreateTime;
        TextView tvDel;
        TextView tvCertName;
    }

    /**
     * Asks for confirmation, and on the positive button posts the cert id of the item at position
     * to the server.
     */
    private void delCert(final int position) {
        NotifyDialog dialog = new NotifyDialog(inflater.getContext());
        dialog.setTitle("提示");
        dialog.setMessage("是否删除该照片？");
        dialog.setNegativeButton("取消");
        dialog.setPositiveButton("删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Map<String, Object> map = new HashMap<>();
                // The request takes a list of ids; here it holds a single element.
                List<String> list = new ArrayList<>();
                list.add(mList.get(position).getCertId());
                map.put("certIdList", list);

                String url;

                // A null or empty orderId falls back to the vehicle endpoint, whose URL contains a
                // {vehicleId} placeholder; the vehicle id also travels in the request map.
                if (TextUtils.isEmpty(orderId)) {
                    map.put("vehicleId", vehicleId);
                    url = "/vehicle/cert/del/{vehicleId}";
                }else{
                    map.put("orderId", orderId);
                    url = "/order/cert/remove";
                }

                VolleyUtils.requestString(mProgressDialog, url, new VolleyUtils.SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        ToastUtil.showTextToastCenterShort("单证删除成功");

                        // The item leaves the local list only inside the success callback, so a
                        // request that does not succeed leaves the row shown.
                        mList.remove(position);
                        notifyDataSetChanged();
                    }
                }, map);
            }
        });
        dialog.show();
    }
}
