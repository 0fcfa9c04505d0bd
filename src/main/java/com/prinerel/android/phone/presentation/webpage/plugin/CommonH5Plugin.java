/*
 * Supplies general actions for web pages: maps of device and app details, routing a URL into the
 * app, recording an analytics event and showing a toast. Each method works on its own and keeps no
 * state beyond the Context given at construction, which routing passes on to UrlRouter.
 */
package com.prinerel.android.phone.presentation.webpage.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.prinerel.android.phone.AppInfo;
import com.prinerel.android.phone.utils.DeviceInfo;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.manager.UrlRouter;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CommonH5Plugin implements H5Plugin {
    private Context mContext;

    public CommonH5Plugin(Context context) {
        mContext = context;
    }

    /**
     * 获取设备信息
     */
    public Map<String, String> getDeviceInfo() {
        // A new map is built on every call, and role, platform, os and d_os_name always hold the
        // same fixed strings.
        Map<String, String> data = new HashMap<>();

        data.put("device", DeviceInfo.getDeviceId2());
        data.put("role", "visitor");
        data.put("platform", "app");
        data.put("os", "android");
        data.put("channel", AppInfo.getChannel());
        // Generated anew on every call, so this value changes from one call to the next and does
        // not identify the device.
        data.put("uuid", UUID.randomUUID().toString());
        data.put("d_appVersion", DeviceInfo.getVersionName());

        data.put("d_model_brand", DeviceInfo.getBrand());
        data.put("d_model_name", DeviceInfo.getModel());
        data.put("d_os_version", DeviceInfo.getOsVersion());
        data.put("d_os_name", "android");

        return data;
    }

    /**
     * 获取APP的相关信息
     */
    public Map<String, String> getAppInfo() {
        Map<String, String> data = new HashMap<>();

        data.put("d_appVersion", DeviceInfo.getVersionName());
        // Appending an empty string turns the numeric version code into its decimal text, so 42
        // becomes "42".
        data.put("d_appCode", DeviceInfo.getVersionCode() + "");

        return data;
    }

    /**
     * 路由H5 到 原生界面
     */
    public void browserRouterToNative(Map<String, String> data) {
        // A null map does nothing, and a missing url entry is handed to the router as null.
        if (data != null) {
            String host = data.get("url");
            UrlRouter.getInstance().openUrl(mContext, host);
        }
    }

    /**
     * Data 埋点统计
     */
    public void browserDataTrack(Map<String, Object> data) {
        if (data != null) {
            // Both entries are cast directly, so a value that is not a String throws
            // ClassCastException.
            String eventName = (String) data.get("eventKey");
            String eventLabel = (String) data.get("eventCategory");

            Object value = data.get("eventValue");
            Map eventValue = null;
            // An eventValue that is not a Map, such as a string or number, is dropped and null is
            // passed in its place.
            if (value != null && value instanceof Map) {
                eventValue = (Map) value;
            }

            Analytics.trackEvent(eventName, eventLabel, eventValue);
        }
    }

    /**
     * 显示Toast
     */
    public void browserShowToast(Map<String, Object> data) {
        if (data != null) {
            String title = (String) data.get("message");
            // Nothing is shown when message is missing or empty.
            if (!TextUtils.isEmpty(title)) {
                Toaster.show(title);
            }
        }
    }
}
