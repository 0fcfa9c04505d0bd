package com.prinerel.android.phone.recap.data;

import android.support.annotation.ap;
import android.support.annotation.z;

import com.prinerel.android.phone.recap.support.AsyncRecordStore;
import com.prinerel.android.phone.recap.support.Record;

public class LocalDataSource implements DataSource {

    /**
     * One eagerly created instance shared by all callers.
     */
    private static LocalDataSource INSTANCE = new LocalDataSource();

    @ap
    @Override
    public BaseResult fetch(@z Request2 request) throws Exception {
        // Returns null when nothing is stored under the request's cache key.
        return fetchCachedResult(request);
    }

    public static LocalDataSource getInstance() {
        return INSTANCE;
    }

    @ap
    @Override
    public void store(@z Request2 request, @z BaseResult result) throws Exception {
        Record entity = new Record();
        // fetch and remove use the same key, so all three address one record per cacheKey.
        entity.setKey(request.cacheKey());
        entity.setBody(result.body);
        // Stored in epoch milliseconds; this comes back as CachedResult.cachedAt.
        entity.setTimestamp(System.currentTimeMillis());

        AsyncRecordStore.getInstance().save(entity);
    }

    @ap
    public CachedResult fetchCachedResult(@z Request2 request) throws Exception {
        Record entity = AsyncRecordStore.getInstance().findById(request.cacheKey());
        CachedResult result = null;
        if (entity != null) {
            result = new CachedResult();
            result.body = entity.getBody();
            result.cachedAt = entity.getTimestamp();
        }
        return result;
    }

    @ap
    @Override
    public void remove(@z  Request2 request) throws Exception {
        AsyncRecordStore.getInstance().deleteById(request.cacheKey());
    }

    @ap
    @Override
    public void clearAll() throws Exception {
        AsyncRecordStore.getInstance().deleteAll();
    }

}
