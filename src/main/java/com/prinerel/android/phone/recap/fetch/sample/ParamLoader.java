/*
 * Requests the configured API resource with two caller-supplied parameters, tagged with the
 * current user's id. It keeps the base REMOTE_ONLY policy, the unlimited cache age and the default
 * JSON conversion, so each emission is the parsed object typed as a Map.
 */
package com.prinerel.android.phone.recap.fetch.sample;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.data.Request2;
import com.prinerel.android.phone.recap.base.DataLoader;

import java.util.Map;

public class ParamLoader extends DataLoader<Map<String, Object>> {

    private static final String BASE_URL = AppConfig.API_HOST;

    private static final String CHAPTER_PATH = "/path/to/res";

    private String paramOne;
    private String paramTwo;

    public ParamLoader(String paramOne, String paramTwo) {
        this.paramOne = paramOne;
        this.paramTwo = paramTwo;
    }

    /**
     * Final, so subclasses cannot change the request; fetchRemote, fetchLocal and cacheRemote each
     * call this method, so one load can build the request more than once.
     */
    @Override
    protected final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.GET)
                .url(BASE_URL + CHAPTER_PATH)
                .param("param1", paramOne)
                .param("param2", paramTwo)
                // 用户请求的登录用户的 ID 值
                .tag(CurrentUser.get().getId())
                .build();
    }
}
