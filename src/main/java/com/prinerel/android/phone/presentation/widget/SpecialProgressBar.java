/*
 * Splits the padded width into max equal rounded segments with gaps between them and colours the
 * first count of them. setCount is the only way to change what is drawn, and nothing shows before
 * it is called.
 */
package com.prinerel.android.phone.presentation.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A task's progress in steps: one round segment per step to do, the done ones filled, e.g. 2 of 5
 * subtasks.
 */
public class SpecialProgressBar extends View {

    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint forePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    /**
     * Both stay 0 until setCount, which keeps max at 0 or more and count within 0..max, e.g.
     * setCount(5, 7) stores 5 done of 5.
     */
    private int max;
    private int count;

    public SpecialProgressBar(Context context) {
        this(context, null);
    }

    public SpecialProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpecialProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backPaint.setColor(Color.parseColor("#E6E6E6"));
        forePaint.setColor(Color.parseColor("#FFC61A"));
    }

    /**
     * The number of steps and how many of them are done (kept between 0 and max).
     */
    public void setCount(int max, int count) {
        this.max = Math.max(0, max);
        this.count = Math.max(0, Math.min(count, this.max));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // With no steps nothing is drawn, not even the track.
        if (max == 0 || width <= 0 || height <= 0) {
            return;
        }
        // The gap between segments is half the bar's height.
        float gap = max > 1 ? height / 2 : 0;
        // Example: width 100, height 8 and 5 steps give a gap of 4 and segments of (100 − 16) / 5
        // = 16.8; a single step fills the whole width.
        float segment = (width - gap * (max - 1)) / max;
        float radius = height / 2;
        float left = getPaddingLeft();
        float top = getPaddingTop();
        for (int i = 0; i < max; i++) {
            rect.set(left, top, left + segment, top + height);
            // The first count segments take the fore colour and the rest the back colour.
            canvas.drawRoundRect(rect, radius, radius, i < count ? forePaint : backPaint);
            left += segment + gap;
        }
    }
}
