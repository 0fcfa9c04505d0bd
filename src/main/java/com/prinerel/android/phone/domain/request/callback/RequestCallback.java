/*
 * Lets a caller follow one request's stages without subscribing to the bus. RequestDispatcher
 * reads getCallback again before each call. A cancelled request gets onPreNetRequest but never the
 * other two.
 */
package com.prinerel.android.phone.domain.request.callback;

import com.prinerel.android.phone.domain.event.ErrorEvent;
import com.prinerel.android.phone.domain.event.PreRequestEvent;
import com.prinerel.android.phone.domain.event.RequestSuccessEvent;

/**
 * Told directly, on the main thread, about the stages of one request that RequestDispatcher runs,
 * with the same events it posts on the EventBus.
 */
public interface RequestCallback {

    void onPreNetRequest(PreRequestEvent preRequestEvent);

    void onNetRequestError(ErrorEvent errorEvent);

    void onReceiveResponse(RequestSuccessEvent requestSuccessEvent);
}
