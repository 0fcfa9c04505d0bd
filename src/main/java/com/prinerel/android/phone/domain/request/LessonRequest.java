/*
 * Picks the subject when the request is constructed and the stage when it is built. The
 * constructor reads the saved subject preference once. buildRequest adds the current user's
 * stageId only if there is one.
 */
package com.prinerel.android.phone.domain.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.manager.PreferenceManager;
import com.prinerel.android.phone.recap.data.Request2;

import java.util.List;
import java.util.Map;

/**
 * The chapters of the subject the home shows ("tmp_subject_id": 物理, else 数学) at the user's
 * stage (GET /course-tree/chapters), each with its themes.
 */
public class LessonRequest extends JsonRequest<List<Map<String, Object>>> {

    private final int subjectId;

    public LessonRequest() {
        super(AppConfig.API_HOST + "/course-tree/chapters");
        // Example: a saved value of "物理" gives 2; anything else, including no saved value, gives
        // 1. The value is read only here, so a later change to the preference leaves an existing
        // request unchanged.
        subjectId = "物理".equals(PreferenceManager.getString("tmp_subject_id")) ? 2 : 1;
    }

    @Override
    protected Request2 buildRequest() {
        Request2.RequestBuilder builder = Request2.RequestBuilder.create().method(Request2.HttpMethod.GET).url(url).param("subjectId", subjectId);
        String stageId = CurrentUser.get().getStageId();
        // With no stage, the request asks with subjectId alone.
        if (stageId != null) {
            builder.param("stageId", stageId);
        }
        return builder.build();
    }
}
