/*
 * A three-tab switch built from an inflated layout, where each tab is a clickable area with a
 * label and an indicator view. The labels come from the LeftBtnName, MidBtnName and RightBtnName
 * attributes. setFocus colours the chosen label with the theme colour and the others grey, and
 * shows only that tab's indicator. The caller handles clicks by passing a listener for each tab
 * and calling setFocus to move the highlight.
 */
package com.renmeza.definelibrary;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 分段按钮
 */
public class SlideBtn extends LinearLayout {

	/**
	 * Kept for the colour lookups in setFocus.
	 */
	private Context context;
	private RelativeLayout rootView;

	private RelativeLayout leftBtn;
	private RelativeLayout midBtn;
	private RelativeLayout rightBtn;

	private TextView leftBtnTv;
	private TextView midBtnTv;
	private TextView rightBtnTv;

	private View leftView;
	private View midView;
	private View rightView;

	private String leftName;
	private String midName;
	private String rightName;

	/**
	 * This two-argument constructor is the only one, so the view is created from XML attributes
	 * and cannot be built from code with a context alone.
	 */
	public SlideBtn(Context context, AttributeSet attr) {
		super(context, attr);
		this.context = context;
		// In the layout editor nothing is inflated, and every child field stays null.
		if (!isInEditMode()) {
			rootView = (RelativeLayout) View.inflate(context, R.layout.slide_btn_layout, null);
			addView(rootView);

			TypedArray a = context.obtainStyledAttributes(attr, R.styleable.SlideBtn);
			if (a != null) {
				leftName = a.getString(R.styleable.SlideBtn_LeftBtnName);
				midName = a.getString(R.styleable.SlideBtn_MidBtnName);
				rightName = a.getString(R.styleable.SlideBtn_RightBtnName);
				// Recycled right after the three strings are read; the typed array must not be
				// used after this point.
				a.recycle();
				leftBtn = (RelativeLayout) rootView.findViewById(R.id.slide_leftBtn);
				midBtn = (RelativeLayout) rootView.findViewById(R.id.slide_mid_btn);
				rightBtn = (RelativeLayout) rootView.findViewById(R.id.slide_right_btn);
				leftBtnTv = (TextView) rootView.findViewById(R.id.slide_leftBtn_tv);
				leftBtnTv.setText(leftName);
				midBtnTv = (TextView) rootView.findViewById(R.id.slide_mid_btn_tv);
				midBtnTv.setText(midName);
				rightBtnTv = (TextView) rootView.findViewById(R.id.slide_right_btn_tv);
				rightBtnTv.setText(rightName);
				leftView = rootView.findViewById(R.id.slide_leftBtn_view);
				midView = rootView.findViewById(R.id.slide_mid_btn_view);
				rightView = rootView.findViewById(R.id.slide_right_btn_view);
				// Starts with the left tab highlighted.
				setFocus(1);
			}
		}
	}

	public void setLeftBtnListener(OnClickListener listener) {
		leftBtn.setOnClickListener(listener);
	}

	public void setMidBtnListener(OnClickListener listener) {
		midBtn.setOnClickListener(listener);
	}

	public void setRightBtnListener(OnClickListener listener) {
		rightBtn.setOnClickListener(listener);
	}

	/**
	 * Positions are 1 for left, 2 for middle and 3 for right; any other value changes nothing.
	 * Indicators are set to INVISIBLE rather than GONE, so a hidden one keeps its layout space.
	 */
	public void setFocus(int position) {
		switch (position) {
		case 1:
			leftBtnTv.setTextColor(context.getResources().getColor(R.color.theme_color));
			midBtnTv.setTextColor(context.getResources().getColor(R.color.gray_9b));
			rightBtnTv.setTextColor(context.getResources().getColor(R.color.gray_9b));
			leftView.setVisibility(View.VISIBLE);
			midView.setVisibility(View.INVISIBLE);
			rightView.setVisibility(View.INVISIBLE);
			break;
		case 2:
			leftBtnTv.setTextColor(context.getResources().getColor(R.color.gray_9b));
			midBtnTv.setTextColor(context.getResources().getColor(R.color.theme_color));
			rightBtnTv.setTextColor(context.getResources().getColor(R.color.gray_9b));
			leftView.setVisibility(View.INVISIBLE);
			midView.setVisibility(View.VISIBLE);
			rightView.setVisibility(View.INVISIBLE);
			break;
		case 3:
			leftBtnTv.setTextColor(context.getResources().getColor(R.color.gray_9b));
			midBtnTv.setTextColor(context.getResources().getColor(R.color.gray_9b));
			rightBtnTv.setTextColor(context.getResources().getColor(R.color.theme_color));
			leftView.setVisibility(View.INVISIBLE);
			midView.setVisibility(View.INVISIBLE);
			rightView.setVisibility(View.VISIBLE);
			break;
		}
	}
}
