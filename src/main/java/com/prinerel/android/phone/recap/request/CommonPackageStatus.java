/*
 * Fetches the common status of one package by id with a GET tagged with the current user's id.
 * convert hands the response to toOptionalMap, which parses the body and wraps it in a Guava
 * Optional, so a body that parses to null becomes Optional.absent().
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

public class CommonPackageStatus extends DataLoader<Optional<Map<String, Object>>> {
    private static final String baseUrl = AppConfig.API_HOST;
    private static final String PATH_STATUS_COMMON_PREFIX = "/course-package/status/common/";

    private String packageId;

    @Override
    protected Optional<Map<String, Object>> convert(final BaseResult originResult) throws Exception {
        return toOptionalMap(originResult);
    }

    public CommonPackageStatus(final String packageId) {
        this.packageId = packageId;
    }

    @Override
    protected final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.GET)
                .url(baseUrl + String.format("%s%s", PATH_STATUS_COMMON_PREFIX, packageId))
                .tag(CurrentUser.get().getId())
                .build();
    }

    @SuppressWarnings("unchecked")
    protected Optional<Map<String, Object>> toOptionalMap(BaseResult originResult) throws Exception {
        return Optional.fromNullable((Map<String, Object>)GsonUtils.fromJson2(originResult.body));
    }
}
