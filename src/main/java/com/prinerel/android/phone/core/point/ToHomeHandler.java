/*
 * Sends the point first, so it carries the whole way, and then empties the shared stack so the
 * next stream starts with no keys.
 */
package com.prinerel.android.phone.core.point;

import android.content.Context;

import java.util.Deque;
import java.util.Map;

/**
 * The way back home: the point is sent with the way that led there, which then starts anew.
 */
class ToHomeHandler extends StreamHandler {

    ToHomeHandler(Context context, Deque<String> stack) {
        super(context, stack);
    }

    @Override
    void handle(String eventKey, Map<String, Object> eventValue) {
        post(eventKey, eventValue);
        stack.clear();
    }
}
