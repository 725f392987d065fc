/*
 * Binds AddressBean entries to RecyclerView rows built from one item layout, and lets the user
 * open AddAddressActivity for a row. onCreateViewHolder inflates the layout into an
 * AddressViewHolder that caches the four child views. onBindViewHolder then fills those views from
 * mList at the bound position and wires the edit icon.
 */
package com.alvalia.fzbx.adpter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmeza.definelibrary.base.BaseRecyclerAdapter;
import com.renmeza.mylibrary.EditUtils;
import com.alvalia.fzbx.R;
import com.example.common.quotationResult.bean.AddressBean;
import com.alvalia.fzbx.view.home.AddAddressActivity;

import java.util.List;

public class AddressAdapter extends BaseRecyclerAdapter<AddressBean> {

    public AddressAdapter(Context context, List<AddressBean> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_address;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false gives the row layout params from the
        // RecyclerView without adding it to the parent; the RecyclerView adds it itself.
        return new AddressViewHolder(inflater.inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        // The base class bind runs first. The cast that follows holds because onCreateViewHolder
        // creates only AddressViewHolder instances.
        super.onBindViewHolder(holder1, position);
        AddressViewHolder holder = (AddressViewHolder) holder1;
        AddressBean addressBean = mList.get(position);
        holder.tvUserMsg.setText(String.format("%s      %s", addressBean.getAddressee(), addressBean.getAddresseePhone()));
        // Region names and the street address are joined with no separator, so province "A", city
        // "B", district "C" and address "D 1" show as "ABCD 1".
        holder.tvAddress.setText(String.format("%s%s%s%s", addressBean.getRegionSummary().getProvinceName(), addressBean.getRegionSummary().getCityName(), addressBean.getRegionSummary().getDistrictName(), addressBean.getDeliveryAddress()));

        EditUtils.setTextWithControlView(holder.tvInvoiceTitle,holder.tvInvoiceTitle,addressBean.getInvoiceTitle());

        holder.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(inflater.getContext(), AddAddressActivity.class);
                // The whole bean goes into the intent under the "address" key, which
                // Intent.putExtra accepts only for Serializable or Parcelable types.
                intent.putExtra("address", mList.get(position));
                inflater.getContext().startActivity(intent);
            }
        });
    }

    private static class AddressViewHolder extends RecyclerView.ViewHolder {
        TextView tvUserMsg;
        TextView tvAddress;
        ImageView ivEdit;
        TextView tvInvoiceTitle;
        AddressViewHolder(View view) {
            super(view);
            tvUserMsg = view.findViewById(R.id.tv_user_msg);
            tvAddress = view.findViewById(R.id.tv_address);
            ivEdit = view.findViewById(R.id.iv_edit);
            tvInvoiceTitle=view.findViewById(R.id.tv_invoice_title);
        }
    }
}
