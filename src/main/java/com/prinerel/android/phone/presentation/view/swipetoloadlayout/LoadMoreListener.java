/*
 * Callback contract with one hook, fired when more content should be loaded.
 */
package com.prinerel.android.phone.presentation.view.swipetoloadlayout;

public interface LoadMoreListener {
    void onLoadMore();
}
