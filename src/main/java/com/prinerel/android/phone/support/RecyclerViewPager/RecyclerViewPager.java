/*
 * Makes a RecyclerView page like a pager. A PagerSnapHelper attached in the constructor settles
 * each fling on one item, and getCurrentPosition reads the item the layout shows whole.
 */
package com.prinerel.android.phone.support.RecyclerViewPager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView that settles on one page at a time, as a pager does.
 */
public class RecyclerViewPager extends RecyclerView {

    public RecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        new PagerSnapHelper().attachToRecyclerView(this);
    }

    public void scrollToPage(int position) {
        smoothScrollToPosition(position);
    }

    /** The page most in view; 0 before any layout. */
    public int getCurrentPosition() {
        LayoutManager layoutManager = getLayoutManager();
        // Only a LinearLayoutManager can answer. With another layout manager, or mid-scroll when
        // no item is wholly visible, the result falls back to 0.
        int position = layoutManager instanceof LinearLayoutManager
                ? ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition() : NO_POSITION;
        return position == NO_POSITION ? 0 : position;
    }
}
