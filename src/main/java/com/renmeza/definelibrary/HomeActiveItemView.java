/*
 * Builds one closable home-page activity banner, which is either scrolling HTML text or a loaded
 * image, chosen by the bean's activeType. setActiveData must be called after construction; it
 * fills the content and wires the clicks. Text and image clicks open the activity's page and post
 * a click record. The close button removes this item from its parent, posts the closed page id,
 * and hides the parent once it is empty. Both network posts go through VolleyUtils with empty
 * callbacks, so their results are not used.
 */
package com.renmeza.definelibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renmeza.definelibrary.bean.HomeActivityBean;
import com.renmeza.mylibrary.CommonUtil;
import com.renmeza.mylibrary.SociaxUIUtils;
import com.renmeza.mylibrary.VolleyUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.HashMap;
import java.util.Map;

public class HomeActiveItemView extends LinearLayout {

    /**
     * 记录，查看记录
     */
    public static final String RECORD_CHECK = "2";
    /**
     * 记录，点开内容记录
     */
    public static final String RECORD_CLICK = "1";

    private MarqueeText marqueeTextActive;
    private ImageView ivActive;
    private ImageView ivCloseActiveText;

    public HomeActiveItemView(Context context) {
        super(context);
        initView();
    }

    public HomeActiveItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeActiveItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @SuppressWarnings("all")
    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_home_active_item, this);
        marqueeTextActive = (MarqueeText) view.findViewById(R.id.marqueeText_active);
        ivActive = (ImageView) view.findViewById(R.id.iv_active);
        ivCloseActiveText = (ImageView) view.findViewById(R.id.iv_close_active_text);
        // The image spans the window width minus 10dp and keeps an 80:9 ratio; e.g. a 1080px
        // window at density 3 gives width 1080 - 30 = 1050 and height 1050 * 9 / 80 = 118 after
        // integer division. The cast requires ivActive to sit inside a RelativeLayout in the
        // layout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivActive.getLayoutParams();
        params.width = SociaxUIUtils.getWindowWidth(getContext()) - SociaxUIUtils.dip2px(getContext(), 10);
        params.height = params.width * 9 / 80;
        ivActive.setLayoutParams(params);

        //活动文字区域高度与图片一致
        RelativeLayout.LayoutParams paramsText = (RelativeLayout.LayoutParams) marqueeTextActive.getLayoutParams();
        // Copies the computed pixel height so text banners and image banners take the same space.
        paramsText.height = params.height;
        marqueeTextActive.setLayoutParams(paramsText);

    }

    /**
     * Returns this so HomeActiveView can create, fill and add an item in one expression. Types
     * other than 2 and 3 change neither child's visibility, so the layout's defaults stay.
     */
    public HomeActiveItemView setActiveData(final HomeActivityBean homeActivityBean) {
        //设置图片文字信息
        if (homeActivityBean.getActiveType() == 2) {
            marqueeTextActive.setVisibility(VISIBLE);
            ivActive.setVisibility(GONE);
            // memo is parsed as HTML, so markup in it is rendered rather than shown as text.
            marqueeTextActive.setText(Html.fromHtml(homeActivityBean.getMemo()));
        } else if (homeActivityBean.getActiveType() == 3) {
            marqueeTextActive.setVisibility(GONE);
            ivActive.setVisibility(VISIBLE);
            // The image is loaded asynchronously and set by hand on completion. A failed load
            // hides the whole item, not just the image, and a successful load makes the item
            // visible again.
            ImageLoader.getInstance().loadImage(homeActivityBean.getActivityImage(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    setVisibility(GONE);
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    setVisibility(VISIBLE);
                    ivActive.setImageBitmap(bitmap);

                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
        }

        //设置点击
        marqueeTextActive.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(homeActivityBean.getActivePage())) {
                    CommonUtil.jump2View(true, getContext(), homeActivityBean.getActivePage(), 3);
                    doRecord(homeActivityBean, RECORD_CLICK);
                }
            }
        });
        ivActive.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(homeActivityBean.getActivePage())) {
                    CommonUtil.jump2View(true, getContext(), homeActivityBean.getActivePage(), 3);
                    doRecord(homeActivityBean, RECORD_CLICK);
                }
            }
        });
        //关闭按钮
        ivCloseActiveText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal happens before the emptiness check, so closing the last item leaves the
                // parent with zero children and hides it. In HomeActiveView that parent is the
                // frame holding all items, which its setActiveData makes visible again.
                ViewGroup parent = (ViewGroup) getParent();
                parent.removeView(HomeActiveItemView.this);
                savePage(homeActivityBean);
                if (parent.getChildCount() == 0) {
                    parent.setVisibility(GONE);
                }
            }
        });
        return this;
    }

    /**
     * 提交已关闭的活动页
     */
    private void savePage(HomeActivityBean homeActivityBean) {
        // Posts the closed activity's id as "pageId"; success and error are both ignored, so a
        // failed post has no visible effect here.
        Map<String, String> map = new HashMap<>();
        map.put("pageId", homeActivityBean.getId());
        VolleyUtils.requestString("/insuer/saveActivityPage", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {

            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMessage) {

            }
        }, map);
    }

    /**
     * record is one of the RECORD_ constants, and only RECORD_CLICK ("1") is sent from this class.
     * It goes out as "recordType" alongside the activity id as "activityId".
     */
    private void doRecord(HomeActivityBean homeActivityBean, String record) {
        Map<String, String> map = new HashMap<>();
        map.put("activityId", homeActivityBean.getId());
        map.put("recordType", record);
        VolleyUtils.requestString("/insuer/activityRecord", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {

            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMessage) {

            }
        }, map);
    }
}
