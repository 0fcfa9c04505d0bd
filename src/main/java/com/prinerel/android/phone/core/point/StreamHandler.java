/*
 * Base of the tracking handlers of one stream. Each subclass decides how a point changes the stack
 * of keys it shares with other code. post then sends the point to PointMaster along with a copy of
 * that stack.
 */
package com.prinerel.android.phone.core.point;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Deque;
import java.util.Map;

/**
 * Handles the tracking points of one stream of PointStackManager, on the stack of the keys that
 * led to them.
 */
abstract class StreamHandler {

    protected final Context context;
    /**
     * Owned by whoever builds the handler, so any push or clear done here is seen by every other
     * holder of the same deque.
     */
    protected final Deque<String> stack;

    StreamHandler(Context context, Deque<String> stack) {
        this.context = context;
        this.stack = stack;
    }

    abstract void handle(String eventKey, Map<String, Object> eventValue);

    /** Sends the point with the keys on the stack, the newest first. */
    protected void post(String eventKey, Map<String, Object> eventValue) {
        try {
            // The deque is copied in its iteration order; for example, after pushing a and then b
            // it becomes ["b","a"]. A null value map is passed on as null.
            JSONObject type = new JSONObject().put("stack", new JSONArray(stack));
            PointMaster.getInstance().postTrack(context, eventKey, type, eventValue == null ? null : new JSONObject(eventValue));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
