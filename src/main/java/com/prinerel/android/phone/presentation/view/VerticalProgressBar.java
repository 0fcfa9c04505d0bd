/*
 * Draws a stock ProgressBar turned upright by rotating the canvas and swapping the size it reports
 * to the base class.
 */
package com.prinerel.android.phone.presentation.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 竖直方向的进度条
 */
public class VerticalProgressBar extends ProgressBar {

	public VerticalProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public VerticalProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VerticalProgressBar(Context context) {
		super(context);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Width and height go to ProgressBar swapped, so its drawables are sized for the rotated
		// canvas, where the bar's length runs along the view's height.
		super.onSizeChanged(h, w, oldh, oldw);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		// 将进度条逆时针旋转90度, 这样就变成竖直方向的进度条了.
		// 逆时针旋转90度之后, 原点变在了左下角, 在X轴正方向原来Y轴的负方向上
		canvas.rotate(-90);
		// 将画布移动到原来屏幕的左下角
		canvas.translate(-getHeight(), 0);

		super.onDraw(canvas);
	}
}
