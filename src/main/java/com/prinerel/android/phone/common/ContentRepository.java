/*
 * Builds small JSON objects from the four parts of a refer id; only level 2 reads anything, namely
 * the cached topic detail.
 */
package com.prinerel.android.phone.common;

import android.content.Context;

import com.prinerel.android.phone.core.net.LocalCache;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the older screens know of a video from its refer id (DataParser.buildReferId of its
 * chapter, topic, task and video): the content at a level above the video, 0 the video, 1 its task,
 * 2 its topic, 3 its chapter, as an object with that content's "_id"; for a topic, the topic's
 * detail as TopicActivity keeps it in the local cache.
 */
public class ContentRepository {

    private final Context context;

    private ContentRepository(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ContentRepository instance(Context context) {
        // Returns a new instance on each call. It holds only the application context, so an
        // activity passed in is not kept.
        return new ContentRepository(context);
    }

    public JSONObject fetchInfo(String referId) {
        return fetchInfo(referId, 0);
    }

    /** Null when the refer id has no such level. */
    public JSONObject fetchInfo(String referId, int level) {
        // Expects exactly four colon-separated ids, chapter first. For "a:b:c:d", level 0 gives
        // "_id" "d" and level 3 gives "a".
        String[] ids = referId.split(":");
        if (ids.length != 4 || level < 0 || level > 3) {
            return null;
        }
        try {
            // Level 2 parses the cached detail of topic ids[1]. A cached value that is not JSON
            // object text makes the method return null.
            JSONObject info = level == 2 ? new JSONObject(LocalCache.get(context, JSONObject.class, "topicDetail", ids[1])) : new JSONObject();
            return info.put("_id", ids[3 - level]);
        } catch (JSONException e) {
            return null;
        }
    }
}
