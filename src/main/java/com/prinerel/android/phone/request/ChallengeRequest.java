/*
 * Wraps a topic id and a callback. execute builds the challenge request through RequestFactory and
 * hands it, with the callback, to the shared RequestManager, which delivers the JSONArray answer.
 */
package com.prinerel.android.phone.request;

import android.content.Context;

import com.prinerel.android.phone.core.network.ApiRequest;
import com.prinerel.android.phone.core.network.RequestManager;
import com.prinerel.android.phone.core.network.ResponseCallback;
import com.prinerel.android.phone.data.RequestFactory;

import org.json.JSONArray;

/**
 * Loads the problems of a topic's final challenge for the older practice screen.
 */
public class ChallengeRequest extends ApiRequest {

    private final String topicId;
    private final ResponseCallback<JSONArray> callback;

    public ChallengeRequest(Context context, String topicId, ResponseCallback<JSONArray> callback) {
        this.topicId = topicId;
        this.callback = callback;
    }

    @Override
    public void execute() {
        // Nothing is sent until execute is called, and each call queues a fresh request for the
        // same topic.
        RequestManager.getInstance().addRequest(RequestFactory.createChallengeRequest(topicId), callback);
    }
}
