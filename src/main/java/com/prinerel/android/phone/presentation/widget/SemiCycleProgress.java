/*
 * Draws max arc segments of equal angle along an oval that fills the view, centered on the
 * 180-degree (left) point. The first progress segments use progressColor and the rest use
 * backgroundColor.
 */
package com.prinerel.android.phone.presentation.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.prinerel.android.phone.R;

public class SemiCycleProgress extends View {
    /*
    progress color
     */
    int progressColor = Color.BLUE;
    /*
    backgound color
     */
    int backgroundColor = Color.GRAY;
    /*
    angle of arc
     */
    private float arcAngle;
    private static final float DEFAULT_ARC_ANGLE = 20;
    /*
    gap between adjacent arc
     */
    private float gap;
    private static final float DEFAULT_GAP = 5;
    /*
    arc width
     */
    private float strokeWidth = 10;
    /*
    number of arc
     */
    private int max = 0;
    /*
    number of progress arc
     */
    private int progress = 0;

    Paint paint;

    public SemiCycleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Indices: 0 background color, 1 progress color, 2 arc angle, 3 gap, 4 stroke width, 5
        // max, 6 progress.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SemiCycle);

        progressColor = a.getColor(1, Color.BLUE);
        backgroundColor = a.getColor(0, Color.GRAY);
        arcAngle = a.getFloat(2, DEFAULT_ARC_ANGLE);
        gap = a.getFloat(3, DEFAULT_GAP);
        strokeWidth = a.getDimension(4, 10);
        max = a.getInt(5, 0);
        progress = a.getInt(6, 0);
        a.recycle();
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        // The stroke width is fixed here; no setter changes it later.
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);


        // Gives the layout editor a 4-segment preview with 2 segments filled.
        if (isInEditMode()) {
            setMax(4);
            setProgress(2);
            setProgressColor(Color.BLUE);
        }
    }


    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the stroke keeps the arcs inside the view bounds.
        RectF rectF = new RectF(strokeWidth / 2, strokeWidth / 2, getWidth() - strokeWidth / 2, getHeight() - strokeWidth / 2);
        // Example with max 4, angle 20 and gap 5: the span is 4 * 20 + 3 * 5 = 95 and the start is
        // 132.5, so segments begin at 132.5, 157.5, 182.5 and 207.5 degrees, clockwise from 3
        // o'clock.
        float startAngle = 180 - (arcAngle * max + (max - 1) * gap) / 2;
        for (int i = 0; i < progress; i++) {
            paint.setColor(progressColor);
            canvas.drawArc(rectF, startAngle, arcAngle, false, paint);
            startAngle = startAngle + arcAngle + gap;
        }
        // startAngle carries on from the progress loop; a progress above max draws only progress
        // segments and no background ones.
        for (int i = 0; i < max - progress; i++) {
            paint.setColor(backgroundColor);
            canvas.drawArc(rectF, startAngle, arcAngle, false, paint);
            startAngle = startAngle + arcAngle + gap;
        }
    }

}
