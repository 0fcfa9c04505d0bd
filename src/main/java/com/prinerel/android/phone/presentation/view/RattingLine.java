/*
 * Draws a row of max equal-width slots. Slots before progress are rounded bars in progressColor,
 * the slot at progress shows the indicator drawable as a square, and later slots are bars in
 * backgroundColor. All sizes and colors come from XML attributes, read by index. The view measures
 * itself from these sizes alone and ignores the parent's constraints.
 */
package com.prinerel.android.phone.presentation.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.prinerel.android.phone.R;

public class RattingLine extends View {


    float max = 0;
    float progress = 0;
    int progressColor = 0;
    int backgroundColor = 0;
    Drawable indicatorDrawable;

    private float itemWidth = 0;
    private float itemHeight = 0;
    private float spacing = 0;
    private float cornerRadius = 0;

    public RattingLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RattingLine);
        // The index numbers follow the order of the RattingLine styleable array.
        progressColor = a.getColor(2, Color.BLUE);
        backgroundColor = a.getColor(1, Color.GRAY);
        indicatorDrawable = a.getDrawable(0);
        itemWidth = a.getDimension(3, 0);
        itemHeight = a.getDimension(4, 0);
        spacing = a.getDimension(6, 0);
        cornerRadius = a.getDimension(5, 0);
        max = a.getInt(7,0);
        progress = a.getInt(8,0);
        a.recycle();
    }


    public void setMax(int value){
        max = value;
        // The measured width depends on max.
        requestLayout();
        invalidate();
    }

    public void setProgress(int value){
        progress = value;
        invalidate();
    }

    public void setProgressColor(int value){
        progressColor = value;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        float w,h ;
        if(max > 0 ){
            // Example: max 5, itemWidth 20 and spacing 4 give 5 × 20 + 4 × 4 = 116.
            w = max * itemWidth + (max - 1) * spacing;
        }else {
            w = 0 ;
        }
        // The height is itemWidth so the square indicator fits. The bars are only itemHeight tall
        // and are centered within it.
        h = itemWidth;


        setMeasuredDimension((int)w,(int)h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0, 0, itemWidth, itemHeight);
        // Because progress is a float, the indicator is drawn only when progress equals a slot
        // index exactly. A progress of max or more fills every slot with no indicator, and a
        // negative progress draws every slot as background.
        for (int i = 0; i < max; i++) {
            canvas.save();

            // The indicator slot is not shifted down because it fills the full height. Bars are
            // shifted down by (itemWidth − itemHeight) / 2; for 20 and 6 that shift is 7.
            if (i == progress) {
                canvas.translate(i * (itemWidth + spacing), 0);
            } else if(i == 0) {
                canvas.translate(0, itemWidth/2 - itemHeight / 2);
            }else {
                canvas.translate((itemWidth + spacing) * i, itemWidth/2 - itemHeight / 2);
            }

            if (i < progress) {
                paint.setColor(progressColor);
                canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
            } else if (i == progress) {
                // The indicator is bounded to an itemWidth square at the slot's translated origin.
                indicatorDrawable.setBounds(0, 0, (int) itemWidth, (int) itemWidth);
                indicatorDrawable.draw(canvas);
            } else {
                paint.setColor(backgroundColor);
                canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
            }
            canvas.restore();
        }
    }
}
