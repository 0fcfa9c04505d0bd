/*
 * Pairs an outcome code with the message to show. It is built either as a success or by sorting a
 * thrown error: an HttpException gives CODE_ERROR with the server's message, an IOException gives
 * CODE_NETWORK_UNAVAILABLE, and anything else gives CODE_ERROR. Being Serializable, it can be put
 * into a Bundle or an Intent extra.
 */
package com.prinerel.android.phone.core.network;

import com.prinerel.android.phone.recap.response.HttpException;

import java.io.IOException;
import java.io.Serializable;

import org.json.JSONObject;

/**
 * The code of a request's outcome, as the older screens test it: 100 succeeded, 200 the network
 * was unavailable, 300 the server or the request failed (with the message to show).
 */
public class ApiResponse implements Serializable {

    public static final int CODE_SUCCESS = 100;
    public static final int CODE_NETWORK_UNAVAILABLE = 200;
    public static final int CODE_ERROR = 300;

    private final int code;
    private final String message;

    public ApiResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static ApiResponse success() {
        return new ApiResponse(CODE_SUCCESS, null);
    }

    /**
     * A failed HTTP answer gives 300 with the server's "msg" (or the status message); a request
     * that reached no server gives 200; anything else 300.
     */
    public static ApiResponse fromError(Throwable error) {
        // HttpException is tested before IOException, so an HTTP failure always gets the error
        // code, never the network code.
        if (error instanceof HttpException) {
            HttpException e = (HttpException) error;
            String message = null;
            try {
                // Any failure here, such as a body that does not parse or is null, leaves message
                // null so the exception's message is used. For example, a body {"msg":"Bad code"}
                // gives 300 with "Bad code".
                message = new JSONObject(e.getBody()).optString("msg", null);
            } catch (Exception ignored) {
            }
            return new ApiResponse(CODE_ERROR, message != null ? message : e.getMessage());
        }
        if (error instanceof IOException) {
            return new ApiResponse(CODE_NETWORK_UNAVAILABLE, error.getMessage());
        }
        // String.valueOf turns a null message into the text "null", while the IOException branch
        // passes null through.
        return new ApiResponse(CODE_ERROR, String.valueOf(error.getMessage()));
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
