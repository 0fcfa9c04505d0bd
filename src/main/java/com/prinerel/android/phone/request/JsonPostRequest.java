/*
 * Sends tracking points through RemoteDataSource and maps the answer onto the older ApiResponse
 * codes. execute waits for fetchRemote to return, then calls the callback with state 0, the mapped
 * code, and the parsed JSON or null.
 */
package com.prinerel.android.phone.request;

import android.content.Context;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.core.network.ApiRequest;
import com.prinerel.android.phone.core.network.ApiResponse;
import com.prinerel.android.phone.core.network.ResponseCallback;
import com.prinerel.android.phone.recap.data.HttpResult;
import com.prinerel.android.phone.recap.data.RemoteDataSource;
import com.prinerel.android.phone.recap.data.Request2;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Posts a batch of tracking points to the track host. The callback gets 0 and the code of the
 * outcome as the older HTTP client gave it: 200 the points were taken, 300 the network was
 * unavailable, 100 the host refused them (with the answer's JSON, when it has one).
 */
public class JsonPostRequest extends ApiRequest {

    private final JSONArray points;
    private final ResponseCallback<JSONObject> callback;

    public JsonPostRequest(Context context, JSONArray points, ResponseCallback<JSONObject> callback) {
        this.points = points;
        this.callback = callback;
    }

    @Override
    public void execute() {
        // The body is the whole points array serialized as one JSON text, such as [{...},{...}].
        Request2 request = Request2.RequestBuilder.create().method(Request2.HttpMethod.POST)
                .url(AppConfig.TRACK_URL).body(points.toString()).build();
        try {
            HttpResult result = RemoteDataSource.getInstance().fetchRemote(request);
            // Any 2xx code counts as taken: 204 gives 200, while 302 or 500 give 100.
            boolean taken = result.code >= 200 && result.code < 300;
            JSONObject answer = null;
            try {
                // A body that is not a JSON object, such as an empty body or an array, leaves
                // answer null without changing the code.
                answer = new JSONObject(result.body);
            } catch (Exception notJson) {
                // an empty or other answer
            }
            callback.onResponse(0, new ApiResponse(taken ? 200 : 100, result.message), answer);
        } catch (Exception e) {
            // An exception from fetchRemote is reported as code 300, with its message and no JSON.
            callback.onResponse(0, new ApiResponse(300, e.getMessage()), null);
        }
    }
}
