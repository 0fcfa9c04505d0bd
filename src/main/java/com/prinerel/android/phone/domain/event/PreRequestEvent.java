/*
 * Carries only the started request. The same instance is posted on the bus and passed to
 * onPreNetRequest.
 */
package com.prinerel.android.phone.domain.event;

import com.prinerel.android.phone.domain.Request;

/**
 * Posted (sticky) by RequestDispatcher when a request starts.
 */
public class PreRequestEvent {

    public final Request request;

    public PreRequestEvent(Request request) {
        this.request = request;
    }
}
