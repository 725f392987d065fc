/*
 * Shows a row of external promotion tiles fetched from "/external/open". After construction a
 * posted task sizes the tiles and starts getExternalInfo. That method clears the row and keeps
 * only entries whose open flag is true. It hides the whole view when none remain or the request
 * fails. A lone entry is paired with a placeholder tile. Real tiles load their picture and open
 * their URL through BrowserUtils, while the placeholder shows a toast.
 */
package com.example.common.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.common.R;
import com.example.common.promotion.ExternalBean;
import com.renmeza.mylibrary.BrowserUtils;
import com.renmeza.mylibrary.CommonUtil;
import com.renmeza.mylibrary.ImageLoadUtil;
import com.renmeza.mylibrary.SociaxUIUtils;
import com.renmeza.mylibrary.ToastUtil;
import com.renmeza.mylibrary.VolleyUtils;
import com.renmeza.mylibrary.bean.BrowserIntent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 推荐内容外链
 */
public class PromotionRecommendView extends RelativeLayout {
    private LinearLayout llPromotions;
    /**
     * One LayoutParams instance shared by every tile, so resizing it in onSuccess applies to all
     * tiles at once; it is null until the posted task in initView runs.
     */
    private LinearLayout.LayoutParams params;

    public PromotionRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_promotion_recommend, this);
        llPromotions = (LinearLayout) view.findViewById(R.id.ll_promotions);
        // Posting defers the sizing and the first fetch until the message queue runs;
        // getExternalInfo reads params in its success callback, so it relies on this task having
        // created them.
        post(new Runnable() {
            @Override
            public void run() {
                int width = (SociaxUIUtils.getWindowWidth(getContext()) - SociaxUIUtils.dip2px(getContext(), 40)) / 2;
                // Two tiles split the screen width minus 40dp at a 167.5:70 aspect: for a 1080px
                // screen at density 3, width is (1080 - 120) / 2 = 480 and height 480 * 70 / 167.5
                // = 200 after truncation.
                int height = (int) (width * 70 / 167.5);
                params = new LinearLayout.LayoutParams(width, height);
                params.rightMargin = SociaxUIUtils.dip2px(getContext(), 10);
                getExternalInfo();
            }
        });
    }

    /**
     * 拉取推荐位信息
     * <p>
     * 最少显示两个
     */
    public void getExternalInfo() {
        // Old tiles are removed before the request is sent, so a repeated call does not stack
        // duplicates.
        llPromotions.removeAllViews();
        VolleyUtils.requestString("/external/open", new VolleyUtils.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                List<ExternalBean> list = new Gson().fromJson(response, new TypeToken<List<ExternalBean>>() {
                }.getType());
                // Closed entries are collected first and removed afterwards, since removing during
                // the for-each loop would throw ConcurrentModificationException.
                List<ExternalBean> removeList = new ArrayList<>();
                for (ExternalBean externalBean : list) {
                    if (!externalBean.getIsOpen()) {
                        removeList.add(externalBean);
                    }
                }

                list.removeAll(removeList);
                if (CollectionUtils.isEmpty(list)) {
                    setVisibility(GONE);
                } else {
                    setVisibility(VISIBLE);
                    if (list.size() == 1) {//至少显示两张图片，若只返回一张则添加一张默认的图片
                        list.add(new ExternalBean(true));
                    }

                    // The size is recomputed on every response because the branch below may have
                    // shrunk the shared params on an earlier call.
                    params.width = (SociaxUIUtils.getWindowWidth(getContext()) - SociaxUIUtils.dip2px(getContext(), 40)) / 2;
                    params.height = (int) (params.width * 70 / 167.5);
                    // Three or more tiles each lose 20dp of width: at 1080px and density 3, width
                    // becomes 480 - 60 = 420 and height 420 * 70 / 167.5 = 175.
                    if (list.size() > 2) {
                        params.width = params.width - SociaxUIUtils.dip2px(getContext(), 20);
                        params.height = (int) (params.width * 70 / 167.5);
                    }

                    for (final ExternalBean externalBean : list) {
                        ImageView imageView = new ImageView(getContext());
                        imageView.setLayoutParams(params);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        if (externalBean.isDefault()) {
                            imageView.setImageResource(R.mipmap.ic_recommend_default);
                        } else {
                            ImageLoadUtil.loadWebImage(getContext(), imageView, externalBean.getPicUrl());
                        }
                        imageView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (externalBean.isDefault()) {
                                    ToastUtil.showTextToastCenterShort("敬请期待！");
                                } else {
                                    BrowserIntent browserIntent = new BrowserIntent();
                                    // Entries whose platform is "hihigashi" also log a click event
                                    // and get the flag and share type set on the browser intent;
                                    // other platforms open the plain URL.
                                    if (TextUtils.equals("hihigashi", externalBean.getPlatform())) {
                                        CommonUtil.addClickMonitor("hdd_home_youping");
                                        browserIntent.isHihigashi(true);
                                        browserIntent.setShareType(BrowserUtils.SHARE_ALL);
                                    }
                                    browserIntent.setUrl(externalBean.getUrl());
                                    BrowserUtils.jump2Browser(getContext(), browserIntent);
                                }
                            }
                        });

                        llPromotions.addView(imageView);
                    }
                }
            }
        }, new VolleyUtils.ErrorListener() {
            @Override
            public void onError(String errorMessage) {
                // A failed request hides the whole view; the old tiles were already removed before
                // the request.
                setVisibility(GONE);
            }
        });
    }
}
