/*
 * Renders a list of vehicle-model results in one of two row layouts, picked by comparing the
 * running app's package name with one hard-coded name. getLayoutId and getView make the same
 * comparison, so the inflated layout and the view-holder cast in getView always match. Each row
 * hides any field whose bean value is empty and otherwise shows it behind a Chinese label. The row
 * whose vehicle index equals mDefaultVehicleIndex gets the theme background and white text.
 * getView also writes that match into the bean's checked flag, so the flags reflect only rows that
 * have been drawn.
 */
package com.renmeza.definelibrary.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renmeza.definelibrary.R;
import com.renmeza.definelibrary.bean.VehicleCheckBean;
import com.renmeza.mylibrary.base.BaseListAdapter;

import java.util.List;

/**
 * Uses the inflater and mList that BaseListAdapter supplies; each getView call reads one bean from
 * mList by position.
 */
public class VehicleCheckAdapter extends BaseListAdapter<VehicleCheckBean> {


    /**
     * Vehicle index of the row to highlight; null or empty highlights nothing. It is set by the
     * three-argument constructor or by setmDefaultVehicleIndex.
     */
    private String mDefaultVehicleIndex;

    /**
     * Leaves mDefaultVehicleIndex null, so no row is highlighted until setmDefaultVehicleIndex is
     * called.
     */
    public VehicleCheckAdapter(Context con, List<VehicleCheckBean> list) {
        super(con, list);
    }

    public VehicleCheckAdapter(Context con, List<VehicleCheckBean> list, String vehicleIndex) {
        super(con, list);
        this.mDefaultVehicleIndex = vehicleIndex;
    }

