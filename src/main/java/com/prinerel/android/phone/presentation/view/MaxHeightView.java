/*
 * A FrameLayout whose height is capped by a limit derived from an optional fraction of the screen
 * height and an optional fixed dimension. readAttributes reads both values from XML,
 * computeMaxHeight turns them into maxHeight, and onMeasure rewrites the height spec before
 * FrameLayout measures its children. The limit is computed only in the constructors and is not
 * updated afterwards.
 */
package com.prinerel.android.phone.presentation.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.prinerel.android.phone.R;

public class MaxHeightView extends FrameLayout {
    private static final float DEFAULT_HEIGHT_RATIO = 0.6f;
    private static final float DEFAULT_MIN_HEIGHT_DP = 0;
    private static final float DEFAULT_MAX_HEIGHT_DP = 0;
    private      float heightRatio      = DEFAULT_MIN_HEIGHT_DP;
    private      float maxHeightDimension = DEFAULT_MAX_HEIGHT_DP;
    private      float maxHeight = 0;

    public MaxHeightView(Context context) {
        super(context);
        computeMaxHeight();
    }

    public MaxHeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        computeMaxHeight();


    }

    public MaxHeightView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
        computeMaxHeight();
    }


    /**
     * Only the two attribute indexes handled here are read. Attributes that are absent keep their
     * field defaults, so any value of 0 or below counts as unset.
     */
    private void readAttributes(Context context, AttributeSet attrs){

        TypedArray attributes = context.obtainStyledAttributes(attrs,R.styleable.MaxHeightView);

        final int N = attributes.getIndexCount();
        for (int i = 0; i < N; ++i){
            int attr = attributes.getIndex(i);
            switch (attr){
                case 0:
                    heightRatio =attributes.getFloat(attr,0);
                    break;
                case 1:
                    maxHeightDimension = attributes.getDimension(attr,0);
                    break;
            }
        }

        attributes.recycle();
    }


    /**
     * Chooses among four cases. Example with a 2000-pixel screen: neither value set gives 2000 ×
     * 0.6 = 1200. A ratio of 0.5 alone gives 1000. A dimension of 800 alone gives 800. Both
     * together give min(800, 1000) = 800.
     */
    private void computeMaxHeight(){

        if(maxHeightDimension <= 0 && heightRatio <= 0){
            maxHeight = (getScreenHeight(getContext()) * DEFAULT_HEIGHT_RATIO);
        } else if(maxHeightDimension <= 0 && heightRatio > 0){
            maxHeight = getScreenHeight(getContext()) * heightRatio;
        } else if(maxHeightDimension > 0 && heightRatio <= 0){
            maxHeight = maxHeightDimension;
        } else{
            maxHeight = Math.min(maxHeightDimension,(getScreenHeight(getContext()) * heightRatio));
        }

    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // All three modes are capped at maxHeight. UNSPECIFIED becomes AT_MOST maxHeight, and the
        // other modes are kept. An AT_MOST or EXACTLY parent therefore sees at most maxHeight.
        if (heightMode == MeasureSpec.EXACTLY && heightSpecSize > maxHeight) {
            heightSpecSize = (int) maxHeight;
        }
        if (heightMode == MeasureSpec.UNSPECIFIED) {
            heightSpecSize = (int) maxHeight;
            heightMode = MeasureSpec.AT_MOST;
        }
        if (heightMode == MeasureSpec.AT_MOST && heightSpecSize > maxHeight) {
            heightSpecSize = (int) maxHeight;
        }

        // The cast truncates a fractional limit, for example 1199.7 becomes 1199.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSpecSize, heightMode);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    /**
     * Returns the display height in pixels, which is the same unit that getDimension produces for
     * maxHeightDimension.
     */
    private int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }

}
