/*
 * A ViewPager whose height follows the natural height of one chosen child. When that view is null
 * or not currently a child, the pager measures normally.
 */
package com.prinerel.android.phone.presentation.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class ReSizeableHeightViewPager extends ViewPager {

    private View heightSourceView;

    public ReSizeableHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Requests a layout so the new source's height is applied on the next measure pass.
     */
    public void setHeightSourceView(View view){
        heightSourceView = view;
        requestLayout();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = indexOfChild(heightSourceView);

        if (mode == -1) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // An UNSPECIFIED height lets the source report its full content height, and the pager
            // is then fixed to exactly that height. The pager's own width spec is passed to the
            // source unchanged.
            heightSourceView.measure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = heightSourceView.getMeasuredHeight();
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height,
                    MeasureSpec.EXACTLY));
        }
    }

}
