/*
 * Fetches the current user's common course package with a GET tagged with the user's id, and
 * overrides conversion so callers receive a Guava Optional of a map instead of a plain map.
 * convert delegates to toOptionalMap, which parses the response body with GsonUtils.fromJson2 and
 * wraps the result, so a null parse result arrives as Optional.absent() rather than null.
 */
package com.prinerel.android.phone.recap.request;

import com.google.common.base.Optional;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.callback.GsonUtils;
import com.prinerel.android.phone.recap.data.BaseResult;
import com.prinerel.android.phone.recap.data.Request2;

import java.util.Map;

public class CommonPackageMe extends DataLoader<Optional<Map<String, Object>>> {
    private static final String baseUrl = AppConfig.API_HOST;
    private static final String PATH_ME = "/course-package/common/me";

    private static String SAMPLE_ME_BODY = "{\n" +
            "    \"packageId\": \"37ed0890-57f7-11e7-913b-f33857b8623d\",\n" +
            "    \"sectionId\": \"37ed0890-57f7-11e7-913b-f33857b8623d\",\n" +
            "    \"sectionName\": \"全等的性质与判定\",\n" +
            "    \"ladderLevel\": \"gold\",\n" +
            "    \"study\": {\n" +
            "        \"name\": \"学习模块 name\",\n" +
            "        \"description\": \"学习模块 desc\"\n" +
            "    }\n" +
            "}";

    @Override
    protected Optional<Map<String, Object>> convert(final BaseResult originResult) throws Exception {
        return toOptionalMap(originResult);
    }

    @SuppressWarnings("unchecked")
    protected Optional<Map<String, Object>> toOptionalMap(BaseResult originResult) throws Exception {
        // The cast checks only for Map at runtime, so a body that parses to something else throws
        // ClassCastException here, and that exception leaves through convert.
        return Optional.fromNullable((Map<String, Object>)GsonUtils.fromJson2(originResult.body));
    }

    @Override
    protected final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.GET)
                .url(baseUrl + PATH_ME)
                .tag(CurrentUser.get().getId())
                .build();
    }
}
