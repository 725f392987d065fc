/*
 * Shows reward detail rows with an optional remaining-amount line above them. BaseDialog receives
 * the layout and style, and initView looks up the list, button and remaining-amount views. setData
 * fills those views and shows the dialog, and the cancel button only dismisses it.
 */
package com.example.common.wallet.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.WalletDetailBean;
import com.example.common.wallet.adapter.RewardDetail4OutAdapter;
import com.renmeza.definelibrary.dialog.BaseDialog;
import com.renmeza.mylibrary.FormatUtils;

import java.util.List;

public class RewardDetai4OutlDialog extends BaseDialog{
	private ListView lvRewardDetail4Out;
	private TextView cancelBtn;
	private LinearLayout llRemains;
	private TextView tvRemains;
	public RewardDetai4OutlDialog(Context context) {
		super(context, R.layout.dialog_reward_detail_4_out, R.style.DialogStyle2);
	}

	@Override
	protected void initView(Context context) {
		cancelBtn = (TextView) findViewById(R.id.cancelBtn);
		llRemains = (LinearLayout) findViewById(R.id.ll_remains);
		tvRemains = (TextView) findViewById(R.id.tv_remains);
		lvRewardDetail4Out = (ListView) findViewById(R.id.lv_reward_detail_4_out);
	}

	@Override
	protected void initData(Context context) {
		
	}

	/**
	 * The remaining-amount row appears only for a strictly positive byRemains. For example, 12.5
	 * is formatted with FormatUtils.formatDecimal2Dot and shown, while 0 or a negative value hides
	 * the row.
	 */
	public void setData(double byRemains, List<WalletDetailBean.RewardDetailBean>datas){
		if (byRemains > 0) {
			llRemains.setVisibility(View.VISIBLE);
			tvRemains.setText(FormatUtils.formatDecimal2Dot(byRemains));
		}else {
			llRemains.setVisibility(View.GONE);
		}
		// A new RewardDetail4OutAdapter is set on each call, replacing rows left from a previous
		// call.
		lvRewardDetail4Out.setAdapter(new RewardDetail4OutAdapter(context, datas));
		show();
	}

	@Override
	protected void setListener() {
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

}
