/*
 * Exception built from an HttpResult that copies its protocol, status code, message, URL and body.
 * It exposes them through getters and a toString.
 */
package com.prinerel.android.phone.recap.response;

import com.prinerel.android.phone.recap.data.HttpResult;

public class HttpException extends ResponseException {
    
    private String  protocol;
    private int     code;
    private String  message;
    private String  url;

    private String  body;
    
    /**
     * Copies the field values at construction, so later reassignment of the result's fields does
     * not change this exception.
     */
    public HttpException(HttpResult result) {

        this.protocol   = result.protocol;
        this.code       = result.code;
        this.message    = result.message;
        this.url        = result.url;
        
        this.body       = result.body;
    }

    @Override
    public String toString() {
        // The output includes the full response body, which can make it long.
        return this.getClass().getName() + ": " + String.format("Response{protocol=%s, code=%s, message=%s, url=%s, body=%s", this.protocol, this.code, this.message, this.url, this.body);
    }
    
    public int getCode() {
        return this.code;
    }

    @Override
    public String getMessage() {
        // Overrides Throwable's message, which would otherwise be null because the superclass
        // constructor sets none; it returns the HTTP status message copied from the result.
        return this.message;
    }

    public String getBody() {
        return this.body;
    }

    public String getUrl() { return this.url; }
}
