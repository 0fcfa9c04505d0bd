/*
 * Sends one call about a user's target: dispatch picks GET, POST or PUT on /user/target from the
 * methodType given at construction. POST and PUT wrap targetCount as count in a JSON body and
 * remap the status of the reply before passing it on. GET goes through ApiUrls.fetch, stores a
 * successful non-empty result in CacheStore under a per-user key, then passes the data on. Replies
 * reach the callback inherited from ApiRequest only when that callback is set.
 */
package com.prinerel.android.phone.request;

import android.content.Context;

import com.prinerel.android.phone.core.network.ApiRequest;
import com.prinerel.android.phone.core.network.ApiResponse;
import com.prinerel.android.phone.core.network.ApiUrls;
import com.prinerel.android.phone.core.network.RequestSender;
import com.prinerel.android.phone.core.network.ResponseCallback;
import com.prinerel.android.phone.data.CacheStore;
import com.prinerel.android.phone.helpers.AccountPrefs;
import com.prinerel.android.phone.helpers.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public class UserTargetRequest extends ApiRequest<JSONObject> {

    /**
     * Chooses which of the three calls dispatch makes.
     */
    public enum MethodType {
        GET, POST, PUT
    }

    /**
     * Sent as count in the POST and PUT bodies; GET ignores it.
     */
    private int targetCount = 0;
    /**
     * GET by default, so the short constructor always loads.
     */
    private MethodType methodType = MethodType.GET;


    public UserTargetRequest(Context context, ResponseCallback<JSONObject> callback) {
        super(context, "user_target_status", callback);
        // Every request built with the same context gets the same tag, which is handed to
        // RequestSender and ApiUrls.fetch with each call.
        requestTag = String.valueOf(context.hashCode());
    }

    public UserTargetRequest(Context context, int targetCount, MethodType methodType,
                             ResponseCallback<JSONObject> callback) {
        this(context, callback);
        this.targetCount = targetCount;
        this.methodType = methodType;
    }

    @Override
    protected boolean shouldCache() {
        // Passed into ApiUrls.fetch by loadTarget.
        return true;
    }

    @Override
    public void dispatch() {
        switch (methodType) {
            case GET :
                loadTarget();
                break;
            case POST :
                saveTarget();
                break;
            case PUT :
                updateTarget();
                break;
        }
    }

    /**
     * Sends PUT with the body {"updateInfo": {"count": targetCount}}, e.g. targetCount 5 gives
     * {"updateInfo": {"count": 5}}.
     */
    private void updateTarget() {
        String url = ApiUrls.buildUrl("/user/target");
        try {
            JSONObject postData = new JSONObject();
            JSONObject userTarget = new JSONObject();
            userTarget.put("count", targetCount);
            postData.put("updateInfo", userTarget);

            RequestSender.put(context, url, postData, requestTag, new ResponseCallback<JSONObject>() {
                @Override
                public void onResponse(int responseCode, ApiResponse response, JSONObject data) {
                    if (callback != null) {
                        // map the sender's status codes to the caller's status codes
                        int status = 300;
                        // Example: 200 becomes 100, 300 becomes 200, and anything else, such as
                        // 404, becomes 300; the response object is changed in place before the
                        // callback sees it.
                        switch (response.getStatus()) {
                            case 200:
                                status = 100;
                                break;
                            case 300:
                                status = 200;
                                break;
                        }
                        response.setStatus(status);

                        callback.onResponse(responseCode, response, data);
                    }
                }
            });
        } catch (Exception ex) {
            // If building the body throws, the request is not sent and the callback is not called;
            // the exception is only printed.
            ex.printStackTrace();
        }
    }

    /**
     * Same as updateTarget but with POST and the body wrapped under userTarget instead of
     * updateInfo.
     */
    private void saveTarget() {
        String url = ApiUrls.buildUrl("/user/target");
        try {
            JSONObject postData = new JSONObject();
            JSONObject userTarget = new JSONObject();
            userTarget.put("count", targetCount);
            postData.put("userTarget", userTarget);

            RequestSender.post(context, url, postData, requestTag, new ResponseCallback<JSONObject>() {
                @Override
                public void onResponse(int responseCode, ApiResponse response, JSONObject data) {
                    if (callback != null) {
                        // map the sender's status codes to the caller's status codes
                        int status = 300;
                        // Same status mapping as in updateTarget.
                        switch (response.getStatus()) {
                            case 200:
                                status = 100;
                                break;
                            case 300:
                                status = 200;
                                break;
                        }
                        response.setStatus(status);

                        callback.onResponse(responseCode, response, data);
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Unlike POST and PUT, the status is passed on unchanged, and success is read as status 100.
     */
    private void loadTarget() {
        // Cache key built from the user id, e.g. user id u1 gives u1_userTarget.
        final String key = String.format("%s_userTarget", AccountPrefs.getUserId(context));
        ApiUrls.fetch(context, "/user/target", new String[]{key}, "userTarget",
                      shouldCache(), requestTag, JSONObject.class,
                      new ResponseCallback<JSONObject>() {

            @Override
            public void onResponse(int responseCode, ApiResponse response, final JSONObject data) {
                int status = response.getStatus();
                Logger2.log("userTarget" + data);
                // Caches only when the response code is 0, the status is 100 and the object has at
                // least one field.
                if (responseCode == 0
                    && status == 100
                    && data.length() > 0) {

                    try {
                        // Sets _id to the per-user key before saving, so the stored record carries
                        // that key; the callback below receives the same changed object.
                        data.put("_id", key);

                        CacheStore.save(context, "userTarget",
                                        JSONObject.class, data.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                // Called whether or not anything was cached.
                if (callback != null) {
                    callback.onResponse(responseCode, response, data);
                }
            }
        });
    }

}
