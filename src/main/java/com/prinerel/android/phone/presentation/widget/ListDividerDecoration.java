/*
 * Draws a divider after each RecyclerView child, either from a Drawable (the theme's listDivider
 * or a given resource) or as a solid rectangle filled with a Paint color. The constructors decide
 * which of the two sources exists and how thick the divider is. getItemOffsets reserves that
 * thickness below each item and the draw methods paint into that gap, so both depend on the same
 * dividerSize. With the color constructor, the theme drawable loaded by the base constructor is
 * kept too, and both are drawn into the same rectangle, paint last.
 */
package com.prinerel.android.phone.presentation.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prinerel.android.phone.utils.AppUtils;

public class ListDividerDecoration extends RecyclerView.ItemDecoration {

    private static final int[] DIVIDER_ATTRS = {android.R.attr.listDivider};

    private Paint dividerPaint;
    /**
     * Divider thickness in pixels; 2 unless a constructor replaces it with the drawable's
     * intrinsic height or a dp value converted to pixels.
     */
    private int dividerSize = 2;
    private int orientation;
    private Drawable divider;

    public ListDividerDecoration(Context context, int orientation) {
        // Only LinearLayoutManager.VERTICAL or HORIZONTAL is accepted; any other value throws
        // before any drawable is loaded.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }

        this.orientation = orientation;

        // Reads the theme's listDivider drawable; recycle hands the TypedArray back and has to
        // come after the read.
        final TypedArray styledAttributes = context.obtainStyledAttributes(DIVIDER_ATTRS);
        divider = styledAttributes.getDrawable(0);
        styledAttributes.recycle();
    }

    public ListDividerDecoration(Context context, int orientation, int drawableId) {
        this(context, orientation);
        divider = ContextCompat.getDrawable(context, drawableId);
        // Thickness follows the drawable's own height, e.g. a drawable 1px tall gives a 1px gap
        // under each item.
        dividerSize = divider.getIntrinsicHeight();
    }

    public ListDividerDecoration(Context context, int orientation, int dividerSize, int dividerColor) {
        this(context, orientation);
        // dividerSize is taken in dp here and stored in pixels.
        this.dividerSize = AppUtils.dpToPx(dividerSize);
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every item, the last one included, gets dividerSize pixels of bottom space and no offset
        // on the other sides.
        outRect.set(0, 0, 0, dividerSize);
    }

    @Override public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawHorizontalDividers(c, parent);
        } else {
            drawHorizontalDividers(c, parent);
        }
    }

    /**
     * Spans the parent's width inside its padding and places each divider directly below a child's
     * bottom margin; e.g. a child with bottom 100, a 4px margin and a 2px divider gets the band
     * from 104 to 106.
     */
    private void drawHorizontalDividers(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        int count = parent.getChildCount();

        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + dividerSize;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (dividerPaint != null) {
                c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }

    /**
     * Mirror of the horizontal case: a band dividerSize wide to the right of each child's right
     * margin, spanning the parent's height inside its padding.
     */
    private void drawVerticalDividers(Canvas c, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        int count = parent.getChildCount();

        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getRight() + params.rightMargin;
            int right = left + dividerSize;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (dividerPaint != null) {
                c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }
}
