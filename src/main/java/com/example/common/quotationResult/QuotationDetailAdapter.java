/*
 * Binds a list of SelectDutyBean items to rows that each show an icon, a name line and a money
 * line. getView reuses rows through a holder kept in the view tag, builds the name from the bean's
 * fields, and then picks the icon from the coverage type. The travel tax string is set in the
 * constructor or by setTravelTax, and it only changes rows whose coverage type is 3.
 */
package com.example.common.quotationResult;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.SelectDutyBean;
import com.renmeza.mylibrary.base.BaseListAdapter;

import java.util.List;

public class QuotationDetailAdapter extends BaseListAdapter<SelectDutyBean> {
    private String mTravelTax;

    public QuotationDetailAdapter(Context context, List<SelectDutyBean> list,String travelTax) {
        super(context, list);
        this.mTravelTax = travelTax;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_quotation_detail;
    }

    /**
     * Rows already on screen keep their old money text until getView runs for them again.
     */
    public void setTravelTax(String travelTax) {
        mTravelTax = travelTax;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MoneyDetailViewHolder holder;
        // A new row is inflated and its child views are looked up once and cached in the tag, so a
        // recycled row reuses that holder.
        if (convertView == null) {
            convertView = inflater.inflate(getLayoutId(), parent, false);
            holder = new MoneyDetailViewHolder();
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_type);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_money_detail_name);
            holder.tvMoney = (TextView) convertView.findViewById(R.id.tv_money);
            convertView.setTag(holder);
        } else {
            holder = (MoneyDetailViewHolder) convertView.getTag();
        }
        // Both backgrounds are set on every call, because a recycled row can come from either the
        // first position or a later one.
        if (position == 0) {
            convertView.setBackgroundResource(R.drawable.bg_square_no_circle);
        } else {
            convertView.setBackgroundResource(R.drawable.bg_no_top_white);
        }
        SelectDutyBean selectDutyBean = mList.get(position);
        holder.ivIcon.setVisibility(View.VISIBLE);
        holder.tvMoney.setText(selectDutyBean.getPremium());
        // The first matching rule wins. A glass type is appended with no separator. An empty or
        // "0" amount shows the name alone. Otherwise the amount goes in brackets, so name "X",
        // amount "500" and additional "Y" give "X(500)(Y)", or "X(500)" with no additional.
        if (!TextUtils.isEmpty(selectDutyBean.getGlassType())) {
            holder.tvName.setText(String.format("%s%s", selectDutyBean.getCoverageName(), selectDutyBean.getGlassType()));
        } else if(TextUtils.isEmpty(selectDutyBean.getAmount())||"0".equals(selectDutyBean.getAmount())) {
            holder.tvName.setText(selectDutyBean.getCoverageName());
        }else {
            if(!TextUtils.isEmpty(selectDutyBean.getAdditional())){
                holder.tvName.setText(String.format("%s(%s)(%s)",selectDutyBean.getCoverageName(),selectDutyBean.getAmount(),selectDutyBean.getAdditional()));
            }else{
                holder.tvName.setText(String.format("%s(%s)", selectDutyBean.getCoverageName(),selectDutyBean.getAmount()));
            }
        }
        // Any coverage type outside 0 to 4 leaves the icon view with whatever image it already
        // had.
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
            // Type 3 overwrites the name and money set above. The amount follows a fixed suffix,
            // or is left out when empty. With premium "900" and tax "120" the money reads
            // "900/120".
            case 3:
                holder.ivIcon.setImageResource(R.mipmap.icon_compulsory);
                holder.tvName.setText(String.format("%s/车船税  %s", selectDutyBean.getCoverageName(),
                        TextUtils.isEmpty(selectDutyBean.getAmount())?"":selectDutyBean.getAmount()));
                if(TextUtils.isEmpty(mTravelTax)){
                    holder.tvMoney.setText(selectDutyBean.getPremium());
                }else {
                    holder.tvMoney.setText(String.format("%s/%s",selectDutyBean.getPremium(),mTravelTax));
                }
                break;
            case 4:
                holder.ivIcon.setImageResource(R.mipmap.icon_rate);
                break;
            default:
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
