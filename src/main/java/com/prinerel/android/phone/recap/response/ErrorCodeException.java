/*
 * Exception that carries an integer error code and looks up its message in a static table.
 * getMessage and toString report that code and message.
 */
package com.prinerel.android.phone.recap.response;

import com.google.common.collect.Maps;

import java.util.HashMap;

public class ErrorCodeException extends ResponseException {

    public static int NOT_FOUND = 1;
    public static int EXPIRED   = 2;

    /**
     * Filled in the static block below, which runs after NOT_FOUND and EXPIRED are initialised
     * because it comes after them in the source.
     */
    private static HashMap<Integer, String> MESSAGES = Maps.newHashMap();
    
    static {
        MESSAGES.put(NOT_FOUND, "Not found");
        MESSAGES.put(EXPIRED,   "Expired");
    }
    
    private int     code;
    private String  message;
    
    public ErrorCodeException(int code) {
        
        this.code       = code;
        // A code missing from the table gives a null message; for example, new
        // ErrorCodeException(3).getMessage() returns null and toString prints message=null.
        this.message    = MESSAGES.get(code);
    }

    @Override
    public String toString() {
        return this.getClass().getName() + ": " + String.format("Response{code=%s, message=%s}", this.code, this.message);
    }

    @Override
    public String getMessage() {
        return this.message;
    }
}
