/*
 * Reports a tapped view as a controlTap analytics event with its resource name, its class's simple
 * name and its activity's class name, and uses placeholder strings when a lookup fails.
 */
package com.prinerel.android.phone.support.tracking;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import com.prinerel.android.phone.manager.Analytics;

import java.util.HashMap;
import java.util.Map;

public class ViewTapReporter implements ViewTapListener {
    @Override
    public void onTap(View v) {
        String controlId = "NO_ID";
        try {
            // A view without an id makes the resource lookup throw, which leaves "NO_ID" in place.
            controlId = v.getResources().getResourceName(v.getId());
        } catch (Exception e) {
        }
        String controlPage = "NO_PAGE";
        try {
            Context context = v.getContext();
            // Unwraps the ContextWrapper chain to reach the activity; if the chain ends at
            // something that is not an Activity, the cast below throws and "NO_PAGE" is kept.
            while (!(context instanceof Activity)) {
                if (context instanceof ContextWrapper) {
                    context = ((ContextWrapper) context).getBaseContext();
                } else {
                    break;
                }
            }
            controlPage = ((Activity) context).getLocalClassName();
        } catch (Exception e) {
        }
        String controlType = v.getClass().getSimpleName();
        Map<String, Object> data = new HashMap<>();
        data.put("controlId", controlId);
        data.put("controlType", controlType);
        data.put("controlPage", controlPage);
        Analytics.trackEvent("controlTap", "ghost", data);
    }
}
