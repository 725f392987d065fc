/*
 * Callback pair that PullToLoadView fires for a refresh and for loading the next page.
 */
package com.renmeza.definelibrary.pulltoloadview;

/**
 * PullToLoadView的回调: 下拉刷新和滑到底部加载更多。
 */
public interface PullCallback {
    void onLoadMore();

    void onRefresh();
}
