/*
 * Holds four key strings: appid, q, deviceId and device.
 */
package com.prinerel.android.phone.model.scheme;

public interface YCSchemeGDTPoint {
    String appid = "appid";
    String q = "q";
    String deviceId = "deviceId";
    String device = "device";
}
