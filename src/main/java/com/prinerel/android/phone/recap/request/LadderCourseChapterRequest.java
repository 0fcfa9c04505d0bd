/*
 * Builds a GET for the chapter list of one ladder course, filtered by subject, stage, publisher
 * and semester, and the response is typed as a list of string-keyed maps.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.data.Request2;

import java.util.List;
import java.util.Map;

public class LadderCourseChapterRequest extends DataLoader<List<Map<String, Object>>> {
    private static final String path = "/ladder/course/chapter";
    private static final String baseUrl = AppConfig.API_HOST;

    private int subjectId;
    private int stageId;
    private int publisherId;
    private int semesterId;

    /**
     * The four ids are stored as given and sent unchanged each time buildRequest runs; because
     * they are ints, an id is never absent, only zero or some other number.
     */
    public LadderCourseChapterRequest(int subjectId, int stageId, int publisherId, int semesterId) {
        this.subjectId = subjectId;
        this.stageId = stageId;
        this.publisherId = publisherId;
        this.semesterId = semesterId;
    }

    @Override
    protected
    final Request2 buildRequest() {
        // CurrentUser.get() is read here, so the user-id tag reflects whoever is current when the
        // request is built, not when this object was created.
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.GET)
                .url(baseUrl + path)
                .param("subjectId", subjectId)
                .param("stageId", stageId)
                .param("publisherId", publisherId)
                .param("semesterId", semesterId)
                .tag(CurrentUser.get().getId())
                .build();
    }
}
