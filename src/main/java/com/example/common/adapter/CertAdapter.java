/*
 * Lists certificate photos, and each row shows the image, creation date and name, with a delete
 * action and tap-to-enlarge. Tapping the image opens PhotoActivity with the photo path. Tapping
 * delete asks for confirmation and then sends a removal request. setOrderId and setVehicleId pick
 * the endpoint: a non-empty order id sends the request to the order path, and otherwise it goes to
 * the vehicle path. On success the item is removed from the local list and the rows are refreshed.
 */
package com.example.common.adapter;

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

public class CertAdapter extends BaseListAdapter<CertBean> {
    /**
     * In delCert a non-empty orderId takes precedence, and vehicleId is used only when orderId is
     * null or empty.
     */
    private String vehicleId, orderId;

    private static class CertViewHolder {
        ImageView ivCert;
        TextView tvCreateTime, tvDel, tvCertName;

    }

    /**
     * The progress dialog goes to the base adapter and is later passed to the delete request as
     * mProgressDialog.
     */
    public CertAdapter(Context context, List<CertBean> list, final Dialog progressDialog) {
        super(context, list, progressDialog);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_cert_list;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CertViewHolder holder = null;
        if (null == convertView) {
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

        loader.displayImage(mList.get(position).getCertPath(), holder.ivCert);

        holder.tvCreateTime.setText(mList.get(position).getCreatedDate());

        // Listeners are set again on every bind, so a recycled row acts on its current position
        // and not the one it was created for.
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
                // PhotoActivity receives the image path under the "url" extra.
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
     * Nothing is sent unless the positive button of the confirm dialog is pressed.
     */
    private void delCert(final int position) {
        final NotifyDialog dialog = new NotifyDialog(inflater.getContext());
        dialog.setTitle("提示");
        dialog.setMessage("是否删除该照片？");
        dialog.setNegativeButton("取消");
        dialog.setPositiveButton("删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Map<String, Object> params = new HashMap<>();
                // The request carries a list of ids, even though this path removes one certificate
                // at a time.
                List<String> certIdList = new ArrayList<>();
                certIdList.add(mList.get(position).getCertId());
                params.put("certIdList", certIdList);

                String url = "";
                // Example: with orderId null or empty and vehicleId "v1", params hold certIdList
                // plus vehicleId "v1" and the vehicle path is used. With orderId set, vehicleId is
                // not sent at all.
                if (TextUtils.isEmpty(orderId)) {
                    params.put("vehicleId", vehicleId);
                    url = "/vehicle/cert/del/{vehicleId}";
                } else {
                    params.put("orderId", orderId);
                    url = "/order/cert/remove";
                }

                VolleyUtils.requestString(mProgressDialog, url, new VolleyUtils.SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        ToastUtil.showTextToastCenterShort("单证删除成功");
                        // This removes the position captured at bind time, and
                        // notifyDataSetChanged rebinds the rows so later items shift up by one.
                        mList.remove(position);
                        notifyDataSetChanged();
                    }
                }, params);
            }
        });
        dialog.show();
    }
}
