/*
 * Pushes each key before sending, so a point's stack always starts with its own key; for example,
 * pushing play after open sends ["play","open"].
 */
package com.prinerel.android.phone.core.point;

import android.content.Context;

import java.util.Deque;
import java.util.Map;

/**
 * The stream that leads to a finished video: each point is put on the stack and sent with the
 * way to it.
 */
class VideoCompleteHandler extends StreamHandler {

    VideoCompleteHandler(Context context, Deque<String> stack) {
        super(context, stack);
    }

    @Override
    void handle(String eventKey, Map<String, Object> eventValue) {
        stack.push(eventKey);
        post(eventKey, eventValue);
    }
}
