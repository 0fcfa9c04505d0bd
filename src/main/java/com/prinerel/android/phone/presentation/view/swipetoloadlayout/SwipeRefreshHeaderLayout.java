/*
 * Refresh header view that meets both the refresh callback and header state contracts but only
 * writes a debug log line for each event, so it draws nothing and changes no state. Subclasses can
 * override the hooks they need and inherit logging for the rest.
 */
package com.prinerel.android.phone.presentation.view.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.prinerel.android.phone.utils.Logger;

public class SwipeRefreshHeaderLayout extends FrameLayout implements RefreshCallback, HeaderStateListener {

    /**
     * Both shorter constructors chain down to the three-argument one, so any setup added there
     * runs for code-built and inflated headers alike.
     */
    public SwipeRefreshHeaderLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshHeaderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeRefreshHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void refresh() {
        Logger.debug("Swipe onRefresh");
    }

    @Override
    public void prepare() {
        Logger.debug("Swipe onPrepare");
    }

    @Override
    public void move(int pullDistance, boolean isTouch, boolean isOverScroll) {
        Logger.debug("Swipe onMove");
    }

    @Override
    public void release() {
        Logger.debug("Swipe onRelease");
    }

    @Override
    public void complete() {
        Logger.debug("Swipe onComplete");
    }

    @Override
    public void reset() {
        Logger.debug("Swipe onReset");
    }
}
