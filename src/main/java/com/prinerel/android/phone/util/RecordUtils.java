/*
 * Helpers over the map trees of a practice result, the user's ability list and the locally stored
 * topic records, all read through MapUtils. The knowledge numbers from getKnowledgeIds are looked
 * up in the user's abilities with findKnowledge, whose level and scores feed getBadgeLevel and
 * getScoreRange. getUserRecords, findRecord and getState serve the topic records, and getTopic
 * chains the first two.
 */
package com.prinerel.android.phone.util;

import android.text.TextUtils;
import android.util.Pair;

import com.prinerel.android.phone.data.source.cache.StoreKeys;
import com.prinerel.android.phone.data.store.StoreManager;
import com.prinerel.android.phone.utils.MapUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads the records of a practice: its result (its "progress", the knowledge points it trained),
 * the user's knowledge points with their level and scores (the user's "abilities"), and the
 * user's topic records kept in the local store (StoreManager) with the course data.
 */
public class RecordUtils {

    /** The knowledge points the practice trained: each with its "no". */
    public static List<Map<String, Object>> getKnowledgeList(Map<String, Object> practiceData) {
        return MapUtils.getList("knowledges", practiceData);
    }

    /** The numbers of the first two knowledge points; -1 for one that is not there. */
    public static Pair<Integer, Integer> getKnowledgeIds(List<Map<String, Object>> knowledges) {
        // Example: a single knowledge point with no 12 gives (12, -1); a null or empty list gives
        // (-1, -1).
        int first = knowledges != null && knowledges.size() > 0 ? MapUtils.getInt("no", knowledges.get(0)) : -1;
        int second = knowledges != null && knowledges.size() > 1 ? MapUtils.getInt("no", knowledges.get(1)) : -1;
        return Pair.create(first, second);
    }

    /** The user's knowledge point of the number, or null. */
    public static Map<String, Object> findKnowledge(Map<String, Object> userData, int no) {
        List<Map<String, Object>> abilities = MapUtils.getList("abilities", userData);
        // A missing ability list is treated as empty; the first ability with a matching number
        // wins.
        for (Map<String, Object> ability : abilities == null ? new ArrayList<Map<String, Object>>() : abilities) {
            if (MapUtils.getInt("no", ability) == no) {
                return ability;
            }
        }
        return null;
    }

    /** The level (badge) of a knowledge point: 0 for none. */
    public static int getBadgeLevel(Map<String, Object> knowledge) {
        return MapUtils.getInt("level", knowledge);
    }

    /** A knowledge point's scores, and the scores its next level takes (each level takes 100). */
    public static Pair<Integer, Integer> getScoreRange(Map<String, Object> knowledge) {
        // Example: level 2 with 250 scores gives (250, 300), since the next level's target is
        // (level + 1) * 100.
        return Pair.create(MapUtils.getInt("scores", knowledge), (getBadgeLevel(knowledge) + 1) * 100);
    }

    /** Whether the state is that of a practice done: anything but unfinished. */
    public static boolean isCompleted(String state) {
        // A null or empty state counts as not completed.
        return !TextUtils.isEmpty(state) && !TextUtils.equals(state, "unfinished");
    }

    /** The detail of a practice's progress: the levels it went through. */
    public static Map<String, Object> getProgressDetail(Map<String, Object> progress) {
        return MapUtils.getMap("detail", progress);
    }

    /** The user's topic records in the local store: each topic's "_id", "state", "name" and "type". */
    public static List<Map<String, Object>> getUserRecords(String userId) {
        // The store's "records" entry for the user holds the topic list under "topics"; a missing
        // list becomes a new empty list, so callers never get null.
        List<Map<String, Object>> records = MapUtils.getList("topics",
                StoreManager.getInstance().getStore(StoreKeys.STORE_KEY).query("records", userId));
        return records == null ? new ArrayList<Map<String, Object>>() : records;
    }

    /**
     * Linear search for the first record whose "_id" equals topicId; records must not be null,
     * which getUserRecords ensures.
     */
    public static Map<String, Object> findRecord(List<Map<String, Object>> records, String topicId) {
        for (Map<String, Object> record : records) {
            if (TextUtils.equals(topicId, MapUtils.getString("_id", record))) {
                return record;
            }
        }
        return null;
    }

    public static String getState(Map<String, Object> record) {
        return MapUtils.getString("state", record);
    }

    /** The user's record of the topic, or null. */
    public static Map<String, Object> getTopic(String userId, String topicId) {
        // Reads the store on every call; to look up several topics, call getUserRecords once and
        // run findRecord on its result.
        return findRecord(getUserRecords(userId), topicId);
    }
}
