package com.prinerel.android.phone.common;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the offline screen knows of a downloaded video from its refer id (DataParser.buildReferId
 * of its chapter, topic, task and video): the content at a level above the video, 0 the video, 1
 * its task, 2 its topic, 3 its chapter, as an object with that content's "_id".
 */
public class ContentRepository {

    private static ContentRepository instance;

    public static synchronized ContentRepository instance(Context context) {
        if (instance == null) {
            instance = new ContentRepository();
        }
        return instance;
    }

    public JSONObject fetchInfo(String referId) {
        return fetchInfo(referId, 0);
    }

    /** Null when the refer id has no such level. */
    public JSONObject fetchInfo(String referId, int level) {
        String[] ids = referId.split(":");
        if (ids.length != 4 || level < 0 || level > 3) {
            return null;
        }
        try {
            return new JSONObject().put("_id", ids[3 - level]);
        } catch (JSONException e) {
            return null;
        }
    }
}
