/*
 * Builds a tip dialog from its own layout and shows caller-supplied text in it; setContent parses
 * the string as HTML, so tags such as bold or line breaks render as styled text rather than
 * literal characters.
 */
package com.renmeza.definelibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmeza.definelibrary.R;

public class TaskTipDialog {
	public Dialog dialog;
	private TextView contentTv;
	private ImageView imageView;

	public TaskTipDialog(Context context) {
		dialog = new Dialog(context, R.style.shopTipDialog);
		dialog.setContentView(R.layout.dlg_task_tip);

		imageView = (ImageView) this.dialog.findViewById(R.id.image);
		contentTv = (TextView) this.dialog.findViewById(R.id.contentTv);
	}

	public void setContent(String content) {
		contentTv.setText(Html.fromHtml(content));
	}
}
