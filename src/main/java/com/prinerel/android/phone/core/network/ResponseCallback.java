/*
 * Receives each state change of a RequestManager request, with its outcome code and data.
 */
package com.prinerel.android.phone.core.network;

/**
 * Receives what a request run by RequestManager came to: its state (RequestManager.STATE_LOADED
 * or STATE_DONE), the ApiResponse with the code, and the data (null after an error).
 */
public interface ResponseCallback<T> {

    void onResponse(int state, ApiResponse response, T data);
}
