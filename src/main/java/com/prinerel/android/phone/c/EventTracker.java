/*
 * Static helpers that name each player or banner event and pass its parameters to
 * Analytics.trackEvent, all under the "video" category. Every public method ends in track, which
 * copies the map so Analytics receives Object values.
 */
package com.prinerel.android.phone.c;

import android.content.Context;

import com.prinerel.android.phone.manager.Analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * The analytics events of the older player and banner, sent through Analytics.
 */
public class EventTracker {

    private static void track(String event, Map<String, ?> params) {
        // A null map stays null rather than becoming empty, which is what trackAllowCellular
        // sends.
        Analytics.trackEvent(event, "video", params == null ? null : new HashMap<String, Object>(params));
    }

    public static void trackVideoStart(Context context, Map<String, String> params) {
        track("startVideo", params);
    }

    public static void trackVideoFinished(Context context, Map<String, String> params) {
        track("finishVideo", params);
    }

    public static void trackLessonEnter(Context context, Map<String, String> params) {
        track("enterVideo", params);
    }

    public static void trackNextVideo(Context context, Map<String, String> params) {
        track("clickNextVideo", params);
    }

    public static void trackQuitAfterCompletion(Context context, Map<String, String> params) {
        track("clickVideoExit", params);
    }

    public static void trackShare(Context context, String scene) {
        Map<String, String> params = new HashMap<>();
        params.put("scene", scene);
        track("clickVideoToShare", params);
    }

    public static void trackPlayError(Context context, Map<String, Object> error) {
        track("videoError", error);
    }

    public static void trackPlayProgress(Context context, Map<String, Object> progress, Map<String, String> params) {
        // Params must be non-null, because the HashMap copy constructor rejects null. Progress is
        // added afterwards, so a key present in both maps keeps the progress value.
        Map<String, Object> all = new HashMap<String, Object>(params);
        all.putAll(progress);
        track("videoProgress", all);
    }

    public static void trackAllowCellular(Context context) {
        track("clickSettingMobileNetSwitch", null);
    }

    public static void logBannerClick(Context context, Map<String, Object> params) {
        track("clickBanner", params);
    }
}
