/*
 * Shows centered toasts from any thread. Every overload ends in showToast(String, int), which
 * posts its work to the main looper. A single shared Toast is reused, and because it is only ever
 * touched inside posted runnables, all access happens on the main thread.
 */
package com.prinerel.android.phone.player.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.prinerel.android.phone.YCMathApplication;

public class ToastUtils {
    private static Context context = YCMathApplication.getContext();
    private static Toast toast;
    /**
     * Bound to the main looper, so posted runnables run on the UI thread even when showToast is
     * called from a background thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    public static void showToast(final String message, final int duration) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The first call creates the Toast from the application context. Later calls
                // change the text and duration of that same instance, so a new message replaces
                // the one on screen instead of queueing behind it.
                if (toast == null) {
                    toast = Toast.makeText(context, message, duration);
                }
                else {
                    toast.setText(message);
                    toast.setDuration(duration);
                }
                // Gravity is set again on every show, so it stays centered whether the toast was
                // just created or reused.
                toast.setGravity(Gravity.CENTER,0,0);
                toast.show();
            }
        });
    }

    public static void showToast(String message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    /**
     * The resource id is resolved to text on the calling thread, before the work is posted.
     */
    public static void showToast(int stringId) {
        showToast(context.getString(stringId));
    }

    public static void showToast(int stringId, int duration) {
        showToast(context.getString(stringId), duration);
    }
}
