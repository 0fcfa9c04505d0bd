/*
 * Stand-in for the Tencent QQ connect SDK's com.tencent.tauth.UiError, which no registry serves:
 * the error a QQ sign-in or invitation ends with.
 */
package com.tencent.tauth;

/**
 * Tencent's class also carries an errorCode.
 */
public class UiError {
    public String errorMessage;
    public String errorDetail;
}
