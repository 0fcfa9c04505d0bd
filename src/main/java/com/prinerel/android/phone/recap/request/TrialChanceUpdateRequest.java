/*
 * Sends a PUT to the trial-chance path for either a topic or a package, then refreshes the user
 * session and caches the returned remaining count. The constructor used sets scope, which picks
 * both the URL suffix and which id parameters buildRequest adds. For remote results, onResult
 * reloads UserSession and waits for it to complete, then writes "remaining" through
 * TrialChanceRemainingRequest.saveRemaining, so getRemaining sees the new value.
 */
package com.prinerel.android.phone.recap.request;

import com.google.common.collect.Maps;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.data.Request2;
import com.prinerel.android.phone.utils.JsonPath;

import java.util.Map;

public class TrialChanceUpdateRequest extends DataLoader<Map<String, Object>> {
    private static final String BASE_URL = AppConfig.API_HOST;

    private static final String TRIAL_CHANCE_PATH = "/trial-chance/%s";

    private int subjectId;
    private int stageId;
    private String topicId;
    private String packageId;
    private String packageType;
    /**
     * Defaults to "topic". Only the package constructor changes it to "package", and
     * buildRequest's switch accepts only these two values.
     */
    private String scope = "topic";

    public TrialChanceUpdateRequest(int subjectId, int stageId, String topicId) {
        this.subjectId = subjectId;
        this.stageId = stageId;
        this.topicId = topicId;
    }

    public TrialChanceUpdateRequest(int subjectId, int stageId, String packageId, int packageType) {
        scope = "package";
        this.subjectId = subjectId;
        this.stageId = stageId;
        this.packageId = packageId;
        // packageType 0 maps to "common" and 1 to "special"; any other number throws
        // IllegalStateException during construction.
        switch (packageType) {
            case 0:
                this.packageType = "common";
                break;

            case 1:
                this.packageType = "special";
                break;

            default:
                throw new IllegalStateException();
        }
    }

    @Override
    protected final Request2 buildRequest() {
        Map<String, Object> params = Maps.newHashMap();
        params.put("subject", subjectId);
        params.put("stage", stageId);
        // The scope string also becomes the path. For example, "package" gives
        // "/trial-chance/package" with packageId and packageType as parameters, next to subject
        // and stage.
        switch (scope) {
            case "topic":
                params.put("topicId", topicId);
                break;

            case "package":
                params.put("packageId", packageId);
                params.put("packageType", packageType);
                break;

            default:
                throw new IllegalStateException();
        }

        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.PUT)
                .url(BASE_URL + String.format(TRIAL_CHANCE_PATH, scope))
                .params(params)
                .tag(CurrentUser.get().getId())
                .build();
    }

    @Override
    protected void onResult(Map<String, Object> result) throws Exception {
        super.onResult(result);

        if (isRemoteResult()) {
            // blockingSubscribe holds this thread until the session reload finishes, so the count
            // is saved only afterwards.
            new UserSession().load().blockingSubscribe();

            // get remaining and save it
            JsonPath json = JsonPath.of(result);
            int remaining = json.get("remaining").asInt();

            // Saved under the same subject.stage key whichever scope was used, so a package update
            // also replaces the count a topic request stored for that pair.
            TrialChanceRemainingRequest.saveRemaining(subjectId, stageId, remaining);
        }
    }
}
