/*
 * Holds just the request, so subscribers read the result from it. CachedRequestEvent extends it
 * for results taken from the cache.
 */
package com.prinerel.android.phone.domain.event;

import com.prinerel.android.phone.domain.Request;

/**
 * Posted (sticky) by RequestDispatcher when a request has a result: request.getResult() holds it.
 */
public class RequestSuccessEvent {

    public final Request request;

    public RequestSuccessEvent(Request request) {
        this.request = request;
    }
}
