/*
 * Binds a list of self-pickup points to rows that show each point's address and phone. The base
 * adapter holds the list and the inflater. Each row's holder looks up its two text views once when
 * created, and binding only sets their text.
 */
package com.example.common.quotationResult.address;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.quotationResult.bean.SelfPickAddress;
import com.renmeza.definelibrary.base.BaseRecyclerAdapter;

import java.util.List;

/**
 * List of self-pickup points: each row shows the address and the phone.
 */
public class SelfPickAddrAdapter extends BaseRecyclerAdapter<SelfPickAddress> {

    public SelfPickAddrAdapter(Context context, List<SelfPickAddress> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_self_pick_addr_common;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed for layout params but attachToRoot is false, because the
        // RecyclerView adds the row itself.
        return new SelfPickViewHolder(inflater.inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The cast holds because every holder is created by onCreateViewHolder above.
        SelfPickViewHolder viewHolder = (SelfPickViewHolder) holder;
        // Position indexes the base adapter's list directly, so the list must not change without
        // notifying the adapter.
        SelfPickAddress address = mList.get(position);
        viewHolder.tvAddress.setText(address.getAddress());
        viewHolder.tvPhone.setText(address.getPhone());
    }

    private static class SelfPickViewHolder extends RecyclerView.ViewHolder {

        TextView tvAddress;
        TextView tvPhone;

        SelfPickViewHolder(View view) {
            super(view);
            // Looked up once per holder, so recycled rows reuse these views on each bind.
            tvAddress = (TextView) view.findViewById(R.id.tv_address);
            tvPhone = (TextView) view.findViewById(R.id.tv_phone);
        }
    }
}
