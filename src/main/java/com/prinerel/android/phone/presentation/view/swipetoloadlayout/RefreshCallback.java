/*
 * Callback contract for a view that reacts when a refresh is started.
 */
package com.prinerel.android.phone.presentation.view.swipetoloadlayout;

public interface RefreshCallback {

    /**
     * 刷新回调
     */
    void refresh();
}
