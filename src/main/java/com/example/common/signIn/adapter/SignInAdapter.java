/*
 * Fills the sign-in grid with one cell per SignInItem, reusing recycled cells through a view
 * holder stored as the view's tag. Each cell shows its day number and its credit. Its backgrounds,
 * icon, credit colour and signed mark switch between a signed and an unsigned style according to
 * isHasSign().
 */
package com.example.common.signIn.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.signIn.bean.SignInItem;
import com.renmeza.mylibrary.base.BaseListAdapter;

import java.util.List;

public class SignInAdapter extends BaseListAdapter<SignInItem> {

	public SignInAdapter(Context context, List<SignInItem> mList) {
		super(context, mList);
	}

	@Override
	public int getLayoutId() {
		return R.layout.item_sign_in;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SignInViewHolder signInViewHolder;
		// A new cell is inflated and its child views cached only when no recycled view is offered;
		// otherwise the holder comes back from the tag set below.
		if (convertView == null) {
			signInViewHolder = new SignInViewHolder();
			convertView = inflater.inflate(getLayoutId(), parent, false);
			signInViewHolder.llItem = (LinearLayout) convertView
					.findViewById(R.id.ll_item);
			signInViewHolder.tvDay = (TextView) convertView
					.findViewById(R.id.tv_day);
			signInViewHolder.ivSignIn = (ImageView) convertView
					.findViewById(R.id.iv_sign_in);
			signInViewHolder.tvCredit = (TextView) convertView
					.findViewById(R.id.tv_credit);
			signInViewHolder.rlTop = (RelativeLayout) convertView
					.findViewById(R.id.rl_top);
			signInViewHolder.ivSigned = (ImageView) convertView
					.findViewById(R.id.iv_signed);
			convertView.setTag(signInViewHolder);
		} else {
			signInViewHolder = (SignInViewHolder) convertView.getTag();
		}

		SignInItem signInItem = mList.get(position);

		// The day label comes from the position, not from the item, so position 0 reads 第1天 and
		// the list order must match the day order.
		signInViewHolder.tvDay.setText(String.format("第%d天", position + 1));
		signInViewHolder.tvCredit.setText(String.format("+%s", signInItem.getCredit()));
		// Both branches set every styled view, including the signed mark's visibility, so a
		// recycled cell never keeps the look of the item it showed before.
		if (signInItem.isHasSign()) {
			signInViewHolder.llItem
					.setBackgroundResource(R.drawable.bg_sign_in_item_y);
			signInViewHolder.rlTop
					.setBackgroundResource(R.drawable.bg_sign_in_item_top_y);
			signInViewHolder.ivSignIn
					.setImageResource(R.mipmap.icon_sign_in_y);
			signInViewHolder.tvCredit.setTextColor(inflater.getContext()
					.getResources().getColor(R.color.sign_in_y));
			signInViewHolder.ivSigned.setVisibility(View.VISIBLE);
		} else {
			signInViewHolder.ivSigned.setVisibility(View.GONE);
			signInViewHolder.llItem
					.setBackgroundResource(R.drawable.bg_sign_in_item_n);
			signInViewHolder.rlTop
					.setBackgroundResource(R.drawable.bg_sign_in_item_top_n);
			signInViewHolder.ivSignIn
					.setImageResource(R.mipmap.icon_sign_in_n);
			signInViewHolder.tvCredit.setTextColor(inflater.getContext()
					.getResources().getColor(R.color.sign_in_n));

		}
		return convertView;
	}

	private static class SignInViewHolder {
		private LinearLayout llItem;
		private TextView tvDay;
		private ImageView ivSignIn;
		private TextView tvCredit;
		private RelativeLayout rlTop;
		private ImageView ivSigned;
	}
}
