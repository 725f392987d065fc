/*
 * Shows incoming reward detail rows, with a remaining-amount line shown only when the amount is
 * positive. The constructor passes layout and style to BaseDialog, and initView finds the four
 * views. setData fills them and opens the dialog, and the cancel button dismisses it.
 */
package com.example.common.wallet.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.WalletDetailBean;
import com.example.common.wallet.adapter.RewardDetai4InlAdapter;
import com.renmeza.definelibrary.dialog.BaseDialog;
import com.renmeza.mylibrary.FormatUtils;

import java.util.List;

public class RewardDetail4InDialog extends BaseDialog {
	private LinearLayout llRemains;
	private ListView lvHoldDetail;
	private TextView cancelBtn;
	private TextView tvRemains;
	public RewardDetail4InDialog(Context context) {
		super(context, R.layout.dialog_reward_detail_in, R.style.DialogStyle2);
	}
	@Override
	protected void initView(Context context) {
		llRemains = (LinearLayout) findViewById(R.id.ll_remains);
		lvHoldDetail = (ListView) findViewById(R.id.lv_hold_detail);
		cancelBtn = (TextView) findViewById(R.id.cancelBtn);
		tvRemains = (TextView) findViewById(R.id.tv_remains);
	}

	@Override
	protected void initData(Context context) {
		
	}

	public void setData(double byRemains,List<WalletDetailBean.RewardDetailBean>datas){
		// Strictly greater than zero: byRemains 3.2 shows the formatted amount, while 0 or a
		// negative value hides the whole remaining-amount row.
		if (byRemains >0) {
			llRemains.setVisibility(View.VISIBLE);
			tvRemains.setText(FormatUtils.formatDecimal2Dot(byRemains));
		}else {
			llRemains.setVisibility(View.GONE);
		}
		// Each call builds a fresh RewardDetai4InlAdapter over the given list, so the list shows
		// only the latest data.
		lvHoldDetail.setAdapter(new RewardDetai4InlAdapter(context, datas));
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
