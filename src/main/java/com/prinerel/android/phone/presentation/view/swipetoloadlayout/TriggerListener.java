package com.prinerel.android.phone.presentation.view.swipetoloadlayout;

/**
 * 两个触发回调:<br/>
 *
 * 1. {@link RefreshListener#onRefresh()} <br/>
 * 2. {@link LoadMoreListener#onLoadMore()}
 */
public interface TriggerListener {

    /**
     * 触发{@link RefreshListener#onRefresh()} 和 {@link LoadMoreListener#onLoadMore()} 等回调
     */
    void trigger();
}
