/*
 * Shows one square image thumbnail with a delete icon over it. Every constructor inflates the same
 * layout and sizes it through initView. setImageResource then loads the picture and makes a tap
 * open PhotoActivity. The caller either supplies the delete action through setDeleteListener or
 * hides the icon with canNotDelete.
 */
package com.example.common.onekeyhelp.views;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.common.R;
import com.renmeza.definelibrary.PhotoActivity;
import com.renmeza.mylibrary.SociaxUIUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CanDeleteImage extends LinearLayout{

	private ImageView ivImg;
	private ImageView ivDelete;

	public CanDeleteImage(Context context) {
		super(context);
		initView();
	}

	public CanDeleteImage(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public CanDeleteImage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	private void initView() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_can_delete_view, this);
		FrameLayout relativeLayout = (FrameLayout) view.findViewById(R.id.rl_can_delete_view);
		ivImg = (ImageView)view.findViewById(R.id.iv_img);
		ivDelete = (ImageView)view.findViewById(R.id.iv_delete);

		// Five thumbnails share the window width after 110dp is reserved, and integer division
		// drops the remainder; e.g. a 1080px window at density 3 gives (1080 - 330) / 5 = 150px
		// per side.
		int width = (SociaxUIUtils.getWindowWidth(getContext()) - SociaxUIUtils.dip2px(getContext(),110))/5;
		LayoutParams params  =(LayoutParams) relativeLayout.getLayoutParams();
		params.width = width;
		// Width and height are set to the same value, so the frame is always square.
		params.height =width;
	    relativeLayout.setLayoutParams(params);
	}

	public void setImageResource(final String localUri) {
		//网络地址直接加载，否则按本地文件加载
		if (localUri!=null&&localUri.startsWith("http")) {
			ImageLoader.getInstance().displayImage(localUri,ivImg);
			ivImg.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					//跳到点击查看大图界面
					Intent intent = new Intent(getContext(),PhotoActivity.class);
					// The extra key tells PhotoActivity the kind of source: "url" here, "local" in
					// the file branch.
					intent.putExtra("url",localUri);
					getContext().startActivity(intent);
				}
			});
		}else{
			ImageLoader.getInstance().displayImage("file://"+localUri,ivImg);
			ivImg.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					//跳到点击查看大图界面
					Intent intent = new Intent(getContext(),PhotoActivity.class);
					intent.putExtra("local",localUri);
					getContext().startActivity(intent);
				}
			});
		}
	}

	public void setDeleteListener(OnClickListener clickListener) {
		ivDelete.setOnClickListener(clickListener);
	}

	/**
	 * Hiding the icon with GONE means it can't be tapped, so the delete listener never fires.
	 */
	public void canNotDelete() {
		ivDelete.setVisibility(GONE);
	}
}
