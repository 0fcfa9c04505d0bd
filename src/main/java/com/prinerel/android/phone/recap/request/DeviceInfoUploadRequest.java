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

/**
 * Posts a JSON snapshot of the build, the device and, when someone is logged in, the current user
 * to AppConfig.PATCH_URL.
 */
public class DeviceInfoUploadRequest extends ParsedLoader<Map<String, Object>> {

    private static JSONObject buildPayload() throws Exception {

        JSONObject payload = new JSONObject();

        // A new random UUID is made on every call, so two uploads never share this value, even
        // from the same device.
        payload.put("uuid", UUID.randomUUID().toString());
        payload.put("buildType", AppInfo.getBuildType());
        payload.put("buildTime", AppInfo.getBuildTime());
        payload.put("buildBranch", AppInfo.getFlavor());
        payload.put("versionName", AppInfo.getVersionName());
        payload.put("versionCode", AppInfo.getVersionCode());
        payload.put("buildId", AppInfo.getTinkerIdOrDefault());
        payload.put("baseId", AppInfo.getTinkerId());
        // org.json removes a key when it is put with a Java null, so JSONObject.NULL keeps
        // "patchId" in the payload as an explicit JSON null.
        payload.put("patchId", AppInfo.getNewTinkerId() == null ? JSONObject.NULL : AppInfo.getNewTinkerId());
        payload.put("channel", AppInfo.getChannel());

        payload.put("deviceId", DeviceInfo.getDeviceId2());
        payload.put("deviceModel", android.os.Build.MODEL);
        payload.put("deviceBrand", android.os.Build.BRAND);
        payload.put("deviceVersionRelease", android.os.Build.VERSION.RELEASE);
        payload.put("deviceVersionSdk", android.os.Build.VERSION.SDK_INT);

        CurrentUser currentUser = CurrentUser.get();
        // User fields are added only when logged in; a logged-out upload carries only the build
        // and device keys.
        if (currentUser.isLoggedIn()) {
            JsonPath jsonPath = JsonPath.from(currentUser.getData());
            payload.put("userId", jsonPath.path("_id").getString());
            payload.put("userChannel", jsonPath.path("channel").getString());
            payload.put("userRegisterTime", jsonPath.path("registTime").getString());
            payload.put("userScores", jsonPath.path("scores").getInt());
            payload.put("userPoints", jsonPath.path("points").getInt());
            payload.put("userName", jsonPath.path("name").getString());
            payload.put("userNickname", jsonPath.path("nickname").getString());
            payload.put("userPhone", jsonPath.path("phone").getString());
            payload.put("userGender", jsonPath.path("gender").getString());
            payload.put("userRole", jsonPath.path("role").getString());
            payload.put("userAim", jsonPath.path("aim").getString());
            payload.put("userType", jsonPath.path("type").getString());
            payload.put("userFrom", jsonPath.path("from").getString());
            // This flag comes from UserSession.current(), not from the user data read above.
            payload.put("userIsVip", UserSession.current().hasAnyVip());
        }

        return payload;
    }

    @Override
    protected final Request2 buildRequest() throws Exception {

        // The payload is rebuilt on each buildRequest, so the uuid and user fields reflect the
        // moment the request is built.
        JSONObject payload = buildPayload();

        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.POST)
                .url(AppConfig.PATCH_URL)
                .body(payload.toString())
                .build();
    }
}
