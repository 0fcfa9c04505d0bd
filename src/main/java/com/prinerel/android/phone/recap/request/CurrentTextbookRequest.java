/*
 * Records the user's current textbook with a POST to /user-current-textbook. Unlike the chapter
 * and progress requests, it takes no arguments. The constructor reads the last chosen subject and
 * stage from ChapterListFragment, then looks up the last publisher and semester for that pair.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.presentation.fragment.ChapterListFragment;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.base.ParsedLoader;
import com.prinerel.android.phone.recap.data.Request2;

public class CurrentTextbookRequest extends DataLoader<ParsedLoader<Object>> {

    private static final String API_BASE = AppConfig.API_HOST;

    private static final String TEXTBOOK_PATH = "/user-current-textbook";

    private int subjectId;

    private int stageId;

    private int publisherId;

    private int semesterId;

    public CurrentTextbookRequest() {
        // Values are captured once, here, so a selection changed after construction is not sent.
        // The publisher and semester lookups need subject and stage to be assigned first.
        subjectId = ChapterListFragment.getLastSubjectStage().first;
        stageId = ChapterListFragment.getLastSubjectStage().second;
        publisherId = ChapterListFragment.getLastPublisherId(subjectId, stageId);
        semesterId = ChapterListFragment.getLastSemesterId(subjectId, stageId);
    }

    @Override
    public final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.POST)
                .url(API_BASE + TEXTBOOK_PATH)
                .param("subjectId", subjectId)
                .param("stageId", stageId)
                .param("publisherId", publisherId)
                .param("semesterId", semesterId)
                .build();
    }
}
