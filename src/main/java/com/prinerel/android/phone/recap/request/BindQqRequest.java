/*
 * Sends a PUT to /me/bind/qq carrying the given UID and nickname, and yields the response as a
 * map. Both values are fixed at construction, so each binding needs a new instance.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.data.Request2;

import java.util.Map;

/**
 * @description 绑定qq账号
 */
public class BindQqRequest extends DataLoader<Map<String, Object>> {

    private static final String API_BASE = AppConfig.API_HOST;

    private static final String BIND_QQ_PATH = "/me/bind/qq";

    private String nickname;
    private String uid;

    public BindQqRequest(String uid, String nickname) {
        this.uid = uid;
        this.nickname = nickname;
    }

    @Override
    protected final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.PUT)
                .url(API_BASE + BIND_QQ_PATH)
                .param("UID", uid)
                .param("nickname", nickname)
                .build();
    }
}
