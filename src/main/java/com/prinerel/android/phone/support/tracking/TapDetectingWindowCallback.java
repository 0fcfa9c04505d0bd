/*
 * Wraps a window's callback to watch touches without changing how they are handled: each event
 * goes first to the wrapped callback and then to a gesture detector. On a single tap it walks the
 * decor view tree by screen coordinates to the deepest visible clickable view under the finger. It
 * then posts that view to the listener through the view's message queue.
 */
package com.prinerel.android.phone.support.tracking;

import android.support.v7.view.WindowCallbackWrapper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * @see WindowCallbackWrapper
 * <p/>
 * 用于处理页面中的Tap事件，就是界面中的点击，取点击位置最深层的可点击View
 */

public class TapDetectingWindowCallback extends WindowCallbackWrapper {
    private Window window;
    private ViewTapListener listener;
    private GestureDetector gestureDetector;

    public TapDetectingWindowCallback(Window window, ViewTapListener listener, Window.Callback callback) {
        super(callback);
        this.window = window;
        this.listener = listener;
        gestureDetector = new GestureDetector(this.window.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown lets the detector go on to recognize the rest of the
                // gesture as a tap.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Raw coordinates are relative to the screen, which matches the
                // getLocationOnScreen bounds used in isPointInView.
                onTapAt(e.getRawX(), e.getRawY());
                return true;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The wrapped callback handles the event first, and its result is returned unchanged, so
        // detection does not change what the app does with the touch.
        boolean retVal = super.dispatchTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return retVal;
    }

    private void onTapAt(float x, float y) {
        final View target = findClickableView(window.getDecorView(), x, y);
        if (target != null) {
            // 追踪事件放进主线程的消息队列执行
            target.post(new Runnable() {
                @Override
                public void run() {
                    listener.onTap(target);
                }
            });
        }
    }

    private View findClickableView(View v, float x, float y) {
        if (v.getVisibility() == View.VISIBLE && isPointInView(v, x, y)) {
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                // Children are checked from last to first because later children draw on top, and
                // the first match found wins.
                for (int i = vg.getChildCount() - 1; i >= 0; i--) {
                    View ccv = findClickableView(vg.getChildAt(i), x, y);
                    if (ccv != null) {
                        return ccv;
                    }
                }
            }
            // If no child matches, the view itself is returned when it is clickable; otherwise
            // null lets a clickable ancestor be chosen instead.
            return v.isClickable() ? v : null;
        }
        return null;
    }

    /**
     * Shared by all instances and overwritten on every bounds check.
     */
    private static int[] location = new int[2];

    private boolean isPointInView(View v, float x, float y) {
        int rx = (int) x, ry = (int) y;
        v.getLocationOnScreen(location);
        int lx = location[0], ly = location[1];
        int vw = v.getWidth(), vh = v.getHeight();
        // The bounds exclude the right and bottom edges: a view at x 100 with width 50 covers 100
        // to 149, so a tap at 150 misses it.
        return rx >= lx && ry >= ly && rx < (lx + vw) && ry < (ly + vh);
    }

}
