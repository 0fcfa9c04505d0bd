/*
 * Sends a phone number, a code and a captcha as a POST to the captcha verification endpoint on the
 * API host, and reads the response as a string-keyed map. The three values are fixed at
 * construction and read only when buildRequest assembles the request.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.recap.data.Request2;
import com.prinerel.android.phone.recap.data.Request2.HttpMethod;
import com.prinerel.android.phone.recap.data.Request2.RequestBuilder;
import com.prinerel.android.phone.recap.base.DataLoader;

import java.util.Map;

public class CaptchaVerifyRequest extends DataLoader<Map<String, Object>> {
    private static final String BASE_URL = AppConfig.API_HOST;
    private static final String CAPTCHA_PATH = "/captchas/verify";
    private String phone;
    private String code;
    private String captcha;

    public CaptchaVerifyRequest(String phone, String code, String captcha) {
        this.phone = phone;
        this.code = code;
        this.captcha = captcha;
    }

    @Override
    protected final Request2 buildRequest() {
        // The Object casts bind each value to the param overload that takes an Object. No user tag
        // is attached, so building this request never touches CurrentUser.
        return RequestBuilder.create()
                .method(HttpMethod.POST)
                .url(BASE_URL + CAPTCHA_PATH)
                .param("phone", (Object) phone)
                .param("code", (Object) code)
                .param("captcha", (Object) captcha)
                .build();
    }
}
