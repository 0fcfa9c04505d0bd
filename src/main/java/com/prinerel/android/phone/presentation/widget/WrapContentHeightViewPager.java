/*
 * A ViewPager whose height follows its tallest child. onMeasure measures each child with an
 * unspecified height, then forces an exact height equal to the largest child height plus the
 * vertical padding. When there are no children yet, it posts updateHeight, which repeats the
 * measurement later and writes the result into its own LayoutParams.
 */
package com.prinerel.android.phone.presentation.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class WrapContentHeightViewPager extends ViewPager {

    public WrapContentHeightViewPager(Context context) {
        super(context);
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() == 0) {
            updateHeight();
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            // makeMeasureSpec(0, 0) is size 0 in UNSPECIFIED mode, letting each child report its
            // natural height; children of 120 and 200 with 8 of top and 8 of bottom padding give
            // an exact 216.
            childView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, 0));
            int childHeight = childView.getMeasuredHeight();
            if (childHeight > maxHeight) maxHeight = childHeight;
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getPaddingBottom() + getPaddingTop() + maxHeight, MeasureSpec.EXACTLY));
    }

    private void updateHeight() {
        // Posted so it runs after the current pass, when pages may have been added; it returns
        // early if there are still no children.
        post(new Runnable() {
            @Override
            public void run() {
                if (getChildCount() == 0) return;

                int maxHeight = 0;
                for (int i = 0; i < getChildCount(); i++) {
                    View childView = getChildAt(i);
                    // Both dimensions are unspecified here, since the width spec from onMeasure is
                    // not available inside the runnable.
                    childView.measure(MeasureSpec.makeMeasureSpec(0, 0), MeasureSpec.makeMeasureSpec(0, 0));
                    int childHeight = childView.getMeasuredHeight();
                    if (childHeight > maxHeight) maxHeight = childHeight;
                }

                maxHeight = getPaddingBottom() + getPaddingTop() + maxHeight;

                // Only the height of the existing params is changed, so the parent's params type,
                // width, margins and weight are kept.
                ViewGroup.LayoutParams params = getLayoutParams();
                params.height = maxHeight;
                // Setting the params requests a new layout, which brings measurement back through
                // onMeasure.
                setLayoutParams(params);
            }
        });
    }
}
