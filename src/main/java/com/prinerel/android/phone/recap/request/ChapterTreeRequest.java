/*
 * Fetches the chapter list with sections for one course selection and yields it as a list of maps.
 * The selection is given by subject, stage, publisher and semester ids. The constructor captures
 * the four ids, and buildRequest sends them as parameters, tagged with the current user's id.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.data.Request2;
import com.prinerel.android.phone.recap.base.DataLoader;

import java.util.List;
import java.util.Map;

public class ChapterTreeRequest extends DataLoader<List<Map<String, Object>>> {

    private static final String BASE_URL = AppConfig.API_HOST;

    private static final String PATH = "/course-tree/chapters-with-section";
    private int subjectId;
    private int stageId;
    private int publisherId;
    private int semesterId;

    /**
     * The ids are ints, so every field holds a value, and nothing here rejects zero or negative
     * ids.
     */
    public ChapterTreeRequest(int subjectId, int stageId, int publisherId, int semesterId) {
        this.subjectId = subjectId;
        this.stageId = stageId;
        this.publisherId = publisherId;
        this.semesterId = semesterId;
    }

    /**
     * CurrentUser.get() is read each time this runs, so the tag reflects whoever is logged in at
     * build time, not at construction.
     */
    @Override
    protected final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.GET)
                .url(BASE_URL + PATH)
                .param("subjectId", subjectId)
                .param("stageId", stageId)
                .param("publisherId", publisherId)
                .param("semesterId", semesterId)
                .tag(CurrentUser.get().getId())
                .build();
    }
}
