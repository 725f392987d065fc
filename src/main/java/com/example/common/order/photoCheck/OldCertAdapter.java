/*
 * List adapter for the photo rows on the package-specific path of MorePhotosActivity. Each row
 * shows the photo and its creation date. Tapping the image opens PhotoActivity with the photo's
 * path. Tapping delete asks for confirmation, then calls a delete endpoint, which is the vehicle
 * one when orderId is blank and the order one otherwise. On success the row is removed locally
 * without reloading, so setVehicleId and setOrderId must be called before any delete.
 */
package com.example.common.order.photoCheck;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.common.R;
import com.renmeza.definelibrary.PhotoActivity;
import com.renmeza.definelibrary.bean.CertBean;
import com.renmeza.definelibrary.dialog.NotifyDialog;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.renmeza.mylibrary.base.BaseListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OldCertAdapter extends BaseListAdapter<CertBean> {
    private String vehicleId;
    private String orderId;

    /**
     * The dialog passed here is the one later used for delete requests.
     */
    public OldCertAdapter(Context context, List<CertBean> list, Dialog progressDialog) {
        super(context, list, progressDialog);
    }

    public OldCertAdapter(Context context, List<CertBean> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_cert_list_old;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CertViewHolder holder;
        // A new holder is made only for a fresh row; a recycled row reuses the holder stored in
        // its tag.
        if (convertView == null) {
            holder = new CertViewHolder();
            convertView = inflater.inflate(getLayoutId(), parent, false);
            holder.ivCert = (ImageView) convertView.findViewById(R.id.iv_cert);
            holder.tvCreateTime = (TextView) convertView.findViewById(R.id.tv_create_time);
            holder.tvDel = (TextView) convertView.findViewById(R.id.tv_del);
            convertView.setTag(holder);
        } else {
            holder = (CertViewHolder) convertView.getTag();
        }
        loader.displayImage(mList.get(position).getCertPath(), holder.ivCert);
        holder.tvCreateTime.setText(mList.get(position).getCreatedDate());
        // Listeners are set again on every bind, so a recycled row acts on its current position
        // and not the one it first showed.
        holder.tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delCert(position);
            }
        });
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

    /**
     * Nothing is sent until the user confirms in the dialog.
     */
    private void delCert(final int position) {
        NotifyDialog dialog = new NotifyDialog(inflater.getContext());
        dialog.setTitle("提示：");
        dialog.setMessage("是否删除该照片？");
        dialog.setNegativeButton("取消");
        dialog.setPositiveButton("删除", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, Object> map = new HashMap<>();
                List<String> list = new ArrayList<>();
                // The server takes a list of ids, though only this one row's id is sent.
                list.add(mList.get(position).getCertId());
                map.put("certIdList", list);
                String url;
                if (TextUtils.isEmpty(orderId)) {
                    map.put("vehicleId", vehicleId);
                    url = "/vehicle/cert/del/{vehicleId}";
                } else {
                    map.put("orderId", orderId);
                    url = "/order/cert/remove";
                }
                VolleyUtils.requestString(mProgressDialog, url, new VolleyUtils.SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        ToastUtil.showTextToastCenterShort("单证删除成功");
                        // Removes the row by the position captured at bind time, then redraws the
                        // list.
                        mList.remove(position);
                        notifyDataSetChanged();
                    }
                }, map);
            }
        });
        dialog.show();
    }

    /**
     * Caches the row's views so findViewById runs only when a row is inflated.
     */
    private static class CertViewHolder {
        ImageView ivCert;
        TextView tvCreateTime;
        TextView tvDel;
    }
}
