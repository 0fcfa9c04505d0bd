package com.prinerel.android.phone.data.source.cache;

/**
 * Names of the local stores (see StoreManager).
 */
public interface StoreKeys {

    /** The store of the course data kept for offline use: theme details and the user's theme states. */
    String STORE_KEY = "store";
}
