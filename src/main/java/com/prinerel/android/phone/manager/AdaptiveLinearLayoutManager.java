/*
 * LinearLayoutManager that sizes itself in onMeasure by fetching each adapter item's view from the
 * recycler, measuring it and recycling it straight away. Item sizes along the orientation axis,
 * margins included, are summed, and across that axis the first item's size is used. The shared
 * childSize array carries each item's result from measureChild back to onMeasure. An EXACTLY
 * height spec replaces the summed height, and layout itself is left to the parent class.
 */
package com.prinerel.android.phone.manager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 逐个测量子项来确定自身高度的LinearLayoutManager.
 */
public class AdaptiveLinearLayoutManager extends LinearLayoutManager {

    private static final int ORIENTATION_HORIZONTAL = LinearLayoutManager.HORIZONTAL; // 0
    private static final int ORIENTATION_VERTICAL = LinearLayoutManager.VERTICAL; // 1

    private static final int DEFAULT_MAX_SIZE = 100;

    private final int[] tempSize = new int[2];
    private int maxSize = DEFAULT_MAX_SIZE;

    /**
     * Scratch output of measureChild: index 0 holds width and index 1 holds height, both including
     * margins.
     */
    private int[] childSize = new int[2];
    private boolean measured;

    public AdaptiveLinearLayoutManager(Context context) {
        super(context);
    }

    public AdaptiveLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        int width = 0;
        int height = 0;

        for (int i = 0; i < getItemCount(); i++) {

            // 测量child
            try {
                // An IndexOutOfBoundsException is swallowed, and childSize then still holds the
                // previous item's values, which are added again below.
                measureChild(recycler, i, widthSpec, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), childSize);
            } catch (IndexOutOfBoundsException e) {
                // ignore
            }
            if (getOrientation() == ORIENTATION_HORIZONTAL) {
                // 把每个child的宽度全部加起来
                width += childSize[0];

                if (i == 0) {
                    // 取第一个child的高度作为LayoutManager的高度
                    height = childSize[1];
                }
            } else {
                // 把每个child的高度全部加起来
                height += childSize[1];

                if (i == 0) {
                    width = childSize[0];
                }
            }
        }

        // Only EXACTLY overrides the computed height; otherwise, for example, three vertical items
        // each 40px tall give a height of 120.
        switch (heightMode) {

            case View.MeasureSpec.EXACTLY:
                // 如果match_parent或确定的数值
                height = heightSize;
                break;
            default:
                break;
        }

        setMeasuredDimension(widthSpec, height);
    }

    /**
     * 测量指定位置的child，把包含外边距的宽高写入usedSize，然后回收该child.
     */
    private void measureChild(RecyclerView.Recycler recycler, int i, int widthSpec, int heightSpec, int[] usedSize) {

        View view = recycler.getViewForPosition(i);

        if (view != null) {
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
            // The child's height spec accounts for the manager's top and bottom padding and the
            // child's own layout height.
            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                    getPaddingTop() + getPaddingBottom(), p.height);
            view.measure(widthSpec, childHeightSpec);

            usedSize[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
            usedSize[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
            // The view goes back to the recycler so that the real layout pass can reuse it.
            recycler.recycleView(view);
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
    }
}
