/*
 * Pops up a list of hold detail rows taken from WalletDetailBean.RewardDetailBean entries, with a
 * cancel button that closes it. The constructor gives BaseDialog its layout and style, initView
 * looks up the list and button, and setData binds the rows and shows the dialog.
 */
package com.example.common.wallet.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.bean.WalletDetailBean;
import com.example.common.wallet.adapter.HoldDetailAdapter;
import com.renmeza.definelibrary.dialog.BaseDialog;

import java.util.List;

public class HoldDetailDialog extends BaseDialog {
	private ListView lvHoldDetail;
	private TextView cancelBtn;
	public HoldDetailDialog(Context context) {
		super(context, R.layout.dialog_hold_detail, R.style.DialogStyle2);
	}
	@Override
	protected void initView(Context context) {
		lvHoldDetail = (ListView) findViewById(R.id.lv_hold_detail);
		cancelBtn = (TextView) findViewById(R.id.cancelBtn);
	}

	@Override
	protected void initData(Context context) {
		
	}

	/**
	 * Sets a new HoldDetailAdapter on each call, so rows from an earlier call are replaced, not
	 * added to.
	 */
	public void setData(List<WalletDetailBean.RewardDetailBean>datas){
		lvHoldDetail.setAdapter(new HoldDetailAdapter(context, datas));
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
