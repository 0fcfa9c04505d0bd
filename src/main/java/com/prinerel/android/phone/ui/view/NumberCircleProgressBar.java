/*
 * Draws a circular progress ring with the percentage as centred text: first a light full circle,
 * then a coloured arc running clockwise from the top whose sweep is the progress share of 360
 * degrees. setProgressSize stores the value and requests a redraw, and onDraw reads the view's
 * size on every pass.
 */
package com.prinerel.android.phone.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.prinerel.android.phone.utils.AppUtils;

/**
 * 圆环的进度条
 *
 */
public class NumberCircleProgressBar extends View {

    private Paint paint;
    /**
     * Holds 1 in dp until initPaint converts it to pixels; initPaint runs once, from the
     * constructors only.
     */
    private int padding = 1;
    private int strokeWidth;

    private int progress = 0;
    private Context context;

    private int width;
    private int height;

    private static final int DEFAULT_PADDING = 1;

    public NumberCircleProgressBar(Context context) {
        super(context);
        this.context = context;
        initPaint();
    }

    public NumberCircleProgressBar(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.context = context;
        initPaint();
    }

    public NumberCircleProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initPaint();
    }

    public int getProgressSize() {
        return progress;
    }

    /**
     * 外圈颜色进度
     *
     * @param progress 就是进度
     */
    public void setProgressSize(int progress) {
        this.progress = progress;
        // postInvalidate lets the progress be set from a background thread as well as the UI
        // thread.
        this.postInvalidate();
    }

    private void initPaint() {
        paint = new Paint();
        strokeWidth = AppUtils.dpToPx(1);
        padding = AppUtils.dpToPx(padding);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //得到区域的范围
        width = getWidth();
        height = getHeight();
        RectF area;
        float angle;
        // 最外层圆环，浅色
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setARGB(0xFF,0xD8, 0xD8, 0xD8);
        paint.setStrokeWidth(strokeWidth);
        area = new RectF(padding, padding, width - 2 * padding, height - 2 * padding);
        canvas.drawArc(area, -90, 360, false, paint);


        // 划分进度，深色
        angle = 360 * progress * 1.0f / 100;
        paint.setStrokeWidth(strokeWidth);
        // 标签外圈颜色进度
        paint.setARGB(0xFF,0x03, 0xA9, 0xF4);
        canvas.drawArc(area, -90, angle, false, paint);

        // 在圆环中间填写进度条数值
        paint.reset();
        paint.setAntiAlias(true);
        // Integer division, so a view 100 px wide gives a text size of 33.
        paint.setTextSize(width/3);
        float textWidth;
        Paint.FontMetrics fm = paint.getFontMetrics();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(progress).append("%");
        textWidth = paint.measureText(stringBuilder.toString());
        float stringLeft = (width/2 - textWidth / 2);
        // Shifts the baseline so that the text's ascent-to-descent box is centred at half the
        // height.
        float base = (height/2 - fm.descent) + (fm.descent - fm.ascent) / 2;
        canvas.drawText(stringBuilder.toString(), stringLeft, base, paint);
    }
}
