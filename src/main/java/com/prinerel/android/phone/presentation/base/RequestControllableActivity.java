/*
 * Sends requests through BaseActivity and cancels all of them at once by this activity's
 * requestTag.
 */
package com.prinerel.android.phone.presentation.base;

import com.prinerel.android.phone.domain.Request;
import com.prinerel.android.phone.domain.RequestDispatcher;

/**
 * An activity whose pending requests can be called off together, e.g. when the user cancels the
 * loading dialog: a cancelled request reports nothing more.
 */
public class RequestControllableActivity extends BaseActivity {

    protected void enqueueRequest(Request request) {
        // The same as sendRequest; nothing is queued here.
        sendRequest(request);
    }

    protected void cancelRequest() {
        RequestDispatcher.getInstance().cancel(requestTag);
    }
}
