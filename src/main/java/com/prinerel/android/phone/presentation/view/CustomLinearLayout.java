/*
 * A LinearLayout that tells an optional ActionDownListener about each initial touch-down before
 * passing the event on to normal dispatch.
 */
package com.prinerel.android.phone.presentation.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class CustomLinearLayout extends LinearLayout {
    private ActionDownListener actionDownListener;
    public CustomLinearLayout(Context context) {
        super(context);
    }

    public CustomLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = 21)
    public CustomLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Passing null turns the notification off.
     */
    public void setActionDownListener(ActionDownListener actionDownListener){
        this.actionDownListener = actionDownListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The listener runs before super, so it fires even if a child later consumes the gesture.
        // The event is never consumed or changed here, and the result is always the one super
        // returns.
        if (event.getAction() == MotionEvent.ACTION_DOWN
                && actionDownListener != null){
            actionDownListener.actionDown();
        }
        return super.dispatchTouchEvent(event);
    }

    public interface ActionDownListener{
        void actionDown();
    }


}
