/*
 * Fetches how many trial chances remain for a topic and caches the count per subject and stage in
 * one JSON object in PreferenceStore. buildRequest puts the topic id in the URL path and sends
 * subject and stage as parameters, and onResult stores the remote "remaining" value. getRemaining
 * and saveRemaining read and write the same object with the same "subject.stage" key, so other
 * code can use the cached count without a request.
 */
package com.prinerel.android.phone.recap.request;

import com.google.common.collect.Maps;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.data.Request2;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.utils.JsonPath;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.utils.PreferenceStore;

import java.util.Map;

import org.json.JSONObject;

public class TrialChanceRemainingRequest extends DataLoader<Map<String, Object>> {
    private static final String PREF_KEY_TRIAL_CHANCE = "preference_key_trial_chance_remaining";

    private static final String BASE_URL = AppConfig.API_HOST;

    /**
     * The %s is filled with topicId, so topicId "42" gives "/trial-chance/42/remaining".
     */
    private static final String REMAINING_PATH = "/trial-chance/%s/remaining";

    private int subjectId;
    private int stageId;
    private String topicId;

    public TrialChanceRemainingRequest(int subjectId, int stageId, String topicId) {
        this.subjectId = subjectId;
        this.stageId = stageId;
        this.topicId = topicId;
    }

    @Override
    protected final Request2 buildRequest() {
        Map<String, Object> params = Maps.newHashMap();
        params.put("subject", subjectId);
        params.put("stage", stageId);

        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.GET)
                .url(BASE_URL + String.format(REMAINING_PATH, topicId))
                .params(params)
                .tag(CurrentUser.get().getId())
                .build();
    }

    @Override
    protected void onResult(Map<String, Object> result) throws Exception {
        super.onResult(result);

        if (isRemoteResult()) {
            // The key joins subject and stage with a dot, so subject 3 and stage 2 give "3.2".
            // topicId is not part of the key, so counts from different topics with the same
            // subject and stage share one entry.
            String key = String.format("%s.%s", subjectId, stageId);
            // Reads the whole object, changes one key and writes it all back, which keeps the
            // counts stored for other subject/stage pairs.
            JSONObject pref = PreferenceStore.getJsonObjectOrDefault(PREF_KEY_TRIAL_CHANCE, new JSONObject());
            pref.put(key, JsonPath.of(result).get("remaining").asInt());

            PreferenceStore.putJsonObject(PREF_KEY_TRIAL_CHANCE, pref);
        }
    }

    public static int getRemaining(int subjectId, int stageId) {
        String key = String.format("%s.%s", subjectId, stageId);
        JSONObject pref = PreferenceStore.getJsonObjectOrDefault(PREF_KEY_TRIAL_CHANCE, new JSONObject());
        // Returns 0 when no count has been stored for the pair.
        return pref.optInt(key, 0);
    }

    public static void saveRemaining(int subjectId, int stageId, int remaining) {
        // Exceptions from building or writing the JSON are logged rather than thrown to the
        // caller.
        try {
            String key = String.format("%s.%s", subjectId, stageId);
            JSONObject pref = PreferenceStore.getJsonObjectOrDefault(PREF_KEY_TRIAL_CHANCE, new JSONObject());
            pref.put(key, remaining);
            PreferenceStore.putJsonObject(PREF_KEY_TRIAL_CHANCE, pref);
        } catch (Exception e) {
            Logger.error(e);
        }
    }
}
