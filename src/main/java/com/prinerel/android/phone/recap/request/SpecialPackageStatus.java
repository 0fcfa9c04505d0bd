/*
 * Fetches the special status of one package by id with a GET tagged with the current user's id,
 * and converts the response into a Guava Optional of the parsed body map. The class extends
 * DataLoader without a type argument, so convert returns Object and callers must cast to reach the
 * Optional.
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

public class SpecialPackageStatus extends DataLoader {
    private static final String baseUrl = AppConfig.API_HOST;
    /**
     * The id is formatted into the path, so "p9" gives "/course-package/status/special/p9".
     */
    private static final String PATH_SPECIAL_STATUS = "/course-package/status/special/%s";
    private String packageId;

    @Override
    protected Object convert(final BaseResult originResult) throws Exception {
        return toOptionalMap(originResult);
    }

    public SpecialPackageStatus(final String packageId) {
        this.packageId = packageId;
    }

    @Override
    protected final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.GET)
                .url(baseUrl + String.format(PATH_SPECIAL_STATUS, packageId))
                .tag(CurrentUser.get().getId())
                .build();
    }

    @SuppressWarnings("unchecked")
    protected Optional<Map<String, Object>> toOptionalMap(BaseResult originResult) throws Exception {
        return Optional.fromNullable((Map<String, Object>)GsonUtils.fromJson2(originResult.body));
    }
}
