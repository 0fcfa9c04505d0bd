/*
 * Process-wide singleton that runs one callback per timeout duration. The duration serves both as
 * the Handler message code and as the delay in milliseconds. schedule stores the callback and
 * posts a delayed message; when the message arrives, the Handler removes the callback and calls
 * onTimeout. Scheduling a duration that is already pending first cancels the old callback through
 * onCancel. cancel drops the callback without notifying it.
 */
package com.prinerel.android.phone.manager;

import android.os.Handler;
import android.os.Message;

import com.prinerel.android.phone.utils.Logger;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class TimeoutScheduler {

    public interface TimeoutCallback {

        void onTimeout(int timeout);

        /**
         * trigger cancel callback when a new timeout with the same duration pending
         * */
        void onCancel(int timeout, String reason);
    }

    /**
     * Created when the class loads, so its no-argument Handler binds to that thread's Looper and
     * callbacks run on that thread.
     */
    private static TimeoutScheduler instance = new TimeoutScheduler();
    public Map<Integer, TimeoutCallback> callbacks = new HashMap<>();
    private Handler handler = new TimeoutHandler(this);

    private TimeoutScheduler() {
    }

    public static TimeoutScheduler getInstance() {
        return instance;
    }

    /**
     * The order matters. putCallback clears the old entry's pending message before the new one is
     * posted; done the other way, removeMessages would also delete the new message.
     */
    public void schedule(int timeout, TimeoutCallback callback) {
        putCallback(timeout, callback);
        postTimeout(timeout);
    }

    public void cancel(int timeout) {
        removePending(timeout);
        logTimeout(timeout);
    }

    public boolean isScheduled(int timeout) {
        return callbacks.containsKey(timeout);
    }

    private void putCallback(int timeout, TimeoutCallback callback) {
        if (callbacks.containsKey(timeout)) {
            cancelConflicting(timeout);
        }
        callbacks.put(timeout, callback);
    }

    private void cancelConflicting(int timeout) {
        removePending(timeout);
        TimeoutCallback timeouter = callbacks.remove(timeout);
        timeouter.onCancel(timeout, String.format("conflict timeouter for %ds", timeout));
    }

    private void logTimeout(int timeout) {
        TimeoutCallback timeouter = callbacks.remove(timeout);
        Logger.debug("testtest:" + timeouter + ",timeout:" + timeout);
    }

    private void fireTimeout(int timeout) {
        // The callback is removed before it is called, so it fires at most once and may safely
        // schedule the same duration again.
        TimeoutCallback timeouter = callbacks.remove(timeout);
        if (timeouter != null) {
            timeouter.onTimeout(timeout);
        }
    }

    private void removePending(int timeout) {
        handler.removeMessages(timeout);
    }

    private void postTimeout(int timeout) {
        Message message = handler.obtainMessage();
        // For example, schedule(3000, cb) posts a message with what=3000 that is delivered after
        // 3000 ms.
        message.what = timeout;
        handler.sendMessageDelayed(message, timeout);
    }


    public static class TimeoutHandler extends Handler {

        private TimeoutScheduler scheduler;

        public TimeoutHandler(TimeoutScheduler scheduler) {
            this.scheduler = scheduler;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dispatchTimeout(msg.what);
        }

        private void dispatchTimeout(int timeout) {
            scheduler.fireTimeout(timeout);
        }

    }
}
