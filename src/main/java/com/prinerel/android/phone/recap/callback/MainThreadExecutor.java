/*
 * Sends work to the main thread through one Handler on the main looper. post always queues the
 * task; runOnMainThread runs it inline when the caller is already on that thread.
 */
package com.prinerel.android.phone.recap.callback;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs code on the UI thread, e.g. view changes from a request's callback thread.
 */
public class MainThreadExecutor {

    /**
     * The Handler is created with the class and bound to the main looper, so tasks can be posted
     * from any thread, even one without a looper.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Queues the task on the UI thread, even when called from it, so it runs after the current
     * work.
     */
    public static void post(Runnable task) {
        HANDLER.post(task);
    }

    /**
     * Runs the task at once when called on the UI thread, else queues it there.
     */
    public static void runOnMainThread(Runnable task) {
        if (isMainThread()) {
            task.run();
        } else {
            post(task);
        }
    }
}
