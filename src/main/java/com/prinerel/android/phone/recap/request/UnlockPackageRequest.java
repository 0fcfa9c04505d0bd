/*
 * Unlocks a course package by POSTing its id and an unlock type. In the cacheRemote hook it then
 * reloads the user's authorization, so later access checks see the unlocked package. VIP_TYPE and
 * FREE_TIME are the type values offered to callers.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.data.HttpResult;
import com.prinerel.android.phone.recap.data.Request2;
import com.prinerel.android.phone.recap.data.Request2.HttpMethod;
import com.prinerel.android.phone.recap.data.Request2.RequestBuilder;
import com.prinerel.android.phone.recap.base.DataLoader;

import java.util.Map;

public class UnlockPackageRequest extends DataLoader<Map<String, Object>> {
    private static final String BASE_URL = AppConfig.API_HOST;
    private static final String UNLOCK_PACKAGE_PATH = "/api/client/unlockPackage";
    public static final String VIP_TYPE = "vip";
    public static final String FREE_TIME = "freeTime";
    private String packageId;
    private String type;

    public UnlockPackageRequest(String packageId, String type) {
        this.packageId = packageId;
        this.type = type;
    }

    @Override
    protected final Request2 buildRequest() {
        return RequestBuilder.create()
                .method(HttpMethod.POST)
                .url(BASE_URL + UNLOCK_PACKAGE_PATH)
                .param("packageId", (Object) packageId)
                .param("type", (Object) type)
                .tag(CurrentUser.get().getId())
                .build();
    }

    /**
     * The reload blocks the calling thread until the UserSession load ends. When that load
     * succeeds, its parseAuth replaces the static cached authorization, which
     * UserSession.current() and the VIP tab then read.
     */
    @Override
    protected void cacheRemote(HttpResult remote) throws Exception {
        // 刷新 auth
        new UserSession().load().blockingSubscribe();
    }
}
