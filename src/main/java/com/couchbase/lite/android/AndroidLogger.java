/*
 * Routes the Logger interface's calls to android.util.Log, one severity per method name: a goes to
 * Log.v, b to Log.d, c to Log.i, d to Log.w and e to Log.e, each passing tag, message and any
 * throwable unchanged.
 */
package com.couchbase.lite.android;

import android.util.Log;

import com.couchbase.lite.util.Logger;

/**
 * An implementation of the Logger interface using the android Log class
 */
public class AndroidLogger implements Logger {
    @Override
    public void a(String tag, String message) {
        Log.v(tag, message);
    }

    @Override
    public void a(String tag, String message, Throwable throwable) {
        Log.v(tag, message, throwable);
    }

    @Override
    public void b(String tag, String message) {
        Log.d(tag, message);
    }

    @Override
    public void b(String tag, String message, Throwable throwable) {
        Log.d(tag, message, throwable);
    }

    @Override
    public void c(String tag, String message) {
        Log.i(tag, message);
    }

    @Override
    public void c(String tag, String message, Throwable throwable) {
        Log.i(tag, message, throwable);
    }

    @Override
    public void d(String tag, String message) {
        Log.w(tag, message);
    }

    /**
     * Unlike the other a overloads, this one logs at warning level, with no message and only the
     * throwable.
     */
    @Override
    public void a(String tag,  Throwable throwable) {
        Log.w(tag, throwable);
    }

    @Override
    public void d(String tag, String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }

    @Override
    public void e(String tag, String message) {
        Log.e(tag, message);
    }

    @Override
    public void e(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
