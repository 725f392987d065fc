/*
 * Binds each AddressBean to a list row showing recipient and phone, the formatted region plus
 * street address, and the invoice title only when one is set. The edit icon opens
 * AddAddressActivity with that bean, which puts the screen in edit mode, and passes along the
 * order id from setOrderId when it is non-empty.
 */
package com.example.common.quotationResult.address;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.CommonConstanse;
import com.example.common.quotationResult.bean.AddressBean;
import com.renmeza.definelibrary.base.BaseRecyclerAdapter;
import com.renmeza.mylibrary.AreaUtil;

import java.util.List;

public class AddressAdapter extends BaseRecyclerAdapter<AddressBean> {

    /**
     * Set by the owner of the adapter; forwarded to the edit screen only when non-empty.
     */
    private String orderId;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public AddressAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_address_common;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AddressViewHolder(inflater.inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final AddressViewHolder viewHolder = (AddressViewHolder) holder;
        final AddressBean addressBean = mList.get(position);
        viewHolder.tvUserMsg.setText(addressBean.getAddressee() + "      " + addressBean.getAddresseePhone());
        AreaUtil.initAreaText(viewHolder.tvAddress, addressBean.getRegionSummary(), addressBean.getDeliveryAddress());
        // Visibility is set in both branches because a recycled holder may still have GONE or
        // VISIBLE from an earlier row.
        if (TextUtils.isEmpty(addressBean.getInvoiceTitle())) {
            viewHolder.tvInvoiceTitle.setVisibility(View.GONE);
        } else {
            viewHolder.tvInvoiceTitle.setVisibility(View.VISIBLE);
            viewHolder.tvInvoiceTitle.setText(addressBean.getInvoiceTitle());
        }
        viewHolder.ivEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(inflater.getContext(), AddAddressActivity.class);
                // Passing the bean under "address" is what makes AddAddressActivity edit it
                // instead of creating a new one.
                intent.putExtra("address", mList.get(position));
                if (!TextUtils.isEmpty(orderId)) {
                    intent.putExtra(CommonConstanse.ORDER_ID, orderId);
                }
                inflater.getContext().startActivity(intent);
            }
        });
    }

    private static class AddressViewHolder extends RecyclerView.ViewHolder {

        TextView tvUserMsg;
        TextView tvAddress;
        ImageView ivEdit;
        TextView tvInvoiceTitle;

        public AddressViewHolder(View view) {
            super(view);
            tvUserMsg = (TextView) view.findViewById(R.id.tv_user_msg);
            tvAddress = (TextView) view.findViewById(R.id.tv_address);
            ivEdit = (ImageView) view.findViewById(R.id.iv_edit);
            tvInvoiceTitle = (TextView) view.findViewById(R.id.tv_invoice_title);
        }
    }

}
