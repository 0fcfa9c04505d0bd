/*
 * ViewPager whose swipe handling can be switched off with noScroll, which starts true.
 */
package com.prinerel.android.phone.presentation.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {
    private boolean noScroll = true;

    public boolean isNoScroll() {
        return noScroll;
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Block swiping between pages while noScroll is set
        if (noScroll) return false;
        else return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Block swiping between pages while noScroll is set
        if (noScroll) return false;
        else return super.onInterceptTouchEvent(event);
    }
}