    @Override
    public int getLayoutId() {
        // Must stay in step with the same package check in getView, because the holder class cast
        // there assumes the layout chosen here.
        return "com.alvalia.lcb".equals(inflater.getContext().getPackageName()) ? R.layout.vehicle_check_item : R.layout.vehicle_check_item_other;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Package-specific branch with five fields, including the announced model and the pure
        // risk premium.
        if ("com.alvalia.lcb".equals(inflater.getContext().getPackageName())){

            VehicleCheckViewHolder viewHolder;
            VehicleCheckBean bean ;

            // A new view is inflated and its TextViews are cached in a holder stored as the view's
            // tag. A recycled view hands its holder back from the tag, which works because the
            // layout choice never changes while the app runs.
            if (convertView == null) {
                viewHolder = new VehicleCheckViewHolder();
                convertView = inflater.inflate(getLayoutId(), parent, false);
                viewHolder.tvCode = (TextView) convertView.findViewById(R.id.tv_code);
                viewHolder.tvModel = (TextView) convertView.findViewById(R.id.tv_model);
                viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
                viewHolder.tvBrandName = (TextView) convertView.findViewById(R.id.tv_brand_name);
                viewHolder.tvVehicleName = (TextView) convertView.findViewById(R.id.tv_vehicle_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (VehicleCheckViewHolder) convertView.getTag();
            }
            bean = mList.get(position);
            // Every field sets its visibility on both branches because a recycled row may still
            // carry an earlier item's state. For example, a row that hid tvCode for an empty code
            // must show it again when the next bean's code is "ABC".
            if (TextUtils.isEmpty(bean.getModelCode())){
                viewHolder.tvCode.setVisibility(View.GONE);
            }else {
                viewHolder.tvCode.setText(String.format("行业车型编码：%s", bean.getModelCode()));
                viewHolder.tvCode.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(bean.getNoticeType())){
                viewHolder.tvModel.setVisibility(View.GONE);
            }else {
                viewHolder.tvModel.setText(String.format("公告型号：%s", bean.getNoticeType()));
                viewHolder.tvModel.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(bean.getPureRiskPremium())){
                viewHolder.tvPrice.setVisibility(View.GONE);
            }else {
                viewHolder.tvPrice.setText(String.format("纯风险保费：%s", bean.getPureRiskPremium()));
                viewHolder.tvPrice.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(bean.getTradeName())){
                viewHolder.tvBrandName.setVisibility(View.GONE);
            }else {
                viewHolder.tvBrandName.setText(String.format("厂商名称：%s", bean.getTradeName()));
                viewHolder.tvBrandName.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(bean.getCarName())){
                viewHolder.tvVehicleName.setVisibility(View.GONE);
            }else {
                viewHolder.tvVehicleName.setText(String.format("车辆名称：%s", bean.getCarName()));
                viewHolder.tvVehicleName.setVisibility(View.VISIBLE);
            }
            // An empty default index matches nothing, even a bean whose index is also empty. For
            // example, a default of "12" and a bean index of "12" give the theme background and
            // white text, while a bean index of null does not match.
            if (!TextUtils.isEmpty(mDefaultVehicleIndex)  && TextUtils.equals(mDefaultVehicleIndex, bean.getVehicleIndex())) {
                convertView.setBackgroundColor(inflater.getContext().getResources().getColor(R.color.theme_color));
                viewHolder.tvCode.setTextColor(inflater.getContext().getResources().getColor(R.color.white));
                viewHolder.tvModel.setTextColor(inflater.getContext().getResources().getColor(R.color.white));
                viewHolder.tvPrice.setTextColor(inflater.getContext().getResources().getColor(R.color.white));
                viewHolder.tvBrandName.setTextColor(inflater.getContext().getResources().getColor(R.color.white));
                viewHolder.tvVehicleName.setTextColor(inflater.getContext().getResources().getColor(R.color.white));
                // The checked flag is set only while drawing, so beans whose rows were never drawn
                // keep their earlier value.
                bean.setChecked(true);
            } else {
                // Background and text colours are reset here as well, since a recycled row may
                // still hold the highlighted colours.
                bean.setChecked(false);
                convertView.setBackgroundColor(convertView.getContext().getResources().getColor(R.color.white));
                viewHolder.tvCode.setTextColor(inflater.getContext().getResources().getColor(R.color.text_black));
                viewHolder.tvModel.setTextColor(inflater.getContext().getResources().getColor(R.color.text_black));
                viewHolder.tvPrice.setTextColor(inflater.getContext().getResources().getColor(R.color.text_black));
                viewHolder.tvBrandName.setTextColor(inflater.getContext().getResources().getColor(R.color.text_black));
                viewHolder.tvVehicleName.setTextColor(inflater.getContext().getResources().getColor(R.color.text_black));
            }

            return convertView;
        }else {
            VehicleCheckViewHolderOther viewHolder;
            VehicleCheckBean bean ;
            if (convertView == null) {
                viewHolder = new VehicleCheckViewHolderOther();
                convertView = inflater.inflate(getLayoutId(), parent, false);
                viewHolder.mTvVehicleName = (TextView) convertView.findViewById(R.id.tv_vehicle_name);
                viewHolder.mTvBrandName = (TextView) convertView.findViewById(R.id.tv_brand_name);
                viewHolder.mTvCode = (TextView) convertView.findViewById(R.id.tv_code);
                viewHolder.mTvPrice = (TextView) convertView.findViewById(R.id.tv_price);
                viewHolder.mTvSeatsNo = (TextView) convertView.findViewById(R.id.tv_seats_no);
                viewHolder.mTvVehicleYears = (TextView) convertView.findViewById(R.id.tv_vehicle_years);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (VehicleCheckViewHolderOther) convertView.getTag();
            }
            bean = mList.get(position);
            if (TextUtils.isEmpty(bean.getCarName())){
                viewHolder.mTvVehicleName.setVisibility(View.GONE);
            }else {
                viewHolder.mTvVehicleName.setText(String.format("车辆名称：%s", bean.getCarName()));
                viewHolder.mTvVehicleName.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(bean.getTradeName())){
                viewHolder.mTvBrandName.setVisibility(View.GONE);
            }else {
                viewHolder.mTvBrandName.setText(String.format("厂商名称：%s", bean.getTradeName()));
                viewHolder.mTvBrandName.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(bean.getModelCode())){
                viewHolder.mTvCode.setVisibility(View.GONE);
            }else {
                viewHolder.mTvCode.setText(String.format("车型编码：%s", bean.getModelCode()));
                viewHolder.mTvCode.setVisibility(View.VISIBLE);
            }

            // The price is shown as the raw string, with no number formatting applied.
            if (TextUtils.isEmpty(bean.getVehiclePrice())){
                viewHolder.mTvPrice.setVisibility(View.GONE);
            }else {
                viewHolder.mTvPrice.setText(String.format("新车价格：%s", bean.getVehiclePrice()));
                viewHolder.mTvPrice.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(bean.getRlimitloadperson())){
                viewHolder.mTvSeatsNo.setVisibility(View.GONE);
            }else {
                viewHolder.mTvSeatsNo.setText(String.format("座位总数：%s", bean.getRlimitloadperson()));
                viewHolder.mTvSeatsNo.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(bean.getYearPattern())){
                viewHolder.mTvVehicleYears.setVisibility(View.GONE);
            }else {
                viewHolder.mTvVehicleYears.setText(String.format("车辆年份：%s", bean.getYearPattern()));
                viewHolder.mTvVehicleYears.setVisibility(View.VISIBLE);
            }

            // Same highlight rule as the first branch, applied to all six fields.
            if (!TextUtils.isEmpty(mDefaultVehicleIndex) && TextUtils.equals(mDefaultVehicleIndex, bean.getVehicleIndex())) {
                convertView.setBackgroundColor(inflater.getContext().getResources().getColor(R.color.theme_color));
                viewHolder.mTvVehicleName.setTextColor(inflater.getContext().getResources().getColor(R.color.white));
                viewHolder.mTvBrandName.setTextColor(inflater.getContext().getResources().getColor(R.color.white));
                viewHolder.mTvCode.setTextColor(inflater.getContext().getResources().getColor(R.color.white));
                viewHolder.mTvPrice.setTextColor(inflater.getContext().getResources().getColor(R.color.white));
                viewHolder.mTvSeatsNo.setTextColor(inflater.getContext().getResources().getColor(R.color.white));
                viewHolder.mTvVehicleYears.setTextColor(inflater.getContext().getResources().getColor(R.color.white));
                bean.setChecked(true);
            } else {
                bean.setChecked(false);
                convertView.setBackgroundColor(convertView.getContext().getResources().getColor(R.color.white));
                viewHolder.mTvVehicleName.setTextColor(inflater.getContext().getResources().getColor(R.color.text_black));
                viewHolder.mTvBrandName.setTextColor(inflater.getContext().getResources().getColor(R.color.text_black));
                viewHolder.mTvCode.setTextColor(inflater.getContext().getResources().getColor(R.color.text_black));
                viewHolder.mTvPrice.setTextColor(inflater.getContext().getResources().getColor(R.color.text_black));
                viewHolder.mTvSeatsNo.setTextColor(inflater.getContext().getResources().getColor(R.color.text_black));
                viewHolder.mTvVehicleYears.setTextColor(inflater.getContext().getResources().getColor(R.color.text_black));
            }
        }


        return convertView;
    }

    /**
     * Changes the highlighted row and asks the list to redraw, which also recomputes the checked
     * flag of every visible bean.
     */
    public void setmDefaultVehicleIndex(String defaultVehicleIndex) {
        mDefaultVehicleIndex = defaultVehicleIndex;
        notifyDataSetChanged();
    }

    /**
     * Cached views for the package-specific layout.
     */
    private static class VehicleCheckViewHolder {
        private TextView tvCode;
        private TextView tvModel;
        private TextView tvPrice;
        private TextView tvBrandName;
        private TextView tvVehicleName;
    }

    /**
     * Cached views for the other layout, which adds seat-count and year fields.
     */
    private static class VehicleCheckViewHolderOther {
        private TextView mTvVehicleName;
        private TextView mTvBrandName;
        private TextView mTvCode;
        private TextView mTvPrice;
        private TextView mTvSeatsNo;
        private TextView mTvVehicleYears;
    }


}
