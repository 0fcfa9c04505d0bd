/*
 * Adds a load-more flag to SwipeRefreshLayout. Pull-down refresh stays the parent's and is wrapped
 * so callers pass a RefreshListener. Load-more is driven only by the caller through
 * setLoadingMore, and its listener runs only when the flag goes from false to true.
 */
package com.prinerel.android.phone.presentation.view.swipetoloadlayout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * 下拉刷新、上拉加载更多的容器。下拉手势由 SwipeRefreshLayout 处理并回调 {@link RefreshListener#onRefresh()}，
 * {@link #setLoadingMore(boolean)} 开始加载时回调 {@link LoadMoreListener#onLoadMore()}。
 */
public class SwipeToLoadLayout extends SwipeRefreshLayout {

    private LoadMoreListener loadMoreListener;

    private boolean loadingMore = false;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(final RefreshListener listener) {
        // Wraps the listener in the parent's interface; passing null clears the parent's listener.
        setOnRefreshListener(listener == null ? null : new OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        });
    }

    public void setOnLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /**
     * true 开始加载更多（已在加载时不重复回调），false 结束加载。
     */
    public void setLoadingMore(boolean loadingMore) {
        boolean start = loadingMore && !this.loadingMore;
        // The flag is set before the callback, so onLoadMore already sees isLoadingMore() as true,
        // and a nested setLoadingMore(true) does not call it again.
        this.loadingMore = loadingMore;
        if (start && loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }
}
