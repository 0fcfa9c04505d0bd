/*
 * Routes log calls at every level through one private log method, which tags each message with the
 * caller's class, method and source position taken from the stack. Output goes to android.util.Log
 * under TAG, and warn and error levels also queue an on-screen alert via MainThreadExecutor.
 * Alerts share one full-screen overlay window created on first use and cleared by a single timed
 * task. Everything in log is gated on DEBUG_ENABLED, so with the flag off every public method does
 * nothing.
 */
package com.prinerel.android.phone.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.WindowManager;

import com.google.common.base.CharMatcher;
import com.google.common.base.Splitter;
import com.prinerel.android.phone.YCMathApplication;
import com.prinerel.android.phone.databinding.AlertBinding;
import com.prinerel.android.phone.databinding.AlertFrameBinding;
import com.prinerel.android.phone.recap.callback.MainThreadExecutor;

import java.util.List;

public class Logger {
    public static final String TAG = "ycm";

    private static final String SEPARATOR = " ⇢ ";
    /**
     * Result of a regex match of one literal against another, fixed at class load; log checks it
     * before doing any work.
     */
    private static final boolean DEBUG_ENABLED = "release".matches("intest");

    private static final int MAX_LENGTH = 2048;
    /**
     * Alerts are removed this many milliseconds after the most recent one is posted.
     */
    private static final long DISPLAY_DURATION_MS = 2400;

    private static AlertFrameBinding overlayBinding;
    /**
     * Read once at class initialization and reused for every overlay inflation.
     */
    private static Context appContext = YCMathApplication.getContext();
    /**
     * Clears every alert in the overlay box at once; showToast reposts it after each new alert,
     * restarting the countdown.
     */
    private static Runnable removeViewsTask = new Runnable() {
        @Override
        public void run() {
            overlayBinding.box.removeAllViews();
        }
    };

    private Logger() {
    }

    public static void trace() {
        log(Log.DEBUG, "TRACE()", null);
    }

    public static void trace(Object msg) {
        log(Log.DEBUG, "TRACE(" + msg + ")", null);
    }

    public static void trace(String format, Object... args) {
        log(Log.DEBUG, "TRACE(" + String.format(format, args) + ")", null);
    }

    public static void verbose(Throwable throwable) {
        log(Log.VERBOSE, null, throwable);
    }

    public static void verbose(Object msg) {
        log(Log.VERBOSE, msg, null);
    }

    public static void verbose(Object msg, Throwable throwable) {
        log(Log.VERBOSE, msg, throwable);
    }

    public static void debug(Throwable throwable) {
        log(Log.DEBUG, null, throwable);
    }

    public static void debug(Object msg) {
        log(Log.DEBUG, msg, null);
    }

    public static void debug(Object msg, Throwable throwable) {
        log(Log.DEBUG, msg, throwable);
    }

    public static void info(Throwable throwable) {
        log(Log.INFO, null, throwable);
    }

    public static void info(Object msg) {
        log(Log.INFO, msg, null);
    }

    public static void info(Object msg, Throwable throwable) {
        log(Log.INFO, msg, throwable);
    }

    public static void warn(Throwable throwable) {
        log(Log.WARN, null, throwable);
    }

    public static void warn(Object msg) {
        log(Log.WARN, msg, null);
    }

    public static void warn(Object msg, Throwable throwable) {
        log(Log.WARN, msg, throwable);
    }

    /**
     * With the flag on, every ERROR-level method logs, queues a red alert and then throws
     * IllegalStateException, so it never returns normally.
     */
    public static void error(Throwable throwable) {
        log(Log.ERROR, null, throwable);
    }

    public static void error(Object msg) {
        log(Log.ERROR, msg, null);
    }

    public static void error(Object msg, Throwable throwable) {
        log(Log.ERROR, msg, throwable);
    }

    public static void e(Throwable throwable) {
        log(Log.ERROR, null, throwable);
    }

    public static void exception(Throwable throwable) {
        log(Log.ERROR, null, throwable);
    }

    /**
     * ASSERT-level calls, fatal included, throw UnsupportedOperationException with the flag on,
     * before anything is logged.
     */
    public static void wtf(Throwable throwable) {
        log(Log.ASSERT, null, throwable);
    }

    public static void wtf(Object msg) {
        log(Log.ASSERT, msg, null);
    }

    public static void wtf(Object msg, Throwable throwable) {
        log(Log.ASSERT, msg, throwable);
    }

    public static void fatal(Object msg) {
        log(Log.ASSERT, msg, null);
    }

