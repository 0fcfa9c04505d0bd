/*
 * Response that copies the protocol, status code, message and URL from an HttpResult and attaches
 * a separately parsed body.
 */
package com.prinerel.android.phone.recap.response;

import com.prinerel.android.phone.recap.data.HttpResult;

public class HttpResponse extends Response2 {
    
    public String protocol;
    public int    code;
    public String message;
    public String url;

    /**
     * The body comes from the caller, not from result; Response2 is used raw here, so the body is
     * stored untyped.
     */
    public static <T> HttpResponse fromRaw(HttpResult result, T body) {

        final HttpResponse httpResponse = new HttpResponse();
        httpResponse.protocol   = result.protocol;
        httpResponse.code       = result.code;
        httpResponse.message    = result.message;
        httpResponse.url        = result.url;

        httpResponse.body       = body;

        return httpResponse;
    }
}
