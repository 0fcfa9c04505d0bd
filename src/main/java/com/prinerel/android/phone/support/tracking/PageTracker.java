/*
 * Follows every activity of the application to report page resume and pause events and to install
 * tap detection. start registers one set of lifecycle callbacks. Each time an activity starts, its
 * window callback is wrapped in TapDetectingWindowCallback, and every wrapper shares one static
 * reporter. On resume and pause an analytics event is sent with the activity's local class name
 * and string form. start may be called only once.
 */
package com.prinerel.android.phone.support.tracking;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.Window;

import com.prinerel.android.phone.manager.Analytics;

import java.util.HashMap;
import java.util.Map;

public class PageTracker {
    private static PageTracker INSTANCE = new PageTracker();
    /**
     * One reporter serves the window wrappers of every activity.
     */
    private static ViewTapListener tapListener = new ViewTapReporter();
    /**
     * Guards against registering the callbacks twice, which would report every page event twice.
     */
    private boolean started = false;

    private PageTracker() {
    }

    public static PageTracker getInstance() {
        return INSTANCE;
    }

    /**
     * 开始进行页面追踪，只能调用一次
     */
    public void start(Application application) {
        // A second call throws instead of registering a second set of callbacks.
        if (started) {
            throw new IllegalStateException("Instance already has been started.");
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                Window window = activity.getWindow();
                Window.Callback callback = window.getCallback();
                // onActivityStarted runs every time the activity becomes visible again; this check
                // stops a wrapper being wrapped again, which would report one tap once per layer.
                if (!(callback instanceof TapDetectingWindowCallback)) {
                    window.setCallback(new TapDetectingWindowCallback(window, tapListener, callback));
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Map<String, Object> data = new HashMap<>();
                data.put("pageName", activity.getLocalClassName());
                data.put("pageInfo", activity.toString());
                Analytics.trackEvent("pageOnResume", "ghost", data);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Map<String, Object> data = new HashMap<>();
                data.put("pageName", activity.getLocalClassName());
                data.put("pageInfo", activity.toString());
                Analytics.trackEvent("pageOnPause", "ghost", data);
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });

        started = true;
    }
}
