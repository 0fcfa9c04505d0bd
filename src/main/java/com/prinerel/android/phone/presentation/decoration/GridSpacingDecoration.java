/*
 * Puts space between the cells of a grid and none on its outer left and top edges.
 */
package com.prinerel.android.phone.presentation.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;

    public GridSpacingDecoration(int spanCount,int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The column is taken as position % spanCount, which holds when each item takes one span.
        // With spanCount 3, position 0 gets no offset, positions 1 and 2 get left space, position
        // 3 gets top space, and position 4 gets both.
        int i = parent.getChildLayoutPosition(view);
        if (i % spanCount > 0) outRect.left = spacing;
        if (i >= spanCount) outRect.top = spacing;
    }

}
