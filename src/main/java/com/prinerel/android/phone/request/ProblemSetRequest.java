/*
 * Wraps a problem-set id and a callback. execute asks RequestFactory for the problem-set request
 * and queues it on the shared RequestManager, which hands the JSONObject answer to the callback.
 */
package com.prinerel.android.phone.request;

import android.content.Context;

import com.prinerel.android.phone.core.network.ApiRequest;
import com.prinerel.android.phone.core.network.RequestManager;
import com.prinerel.android.phone.core.network.ResponseCallback;
import com.prinerel.android.phone.data.RequestFactory;

import org.json.JSONObject;

/**
 * Loads a problem set, with its problems, for the older practice screen.
 */
public class ProblemSetRequest extends ApiRequest {

    private final String problemSetId;
    private final ResponseCallback<JSONObject> callback;

    public ProblemSetRequest(Context context, String problemSetId, ResponseCallback<JSONObject> callback) {
        this.problemSetId = problemSetId;
        this.callback = callback;
    }

    @Override
    public void execute() {
        // Each call to execute queues a new request; nothing is sent before it is called.
        RequestManager.getInstance().addRequest(RequestFactory.createProblemSetRequest(problemSetId), callback);
    }
}
