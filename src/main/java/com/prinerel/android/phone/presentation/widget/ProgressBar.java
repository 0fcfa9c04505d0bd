/*
 * Draws a rounded track and a rounded fill whose width is progress/max of the space inside the
 * padding. Every value change goes through animateProgress, which either jumps to the target or
 * runs a ValueAnimator whose updates set progress and redraw. In both cases the listener hears
 * onFinished once the target is reached. Only one fill runs at a time, and a stopped or detached
 * fill never notifies.
 */
package com.prinerel.android.phone.presentation.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A flat horizontal progress bar with round ends: a track in the back colour and, over it, the
 * part progress/max of the width in the fore colour. The fill can run to a new value, and a
 * listener hears when it gets there.
 */
public class ProgressBar extends View {

    /**
     * Told each time a fill reaches its target value.
     */
    public interface ProgressListener {
        void onFinished();
    }

    /**
     * Every animated fill takes this long, however far it moves.
     */
    private static final long FILL_DURATION_MS = 600;

    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint forePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    /**
     * setMax keeps this at 1 or more, so the ratio in onDraw never divides by zero.
     */
    private int max = 100;
    /**
     * The drawn value; a float so that a running fill moves smoothly.
     */
    private float progress;
    private ValueAnimator animator;
    private ProgressListener listener;

    public ProgressBar(Context context) {
        this(context, null);
    }

    public ProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backPaint.setColor(Color.parseColor("#E6E6E6"));
        forePaint.setColor(Color.parseColor("#3DA8F5"));
    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    /**
     * The value of a full bar; values below 1 count as 1.
     */
    public void setMax(int max) {
        this.max = Math.max(1, max);
        invalidate();
    }

    public void setBackColor(int color) {
        backPaint.setColor(color);
        invalidate();
    }

    public void setForeColor(int color) {
        forePaint.setColor(color);
        invalidate();
    }

    /**
     * Not animated, so the value shows at once and the listener is told straight away.
     */
    public void setProgress(int progress) {
        setProgress(progress, false);
    }

    /**
     * Sets the value, running the fill from the current value when animated.
     */
    public void setProgress(int progress, boolean animated) {
        // Starts from the drawn value rounded, e.g. a fill stopped at 42.6 restarts from 43.
        animateProgress(Math.round(this.progress), progress, animated);
    }

    /**
     * Runs the fill from one value to another (or jumps there when not animated), then tells the
     * listener. A running fill is stopped first.
     */
    public void animateProgress(int from, int to, boolean animated) {
        if (animator != null) {
            // Listeners are removed before cancel, because cancelling ends the animator and its
            // end listener would report a fill that never reached its value.
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
        // A jump, or a run to the same value, still tells the listener, synchronously.
        if (!animated || from == to) {
            progress = to;
            invalidate();
            notifyFinished();
            return;
        }
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(FILL_DURATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Cleared before notifying, so a listener that starts another fill finds no
                // running one to stop.
                animator = null;
                notifyFinished();
            }
        });
        animator.start();
    }

    private void notifyFinished() {
        if (listener != null) {
            listener.onFinished();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops a running fill without a finish report once the view leaves the window.
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Nothing is drawn until the view has room inside its padding.
        if (width <= 0 || height <= 0) {
            return;
        }
        // Half the height, so both ends of the track and the fill are semicircles.
        float radius = height / 2;
        rect.set(left, top, left + width, top + height);
        canvas.drawRoundRect(rect, radius, radius, backPaint);

        // Clamped, so values below 0 draw no fill and values above max draw a full bar; e.g. 30 of
        // 100 over a width of 200 fills 60.
        float ratio = Math.min(1f, Math.max(0f, progress / max));
        if (ratio > 0) {
            // A short fill is kept at least as wide as the bar is high, so its round ends show.
            float fillWidth = Math.max(height, width * ratio);
            rect.set(left, top, left + fillWidth, top + height);
            canvas.drawRoundRect(rect, radius, radius, forePaint);
        }
    }
}
