/*
 * Static helpers that build and show dialogs. One places a given view as a full-width dialog at
 * the bottom of the screen. One sets a message on whichever known loading-dialog type it is given.
 * The others show notice dialogs when currActivity is true. The retry variant finishes the context
 * as an Activity when the user cancels.
 */
package com.renmeza.definelibrary.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.renmeza.definelibrary.R;
import com.renmeza.mylibrary.SociaxUIUtils;

public class DialogUtils {

	/**
	 * 底部弹出Dialog
	 *
	 * */
	public static Dialog ShowPsdDialog(Context context, View view) {
		// Shown before it is returned, so callers only keep the reference, for example to dismiss
		// it later.
		final Dialog dialog = new Dialog(context,
				R.style.DialogStyle2);
		dialog.setCancelable(true);
		dialog.setContentView(view);

		Window window = dialog.getWindow();

		// set window params
		WindowManager.LayoutParams lp = window.getAttributes();
		// The width is the full screen width; the height keeps the style's value.
		lp.width = SociaxUIUtils.getWindowWidth(context);
		window.setGravity(Gravity.BOTTOM); //此处可以设置dialog显示的位置
		window.setWindowAnimations(R.style.dialogAnim); // 添加动画

		window.setAttributes(lp);
		dialog.show();

		return dialog;
	}

	/** 封装的消息设置系统 */
	public static void setMessage(Dialog dialog, String message){
		// Each known type is set through its own method, and a dialog of any other type is left
		// unchanged.
		if(dialog instanceof IosStyleLoading){
			((IosStyleLoading)dialog ).setMessage(message);
		}else if(dialog instanceof ProgressDialog){
			((ProgressDialog)dialog).setMessage(message);
		}else if(dialog instanceof FzProgressDialog){
			((FzProgressDialog)dialog).setProgressMessage(message);
		}
	}

	public static void showDialogMessage(boolean iosStyle , boolean currActivity , final Context context , final String message){
		// Both paths do nothing unless currActivity is true.
		if(iosStyle){
			showIosDialogMessage(currActivity , context , message);
		}else{
			showDialogMessage(currActivity , context , message);
		}
	}

	/**
	 * ios风格的dialog
	 * @param currActivity
	 * @param context
	 * @param message
	 */
	public static void showIosDialogMessage(boolean currActivity , final Context context , final String message){
		// Unlike the other variants, this one does not skip an empty message.
		if (currActivity) {
			IosStyleMessageDialog dialog = new IosStyleMessageDialog(context);
			dialog.setContent(message);
			dialog.show();
		}
	}

	public static void showDialogMessage(boolean currActivity , final Context context , final String message){
		// Nothing is shown when currActivity is false or the message is null or empty.
		if(currActivity && !TextUtils.isEmpty(message)){
			SingleBtnNotifyDialog dialog = new SingleBtnNotifyDialog(context);
			dialog.setTitle("提示");
			dialog.setContent(message);
			dialog.setBtnLabel("确定");
			dialog.dialog.show();
		}
	}


	public static void showDialogMessage(boolean currActivity , final Context context , String title,final String message ){
		if(currActivity && !TextUtils.isEmpty(message)){
			SingleBtnNotifyDialog dialog = new SingleBtnNotifyDialog(context);
			// A null or empty title falls back to the default title.
			dialog.setTitle(TextUtils.isEmpty(title)?"提示":title);
			dialog.setContent(message);
			dialog.setBtnLabel("确定");
			dialog.dialog.show();
		}
	}

	/**
	 *  带有重试的弹出框
	 * @param currActivity
	 * @param context
	 * @param message
	 * @param retryClickListener	重试按钮点击事件
	 */
	public static void showDialogMessage(boolean currActivity , final Context context, String message , final OnRetryClickListener retryClickListener){

		// Confirm calls retryClickListener. Cancel and back both finish the context, so context
		// must be an Activity or the cast throws a ClassCastException.
		if(currActivity && !TextUtils.isEmpty(message)){
			IosNotifyDialog dialog = new IosNotifyDialog(context);
			dialog.setTitle("提示");
			// The hint is appended after two line breaks below the caller's message.
			dialog.setMessage( message + "\n\n点击确定重试或取消返回上一级");
			dialog.setPositiveButton("确定", new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(retryClickListener != null){
						retryClickListener.retry();
					}
				}
			});
			dialog.setNegativeButton("取消", new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					((Activity)context).finish();
				}
			});
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialogInterface) {
					((Activity)context).finish();
				}
			});
			dialog.show();
		}
	}

	//重试按钮点击事件回调
	public interface OnRetryClickListener {
		/**
		 * Called when the user confirms the retry dialog; a null listener is allowed.
		 */
		void retry();
	}
}
