/*
 * Shows one image full screen from an intent, with an optional long-press save and a share action
 * in the title bar. The image source is the first extra present among "url", "drawable" (a
 * resource id) and "local" (a file path). It is turned into a Universal Image Loader URI and shown
 * in one of two image views. When canSave is set, the view with the long-press handler is used;
 * otherwise the plain view is used. Sharing reloads the url as a bitmap and passes it to
 * ShareUtils.shareBitmap2WX, with a progress dialog shown while it loads.
 */
package com.renmeza.definelibrary;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.renmeza.definelibrary.base.BaseActivity;
import com.renmeza.definelibrary.popwindow.SaveImagePop;
import com.renmeza.mylibrary.ShareUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 图片预览
 */
public class PhotoActivity extends BaseActivity {

	private ImageView ivImage;
	private TitleView titleView;
	private ImageView ivStable;

	private String title;
	private boolean canShare;
	private boolean canSave;
	/**
	 * Filled only from the "url" extra, so it stays null for drawable or local images. Both the
	 * save popup and the share action read it.
	 */
	private String url;

	public static final String TITLE = "title";
	public static final String CAN_SHARE = "canShare";
	public static final String CAN_SAVE = "canSave";

	@Override
	protected int getLayoutId() {
		return R.layout.activity_photo;
	}

	@Override
	protected void initIntentData() {
		// When the title is missing, initData falls back to a default preview title.
		title = getIntent().getStringExtra(TITLE);
		// Both flags default to false when the extra is absent.
		canShare = getIntent().getBooleanExtra(CAN_SHARE, false);
		canSave = getIntent().getBooleanExtra(CAN_SAVE, false);
	}

	@Override
	protected void initData() {
		// Relies on initView having already assigned titleView and both image views.
		titleView.setLeftTitle("返回");

		if (TextUtils.isEmpty(title)){
			titleView.setTitle("图片预览");
		}else {
			titleView.setTitle(title);
		}

		// ***进行图片显示***
		if (canSave) {
			ivStable.setVisibility(View.VISIBLE);
			ivImage.setVisibility(View.GONE);
			if (getIntent().hasExtra("url")) {

				url = getIntent().getStringExtra("url");
				ImageLoader.getInstance().displayImage(url, ivStable);

			} else if (getIntent().hasExtra("drawable")) {
				ImageLoader.getInstance().displayImage("drawable://" + getIntent().getIntExtra("drawable", -1), ivStable);
			} else if (getIntent().hasExtra("local")) {
				ImageLoader.getInstance().displayImage("file://" + getIntent().getStringExtra("local"), ivStable);
			}
			ivStable.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View view) {

					new SaveImagePop(context, titleView, url);
					return true;
				}
			});
		} else {
			ivStable.setVisibility(View.GONE);
			ivImage.setVisibility(View.VISIBLE);
			if (getIntent().hasExtra("url")) {
				url = getIntent().getStringExtra("url");
				ImageLoader.getInstance().displayImage(url, ivImage);
			} else if (getIntent().hasExtra("drawable")) {
				ImageLoader.getInstance().displayImage("drawable://" + getIntent().getIntExtra("drawable", -1), ivImage);
			} else if (getIntent().hasExtra("local")) {
				ImageLoader.getInstance().displayImage("file://" + getIntent().getStringExtra("local"), ivImage);
			}
		}

		// ***设置右上角分享视图***
		if (canShare){
			titleView.setRightTitle("分享");
			titleView.setRightTitleClick(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// With no url this click does nothing, so sharing only works for images opened
					// by url.
					if (!TextUtils.isEmpty(url)){
						showProgressDialog();
						// The progress dialog is dismissed when loading completes, fails or is
						// cancelled.
						ImageLoader.getInstance().loadImage(url, new ImageLoadingListener() {
							@Override
							public void onLoadingStarted(String s, View view) {

							}

							@Override
							public void onLoadingFailed(String s, View view, FailReason failReason) {
								dismissProgressDialog();
								Toast.makeText(PhotoActivity.this, "图片加载失败", Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onLoadingComplete(String s, View view, Bitmap bitmap) {
								// The bitmap is handed to the share call before the dialog is
								// dismissed.
								ShareUtils.shareBitmap2WX(false, PhotoActivity.this, bitmap);
								dismissProgressDialog();
							}

							@Override
							public void onLoadingCancelled(String s, View view) {
								dismissProgressDialog();
							}
						});
					}
				}
			});
		}
	}

	@Override
	protected void initDataWithSaveDate(Bundle savedInstanceState) {
	}

	@Override
	protected boolean shouldInitDialog() {
		return true;
	}

	@Override
	protected void initView() {
		ivImage = (ImageView) findViewById(R.id.iv_image);
		titleView = (TitleView) findViewById(R.id.title_image);
		ivStable = (ImageView) findViewById(R.id.iv_stable);
	}

}
