/*
 * Subclasses RequestSuccessEvent. Under EventBus's default event inheritance, a subscriber to
 * success events also receives cached results unless it checks the type.
 */
package com.prinerel.android.phone.domain.event;

import com.prinerel.android.phone.domain.Request;

/**
 * A result a request got from the cache rather than the network.
 */
public class CachedRequestEvent extends RequestSuccessEvent {

    public CachedRequestEvent(Request request) {
        super(request);
    }
}
