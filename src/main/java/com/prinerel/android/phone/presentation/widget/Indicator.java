/*
 * Draws a centered row of count items from one drawable whose state switches so that the item at
 * currentIndex looks selected. Its preferred size comes from count, item size and spacing, so
 * setMax triggers a new layout while setCurrent only redraws.
 */
package com.prinerel.android.phone.presentation.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.prinerel.android.phone.R;

public class Indicator extends View {

    private final int[] selectedState = new int[]{android.R.attr.state_selected};
    /**
     * A negated attribute means the state is absent, so the drawable renders its unselected look.
     */
    private final int[] unselectedState = new int[]{-android.R.attr.state_selected};
    private Paint paint;

    //this items decide how Indicator looks
    private int spacing = 16;
    private int itemWidth = 16;
    private int itemHeight = 16;
    private Drawable indicatorDrawable = null;

    //number of Indicator
    private int count = 4;
    private int currentIndex = 0;

    public Indicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Indicator, defStyleAttr, 0);

        // Attributes 0, 1 and 2 give item width, height and spacing in pixels, falling back to the
        // 16-pixel defaults.
        itemWidth = a.getDimensionPixelSize(0, itemWidth);
        itemHeight = a.getDimensionPixelSize(1, itemHeight);
        spacing = a.getDimensionPixelSize(2, spacing);

        // Attribute 3 supplies the drawable; otherwise the bundled sl_round_rect_indicator is
        // used.
        if (a.hasValue(3)) {
            indicatorDrawable = a.getDrawable(3);
        } else {
            indicatorDrawable = getResources().getDrawable(R.drawable.sl_round_rect_indicator);
        }

        a.recycle();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
    }

    public Indicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int resultWidth = getPreferredContentWidth() + getPaddingLeft() + getPaddingRight();
        int resultHeight = getPreferredContentHeight() + getPaddingTop() + getPaddingBottom();

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // EXACTLY takes the spec size, AT_MOST caps the preferred size, and UNSPECIFIED keeps it;
        // height follows the same rules.
        if (widthMode != MeasureSpec.EXACTLY) {
            if (widthMode == MeasureSpec.AT_MOST) {
                resultWidth = Math.min(resultWidth, widthSize);
            }
        } else {
            resultWidth = widthSize;
        }

        if (heightMode != MeasureSpec.EXACTLY) {
            if (heightMode == MeasureSpec.AT_MOST) {
                resultHeight = Math.min(resultHeight, heightSize);
            }
        } else {
            resultHeight = heightSize;
        }
        setMeasuredDimension(resultWidth, resultHeight);
    }


    private int getPreferredContentWidth() {
        // With the defaults and 4 items: 4 * 16 + 3 * 16 = 112 pixels.
        return count * itemWidth + (count - 1) * spacing;
    }

    private int getPreferredContentHeight() {
        return itemHeight;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(getWidth() / 2, getHeight() / 2);
        // Centers the content block: with a 200-wide view and 112-wide content, the first item
        // starts at x = 44 (integer division).
        canvas.translate(-getPreferredContentWidth() / 2, -getPreferredContentHeight() / 2);

        int currentLeft = 0;
        for (int i = 0; i < count; i++) {
            // The single drawable is reused, so its state and bounds are reset before each draw.
            if (i == currentIndex) {
                indicatorDrawable.setState(selectedState);
            } else {
                indicatorDrawable.setState(unselectedState);
            }
            indicatorDrawable.setBounds(currentLeft, 0, currentLeft + itemWidth, itemHeight);
            indicatorDrawable.draw(canvas);
            currentLeft += itemWidth + spacing;
        }
        canvas.restore();
    }

    public void setMax(int max) {
        this.count = max;
        // The item count changes the preferred width, so a new measure is requested.
        requestLayout();
    }

    public void setCurrent(int current) {
        this.currentIndex = current;
        // The size is unchanged, so a redraw is enough; an index outside 0..count-1 selects no
        // item.
        invalidate();
    }
}
