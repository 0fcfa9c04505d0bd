/*
 * Adds an appVersion query parameter, taken from DeviceInfo.getVersionName(), to URLs that
 * loadPage opens; a null or empty URL is returned unchanged.
 */
package com.prinerel.android.phone.presentation.webpage;

import android.text.TextUtils;

import com.prinerel.android.phone.utils.DeviceInfo;

public class AppVersionUrlHelper {

    public static String appendAppVersion(String url) {
        if (!TextUtils.isEmpty(url)) {
            boolean needParamMark = url.contains("?");
            url += needParamMark ? "&appVersion=" + DeviceInfo.getVersionName() : "?appVersion=" + DeviceInfo.getVersionName();
        }

        return url;
    }


}
