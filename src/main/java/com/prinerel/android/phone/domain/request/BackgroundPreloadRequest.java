/*
 * Has no overrides. The answer, a JSON array, is read by JsonRequest into a list of maps, one per
 * subject.
 */
package com.prinerel.android.phone.domain.request;

import com.prinerel.android.phone.AppConfig;

import java.util.List;
import java.util.Map;

/**
 * The subjects with their stages, textbooks and semesters, loaded ahead in the background (GET /course-tree/subjects).
 */
public class BackgroundPreloadRequest extends JsonRequest<List<Map<String, Object>>> {

    public BackgroundPreloadRequest() {
        super(AppConfig.API_HOST + "/course-tree/subjects");
    }
}
