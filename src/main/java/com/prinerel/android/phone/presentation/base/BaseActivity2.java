/*
 * Turns BaseActivity's request stages into empty hooks that practice screens override. The
 * overrides are final, so a subclass hears about requests only through onPreRequest,
 * onRequestError, onRequestResult, onResultEvent and the two onRequestSuccess forms.
 */
package com.prinerel.android.phone.presentation.base;

import com.prinerel.android.phone.domain.Request;
import com.prinerel.android.phone.domain.RequestDispatcher;
import com.prinerel.android.phone.domain.event.CachedRequestEvent;
import com.prinerel.android.phone.domain.event.RequestSuccessEvent;
import com.prinerel.android.phone.domain.request.PracticeCheckRequest;
import com.prinerel.android.phone.domain.request.callback.RequestCallback;
import com.prinerel.android.phone.error.RequestError;

/**
 * The base of the practice screens of the React Native exercise: BaseActivity's domain requests,
 * whose stages reach these screens under their own names.
 */
public abstract class BaseActivity2 extends BaseActivity {

    @Override
    protected final void onRequestStarted(Request request) {
        onPreRequest(request);
    }

    @Override
    protected final void onRequestFailed(Request request, RequestError error) {
        // On failure, onRequestError runs first, then onRequestResult with the same error.
        onRequestError(request, error);
        onRequestResult(request, error);
    }

    @Override
    protected final void dispatchResult(RequestSuccessEvent event) {
        // Every success event reaches onResultEvent and then onRequestSuccess with the event. Only
        // the event that finishes the request also reaches onRequestSuccess with the request, so a
        // request that answers twice calls the event hooks twice and the request hook once.
        onResultEvent(event);
        onRequestSuccess(event);
        if (event.request.isDone()) {
            onRequestSuccess(event.request);
        }
    }

    /**
     * A result that a cache served, told as a result.
     */
    protected void onCachedResponse(CachedRequestEvent event) {
        // Only the event form is called, not onResultEvent or the request form.
        onRequestSuccess(event);
    }

    /**
     * Checks the practice done on the topic; its stages go to the callback alone.
     */
    protected void sendDoneRequest(String topicId, RequestCallback callback) {
        PracticeCheckRequest request = new PracticeCheckRequest(topicId);
        request.setCallback(callback);
        // Submitted under this activity's requestTag, with the callback set on the request.
        RequestDispatcher.getInstance().submit(requestTag, request);
    }

    protected void onPreRequest(Request request) {
    }

    protected void onRequestError(Request request, RequestError error) {
    }

    protected void onRequestResult(Request request, RequestError error) {
    }

    protected void onResultEvent(RequestSuccessEvent event) {
    }

    protected void onRequestSuccess(RequestSuccessEvent event) {
    }

    protected void onRequestSuccess(Request request) {
    }
}
