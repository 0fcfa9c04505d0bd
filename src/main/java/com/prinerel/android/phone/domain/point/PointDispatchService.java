/*
 * Sends analytics points off the caller's thread. postPoint packs a point map into an intent for
 * this app's package. The IntentService then handles each intent in turn on its worker thread.
 * Points whose "category" is "ghost" are dropped; every other point goes to Analytics.trackEvent.
 */
package com.prinerel.android.phone.domain.point;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.utils.MapUtils;

import java.util.HashMap;
import java.util.Map;

public class PointDispatchService extends IntentService {

    public static final String ACTION_POST_POINT = "com.prinerel.android.phone.domain.point.action.POST_POINT";

    public static final String EXTRA_POINT = "com.prinerel.android.phone.domain.point.extra.POINT";

    public PointDispatchService() {
        super("PointDispatchService");
        // If the process dies before onHandleIntent returns, the system restarts the service and
        // delivers the intent again.
        setIntentRedelivery(true);
    }

    /**
     * Starts this service to perform action postPoint with the given parameters. If
     * the service is already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void postPoint(Context context, @NonNull HashMap<String, Object> point) {
        // A null context drops the point without any error.
        if (context != null) {
            Intent intent = new Intent(ACTION_POST_POINT);
            // Setting the package makes the action intent explicit to this app, as startService
            // requires for service intents on newer Android versions.
            intent.setPackage(context.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(EXTRA_POINT, point);
            context.startService(intent);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_POST_POINT.equals(action)) {
                final Map<String, Object> point = (Map<String, Object>) intent.getSerializableExtra(EXTRA_POINT);
                dispatchPoint(point);
            }
        }
    }

    private void dispatchPoint(Map<String, Object> point) {
        // TextUtils.equals accepts null, so a point with no category is still tracked.
        if (!TextUtils.equals(MapUtils.getString("category", point), "ghost")) {
            Analytics.trackEvent(point);
        }
    }
}
