/*
 * Shows centred toasts from any thread by posting the work to the main looper. A single Toast is
 * reused, so each new message replaces the text of the one already on screen instead of stacking.
 */
package com.prinerel.android.phone.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.prinerel.android.phone.YCMathApplication;

public class Toaster {

    private static Context appContext = YCMathApplication.getContext();
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Created lazily and touched only inside runnables on the main thread.
     */
    private static Toast toast;

    public static void showStringRes(int resId) {
        show(appContext.getString(resId));
    }

    /**
     * duration is passed straight to Toast, so it should be LENGTH_SHORT or LENGTH_LONG.
     */
    public static void showStringResWithDuration(int resId, int duration) {
        showWithDuration(appContext.getString(resId), duration);
    }

    public static void show(final String text) {
        showWithDuration(text, Toast.LENGTH_SHORT);
    }

    public static void showWithDuration(final String text, final int duration) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (toast == null) {
                    toast = Toast.makeText(appContext, text, duration);
                } else {
                    toast.setText(text);
                    toast.setDuration(duration);
                }
                // Gravity is set again on every show, so the toast stays centred whether it was
                // just created or reused.
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }
}
