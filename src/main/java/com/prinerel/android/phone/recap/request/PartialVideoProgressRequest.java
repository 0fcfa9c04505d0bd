/*
 * Reports partial video-watching progress with a PUT whose body is the caller's parameter map. The
 * boolean flag chooses between the general progress path and the course-package path, and the
 * one-argument constructor behaves like passing false.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.recap.data.Request2;
import com.prinerel.android.phone.recap.data.Request2.HttpMethod;
import com.prinerel.android.phone.recap.data.Request2.RequestBuilder;
import com.prinerel.android.phone.recap.base.DataLoader;

import java.util.Map;

public class PartialVideoProgressRequest extends DataLoader<DataLoader.NullMarker> {
    private static final String BASE_URL = AppConfig.API_HOST;

    private static final String PARTIAL_PROGRESS_PATH = "/progresses/video/partial";
    private static final String COURSE_PACKAGE_PARTIAL_PATH = "/course-package/status/video-partial";
    /**
     * The map is kept by reference, not copied, so any edits the caller makes before buildRequest
     * runs are what gets sent.
     */
    private Map<String, Object> params;
    private boolean coursePackage;

    public PartialVideoProgressRequest(Map<String, Object> params) {
        this.params = params;
        this.coursePackage = false;
    }

    public PartialVideoProgressRequest(Map<String, Object> params, boolean coursePackage) {
        this.params = params;
        this.coursePackage = coursePackage;
    }

    @Override
    protected final Request2 buildRequest() {
        return RequestBuilder.create()
                .method(HttpMethod.PUT)
                .url(BASE_URL + (coursePackage ? COURSE_PACKAGE_PARTIAL_PATH : PARTIAL_PROGRESS_PATH))
                .params(params)
                .build();
    }
}
