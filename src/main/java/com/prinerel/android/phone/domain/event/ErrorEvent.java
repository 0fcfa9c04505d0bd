/*
 * Pairs the failed request with its RequestError, both final and set once. The same object goes to
 * the bus and to RequestCallback.onNetRequestError.
 */
package com.prinerel.android.phone.domain.event;

import com.prinerel.android.phone.domain.Request;
import com.prinerel.android.phone.error.RequestError;

/**
 * Posted (sticky) by RequestDispatcher when a request fails.
 */
public class ErrorEvent {

    public final Request request;
    public final RequestError error;

    public ErrorEvent(Request request, RequestError error) {
        this.request = request;
        this.error = error;
    }
}
