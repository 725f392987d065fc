/*
 * Shows a local image in a TouchImageView sized to the window width with a 3:2 ratio, and hides
 * itself when the close icon is tapped. All three constructors run the same init(Context), and
 * init(ViewGroup, String) then loads an image and makes the view visible.
 */
package com.renmeza.definelibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renmeza.mylibrary.SociaxUIUtils;

/**
 * 车险图片预览
 */

public class VehicleImagePreviewView extends RelativeLayout {
	private TouchImageView imageView;
	private ImageView ivClose;
	public VehicleImagePreviewView(Context context) {
		super(context);
		init(context);
	}

	public VehicleImagePreviewView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public VehicleImagePreviewView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.layout_vehicle_image_preview, this);
		view.findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setVisibility(GONE);
			}
		});
		imageView= (TouchImageView) view.findViewById(R.id.imageView);
		int width= SociaxUIUtils.getWindowWidth(context);
		// The height is two thirds of the width; for example, a width of 1080 gives a height of
		// 720.
		int height=width*2/3;
		RelativeLayout.LayoutParams layoutParams=new LayoutParams(width,height);
		imageView.setLayoutParams(layoutParams);
	}
	/**
	 * 显示本地图片预览，rootView 作为图片控件的父视图传入
	 * @param rootView
	 * @param localPath
	 */
	public void init(ViewGroup rootView, String localPath) {
		imageView.setParentView(rootView);
		imageView.setImageResource("file:///" + localPath);
		setVisibility(VISIBLE);
	}
}
