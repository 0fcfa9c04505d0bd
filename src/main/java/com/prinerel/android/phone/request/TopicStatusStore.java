/*
 * Fetches a topic's status through the shared RequestManager and stores it in LocalCache before
 * passing it on. The inner callback wraps the caller's: it saves a non-null status, then forwards
 * state, response and status unchanged.
 */
package com.prinerel.android.phone.request;

import android.content.Context;

import com.prinerel.android.phone.core.net.LocalCache;
import com.prinerel.android.phone.core.network.ApiRequest;
import com.prinerel.android.phone.core.network.ApiResponse;
import com.prinerel.android.phone.core.network.RequestManager;
import com.prinerel.android.phone.core.network.ResponseCallback;
import com.prinerel.android.phone.data.RequestFactory;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.utils.DeviceInfo;

import org.json.JSONObject;

/**
 * Loads the user's status in a topic and keeps it in the local cache, where the practice screens
 * read it: in the table of this device, app version and user, as "topicstatus_" and the topic id.
 */
public class TopicStatusStore extends ApiRequest {

    private final Context context;
    private final String topicId;
    private final ResponseCallback<JSONObject> callback;

    public TopicStatusStore(Context context, String topicId, ResponseCallback<JSONObject> callback) {
        this.context = context.getApplicationContext();
        this.topicId = topicId;
        this.callback = callback;
    }

    @Override
    public void execute() {
        RequestManager.getInstance().addRequest(RequestFactory.createTopicStatusRequest(topicId), new ResponseCallback<JSONObject>() {
            @Override
            public void onResponse(int state, ApiResponse response, JSONObject status) {
                if (status != null) {
                    // For device "d", version "v" and user "u" the table is "topicsStatus_d_v_u".
                    // CurrentUser.get() is read when the answer arrives, so the status is filed
                    // under whichever user is current at that moment.
                    save(context, String.format("topicsStatus_%1$s_%2$s_%3$s", DeviceInfo.getDeviceId2(),
                            DeviceInfo.getVersionName(), CurrentUser.get().getId()), status);
                }
                // The answer is forwarded in every case, after the save, so code called back can
                // already read the status from the cache.
                callback.onResponse(state, response, status);
            }
        });
    }

    /** Keeps the status (which names its "topicId") in the table. */
    public static void save(Context context, String table, JSONObject status) {
        // A status with topicId "t1" is kept as "topicstatus_t1". optString gives "" when
        // "topicId" is absent, so such statuses all share the key "topicstatus_".
        LocalCache.put(context, table, "topicstatus_" + status.optString("topicId"), status.toString());
    }
}
