/*
 * Queues analytics events in the default Realm database and uploads them in batches as a gzip
 * request. enqueue does its database inserts one at a time on a single-thread executor, and a
 * separate scheduled thread calls flush on a fixed delay; flush also runs right after an initApp
 * or haltApp event is stored. flush holds the singleton's lock, so scheduled uploads and uploads
 * triggered by an event never overlap. Records are deleted only in the success callback, and a
 * running count kept across uploads sends a summary analytics event once it reaches a threshold.
 */
package com.prinerel.android.phone.support.statistics;

import android.support.annotation.WorkerThread;

import com.google.common.base.Joiner;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.PreferenceManager;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.callback.SafeObserver;
import com.prinerel.android.phone.recap.request.GzipUploadRequest;
import com.prinerel.android.phone.utils.Logger;

import io.realm.RealmResults;
import io.realm.Realm;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 数据统计收集器, 事件先存入本地数据库, 再定时分批上传
 *
 */

public class StatisticsDispatcher {

    /**
     * At most this many records go in one request, so a longer queue drains over several runs; for
     * example, 50 stored events go up as 24, 24 and 2.
     */
    private static final int BATCH_SIZE = 24;
    /**
     * In milliseconds: the first flush comes 2.4 s after construction, and with fixed delay each
     * later flush starts 16 s after the previous one ends.
     */
    private static final long INITIAL_DELAY = 2400;
    private static final long PERIOD = 16000;
    private static final String KEY_COUNT = "key_dispatcher_statistics_count";
    private static final String KEY_BEGIN_TIME = "key_dispatcher_statistics_begin_time";
    /**
     * The count adds up across batches: five successful batches of 24 reach 120, which is at least
     * 100, so 120 is reported and the count resets.
     */
    private static final long MIN_REPORT_COUNT = 100;
    /**
     * Built eagerly, so the upload schedule starts as soon as the class is initialized.
     */
    private static final StatisticsDispatcher INSTANCE = new StatisticsDispatcher();
    /**
     * A single thread runs the inserts one at a time, in the order they were submitted.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private StatisticsDispatcher() {
        ScheduledExecutorService scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutorService.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                flush();
            }
        }, INITIAL_DELAY, PERIOD, TimeUnit.MILLISECONDS);
    }

    public static StatisticsDispatcher getInstance() {
        return INSTANCE;
    }

    /**
     * The event is stored before its eventKey is read, so an event without that key is still
     * queued; the resulting exception is only logged.
     */
    public void enqueue(final JSONObject event) {
        EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    saveEvent(event.toString());

                    String eventKey = event.getString("eventKey");
                    if (eventKey.equals("initApp") || eventKey.equals("haltApp")) {
                        // Runs synchronously on the executor thread, so later enqueued events wait
                        // until this upload attempt returns.
                        flush();
                    }
                } catch (Exception e) {
                    Logger.error(e);
                }
            }
        });
    }

    @WorkerThread
    private void saveEvent(final String eventData) throws Exception {
        // Each call opens and closes its own Realm instance, because a Realm instance belongs to
        // the thread that opened it.
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    EventRecord eventRecord = new EventRecord();
                    // Random keys let two events with identical JSON text be stored as separate
                    // records.
                    eventRecord.setEventId(UUID.randomUUID().toString());
                    eventRecord.setEventData(eventData);
                    realm.insert(eventRecord);
                }
            });
        } finally {
            realm.close();
        }
    }

    private void flush() {
        // Locking on the singleton serializes calls from the scheduled thread and from the
        // executor thread.
        synchronized (INSTANCE) {
            try {
                uploadEvents();
            } catch (Exception e) {
                // Catching here keeps the periodic task alive, because an exception escaping a
                // fixed-delay task cancels all its later runs.
                Logger.error(e);
            }
        }
    }

    private void uploadEvents() throws Exception {
        Realm realm = Realm.getDefaultInstance();
        try {
            final RealmResults<EventRecord> events = realm.where(EventRecord.class).findAll();
            // With nothing stored, no request is made.
            if (events == null || events.isEmpty()) {
                return;
            }

            // The batch is a view over the query results, so the records deleted later are the
            // same ones that were sent.
            final List<EventRecord> uploadList = events.subList(0, Math.min(events.size(), BATCH_SIZE));
            // Each record's toString is its JSON, so two records give a body like "[{...},{...}]".
            String body = String.format("[%s]", Joiner.on(",").join(uploadList));
            new GzipUploadRequest(body).load().subscribe(new SafeObserver<DataLoader.NullMarker>() {
                @Override
                public void onNext(DataLoader.NullMarker nullMarker) {
                    handleResult(nullMarker);
                }

                public void handleResult(DataLoader.NullMarker nullMarker) {
                    // A count of 0 means no batch has been counted since the last summary, so this
                    // batch sets the begin time.
                    long count = PreferenceManager.getLong(KEY_COUNT, 0);

                    // 新上传任务
                    if (count == 0) {
                        try {
                            // The begin time is the first uploaded event's eventTime; if it is
                            // missing, the exception is rethrown before any deletion, so the batch
                            // stays stored and the count is not updated.
                            long beginTime = new JSONObject(uploadList.get(0).getEventData()).getLong("eventTime");
                            PreferenceManager.putLong(KEY_BEGIN_TIME, beginTime);
                        } catch (Exception e) {
                            throw new IllegalStateException(e);
                        }
                    }

                    count += uploadList.size();

                    // 删除上传成功的记录
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            // Only the records that were sent are removed; if the request gives no
                            // onNext, they stay in the database for a later run.
                            for (EventRecord record : uploadList) {
                                record.deleteFromRealm();
                            }
                        }
                    });

                    // Once the threshold is reached the count is reset and a summary is sent;
                    // otherwise the new total is kept for the next batch.
                    if (count >= MIN_REPORT_COUNT) {
                        PreferenceManager.putLong(KEY_COUNT, 0);

                        // 记录上传总数,数据的始末时间
                        long beginTime = PreferenceManager.getLong(KEY_BEGIN_TIME);
                        // The summary covers the period from the stored begin time to now, with
                        // the total number of records uploaded in that period.
                        HashMap<String, Object> data = new HashMap<>();
                        data.put("statisticsBeginTime", beginTime);
                        data.put("statisticsEndTime", System.currentTimeMillis());
                        data.put("statisticsCount", count);
                        Analytics.trackEvent("statisticsReport", "statistics", data);
                    } else {
                        PreferenceManager.putLong(KEY_COUNT, count);
                    }
                }
            });
        } finally {
            realm.close();
        }
    }

}
