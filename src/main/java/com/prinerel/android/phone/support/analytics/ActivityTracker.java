package com.prinerel.android.phone.support.analytics;

import android.app.Activity;

import com.prinerel.android.phone.manager.Analytics;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The per-page hooks of the app's screens (BaseActivity): how long each screen was in the
 * foreground, recorded when it leaves it. (PageTracker records the resume and pause themselves.)
 */
public class ActivityTracker {

    /**
     * When each resumed screen came to the foreground; weak, so a screen never stays for it.
     */
    private static final Map<Activity, Long> resumedAt = new WeakHashMap<>();

    public static synchronized void onResume(Activity activity) {
        resumedAt.put(activity, System.currentTimeMillis());
    }

    public static synchronized void onPause(Activity activity) {
        Long start = resumedAt.remove(activity);
        if (start == null) {
            return;
        }
        Map<String, Object> data = new HashMap<>();
        data.put("pageName", activity.getLocalClassName());
        data.put("duration", System.currentTimeMillis() - start);
        Analytics.trackEvent("pageDuration", "ghost", data);
    }
}
