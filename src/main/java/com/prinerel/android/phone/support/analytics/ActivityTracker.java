/*
 * Both hooks have empty bodies, so BaseActivity's calls return at once and record nothing,
 * whatever activity is passed.
 */
package com.prinerel.android.phone.support.analytics;

import android.app.Activity;

/**
 * The per-page hooks of the app's screens (BaseActivity) for an analytics service that can't be
 * had here, so they report nothing. (PageTracker records the pages to the app's own tracker.)
 */
public class ActivityTracker {

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
