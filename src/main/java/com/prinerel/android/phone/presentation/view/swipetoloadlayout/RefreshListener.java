/*
 * Listener contract whose single method is called to start a refresh.
 */
package com.prinerel.android.phone.presentation.view.swipetoloadlayout;

public interface RefreshListener {
    void onRefresh();
}
