/*
 * Common result type holding the body text of a response or a cache entry.
 */
package com.prinerel.android.phone.recap.data;

public class BaseResult {
    public String body;
}