    /**
     * Untagged message at debug level.
     */
    public static void log(Object msg) {
        log(Log.DEBUG, msg, null);
    }

    /**
     * The fixed index 5 relies on the exact call depth from the public method through log to here;
     * adding a wrapper layer shifts which frame is reported. A frame such as
     * "a.b.Foo.bar(Foo.java:12)" yields location "(Foo.java:12)" and the result
     * "Foo.bar(Foo.java:12)".
     */
    private static String callerLocation() {
        final String callerInfo = Thread.currentThread().getStackTrace()[5].toString();
        final int openParen = callerInfo.indexOf('(');
        final int closeParen = callerInfo.indexOf(')');
        final String location = callerInfo.substring(openParen, closeParen + 1);
        final List<String> elements = Splitter.on('.').splitToList(callerInfo.substring(0, openParen));
        final int size = elements.size();
        return elements.get(size - 2) + '.' + elements.get(size - 1) + location;
    }

    private static String sanitize(Object msg) {
        final String input = String.valueOf(msg);
        // Carriage returns and line feeds become spaces so each entry stays on one line;
        // String.valueOf turns a null message into "null".
        final String joined = CharMatcher.anyOf("\r\n").replaceFrom(input, ' ');
        // Strings shorter than 2048 pass unchanged; a 3000-character one becomes its first 2048
        // characters plus '§', 2049 in all.
        if (joined.length() < MAX_LENGTH) {
            return joined;
        } else {
            return joined.substring(0, MAX_LENGTH) + '§';
        }
    }

    private static void log(int level, Object msg, Throwable throwable) {
        if (DEBUG_ENABLED) {
            final String location = callerLocation();
            // Drops the parenthesized position, so "Foo.bar(Foo.java:12)" gives the alert title
            // "Foo.bar()".
            final String title = location.split("\\(")[0] + "()";
            final String safeMsg = sanitize(msg);
            String message = safeMsg + SEPARATOR + location;
            String toastText = title;
            // With a throwable the full stack trace is appended to the log text, and the alert
            // shows its simple class name and message above the title.
            if (throwable != null) {
                message += '\n' + Log.getStackTraceString(throwable);
                toastText = throwable.getClass().getSimpleName() + ":" + throwable.getMessage() + '\n' + title;
            }
            switch (level) {
                case Log.VERBOSE:
                    Log.v(TAG, message);
                    break;
                case Log.DEBUG:
                    Log.d(TAG, message);
                    break;
                case Log.INFO:
                    Log.i(TAG, message);
                    break;
                case Log.WARN:
                    Log.w(TAG, message);
                    showToastLater(toastText, Color.GRAY);
                    break;
                case Log.ERROR:
                    Log.e(TAG, message);
                    showToastLater(toastText, Color.RED);
                    // Thrown after logging and queueing the alert, so the alert is already posted
                    // when the caller's stack unwinds.
                    throw new IllegalStateException(message);
                case Log.ASSERT:
                    throw new UnsupportedOperationException();
                default:
                    // Levels outside VERBOSE through ASSERT are rejected.
                    throw new IllegalStateException();
            }
        }
    }

    private static void showToastLater(final String message, final int color) {
        // Posts to the main thread because the overlay views may only be touched there; display is
        // further gated by a literal regex check.
        MainThreadExecutor.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if ("release".matches("debug")) {
                    showToast(message, color);
                }
            }
        });
    }

    private static void showToast(String message, final int color) {
        // The overlay is created once and then reused; it covers the whole screen but is neither
        // focusable nor touchable, so input passes through to the app below.
        if (overlayBinding == null) {
            overlayBinding = AlertFrameBinding.inflate(LayoutInflater.from(appContext));
            final WindowManager wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
            params.format = PixelFormat.RGBA_8888;
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            wm.addView(overlayBinding.getRoot(), params);
        }
        final AlertBinding binding = AlertBinding.inflate(LayoutInflater.from(appContext));
        binding.alertText.setText(message);
        ((GradientDrawable) binding.alertText.getBackground()).setColor(color);
        overlayBinding.box.addView(binding.getRoot());
        ViewUtils.setSize(binding.getRoot(), WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Removing the pending task before reposting means a burst of alerts stays up until 2400
        // ms after the last one, then all are cleared together.
        overlayBinding.getRoot().removeCallbacks(removeViewsTask);
        overlayBinding.getRoot().postDelayed(removeViewsTask, DISPLAY_DURATION_MS);
    }
}
