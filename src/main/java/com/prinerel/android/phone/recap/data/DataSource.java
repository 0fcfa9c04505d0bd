/*
 * Common interface for request results: fetch, store, remove one entry by request, or clear all.
 */
package com.prinerel.android.phone.recap.data;

public interface DataSource {

    BaseResult fetch(Request2 request) throws Exception;

    void store(Request2 request, BaseResult result) throws Exception;

    void remove(Request2 request) throws Exception;

    void clearAll() throws Exception;

}
