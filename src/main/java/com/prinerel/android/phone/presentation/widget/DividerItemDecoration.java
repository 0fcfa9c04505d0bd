/*
 * Draws a divider for each RecyclerView child and reserves matching space for it through
 * getItemOffsets. In VERTICAL mode the divider is a horizontal band under each child; in
 * HORIZONTAL mode it is a vertical band to its right. The first constructor loads the theme's
 * listDivider drawable and takes its thickness from it. The second constructor also creates a
 * filled Paint and replaces the thickness, so when both exist the drawable and the colored
 * rectangle are painted. The orientation set in setOrientation chooses both the drawing path in
 * onDrawOver and the side of the offset, which keeps the two in step.
 */
package com.prinerel.android.phone.presentation.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a line after each child and reserves the same space for it in getItemOffsets().
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Has a single entry, so index 0 of the obtained TypedArray is the theme's listDivider
     * drawable.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private Drawable divider;
    /**
     * Thickness in pixels, used both for the drawn band and for the reserved offset; the
     * constructors replace the initial 2 with the drawable's intrinsic height or the height passed
     * in.
     */
    private int dividerHeight = 2;
    private int orientation;
    /**
     * Stays null unless the four-argument constructor runs; when it is null, only the drawable is
     * painted.
     */
    private Paint paint;

    public DividerItemDecoration(Context context, int orientation) {
        final TypedArray array = context.obtainStyledAttributes(ATTRS);
        divider = array.getDrawable(0);
        // getIntrinsicHeight returns -1 for a drawable that has no intrinsic size, and that -1
        // would then become both the band thickness and the offset.
        dividerHeight = divider.getIntrinsicHeight();
        array.recycle();
        setOrientation(orientation);
    }

    public DividerItemDecoration(Context context, int orientation, int height, int color) {
        this(context, orientation);
        // Replaces the drawable's intrinsic height, so the drawable and the paint are both drawn
        // at this thickness.
        dividerHeight = height;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Sets the orientation for this divider.
     *
     * @param orientation {@link #HORIZONTAL} or {@link #VERTICAL}
     */
    public void setOrientation(int orientation) {
        // Accepts only 0 and 1, so onDrawOver and getItemOffsets each see one of their two handled
        // cases.
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent) {
        if (orientation == VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }

    }

    /**
     * Spans the parent's width inside its left and right padding and puts each band just below its
     * child's bottom margin; a child with bottom 100, bottomMargin 8 and dividerHeight 2 gets a
     * band from y 108 to 110.
     */
    public void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView v = new RecyclerView(parent.getContext());
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerHeight;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (paint != null) {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    /**
     * Mirrors drawVertical: the band spans the height inside the top and bottom padding and starts
     * at the child's right edge plus its right margin.
     */
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerHeight;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (paint != null) {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        if (orientation == VERTICAL) {
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.set(0, 0, dividerHeight, 0);
        }
    }
}
