/*
 * Records a topic's practice state per user in PreferenceStore, as one JSON object per user that
 * maps topic ids to "finished" or "unfinished".
 */
package com.prinerel.android.phone.adapter;

import com.prinerel.android.phone.utils.PreferenceStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps, on the device, which topics each user has finished the practice of, for the topic lists
 * to show.
 */
public class TopicProgressAdapter {

    public static void update(String userId, String topicId, boolean finished) {
        String key = String.format("key_topic_progress_%s", userId);
        // Reads the whole object, changes one entry and writes it all back. When the key is
        // absent, it starts from an empty object.
        JSONObject records = PreferenceStore.getJsonObjectOrDefault(key, new JSONObject());
        try {
            records.put(topicId, finished ? "finished" : "unfinished");
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        PreferenceStore.putJsonObject(key, records);
    }
}
