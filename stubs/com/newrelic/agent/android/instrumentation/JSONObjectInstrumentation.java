/*
 * Stand-in for New Relic's com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation,
 * which no registry serves: New Relic's build step put these calls where the app's code turns a
 * JSONObject into text and back, to time them. The monitoring service can't be had here, so they
 * only do the work, through org.json.
 */
package com.newrelic.agent.android.instrumentation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only the conversion runs; New Relic's version also records how long it took.
 */
public class JSONObjectInstrumentation {
    private JSONObjectInstrumentation() {
    }

    public static String toString(JSONObject json) {
        return json.toString();
    }

    public static JSONObject init(String json) throws JSONException {
        return new JSONObject(json);
    }
}
