/*
 * Asks the version host about updates by POSTing the app's version name, build code, channel and
 * the fixed platform "android", and reads the reply as a string-keyed map. It extends ParsedLoader
 * rather than DataLoader and attaches no user tag.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.AppInfo;
import com.prinerel.android.phone.recap.data.Request2;
import com.prinerel.android.phone.recap.data.Request2.HttpMethod;
import com.prinerel.android.phone.recap.data.Request2.RequestBuilder;
import com.prinerel.android.phone.recap.base.ParsedLoader;
import com.prinerel.android.phone.utils.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

public class VersionCheckRequest extends ParsedLoader<Map<String, Object>> {
    private static final String VERSION_BASE_URL = AppConfig.VERSION_HOST;
    private static final String CHECK_PATH = "/check";
    /**
     * A public key name for callers; nothing in this class reads it.
     */
    public static final String FORCE_UPDATE_KEY = "force";
    private Map<String, Object> params = new HashMap<String, Object>();

    /**
     * The parameters are captured once at construction, so a long-lived instance keeps sending the
     * values read at that moment.
     */
    public VersionCheckRequest() {
        params.put("version", DeviceInfo.getVersionName());
        params.put("build", DeviceInfo.getVersionCode());
        params.put("channel", AppInfo.getChannel());
        params.put("platform", "android");
    }

    @Override
    protected final Request2 buildRequest() {
        return RequestBuilder.create()
                .method(HttpMethod.POST)
                .url(VERSION_BASE_URL + CHECK_PATH)
                .params(params)
                .build();
    }
}
