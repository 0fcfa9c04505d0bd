/*
 * Lets TopicRequester report each outcome of a request to the screen that asked, with one call per
 * status.
 */
package com.prinerel.android.phone.core.net;

/**
 * Receives what a request of TopicRequester came to: the tag of the screen that asked, the status
 * (100 the data arrived, 200 the network was unavailable, 300 the server failed, 400 nothing could
 * be shown, which comes before 200 or 300) and the data (null unless 100).
 */
public interface ResponseCallback<T> {

    void onResponse(int tag, int status, T response);
}
