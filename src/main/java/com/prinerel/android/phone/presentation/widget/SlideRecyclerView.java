/*
 * Replaces a fling with a smooth scroll that snaps to an edge of the first visible item. It
 * exposes a sliding flag that is true from the fling until the scheduled scroll starts. fling
 * casts the layout manager to LinearLayoutManager and falls back to the normal fling when that
 * item has no view holder.
 */
package com.prinerel.android.phone.presentation.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class SlideRecyclerView extends RecyclerView {

    /**
     * Set in fling and cleared in the posted runnable, so isSliding is true only between the fling
     * call and the start of smoothScrollBy.
     */
    private boolean sliding = false;

    public SlideRecyclerView(Context context) {
        super(context);
    }

    public SlideRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The target is the near or far edge of the view taken from position manager.findFirstVisibleItemPosition(), depending on
     * where a quarter of the velocity would carry that edge.
     */
    @Override
    public boolean fling(int velocityX, int velocityY) {

        LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
        final RecyclerView.ViewHolder holder = findViewHolderForAdapterPosition(manager.findFirstVisibleItemPosition());
        if (holder == null) {
            return super.fling(velocityX, velocityY);
        }
        final View view = holder.itemView;
        final int left = view.getLeft();
        final int top = view.getTop();
        final int width = view.getWidth();
        final int height = view.getHeight();

        // choose the target offset from the edges of the first visible item
        int endX = left;
        // Moves the left edge by a quarter of the velocity; if the item's center would end left of
        // zero, the right edge becomes the target. For example, left -100, width 400 and velocityX
        // 400 give -100 - 100 + 200 = 0, which is not negative, so endX stays -100.
        if (left - velocityX * 0.25f + width * 0.5f < 0.0f) {
            endX = left + width;
        }
        int endY = top;
        if (top - velocityY * 0.25f + height * 0.5f < 0.0f) {
            endY = top + height;
        }

        sliding = true;

        final int targetX = endX;
        final int targetY = endY;
        // The scroll runs on the next animation frame, using the final copies of the targets
        // captured here.
        postOnAnimation(new Runnable() {
            @Override
            public void run() {

                sliding = false;

                smoothScrollBy(targetX, targetY);
            }
        });

        // Once the snapped scroll is scheduled, returns false.
        return false;
    }

    public boolean isSliding() {
        return sliding;
    }
}
