/*
 * Posts a phone number and a code to the captchas endpoint and returns the reply as a map. Both
 * values are fixed at construction and copied into parameters when buildRequest runs.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.recap.data.Request2;
import com.prinerel.android.phone.recap.base.DataLoader;

import java.util.Map;

public class CaptchaRequest extends DataLoader<Map<String, Object>> {

    private static final String BASE_URL = AppConfig.API_HOST;
    private static final String PATH = "/captchas";
    private String phone;
    private String code;

    public CaptchaRequest(String phone, String code) {
        this.phone = phone;
        this.code = code;
    }

    /**
     * The constructor values are passed to the builder as named parameters without any checks. No
     * user tag is attached, so building this request never reads CurrentUser.
     */
    @Override
    protected final Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.POST)
                .url(BASE_URL + PATH)
                .param("phone", phone)
                .param("code", code)
                .build();
    }
}
