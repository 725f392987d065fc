/*
 * Card view showing one poster's thumbnail, description and a footer line, with the image height
 * kept at 1.7778 times its width. setType must come before setData, because setData reads type to
 * choose last-share time (-1), collect date (-2) or share count (any other value). The image
 * height comes from setImageWidth if it was called, otherwise from the measured width once the
 * view has been laid out.
 */
package com.example.common.poster;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.common.R;
import com.example.common.poster.bean.PosterBean;
import com.renmeza.mylibrary.EditUtils;
import com.renmeza.mylibrary.ImageLoadUtil;

public class PosterItemView extends FrameLayout{

    private ImageView ivPoster;
    private TextView tvDescribe;
    private TextView tvShareNum;
    private RelativeLayout.LayoutParams params;
    /**
     * Defaults to 0, which shows the share count.
     */
    private int type;


    public PosterItemView(@NonNull Context context) {
        super(context);
        initView();
    }

    public PosterItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PosterItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_poster, this);
        ivPoster = (ImageView) findViewById(R.id.iv_poster);
        tvDescribe = (TextView) findViewById(R.id.tv_describe);
        tvShareNum = (TextView) findViewById(R.id.tv_share_num);
        // Posted so it runs after layout, when getWidth is known. If setImageWidth has already set
        // params, the stored params are reapplied unchanged instead of recomputed.
        ivPoster.post(new Runnable() {
            @Override
            public void run() {
                if (params == null) {
                    params = (RelativeLayout.LayoutParams) ivPoster.getLayoutParams();
                    params.height = (int) (ivPoster.getWidth() * 1.7778);
                }
                ivPoster.setLayoutParams(params);
            }
        });
    }

    public PosterItemView setImageWidth(int width) {
        params = (RelativeLayout.LayoutParams) ivPoster.getLayoutParams();
        params.width = width;
        // For example, width 280 gives (int) 497.78 = 497.
        params.height = (int) (width * 1.7778);
        ivPoster.setLayoutParams(params);
        return this;
    }

    public PosterItemView setType(int type){
        this.type=type;
        return this;
    }

    public PosterItemView setData(PosterBean posterBean) {
        ImageLoadUtil.loadWebImage(getContext(), ivPoster, posterBean.getSmallUrl(), R.mipmap.icon_poster_loading);
        EditUtils.setText(tvDescribe, posterBean.getDescribe());
        if(type == -1){
            tvShareNum.setText(String.format("最后分享 %s", posterBean.getShareTime()));
        } else if(type == -2){
            tvShareNum.setText(String.format("收藏日期 %s", posterBean.getCollectTime()));
        } else{
            tvShareNum.setText(String.format("分享次数\t%d次", posterBean.getShareNumber()));
        }

        return this;
    }
}
