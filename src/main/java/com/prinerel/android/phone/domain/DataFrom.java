/*
 * Tells a response listener whether its data came from the local cache or from the network.
 */
package com.prinerel.android.phone.domain;

public enum DataFrom {
    CACHE,
    NET
}
