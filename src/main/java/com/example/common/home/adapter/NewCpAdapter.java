/*
 * Shows partner logos in a list, each in an ImageView whose size the constructor works out once
 * from the screen width. Every row shares that single LayoutParams object. getView inflates the
 * row layout only when no recycled view is given, and keeps the ImageView in a holder stored as
 * the view's tag. It then loads the bean's URL into the image on every call, so reused rows show
 * the right logo.
 */
package com.example.common.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.common.R;
import com.example.common.home.bean.HomeConfigBean;
import com.renmeza.mylibrary.DeviceUtil;
import com.renmeza.mylibrary.SociaxUIUtils;
import com.renmeza.mylibrary.base.BaseListAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 首页合作伙伴Adapter(缩放版)
 */
public class NewCpAdapter extends BaseListAdapter<HomeConfigBean.CpBean> {

	private RelativeLayout.LayoutParams params;

	public NewCpAdapter(Context context, List<HomeConfigBean.CpBean> list) {
		super(context, list);
		// Four images fit across the window after 60dp is taken off. For example, at 1080px width
		// and density 3, 60dp is 180px, so (1080 - 180) / 4 = 225px wide.
		int imageWidth = (DeviceUtil.getWindowWidth(context) - SociaxUIUtils.dip2px(context, 60)) / 4;
		// Height keeps a 154:65 ratio. imageWidth * 65 is an int product, then divided as a double
		// and cut to an int: 225 * 65 / 154.0 = 94.97, giving 94px.
		int imageHeight = (int) (imageWidth * 65 / (double) 154);
		params = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_item_cp_new;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CpViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new CpViewHolder();
			convertView = inflater.inflate(getLayoutId(), parent, false);
			viewHolder.ivCp = (ImageView) convertView.findViewById(R.id.iv_cp_icon);
			viewHolder.ivCp.setLayoutParams(params);
			final CpViewHolder holder = viewHolder;
			// The params are applied a second time in a posted Runnable, which runs later on the
			// UI thread after the row has been attached.
			viewHolder.ivCp.post(new Runnable() {
				@Override
				public void run() {
					holder.ivCp.setLayoutParams(params);
				}
			});
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CpViewHolder) convertView.getTag();
		}

		HomeConfigBean.CpBean bean = mList.get(position);
		ImageLoader.getInstance().displayImage(bean.getUrl(), viewHolder.ivCp);

		return convertView;
	}

	private static class CpViewHolder {
		ImageView ivCp;
	}

}
