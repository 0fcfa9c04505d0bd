/*
 * Confirms a lottery choice by POSTing the buffer type, cloth id and level to the cosplay lottery
 * endpoint, and reads the response as a string-keyed map. The values are held from construction
 * until buildRequest runs.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.data.Request2;
import com.prinerel.android.phone.recap.data.Request2.HttpMethod;
import com.prinerel.android.phone.recap.data.Request2.RequestBuilder;
import com.prinerel.android.phone.recap.base.DataLoader;

import java.util.Map;

public class LotteryConfirmRequest extends DataLoader<Map<String, Object>> {
    private static final String BASE_URL = AppConfig.API_HOST;
    private static final String LOTTERY_CONFIRM_PATH = "/cosplay/lottery/confirm";

    private String bufferType;
    private String clothId;
    private String level;

    public LotteryConfirmRequest(String bufferType, String clothId, String level) {
        this.bufferType = bufferType;
        this.clothId = clothId;
        this.level = level;
    }

    @Override
    protected final Request2 buildRequest() {
        // The request is tagged with the current user's id. CurrentUser.get() must return a user
        // when this runs, or the getId call throws NullPointerException while the request is being
        // built.
        return RequestBuilder.create()
                .method(HttpMethod.POST)
                .url(BASE_URL + LOTTERY_CONFIRM_PATH)
                .param("bufferType", (Object) bufferType)
                .param("clothId", (Object) clothId)
                .param("level", (Object) level)
                .tag(CurrentUser.get().getId())
                .build();
    }
}
