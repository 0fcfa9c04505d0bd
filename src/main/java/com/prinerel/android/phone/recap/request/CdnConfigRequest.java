/*
 * Fetches the CDN configuration with a GET to the API host and, for a remote result, copies the
 * main and backup HLS domains from the "mobile" section into both the stored preferences and
 * DeviceInfo. buildRequest supplies the request, and onResult handles the parsed map. Each domain
 * is written only when it is non-empty, so a missing or blank value keeps whatever was stored
 * before.
 */
package com.prinerel.android.phone.recap.request;

import android.text.TextUtils;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.utils.DeviceInfo;
import com.prinerel.android.phone.manager.PreferenceManager;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.data.Request2;
import com.prinerel.android.phone.utils.MapUtils;

import java.util.Map;

/**
 * Loads the video CDN domains and applies each one to the stored preferences and to the running
 * DeviceInfo.
 */
public class CdnConfigRequest extends DataLoader<Map<String, Object>> {
    private static final String BASE_URL = AppConfig.API_HOST;
    private static final String CDN_CONFIG_PATH = "/config/cdn";

    @Override
    protected final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.GET)
                .url(BASE_URL + CDN_CONFIG_PATH)
                .build();
    }

    @Override
    protected void onResult(Map<String, Object> result) throws Exception {
        // When isRemoteResult() is false, nothing is written, so only a result that came back from
        // the request can change the domains.
        if (isRemoteResult()) {
            Map<String, Object> mobileConfig = MapUtils.getMap("mobile", result);

            // The preference write and the DeviceInfo update are paired so the stored domain and
            // the in-memory one stay the same.
            String mainVideoCdn = MapUtils.getString("https_hls", mobileConfig);
            if (!TextUtils.isEmpty(mainVideoCdn)) {
                PreferenceManager.putString("video_cdn_domain", mainVideoCdn);
                DeviceInfo.setVideoCdnDomain(mainVideoCdn);
            }

            String backupVideoCdn = MapUtils.getString("backup_hls", mobileConfig);
            if (!TextUtils.isEmpty(backupVideoCdn)) {
                PreferenceManager.putString("video_cdn_domain_backup", backupVideoCdn);
                DeviceInfo.setVideoCdnDomainBackup(backupVideoCdn);
            }
        }
    }
}
