/*
 * Carries a numeric code alongside the message kept by Exception. getErrorMessage returns that
 * same message.
 */
package com.prinerel.android.phone.error;

/**
 * Why a domain.Request failed: a code (300 when there is no network) and the message to show.
 */
public class RequestError extends Exception {

    private final int errorCode;

    public RequestError(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
