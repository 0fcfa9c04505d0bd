/*
 * Result read from the local cache, with the time it was stored in milliseconds.
 */
package com.prinerel.android.phone.recap.data;

public class CachedResult extends BaseResult {

    public long cachedAt;

}
