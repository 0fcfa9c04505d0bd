/*
 * Builds analytics events as JSON objects and queues them with StatisticsDispatcher. Every
 * trackEvent overload ends in the three-argument form. That form stamps common fields (time,
 * device, channel, a random uuid) and adds device details. For a logged-in user it also adds
 * profile and study-position fields. It then merges the caller's extras where they don't clash
 * with those keys. The trackError overloads wrap a message and a stack trace into an "error"
 * event, and failures are logged rather than thrown, so tracking never raises exceptions into
 * callers.
 */
package com.prinerel.android.phone.manager;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.prinerel.android.phone.AppInfo;
import com.prinerel.android.phone.utils.DeviceInfo;
import com.prinerel.android.phone.presentation.fragment.ChapterListFragment;
import com.prinerel.android.phone.presentation.fragment.TrainingFragment;
import com.prinerel.android.phone.recap.request.UserSession;
import com.prinerel.android.phone.support.statistics.StatisticsDispatcher;
import com.prinerel.android.phone.utils.JsonPath;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.utils.PreferenceStore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Analytics {

    public static void trackEvent(String key, String category) {
        trackEvent(key, category, null);
    }

    /**
     * Removes "category" and "eventKey" from the caller's own map, so whatever is left becomes
     * extra fields. A missing key yields null, and a non-String value throws ClassCastException,
     * which is logged and the event is dropped.
     */
    public static void trackEvent(Map<String, Object> emitter) {
        try {
            String category = (String) emitter.remove("category");
            String key = (String) emitter.remove("eventKey");
            trackEvent(key, category, emitter);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public static void trackEvent(String key, String category, Map<String, Object> emitter) {
        try {
            Number eventTime = null;
            // Taking eventTime out of the extras keeps it from reaching the merge loop. There it
            // would collide with the eventTime set below and be logged as an unexpected key. A
            // value that is not a Number throws, and the outer catch drops the whole event.
            eventTime = emitter != null ? (Number) emitter.remove("eventTime") : eventTime;
            // With no supplied time, the event is stamped with the current epoch milliseconds.
            eventTime = eventTime == null ? System.currentTimeMillis() : eventTime;

            JSONObject json = new JSONObject();
            json.put("category", category);
            json.put("eventKey", key);
            json.put("eventTime", eventTime.longValue());
            json.put("device", DeviceInfo.getDeviceId2());
            // Every event starts as "visitor". putUserInfo overwrites this key with the real role
            // for a logged-in user.
            json.put("role", "visitor");
            json.put("platform", "app");
            json.put("os", "android");
            json.put("channel", AppInfo.getChannel());
            json.put("uuid", UUID.randomUUID().toString());

            // Enrichment has its own catch so that a failure there still sends the event with its
            // base fields. Any fields put before the failure stay in the JSON.
            try {
                putDeviceInfo(json);
                putUserInfo(json);
            } catch (Exception e) {
                Logger.error(e);
            }

            if (emitter != null) {
                for (String k : emitter.keySet()) {
                    // Extras never override built-in or enrichment keys. A clashing extra is
                    // skipped and logged instead.
                    if (!json.has(k)) {
                        Object obj = emitter.get(k);
                        if (obj instanceof List) {
                            // Seeding the key with an empty array makes each later accumulate
                            // append to it. A one-element list is then still sent as an array,
                            // e.g. [5] rather than 5, and an empty list as [].
                            json.accumulate(k, new JSONArray());
                            for (Object ele : (List) obj) {
                                json.accumulate(k, ele);
                            }
                        } else {
                            json.put(k, obj);
                        }
                    } else {
                        Logger.error("unexpected key: " + k);
                    }
                }
            }

            // Events in category "ghost" are fully built but never enqueued.
            if (!TextUtils.equals(category, "ghost")) {
                uploadEvent(json);
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    private static void uploadEvent(JSONObject json) {
        StatisticsDispatcher.getInstance().enqueue(json);
    }

    /**
     * Adds nothing unless the user is logged in, so anonymous events keep role "visitor". Fields
     * read with asStringOr fall back to "-1" when absent.
     */
    private static void putUserInfo(JSONObject json) throws JSONException {
        CurrentUser currentUser = CurrentUser.get();

        if (currentUser.isLoggedIn()) {
            JsonPath user = JsonPath.of((Object) currentUser.getData());
            json.put("user", user.get("_id").asString());
            json.put("role", user.get("role").asString());

            json.put("u_name", user.get("name").asString());
            json.put("u_nickname", user.get("nickname").asString());
            json.put("u_phone", user.get("phone").asString());
            json.put("u_gender", user.get("gender").asString());
            json.put("u_channel", user.get("channel").asString());
            json.put("u_type", user.get("type").asString());
            json.put("u_from", user.get("from").asString());
            json.put("u_activateDate", user.get("registTime").asString());
            json.put("u_power", user.get("points").asInt());
            json.put("u_ability", user.get("scores").asInt());
            // Level is read from the nested path "level" then "no", not from a top-level field.
            json.put("u_level", user.get("level", "no").asInt());
            json.put("u_pattern", user.get("target").asStringOr("-1"));
            json.put("u_tenant", user.get("tenant").asStringOr("-1"));
            json.put("u_VIP", UserSession.current().hasAnyVip());
            // Each value is "semester,publisher" from ChapterListFragment's last choice for the
            // given subject and stage ids. For example, semester 3 and publisher 7 give "3,7".
            json.put("u_juniorMath", getStageProgressText(1, 2));
            json.put("u_juniorPhysics", getStageProgressText(2, 2));
            json.put("u_highMath", getStageProgressText(1, 3));
            json.put("u_ladderJuniorMath", getLadderText(1, 2));
            json.put("u_lastPublisher", getCurrentPositionText());

            List rooms = user.get("rooms").asList();
            // True only when the rooms list exists and has at least one entry.
            json.put("u_hasRoom", rooms != null && rooms.size() > 0);
            json.put("u_leadbarState", PreferenceStore.getBooleanOrDefault("key_should_show_lead_bar", false));

            json.put("u_school", user.get("school", "name").asStringOr("-1"));
            json.put("u_province", user.get("school", "region0").asStringOr("-1"));
            json.put("u_city", user.get("school", "region1").asStringOr("-1"));
        }
    }

    private static String getCurrentPositionText() {
        Pair<Integer, Integer> position = ChapterListFragment.getLastSubjectStage();
        // Writes the pair's second value first, e.g. Pair(1, 2) becomes "2,1".
        return String.format("%s,%s", position.second, position.first);
    }

    private static String getStageProgressText(int subjectId, int stageId) {
        int publisherId = ChapterListFragment.getLastPublisherId(subjectId, stageId);
        int semesterId = ChapterListFragment.getLastSemesterId(subjectId, stageId);
        return String.format("%s,%s", semesterId, publisherId);
    }

    private static String getLadderText(int subjectId, int stageId) {
        Pair<Integer, Integer> publisherSemester = TrainingFragment.getLastPublisherSemester(subjectId, stageId);
        // Same reversed order as getCurrentPositionText: second, then first.
        return String.format("%s,%s", publisherSemester.second, publisherSemester.first);
    }

    private static void putDeviceInfo(JSONObject json) throws JSONException {
        json.put("d_appVersion", DeviceInfo.getVersionName());
        json.put("d_model_brand", DeviceInfo.getBrand());
        json.put("d_model_name", DeviceInfo.getModel());
        json.put("d_os_version", DeviceInfo.getOsVersion());
        json.put("d_os_name", "android");
    }

    public static void trackError(String detail) {
        // A fresh Throwable captures the caller's stack, so the event records where the error was
        // reported.
        trackError(detail, new Throwable());
    }

    public static void trackError(Throwable throwable) {
        // The detail is the throwable's own message, which may be null.
        trackError(throwable.getMessage(), throwable);
    }

    /**
     * Sent with eventKey "unknownInternalError" in category "error", with the detail and the
     * stack-trace text as extras.
     */
    public static void trackError(String detail, Throwable throwable) {
        Map<String, Object> emitter = new HashMap<>();
        emitter.put("message", detail);
        emitter.put("throwable", Log.getStackTraceString(throwable));
        trackEvent("unknownInternalError", "error", emitter);
    }

}
