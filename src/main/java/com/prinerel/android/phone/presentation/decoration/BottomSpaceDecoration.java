package com.prinerel.android.phone.presentation.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BottomSpaceDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public BottomSpaceDecoration(int spacing) {
        this.spacing = spacing;
    }

    /**
     * Spacing goes below every item except GONE views and the item whose index equals getItemCount() - 1.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        boolean gone = view.getVisibility() == View.GONE;
        boolean last = parent.getChildLayoutPosition(view) == parent.getLayoutManager().getItemCount() - 1;
        outRect.bottom = gone || last ? 0 : spacing;
    }
}
