/*
 * Puts the theme id into the URL path at construction and the chapter id into the query when
 * built. One request covers one theme within one chapter.
 */
package com.prinerel.android.phone.domain.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.recap.data.Request2;

import java.util.Map;

/**
 * The stage exam of a chapter: the theme's course tree (name, stageName, topics with their modules
 * and practice levels), GET /course-tree/themes/{themeId} as recap.request.ThemeCourseTreeRequest,
 * for the given chapter.
 */
public class StageExamRequest extends JsonRequest<Map<String, Object>> {

    private final String chapterId;

    public StageExamRequest(String chapterId, String themeId) {
        // Example: themeId t7 gives API_HOST + "/course-tree/themes/t7". The id is joined to the
        // path as given.
        super(AppConfig.API_HOST + "/course-tree/themes/" + themeId);
        this.chapterId = chapterId;
    }

    @Override
    protected Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.GET)
                .url(url)
                .param("chapterId", chapterId)
                .build();
    }
}
