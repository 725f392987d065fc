/*
 * Turns pull gestures and scrolling to the end of a vertical RecyclerView into PullCallback calls.
 * A single isLoading flag gates both paths: refresh and load-more set it, and only setComplete()
 * clears it. The caller must therefore call setComplete() once each callback's data has arrived,
 * or load-more will never fire again.
 */
package com.renmeza.definelibrary.pulltoloadview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 下拉刷新、上拉加载更多的列表: SwipeRefreshLayout包着一个纵向RecyclerView。
 * 下拉或initLoad()时回调onRefresh, 滑到最后一项且允许加载更多时回调onLoadMore,
 * 数据返回后调用setComplete()结束本次加载。
 */
public class PullToLoadView extends FrameLayout {
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private PullCallback pullCallback;
    /**
     * Set by the caller through isCanLoadMore. It starts false, so load-more never fires until it
     * is enabled.
     */
    private boolean canLoadMore;
    private boolean isLoading;

    public PullToLoadView(Context context) {
        this(context, null);
    }

    public PullToLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        swipeRefreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Marks a load in progress even when no callback is set, which blocks load-more
                // until setComplete().
                isLoading = true;
                if (pullCallback != null) {
                    pullCallback.onRefresh();
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Fires only while scrolling downward (dy > 0) and once the last adapter position
                // is visible. For example, with 20 items, reaching position 19 triggers it.
                // Setting isLoading before the call stops later scroll events from firing it
                // again.
                if (dy > 0 && canLoadMore && !isLoading && pullCallback != null
                        && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1) {
                    isLoading = true;
                    pullCallback.onLoadMore();
                }
            }
        });
    }

    public void setPullCallback(PullCallback pullCallback) {
        this.pullCallback = pullCallback;
    }

    public void isCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public RecyclerView getRecyclerViewList() {
        return recyclerView;
    }

    /**
     * 显示刷新圈并加载第一页
     */
    public void initLoad() {
        // Set before the callback so that a scroll during the initial load cannot also trigger
        // onLoadMore.
        isLoading = true;
        swipeRefreshLayout.setRefreshing(true);
        if (pullCallback != null) {
            pullCallback.onRefresh();
        }
    }

    /**
     * 本次刷新或加载更多结束
     */
    public void setComplete() {
        isLoading = false;
        swipeRefreshLayout.setRefreshing(false);
    }
}
