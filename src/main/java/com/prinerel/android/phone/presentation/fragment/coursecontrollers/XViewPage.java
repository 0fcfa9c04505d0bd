/*
 * A ViewPager that advances one page at a fixed interval through a Handler message loop:
 * startAutoScroll schedules a message, handleMessage moves to the next item and reschedules, and
 * stopAutoScroll cancels the pending message. Touches pause cycling on press and restart it on
 * release or cancel.
 */
package com.prinerel.android.phone.presentation.fragment.coursecontrollers;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class XViewPage extends ViewPager implements Handler.Callback {

    private static final int MSG_SCROLL = 0x01;
    private static final long DEFAULT_AUTO_SCROLL_TIME = 5 * 1000;

    private Handler handler;

    private long autoScrollTime = DEFAULT_AUTO_SCROLL_TIME;

    public XViewPage(Context context) {
        super(context);
        initHandler();
    }

    public XViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHandler();
    }

    public void setAutoScrollTime(long time) {
        // Non-positive values fall back to the 5-second default, e.g. 0 becomes 5000 ms.
        this.autoScrollTime = time > 0 ? time : DEFAULT_AUTO_SCROLL_TIME;
    }

    private void initHandler() {
        // Handler(Callback) binds to the constructing thread's Looper, so scroll messages run on
        // that thread.
        handler = new Handler(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            stopAutoScroll();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startAutoScroll();
        }
        return super.dispatchTouchEvent(ev);
    }

    public void startAutoScroll() {
        // Clearing first keeps at most one pending scroll, so repeated starts restart the delay
        // instead of speeding up cycling.
        handler.removeMessages(MSG_SCROLL);
        handler.sendEmptyMessageDelayed(MSG_SCROLL, autoScrollTime);
    }

    public void stopAutoScroll() {
        handler.removeMessages(MSG_SCROLL);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SCROLL:
                setCurrentItem(getCurrentItem() + 1, true);
                // Re-posting here keeps the loop going until stopAutoScroll removes the pending
                // message.
                handler.sendEmptyMessageDelayed(MSG_SCROLL, autoScrollTime);
                break;
        }
        return false;
    }

}
