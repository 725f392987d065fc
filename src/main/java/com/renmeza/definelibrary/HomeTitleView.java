/*
 * Title bar with a back area on the left (icon and text), a centre title and an optional right
 * text action. Both left views share one behaviour: run the listener set by setLeftClickListener,
 * or finish the hosting Activity if none is set. The right text runs only its own listener. The
 * text setters show a view only when given a non-empty string and never hide it; hiding is done by
 * setLeftGone and setRightGone.
 */
package com.renmeza.definelibrary;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 首页 标题
 */
public class HomeTitleView extends LinearLayout {
    /**
     * Both listeners are read at click time, so they can be set or replaced at any point after
     * construction.
     */
    private View.OnClickListener rightClickListener;
    private View.OnClickListener leftClickListener;
    private ImageView ivLeft;
    private TextView tvLeft;
    private TextView tvCenter;
    private TextView tvRight;

    /**
     * 设置右侧内容不可见
     */
    public void setRightGone() {
        tvRight.setVisibility(GONE);
    }

    public HomeTitleView(Context context) {
        super(context);
        initView();
    }


    public HomeTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // 首页 标题
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_home_title, this);
        ivLeft = (ImageView) view.findViewById(R.id.iv_title_left);
        tvLeft = (TextView) view.findViewById(R.id.tv_title_left);
        tvCenter = (TextView) view.findViewById(R.id.tv_title_center);
        tvRight = (TextView) view.findViewById(R.id.tv_title_right);

        // The default back action casts the context to Activity, so without a left listener this
        // view needs an Activity as its context.
        ivLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftClickListener != null) {
                    leftClickListener.onClick(v);
                } else {
                    ((Activity) getContext()).finish();
                }
            }
        });

        tvLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftClickListener != null) {
                    leftClickListener.onClick(v);
                } else {
                    ((Activity) getContext()).finish();
                }
            }
        });
        // There is no default right action: a click without a listener does nothing.
        tvRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(rightClickListener!=null){
                    rightClickListener.onClick(v);
                }
            }
        });

    }

    /**
     * 点击右边事件监听
     *
     * @param clickListener
     */
    public void setRightTitleClick(OnClickListener clickListener) {
        this.rightClickListener = clickListener;
    }

    /**
     * 点击左边事件监听
     *
     * @param clickListener
     */
    public void setLeftClickListener(OnClickListener clickListener) {
        this.leftClickListener = clickListener;
    }

    /**
     * 隐藏左边内容
     */
    public void setLeftGone() {
        ivLeft.setVisibility(GONE);
        tvLeft.setVisibility(GONE);
    }

    /**
     * 设置左边标题文字
     *
     * @param leftStr 文字内容
     */
    public void setLeftTitle(String leftStr) {
        // An empty or null string is ignored and keeps the previous text and visibility, so this
        // cannot clear or hide the left text.
        if (!TextUtils.isEmpty(leftStr)) {
            tvLeft.setVisibility(VISIBLE);
            tvLeft.setText(leftStr);
        }
    }
    /**
     * 设置标题文字
     *
     * @param titleStr 文字内容
     */
    public void setTitle(String titleStr) {
        if (!TextUtils.isEmpty(titleStr)) {
            tvCenter.setVisibility(VISIBLE);
            tvCenter.setText(titleStr);
        }
    }
    /**
     * 设置标题右边文字的颜色
     *
     * @param color 颜色资源id
     */
    public void setRightTextColor(int color) {
            // color is a resource id resolved through the context's resources, not an ARGB value.
            tvRight.setTextColor(getContext().getResources().getColor(color));
    }

    /**
     * 设置标题右边的文字
     *
     * @param rightStr 文字内容
     */
    public void setRightTitle(String rightStr) {
        // Same rule as the other setters: empty input leaves the right text as it was; call
        // setRightGone to hide it.
        if (!TextUtils.isEmpty(rightStr)) {
            tvRight.setVisibility(VISIBLE);
            tvRight.setText(rightStr);
        }
    }
}
