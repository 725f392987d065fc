/*
 * Fills the insured-person rows of a list from InsuredListBean entries, using the convertView
 * recycling pattern of BaseListAdapter. getView inflates item_insured only when no view is offered
 * for reuse, and stores the five looked-up TextViews in an InsuredViewHolder tag. Later calls read
 * them back from the tag before binding name, id number, phone, email and address.
 */
package com.calbedex.otherinsurancelibrary.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.common.bean.OtherInsuranceOrderCheckBean;
import com.calbedex.otherinsurancelibrary.R;
import com.renmeza.mylibrary.base.BaseListAdapter;

import java.util.List;

public class InsuredInfoAdapter extends BaseListAdapter<OtherInsuranceOrderCheckBean.LibertyAccidentOrderDataBean.InsuredListBean> {


    public InsuredInfoAdapter(Context context, List<OtherInsuranceOrderCheckBean.LibertyAccidentOrderDataBean.InsuredListBean> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_insured;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InsuredViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(getLayoutId(), parent, false);
            holder = new InsuredViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_insured_name);
            holder.tvIdNo = (TextView) convertView.findViewById(R.id.tv_insured_id_no);
            holder.tvTel = (TextView) convertView.findViewById(R.id.tv_insured_tel);
            holder.tvEmail = (TextView) convertView.findViewById(R.id.tv_insured_email);
            holder.tvAddress = (TextView) convertView.findViewById(R.id.tv_insured_address);
            convertView.setTag(holder);
        } else {
            // A non-null convertView here was produced by this method, so its tag holds an
            // InsuredViewHolder and the findViewById calls are skipped.
            holder = (InsuredViewHolder) convertView.getTag();
        }

        final OtherInsuranceOrderCheckBean.LibertyAccidentOrderDataBean.InsuredListBean insuredBean = mList.get(position);
        // A null entry leaves all five fields untouched, so the row shows whatever text the
        // inflated or reused view already carries.
        if (insuredBean != null) {
            holder.tvName.setText(insuredBean.getInsuredNameX());
            holder.tvIdNo.setText(insuredBean.getInsuredCertificationCodeX());
            holder.tvTel.setText(insuredBean.getInsuredMobileX());
            holder.tvEmail.setText(insuredBean.getInsuredEmailX());
            holder.tvAddress.setText(insuredBean.getAddressX());
        }

        return convertView;
    }

    /**
     * Holds the looked-up views so each reuse costs one tag read instead of five findViewById
     * calls.
     */
    private static class InsuredViewHolder {
        TextView tvName;
        TextView tvIdNo;
        TextView tvTel;
        TextView tvEmail;
        TextView tvAddress;
    }
}
