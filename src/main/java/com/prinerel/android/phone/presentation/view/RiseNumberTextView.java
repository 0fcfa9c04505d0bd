/*
 * Shows a count as value over total and animates the value from a start integer to an end integer.
 * setValues stores the numbers and shows the start text, and setDuration sets the length.
 * startRise then launches a decelerating ValueAnimator whose updates rewrite the text until the
 * fraction reaches 1. At that point state returns to idle and the end listener fires. buildText
 * draws the value at 20dip and the slash and total at 12dip.
 */
package com.prinerel.android.phone.presentation.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;

import java.text.DecimalFormat;

/******************************************************************************
 *
 * Description:
 * TextView自身支持动态从起始值改变到目标值，显示为“当前值/总数”的形式，
 * 因为参数全是int没做float。
 * 用法如例：
 *      textView.setValues(0, 20000, 20000).setDuration(2000).startRise();
 *
 *******************************************************************************/
public class RiseNumberTextView extends TextView {

    private static final int STATE_IDLE = 0x00;
    private static final int STATE_RUNNING = 0x01;

    /**
     * startRise sets this to running and the last animation update sets it back to idle, which
     * stops a second animator from starting while one runs.
     */
    private int state = STATE_IDLE;
    private int startValue = 0;
    private int targetValue;
    private long duration = 2000;
    private DecimalFormat decimalFormat;
    private int total;
    private OnEndListener endListener = null;

    public boolean isRunning() { return state == STATE_RUNNING; }

    public RiseNumberTextView(Context context) {
        super(context);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void runAnimator() {
        // The values are read when the animator starts, so setValues and setDuration must come
        // before startRise to affect this run.
        ValueAnimator va = ValueAnimator.ofInt(startValue, targetValue);
        va.setDuration(duration);
        va.setInterpolator(new DecelerateInterpolator());
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setText(buildText(animation.getAnimatedValue().toString(), total + ""));
                // The final update has fraction 1, so this runs once per animation and re-enables
                // startRise before onEnd is called.
                if (animation.getAnimatedFraction() >= 1.0f) {
                    state = STATE_IDLE;
                    if (endListener != null) {
                        endListener.onEnd();
                    }
                }
            }
        });
        va.start();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        decimalFormat = new DecimalFormat("##0.00");
    }

    public void startRise() {
        if (!isRunning()) {
            state = STATE_RUNNING;
            runAnimator();
        }
    }

    public RiseNumberTextView setValues(int start, int end, int total) {
        startValue = start;
        targetValue = end;
        this.total = total;
        // Shows the start value right away, before any animation runs.
        setText(buildText(startValue + "", this.total + ""));
        return this;
    }

    public RiseNumberTextView setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    /**
     * Only one listener is kept; a later call replaces it.
     */
    public void setOnEnd(OnEndListener endListener) {
        this.endListener = endListener;
    }

    private SpannableStringBuilder buildText(String value, String total) {
        // Example: value "150" and total "20000" give "150/20000". start is 3 and end is 9, so
        // "150" is drawn at 20dip and "/20000" at 12dip.
        String showString = String.format("%1$s/%2$s", value, total);
        int start = (value + "").length();
        int end = showString.length();
        final SpannableStringBuilder sp = new SpannableStringBuilder(showString);
        AbsoluteSizeSpan bigSpan = new AbsoluteSizeSpan(20, true);
        sp.setSpan(bigSpan, 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan smallSpan = new AbsoluteSizeSpan(12, true);
        sp.setSpan(smallSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    public interface OnEndListener {
        public void onEnd();
    }
}
