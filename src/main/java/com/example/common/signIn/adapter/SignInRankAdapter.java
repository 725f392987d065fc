/*
 * Fills the ranking list with one row per SignInRank, reusing rows through a view holder kept in
 * the view's tag. Each row shows the user name and the credit. The rank appears either as a medal
 * image for ranks 1 to 3 or as two-digit text for every other rank.
 */
package com.example.common.signIn.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.signIn.bean.SignInRank;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.base.BaseListAdapter;

import java.util.List;

public class SignInRankAdapter extends BaseListAdapter<SignInRank>{
    public SignInRankAdapter(Context context, List<SignInRank> mList) {
        super(context, mList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_sign_in_rank;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SignRankViewHolder rankViewHolder;
        // Views are looked up only when a new row is inflated; recycled rows supply the holder
        // from their tag.
        if(convertView == null){
            convertView = inflater.inflate(getLayoutId(), parent, false);
            rankViewHolder = new SignRankViewHolder();
            rankViewHolder.ivRank = (ImageView) convertView.findViewById(R.id.iv_rank);
            rankViewHolder.tvRank = (TextView) convertView.findViewById(R.id.tv_rank);
            rankViewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            rankViewHolder.tvCredit = (TextView) convertView.findViewById(R.id.tv_credit);
            convertView.setTag(rankViewHolder);
        }else {
            rankViewHolder = (SignRankViewHolder) convertView.getTag();
        }

        SignInRank signInRank = mList.get(position);
        EditUtils.setText(rankViewHolder.tvName, signInRank.getUserName());
        EditUtils.setText(rankViewHolder.tvCredit, signInRank.getOriginalCredit());
        // Each branch sets the visibility of both ivRank and tvRank, because a recycled row may
        // have shown the other form.
        if (signInRank.getRank() == 1) {
            rankViewHolder.ivRank.setVisibility(View.VISIBLE);
            rankViewHolder.tvRank.setVisibility(View.GONE);
            rankViewHolder.ivRank.setImageResource(R.mipmap.rank_1);
        } else if (signInRank.getRank() == 2) {
            rankViewHolder.ivRank.setVisibility(View.VISIBLE);
            rankViewHolder.tvRank.setVisibility(View.GONE);
            rankViewHolder.ivRank.setImageResource(R.mipmap.rank_2);
        } else if (signInRank.getRank() == 3) {
            rankViewHolder.ivRank.setVisibility(View.VISIBLE);
            rankViewHolder.tvRank.setVisibility(View.GONE);
            rankViewHolder.ivRank.setImageResource(R.mipmap.rank_3);
        } else {
            // Any rank other than 1, 2 or 3 is shown as text instead of an image.
            rankViewHolder.ivRank.setVisibility(View.GONE);
            rankViewHolder.tvRank.setVisibility(View.VISIBLE);
            // Ranks below 10 get a leading zero, so rank 7 becomes "07" and rank 12 stays "12";
            // rank 0 also passes the check and becomes "00".
            rankViewHolder.tvRank.setText(signInRank.getRank() < 10 ? "0" + signInRank.getRank() : String.valueOf(signInRank.getRank()));
        }
        return convertView;
    }
    private static class SignRankViewHolder {
        private ImageView ivRank;
        private TextView tvRank;
        private TextView tvName;
        private TextView tvCredit;
    }
}
