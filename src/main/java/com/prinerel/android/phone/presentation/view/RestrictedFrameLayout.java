/*
 * A FrameLayout that caps its width and height at optional maximums set in XML. A value of −1
 * means no cap for that axis. onMeasure shrinks the spec size while keeping the parent's mode.
 */
package com.prinerel.android.phone.presentation.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.prinerel.android.phone.R;

public class RestrictedFrameLayout extends FrameLayout {

    private int maxWidth = -1;
    private int maxHeight = -1;

    public RestrictedFrameLayout(Context context) {
        this(context, null);
    }

    public RestrictedFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RestrictedFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs, defStyle);
    }

    private void readAttributes(AttributeSet attrs, int defStyle) {
        final TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.RestrictedFrameLayout, defStyle, 0);
        // Index 1 holds the width and index 0 the height. An attribute that is absent keeps −1.
        maxWidth = a.getDimensionPixelSize(1, maxWidth);
        maxHeight = a.getDimensionPixelSize(0, maxHeight);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: a parent spec of AT_MOST 1080 with maxWidth 600 becomes AT_MOST 600. Under
        // UNSPECIFIED the spec size is ignored during measuring, so the cap has no effect in that
        // mode.
        if (maxWidth >= 0) {
            int mode = MeasureSpec.getMode(widthMeasureSpec);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(Math.min(MeasureSpec.getSize(widthMeasureSpec), maxWidth), mode);
        }
        if (maxHeight >= 0) {
            int mode = MeasureSpec.getMode(heightMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.min(MeasureSpec.getSize(heightMeasureSpec), maxHeight), mode);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
