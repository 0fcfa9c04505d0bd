/*
 * Small readers over a topic entry's status, all through MapUtils: findById picks a topic entry
 * from a list, getVideo and getPractice take its two sub-maps, and the state getters read "state"
 * from whichever map they are given, to be tested with isUnentered and isPerfectOrImperfect.
 */
package com.prinerel.android.phone.utils;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;

/**
 * Reads a topic's learning status as the server sends it: the entry has a "state" and the maps
 * "video" and "practice", each with its own "state" ("unentered" before it is opened, "perfect"
 * or "imperfect" once finished).
 */
public class ExerciseStatusUtils {

    private static final String STATE_UNENTERED = "unentered";
    private static final String STATE_PERFECT = "perfect";
    private static final String STATE_IMPERFECT = "imperfect";

    /**
     * Finished, with or without full marks.
     */
    public static boolean isPerfectOrImperfect(String state) {
        // TextUtils.equals makes a null state simply false.
        return TextUtils.equals(STATE_PERFECT, state) || TextUtils.equals(STATE_IMPERFECT, state);
    }

    /**
     * Not started; a missing state counts as not started.
     */
    public static boolean isUnentered(String state) {
        return TextUtils.isEmpty(state) || TextUtils.equals(STATE_UNENTERED, state);
    }

    /**
     * The first entry whose "_id" is id; null when there is none.
     */
    public static Map<String, Object> findById(List<Map<String, Object>> entries, String id) {
        if (entries != null) {
            for (Map<String, Object> entry : entries) {
                // Null entries in the list are skipped and a null list gives null; with duplicate
                // ids the earliest entry wins.
                if (entry != null && TextUtils.equals(MapUtils.getString("_id", entry), id)) {
                    return entry;
                }
            }
        }
        return null;
    }

    public static String getEntryState(Map<String, Object> entry) {
        return MapUtils.getString("state", entry);
    }

    public static Map<String, Object> getVideo(Map<String, Object> entry) {
        return MapUtils.getMap("video", entry);
    }

    public static Map<String, Object> getPractice(Map<String, Object> entry) {
        return MapUtils.getMap("practice", entry);
    }

    /**
     * How far the video was watched.
     */
    public static String getProgressState(Map<String, Object> video) {
        // getProgressState and getResultState read the same "state" key; they differ only in the
        // sub-map the caller passes, so passing the wrong map silently gives the other part's
        // state.
        return MapUtils.getString("state", video);
    }

    /**
     * How the practice went.
     */
    public static String getResultState(Map<String, Object> practice) {
        return MapUtils.getString("state", practice);
    }
}
