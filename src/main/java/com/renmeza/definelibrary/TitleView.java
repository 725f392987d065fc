/*
 * A title bar inflated from layout_title, with a back arrow, a close icon, left, centre and right
 * text, and a right icon. Clicks on the left side first call the optional leftClickListener, then
 * finish the hosting Activity when isLeftFinish is true, while the close icon always finishes it.
 * The right text and icon share rightClickListener, which is read at click time, so it can be set
 * after inflation. XML attributes set the centre title and can turn the right text into a
 * back-home link.
 */
package com.renmeza.definelibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmeza.mylibrary.EditUtils;

/**
 * 全局toolbar
 *
 */


public class TitleView extends LinearLayout {
    private RelativeLayout bgTitle;
    private ImageView ivLeft;// 返回键
    private ImageView ivLeftFinish;// 叉号
    private ImageView ivRight;//右侧
    private TextView tvLeft;
    private TextView tvCenter;// 中间的文字
    private TextView tvRight;// 右边的文字
    /**
     * When true, the back arrow and the left text finish the page after the left listener runs.
     */
    private boolean isLeftFinish = true;//默认返回键直接退出当前页面
    private OnClickListener rightClickListener;//右侧按钮点击事件监听
    private OnClickListener leftClickListener;//左侧点击事件监听

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        // Passes -1 as the default style attribute, so all three constructors end in initView.
        this(context, attrs, -1);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        // Inflating with this view as root attaches the layout's children directly to the title
        // bar.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_title, this);
        bgTitle = (RelativeLayout) view.findViewById(R.id.bgTitle);
        ivLeft = (ImageView) view.findViewById(R.id.iv_title_left);
        ivLeftFinish = (ImageView) view.findViewById(R.id.iv_title_left_finish);
        tvLeft = (TextView) view.findViewById(R.id.tv_title_left);
        tvCenter = (TextView) view.findViewById(R.id.tv_title_center);
        tvRight = (TextView) view.findViewById(R.id.tv_title_right);
        ivRight = (ImageView) view.findViewById(R.id.iv_title_right);
        // Finishing casts getContext() to Activity, so the view must be created with an Activity
        // context.
        ivLeft.setOnClickListener(new OnClickListener() {//返回键监听器

            @Override
            public void onClick(View v) {
                if (leftClickListener != null) {
                    leftClickListener.onClick(v);
                }
                if (isLeftFinish) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        // The close icon ignores both leftClickListener and isLeftFinish.
        ivLeftFinish.setOnClickListener(new OnClickListener() {//退出键监听器

            @Override
            public void onClick(View v) {
                ((Activity) getContext()).finish();
            }
        });
        // Like the back arrow, the left text finishes the page only if isLeftFinish is set.
        tvLeft.setOnClickListener(new OnClickListener() {//返回键监听器

            @Override
            public void onClick(View v) {
                if (leftClickListener != null) {
                    leftClickListener.onClick(v);
                }
                if (isLeftFinish) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        // Reads rightClickListener at click time; setRightIsBackHome replaces this listener, after
        // which rightClickListener no longer runs for the text.
        tvRight.setOnClickListener(new OnClickListener() {// tvRight的监听器

            @Override
            public void onClick(View v) {
                if (rightClickListener != null) {
                    rightClickListener.onClick(v);
                }
            }
        });
        ivRight.setOnClickListener(new OnClickListener() {// ivRight的监听器

                    @Override
                    public void onClick(View v) {
                        if (rightClickListener != null) {
                            rightClickListener.onClick(v);
                        }
                    }
                });


        // attrs is null when the view is built in code, so the XML title and back-home option are
        // then skipped.
        if (attrs != null) {//设置标题和tvRight
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.TitleView);
            String center_title = ta.getString(R.styleable.TitleView_center_title);//标题
            // Defaults to false when the attribute is absent.
            boolean right_is_back_home = ta.getBoolean(R.styleable.TitleView_right_is_back_home, false);//返回主页
            EditUtils.setText(tvCenter, center_title);
            if (right_is_back_home) {
                setRightIsBackHome();
            }
            // The TypedArray must be recycled once read.
            ta.recycle();
        }
    }

    public void setLeftFinishRes(int resId) {
        ivLeftFinish.setImageResource(resId);
    }

    /**
     * 是否显示关闭按钮
     *
     * @param visibility
     */
    public void setLeftFinishVisibility(int visibility) {
        ivLeftFinish.setVisibility(visibility);
    }

    /**
     * 设置返回按钮是否关闭页面，默认关闭
     *
     * @param leftIsFinish
     */
    public void setIsLeftFinish(boolean leftIsFinish) {
        isLeftFinish = leftIsFinish;
    }

    /**
     * 设置标题栏的背景颜色
     *
     * @param color
     */
    public void setBgTitle(int color) {
        bgTitle.setBackgroundColor(color);
    }

    /**
     * 设置中间标题文字颜色
     *
     * @param color
     */
    public void setTitleColor(int color) {
        tvCenter.setTextColor(color);
    }

    /**
     * 设置右边点击文字的监听
     *
     * @param rightClickListener
     */
    public void setRightTitleClick(OnClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

    /**
     * 设置左边点击文字的监听
     *
     * @param leftClickListener
     */
    public void setLeftClickListener(OnClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
    }

    /**
     * 设置返回键的图标
     *
     * @param resid
     */
    public void setBackIcon(int resid) {
        ivLeft.setImageResource(resid);
    }

    public void setLeftGone() {
        ivLeft.setVisibility(GONE);
        tvLeft.setVisibility(GONE);
    }

    public void setRightGone() {
        tvRight.setVisibility(GONE);
    }

    public void setLeftTitle(String title) {
        // Null or empty text is ignored and the previous text is kept.
        if (TextUtils.isEmpty(title)) return;
        tvLeft.setVisibility(VISIBLE);
        tvLeft.setText(title);
    }

    /**
     * @param title 设置标题
     */
    public void setTitle(String title) {
        // Null or empty text is ignored, so the title set from XML stays.
        if (TextUtils.isEmpty(title)) return;
        tvCenter.setVisibility(VISIBLE);
        tvCenter.setText(title);
    }

    /**
     * 右边显示 返回主页
     */
    public void setRightIsBackHome() {
        tvRight.setVisibility(VISIBLE);
        ivRight.setVisibility(GONE);
        tvRight.setText("返回主页");
        // The target is the app's HomeNewActivity for one package name and MainActivity otherwise,
        // both named relative to the package. CLEAR_TOP removes activities above an existing
        // instance, and any failure to start is swallowed.
        tvRight.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                try {
                    if ("com.alvalia.rb".equals(getContext().getPackageName())) {//返回新的首页
                        intent.setClassName(getContext().getPackageName(), getContext().getPackageName() + ".HomeNewActivity");
                    } else {//普通的 返回主页
                        intent.setClassName(getContext().getPackageName(), getContext().getPackageName() + ".MainActivity");
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    getContext().startActivity(intent);
                } catch (Exception e) {
                }
            }
        });
    }
    public void setRightIsBackHome(final Class<?> homeActivity) {
        tvRight.setVisibility(VISIBLE);
        ivRight.setVisibility(GONE);
        tvRight.setText("返回主页");
        tvRight.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), homeActivity);
                // setFlags replaces all intent flags with CLEAR_TOP alone.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getContext().startActivity(intent);
            }
        });
    }

    public void setRightTitle(String right) {
        if (!TextUtils.isEmpty(right)) {
            tvRight.setVisibility(VISIBLE);
            ivRight.setVisibility(GONE);
            tvRight.setText(right);
        }
    }

    public void setRightTextColor(int color) {//设置tvRight的字体颜色
        // Takes a color resource id, not a color value, and resolves it through the resources.
        tvRight.setTextColor(getContext().getResources().getColor(color));
    }

    public void setRightIcon(int resourceId) {
        // Ids of 0 or less are ignored, and the right text is hidden only when an icon is set.
        if (resourceId > 0) {
            tvRight.setVisibility(GONE);
            ivRight.setVisibility(VISIBLE);
            ivRight.setImageResource(resourceId);
        }
    }

    public void setLeftIcon(int resourceId) {
        // Ids of 0 or less are ignored; otherwise the left text is hidden in favour of the arrow
        // icon.
        if (resourceId > 0) {
            tvLeft.setVisibility(GONE);
            ivLeft.setVisibility(VISIBLE);
            ivLeft.setImageResource(resourceId);
        }
    }

    public ImageView getLeftImageView(){
        return ivLeft;
    }

    public View getRightImageView(){
        return ivRight;
    }
}
