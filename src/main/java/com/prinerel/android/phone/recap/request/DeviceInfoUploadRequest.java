/*
 * Builds a JSON report of the app build, the device and, when someone is logged in, the user's
 * profile, and POSTs it as the body to AppConfig.PATCH_URL. buildPayload gathers the fields and
 * buildRequest serialises them with toString, so the payload is rebuilt each time a request is
 * built. Unlike the other loaders here, it extends ParsedLoader.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.AppInfo;
import com.prinerel.android.phone.utils.DeviceInfo;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.base.ParsedLoader;
import com.prinerel.android.phone.recap.data.Request2;
import com.prinerel.android.phone.utils.JsonPath;

import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class DeviceInfoUploadRequest extends ParsedLoader<Map<String, Object>> {

    /**
     * Each call creates a fresh random uuid, so two payloads never share that field. Any exception
     * from the getters or from JSONObject.put propagates up to buildRequest.
     */
    private static JSONObject buildPayload() throws Exception {

        JSONObject payload = new JSONObject();

        payload.put("uuid", UUID.randomUUID().toString());
        payload.put("buildType", AppInfo.getBuildType());
        payload.put("buildTime", AppInfo.getBuildTime());
        payload.put("buildBranch", AppInfo.getFlavor());
        payload.put("versionName", DeviceInfo.getVersionName());
        payload.put("versionCode", DeviceInfo.getVersionCode());
        payload.put("buildId", AppInfo.getTinkerIdOrDefault());
        payload.put("baseId", AppInfo.getTinkerId());
        // A null patch id is written as JSONObject.NULL so the key still appears, holding a JSON
        // null; putting a plain null would remove the key instead.
        payload.put("patchId", AppInfo.getNewTinkerId() == null ? JSONObject.NULL : AppInfo.getNewTinkerId());
        payload.put("channel", AppInfo.getChannel());

        payload.put("deviceId", DeviceInfo.getDeviceId2());
        payload.put("deviceModel", android.os.Build.MODEL);
        payload.put("deviceBrand", android.os.Build.BRAND);
        payload.put("deviceVersionRelease", android.os.Build.VERSION.RELEASE);
        payload.put("deviceVersionSdk", android.os.Build.VERSION.SDK_INT);

        CurrentUser currentUser = CurrentUser.get();
        // Signed-out users send only the build and device fields, and the whole user block is
        // skipped.
        if (currentUser.isLoggedIn()) {
            // Each user field is read from the stored user data by key. The stored "registTime" is
            // sent as "userRegisterTime", and scores and points are sent as ints.
            JsonPath jsonPath = JsonPath.of(currentUser.getData());
            payload.put("userId", jsonPath.get("_id").asString());
            payload.put("userChannel", jsonPath.get("channel").asString());
            payload.put("userRegisterTime", jsonPath.get("registTime").asString());
            payload.put("userScores", jsonPath.get("scores").asInt());
            payload.put("userPoints", jsonPath.get("points").asInt());
            payload.put("userName", jsonPath.get("name").asString());
            payload.put("userNickname", jsonPath.get("nickname").asString());
            payload.put("userPhone", jsonPath.get("phone").asString());
            payload.put("userGender", jsonPath.get("gender").asString());
            payload.put("userRole", jsonPath.get("role").asString());
            payload.put("userAim", jsonPath.get("aim").asString());
            payload.put("userType", jsonPath.get("type").asString());
            payload.put("userFrom", jsonPath.get("from").asString());
            // This flag comes from UserSession.current(), not from the user data read above.
            payload.put("userIsVip", UserSession.current().hasAnyVip());
        }

        return payload;
    }

    @Override
    protected final Request2 buildRequest() throws Exception {

        JSONObject payload = buildPayload();

        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.POST)
                .url(AppConfig.PATCH_URL)
                .body(payload.toString())
                .build();
    }
}
