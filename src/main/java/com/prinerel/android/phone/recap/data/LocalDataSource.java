/*
 * Cache-backed data source keyed by the request's cacheKey hash. store saves the body with the
 * current time into AsyncRecordStore, fetch reads it back as a CachedResult, and remove and
 * clearAll delete records. One shared instance is exposed, and every method is marked for worker
 * threads.
 */
package com.prinerel.android.phone.recap.data;

import android.support.annotation.WorkerThread;
import android.support.annotation.NonNull;

import com.prinerel.android.phone.recap.support.AsyncRecordStore;
import com.prinerel.android.phone.recap.support.Record;

public class LocalDataSource implements DataSource {

    private static LocalDataSource INSTANCE = new LocalDataSource();

    @WorkerThread
    @Override
    public BaseResult fetch(@NonNull Request2 request) throws Exception {
        return fetchCachedResult(request);
    }

    public static LocalDataSource getInstance() {
        return INSTANCE;
    }

    @WorkerThread
    @Override
    public void store(@NonNull Request2 request, @NonNull BaseResult result) throws Exception {
        Record entity = new Record();
        // Only the body and the save time are kept; the code and url of an HttpResult are dropped.
        // Requests that differ only in headers or body share this key.
        entity.setKey(request.cacheKey());
        entity.setBody(result.body);
        entity.setTimestamp(System.currentTimeMillis());

        AsyncRecordStore.getInstance().save(entity);
    }

    @WorkerThread
    public CachedResult fetchCachedResult(@NonNull Request2 request) throws Exception {
        // A missing record gives null rather than an exception, so callers must treat null as a
        // cache miss.
        Record entity = AsyncRecordStore.getInstance().findById(request.cacheKey());
        CachedResult result = null;
        if (entity != null) {
            result = new CachedResult();
            result.body = entity.getBody();
            result.cachedAt = entity.getTimestamp();
        }
        return result;
    }

    @WorkerThread
    @Override
    public void remove(@NonNull  Request2 request) throws Exception {
        AsyncRecordStore.getInstance().deleteById(request.cacheKey());
    }

    @WorkerThread
    @Override
    public void clearAll() throws Exception {
        AsyncRecordStore.getInstance().deleteAll();
    }

}
