/*
 * Flattens a chapter's JSON (topics, each with tasks) into one list of string maps, one per task,
 * with the chapter and topic ids beside the task's own fields; toList is the shared loop over JSON
 * arrays. buildReferId and resolveUrl prepare a task's download key and address, and
 * DownloadDbHelper splits the same key again.
 */
package com.prinerel.android.phone.util;

import android.text.TextUtils;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.utils.MapUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reads the chapters, topics and tasks of the older screens, and builds the keys of their video
 * downloads.
 */
public class DataParser {

    /**
     * The videos of a chapter's tasks, topic by topic, in the form the older player reads from
     * its list extra.
     */
    public static ArrayList<HashMap<String, String>> parseChapters(String chapterId, JSONObject chapter) {
        ArrayList<HashMap<String, String>> videos = new ArrayList<>();
        // Tasks are appended topic after topic, so the list keeps the server's order; a chapter
        // without "topics" yields an empty list.
        for (JSONObject topic : toList(MapUtils.getJSONArray("topics", chapter))) {
            videos.addAll(parseTasks(chapterId, MapUtils.getString("_id", topic), MapUtils.getJSONArray("tasks", topic)));
        }
        return videos;
    }

    /** The videos of a topic's tasks, as parseChapters gives them. */
    public static ArrayList<HashMap<String, String>> parseTasks(String chapterId, String topicId, JSONArray tasks) {
        ArrayList<HashMap<String, String>> videos = new ArrayList<>();
        for (JSONObject task : toList(tasks)) {
            // Every map gets all eight keys even when the task lacks a field, so readers can count
            // on the keys being present.
            HashMap<String, String> video = new HashMap<>();
            video.put("chapterId", chapterId);
            video.put("topicId", topicId);
            video.put("taskId", MapUtils.getString("_id", task));
            video.put("videoId", MapUtils.getString("videoId", task));
            video.put("videoName", MapUtils.getString("name", task));
            video.put("videoUrl", MapUtils.getString("videoUrl", task));
            video.put("type", MapUtils.getString("type", task));
            video.put("finishTime", MapUtils.getString("finishTime", task));
            videos.add(video);
        }
        return videos;
    }

    /** The objects of the array; none for a null array. */
    public static List<JSONObject> toList(JSONArray array) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            // optJSONObject gives null for an element that is not an object, so the list can hold
            // nulls at those positions.
            list.add(array.optJSONObject(i));
        }
        return list;
    }

    /**
     * The key of a task's video download: the chapter, topic, task and video ids joined by ':'.
     */
    public static String buildReferId(String chapterId, String topicId, String taskId, String videoId) {
        // Example: ("c1", "t1", "k1", "v1") gives "c1:t1:k1:v1"; an id that itself holds ':'
        // shifts the parts when the key is split again.
        return TextUtils.join(":", new String[]{chapterId, topicId, taskId, videoId});
    }

    /** A video address that the server gave relative to the API host made whole. */
    public static String resolveUrl(String url) {
        // Any address holding "://" counts as whole; unlike AvatarUtils.getAvatarUrl, an empty
        // string is not passed back but becomes the bare host.
        return url == null || url.contains("://") ? url : AppConfig.API_HOST + url;
    }
}
