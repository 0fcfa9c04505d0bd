/*
 * Base exception for response failures, with no message of its own.
 */
package com.prinerel.android.phone.recap.response;

public class ResponseException extends Exception {
    ResponseException() {
        
    }
}
