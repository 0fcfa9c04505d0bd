/*
 * POSTs the app's version name, version code, channel and platform to VERSION_HOST/check rather
 * than API_HOST. The base request and JsonRequest do the rest, reading the answer into a map.
 */
package com.prinerel.android.phone.domain.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.AppInfo;
import com.prinerel.android.phone.recap.data.Request2;
import com.prinerel.android.phone.utils.DeviceInfo;

import java.util.Map;

/**
 * Asks whether a newer version is out (POST VERSION_HOST/check), the same query as
 * recap.request.VersionCheckRequest; the answer goes to UpdateManager.checkUpdate.
 */
public class UpdateRequest extends JsonRequest<Map<String, Object>> {

    public UpdateRequest() {
        super(AppConfig.VERSION_HOST + "/check");
    }

    @Override
    protected Request2 buildRequest() {
        // All four values are read when buildRequest runs on the worker thread, not when the
        // request is constructed.
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.POST)
                .url(url)
                .param("version", DeviceInfo.getVersionName())
                .param("build", DeviceInfo.getVersionCode())
                .param("channel", AppInfo.getChannel())
                .param("platform", "android")
                .build();
    }
}
