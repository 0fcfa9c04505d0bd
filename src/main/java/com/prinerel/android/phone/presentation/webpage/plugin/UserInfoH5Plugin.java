/*
 * Answers page requests about the signed-in user from CurrentUser and starts a reload of the user
 * from the server.
 */
package com.prinerel.android.phone.presentation.webpage.plugin;

import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.presentation.webpage.bridge.BridgeMethod;
import com.prinerel.android.phone.recap.callback.SafeObserver;
import com.prinerel.android.phone.recap.request.MeRequest;

import java.util.HashMap;
import java.util.Map;

public class UserInfoH5Plugin implements H5Plugin {

    /**
     * 获取 Token 自定义方法
     */
    @BridgeMethod
    public Map<String, String> browerGETToken() {
        Map<String, String> data = new HashMap<String, String>();

        // The token handed to the page is the client id held by CurrentUser.
        data.put("token", CurrentUser.get().getClientId());

        return data;
    }

    /**
     * 获取用户信息
     */
    public Map<String, Object> browerGETMe() {
        return CurrentUser.get().getData();
    }

    /**
     * 更新用户信息: the page has changed the user on the server (PUT /me with its token), so the
     * user is fetched again and stored where the app reads it.
     */
    public void browerPUTMe() {
        // Starts the MeRequest and returns at once; the anonymous observer adds nothing beyond
        // SafeObserver, and nothing is returned to the page.
        new MeRequest().load().subscribe(new SafeObserver<Map<String, Object>>() {
        });
    }
}
