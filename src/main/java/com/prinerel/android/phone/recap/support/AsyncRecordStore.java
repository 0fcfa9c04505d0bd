/*
 * Runs RecordStore operations on a shared pool of four threads while making each caller wait for
 * the result. Each public method submits one task and then blocks on Future.get, so it returns
 * only after the RecordStore method has finished on a pool thread. The single instance and the
 * executor are static.
 */
package com.prinerel.android.phone.recap.support;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class AsyncRecordStore {

    private static AsyncRecordStore instance = new AsyncRecordStore();
    /**
     * Created in the static block. At most four store operations run at once, and further
     * submissions wait in the pool's queue.
     */
    private static ExecutorService executor;

    static {
        executor = Executors.newFixedThreadPool(4);
    }

    private AsyncRecordStore() {
    }

    public static AsyncRecordStore getInstance() {
        return instance;
    }

    /**
     * A RuntimeException thrown by RecordStore reaches the caller wrapped in an ExecutionException
     * from future.get. An interrupted wait throws InterruptedException.
     */
    public void save(final Record record) throws Exception {
        Future<?> future = executor.submit(new Runnable() {
            @Override
            public void run() {
                RecordStore.getInstance().save(record);
            }
        });
        future.get();
    }

    public Record findById(final String id) throws Exception {
        Future<Record> future = executor.submit(new Callable<Record>() {
            @Override
            public Record call() throws Exception {
                return findRecord();
            }

            // call delegates to this helper, which runs on the pool thread. An id with no stored
            // record yields null.
            public Record findRecord() throws Exception {
                return RecordStore.getInstance().findById(id);
            }
        });
        return future.get();
    }

    public void deleteById(final String id) throws Exception {
        Future<?> future = executor.submit(new Runnable() {
            @Override
            public void run() {
                RecordStore.getInstance().deleteById(id);
            }
        });
        future.get();
    }

    public void deleteAll() throws Exception {
        Future<?> future = executor.submit(new Runnable() {
            @Override
            public void run() {
                RecordStore.getInstance().deleteAll();
            }
        });
        future.get();
    }
}
