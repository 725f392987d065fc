/*
 * Shows a home-page section heading whose text comes from the areaName XML attribute and can be
 * replaced later through setTitle.
 */
package com.renmeza.definelibrary;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmeza.mylibrary.EditUtils;

/**
 * 首页区域名称文字
 */
public class HomeAreaNameView extends RelativeLayout {
    TextView tvName;
    public void setTitle(String title){
        EditUtils.setText(tvName,title);
    }
    /**
     * Only an AttributeSet constructor exists, so the view is created from layouts. The TypedArray
     * is recycled right after its single read.
     */
    public HomeAreaNameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_home_area_name, this);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        TypedArray attributeArray = context.obtainStyledAttributes(attrs, R.styleable.HomeAreaNameView, 0, 0);
        String areaName = attributeArray.getString(R.styleable.HomeAreaNameView_areaName);
        attributeArray.recycle();
        EditUtils.setText(tvName,areaName);
    }
}
