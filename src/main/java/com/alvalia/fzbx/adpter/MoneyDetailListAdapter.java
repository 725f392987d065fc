/*
 * Fills each list row with one coverage line: an icon picked by coverage type, a name built from
 * the coverage name plus glass type or amount details, and the premium. Rows are recycled through
 * a holder kept in the view's tag. The travel-tax string set in the constructor or in setTravelTax
 * is shown only on coverage type 3 rows, after the premium.
 */
package com.alvalia.fzbx.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.common.bean.SelectDutyBean;
import com.renmeza.mylibrary.base.BaseListAdapter;
import com.alvalia.fzbx.R;

import java.util.List;

public class MoneyDetailListAdapter extends BaseListAdapter<SelectDutyBean> {

    /**
     * Shown after a slash beside the premium, but only on coverage type 3 rows. Null or empty
     * leaves the premium on its own.
     */
    private String mTravelTax;

    public MoneyDetailListAdapter(Context context, List<SelectDutyBean> dutyBeanList, String TravelTax) {
        super(context, dutyBeanList);
        mTravelTax = TravelTax;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_money_detail;
    }

    /**
     * Only stores the value. Rows already on screen keep the old text until the adapter is told to
     * redraw them.
     */
    public void setTravelTax(String travelTax) {
        mTravelTax = travelTax;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row inflates the layout and looks up its views once, then stores the holder in the
        // tag. A recycled row gets the holder back from the tag and skips the lookups.
        MoneyDetailViewHolder holder = null;
        if (null == convertView) {
            convertView = inflater.inflate(getLayoutId(), parent, false);
            holder = new MoneyDetailViewHolder();
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_type);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_money_detail_name);
            holder.tvMoney = (TextView) convertView.findViewById(R.id.tv_money);
            convertView.setTag(holder);
        } else {
            holder = (MoneyDetailViewHolder) convertView.getTag();
        }

        // The first row gets a different background from every row below it, so the background is
        // set on every bind: a recycled view may have been drawn at another position.
        if (position == 0) {
            convertView.setBackgroundResource(R.drawable.bg_square_no_circle);
        } else {
            convertView.setBackgroundResource(R.drawable.bg_no_top_white);
        }

        SelectDutyBean selectDutyBean = mList.get(position);
        holder.ivIcon.setVisibility(View.VISIBLE);
        holder.tvMoney.setText(selectDutyBean.getPremium());
        // The name text is chosen in this order: glass type, then amount, then the plain coverage
        // name. For example, name "A" with glass type "B" gives "AB". Name "A" with amount "50"
        // and additional "X" gives "A(50)(X)". An amount of "0" counts as absent, so the row shows
        // just "A".
        if (!TextUtils.isEmpty(selectDutyBean.getGlassType())) {
            holder.tvName.setText(String.format("%s%s", selectDutyBean.getCoverageName(), selectDutyBean.getGlassType()));
        } else if (!TextUtils.isEmpty(selectDutyBean.getAmount()) && !"0".equals(selectDutyBean.getAmount())) {
            if (!TextUtils.isEmpty(selectDutyBean.getAdditional())) {
                holder.tvName.setText(String.format("%s(%s)(%s)", selectDutyBean.getCoverageName(), selectDutyBean.getAmount(), selectDutyBean.getAdditional()));
            } else {
                holder.tvName.setText(String.format("%s(%s)", selectDutyBean.getCoverageName(), selectDutyBean.getAmount()));
            }
        } else {
            holder.tvName.setText(selectDutyBean.getCoverageName());
        }
        // Coverage types 0 to 4 each pick an icon. Type 3 also replaces the name and premium text
        // set above.
        switch (selectDutyBean.getCoverageType()) {
            case 0:
                holder.ivIcon.setImageResource(R.mipmap.icon_zhu);
                break;
            case 1:
                holder.ivIcon.setImageResource(R.mipmap.icon_fu);
                break;
            case 2:
                holder.ivIcon.setImageResource(R.mipmap.icon_mian);
                break;
            case 3:
                holder.ivIcon.setImageResource(R.mipmap.icon_compulsory);
                // Overwrites the name chosen above with the coverage name, a fixed suffix and the
                // amount. A null or empty amount becomes "" so that the text "null" is never
                // shown.
                holder.tvName.setText(
                        String.format("%s/车船税  %s", selectDutyBean.getCoverageName(), TextUtils.isEmpty(selectDutyBean.getAmount()) ? "" : selectDutyBean.getAmount()));
                if (TextUtils.isEmpty(mTravelTax)) {
                    holder.tvMoney.setText(selectDutyBean.getPremium());
                } else {
                    holder.tvMoney.setText(String.format("%s/%s", selectDutyBean.getPremium(), mTravelTax));
                }
                break;
            case 4:
                holder.ivIcon.setImageResource(R.mipmap.icon_rate);
                break;
        }

        return convertView;
    }

    static class MoneyDetailViewHolder {
        ImageView ivIcon;
        TextView tvName;
        TextView tvMoney;
    }
}
