/*
 * Overlays a loading layout or a failure view on the page and switches a set of registered views
 * to match. isLoading shows the overlay with its loading layout and hides the registered views.
 * fail shows the overlay with the failure view and makes them visible again. success hides the
 * whole overlay and makes them visible again. The registered views change only if
 * setShouldControlViews has been called before these state methods.
 */
package com.renmeza.definelibrary;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：控制加载的大View
 */

public class PageLoadView extends FrameLayout {

    private RelativeLayout rlLoading;
    private LoadFailView loadFailView;

    /**
     * Null until setShouldControlViews runs; the state methods skip it while it is null.
     */
    private List<View> controlViews;

    public PageLoadView(@NonNull Context context) {
        super(context);

        initView();
    }

    public PageLoadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public PageLoadView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.layout_page_load, this);

        // Inflating with this view as the parent returns this view, so these lookups search its
        // own children.
        rlLoading = (RelativeLayout) view.findViewById(R.id.rl_loading);
        loadFailView = (LoadFailView) view.findViewById(R.id.failView);

        // 拦截点击，避免穿透到下层视图
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    /**
     * 设置需要控制可见性的试图
     */
    public void setShouldControlViews(View... views){
        // Each call builds a new list, replacing any views registered earlier rather than adding
        // to them.
        this.controlViews = new ArrayList<>();
        for(View view : views){
            controlViews.add(view);
        }

    }

    /**
     * 正在加载
     */
    public void isLoading(){
        this.setVisibility(View.VISIBLE);
        rlLoading.setVisibility(View.VISIBLE);
        loadFailView.setVisibility(View.GONE);

        if(controlViews != null && controlViews.size() > 0){
            for(View view : controlViews){
                view.setVisibility(GONE);
            }
        }
    }

    /**
     * 加载失败
     */
    public void fail(){

        this.setVisibility(View.VISIBLE);
        rlLoading.setVisibility(View.GONE);
        loadFailView.setVisibility(View.VISIBLE);

        if(controlViews != null && controlViews.size() > 0){
            for(View view : controlViews){
                view.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * 加载失败
     */
    public void fail(String errorMsg){
        fail();
        loadFailView.setErrorMsg(errorMsg);
    }

    /**
     * 加载成功
     */
    public void success(){

        // Only the container is hidden. The loading and failure children keep their last state
        // until the next isLoading or fail call resets them.
        this.setVisibility(View.GONE);

        if(controlViews != null && controlViews.size() > 0){
            for(View view : controlViews){
                view.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * 加载失败重新加载
     * @param onRetryListener
     */
    public void setOnRetryListener(LoadFailView.OnRetryListener onRetryListener){
        loadFailView.setOnRetryListener(onRetryListener);
    }
}
