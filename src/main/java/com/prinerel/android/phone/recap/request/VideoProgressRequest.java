/*
 * Sends full video progress with a PUT whose body is the caller's parameter map, and reads the
 * response as a string-keyed map. It uses the course-package status path when the flag is set and
 * the general progress path otherwise. It mirrors the partial progress request except for its
 * paths and result type.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.recap.data.Request2;
import com.prinerel.android.phone.recap.data.Request2.HttpMethod;
import com.prinerel.android.phone.recap.data.Request2.RequestBuilder;
import com.prinerel.android.phone.recap.base.DataLoader;

import java.util.Map;

/**
 * 视频观看进度
 */
public class VideoProgressRequest extends DataLoader<Map<String, Object>> {
    private static final String BASE_URL = AppConfig.API_HOST;
    private static final String PROGRESS_PATH = "/progresses/video";
    private static final String COURSE_PACKAGE_STATUS_PATH = "/course-package/status/video";
    /**
     * The caller's map is kept by reference, so entries added or changed before buildRequest runs
     * are sent.
     */
    private Map<String, Object> params;
    private boolean coursePackage;

    public VideoProgressRequest(Map<String, Object> params) {
        this.params = params;
        coursePackage = false;
    }

    public VideoProgressRequest(Map<String, Object> params, boolean coursePackage) {
        this.params = params;
        this.coursePackage = coursePackage;
    }

    @Override
    protected final Request2 buildRequest() {
        return RequestBuilder.create()
                .method(HttpMethod.PUT)
                .url(BASE_URL + (coursePackage ? COURSE_PACKAGE_STATUS_PATH : PROGRESS_PATH))
                .params(params)
                .build();
    }
}
