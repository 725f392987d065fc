/*
 * Lists car models for single selection. Each row shows a model name in a checkbox and a tick
 * icon, both driven by the model's selected flag. Tapping a row clears the flag on every model,
 * sets it on the tapped one and redraws the list. getSelectModel and getSelectCode read the
 * selection back from those same flags, so selection state lives in the CarModel objects.
 */
package com.example.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.common.R;
import com.example.common.bean.CarModel;
import com.renmeza.definelibrary.base.BaseRecyclerAdapter;
import com.renmeza.definelibrary.base.BaseViewHolder;

import java.util.List;

/**
 * 车辆型号适配器
 */
public class NewCarModelAdapter extends BaseRecyclerAdapter<CarModel> {

    public NewCarModelAdapter(Context context, List<CarModel> carModelList) {
        super(context, carModelList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_adapter_car_models;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = inflater.inflate(getLayoutId(), parent, false);
        // Replaces the inflated row's params with full-width, wrap-content ones.
        convertView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return new CarModelHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        CarModelHolder viewHolder = (CarModelHolder) holder;
        CarModel model = mList.get(position);
        // Without a complex name, the label joins standard name, remark, purchase price and year
        // pattern, each separated by two spaces.
        if (TextUtils.isEmpty(model.getComplexName())) {
            viewHolder.tvName.setText(model.getStandardName() + "  " + model.getRemark() + "  " + model.getPurchasePrice() + "  " + model
                    .getYearPattern());
        } else {
            viewHolder.tvName.setText(model.getComplexName());
        }
        viewHolder.tvName.setChecked(model.isSelectedFlag());
        // The checkbox is made non-clickable so taps reach the row listener, which owns the
        // selection.
        viewHolder.tvName.setClickable(false);
        if (model.isSelectedFlag()) {
            viewHolder.ivSelected.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivSelected.setVisibility(View.INVISIBLE);
        }
        viewHolder.viewLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag before setting one keeps at most one model selected, and
                // notifyDataSetChanged rebinds all rows so checkbox and tick follow.
                for (CarModel model : mList) {
                    model.setSelectedFlag(false);
                }
                mList.get(position).setSelectedFlag(true);
                NewCarModelAdapter.this.notifyDataSetChanged();
            }
        });
    }

    /**
     * With no selection, this returns the code of the new empty model from getSelectModel.
     */
    public String getSelectCode() {
        CarModel model = getSelectModel();
        return model.getRbCode();
    }

    /**
     * Returns the first selected model, or a new empty CarModel when none is selected, so the
     * result is never null.
     */
    public CarModel getSelectModel() {
        for (CarModel m : mList) {
            if (m.isSelectedFlag()) {
                return m;
            }
        }
        return new CarModel();
    }

    static class CarModelHolder extends BaseViewHolder {

        CheckBox tvName;
        ImageView ivSelected;
        LinearLayout viewLl;

        public CarModelHolder(View convertView) {
            super(convertView);
            viewLl = (LinearLayout) convertView.findViewById(R.id.viewLl);
            tvName = (CheckBox) convertView.findViewById(R.id.tv_model_name);
            ivSelected = (ImageView) convertView.findViewById(R.id.iv_selected);
        }
    }
}
