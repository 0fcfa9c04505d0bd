/*
 * Declares the two ways an outcome is delivered. A network answer arrives through onResponse with
 * isDone set; a failure arrives as a RequestError.
 */
package com.prinerel.android.phone.domain;

import com.prinerel.android.phone.error.RequestError;

/**
 * Receives what a domain.Request came to: data from the network or the cache, or an error.
 *
 * @param <V> the raw data type
 */
public interface ResponseListener<V> {

    void onResponse(DataFrom from, V response, boolean isDone);

    void onError(RequestError error);
}
