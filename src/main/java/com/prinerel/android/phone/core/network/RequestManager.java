/*
 * Subscribes to a recap Fetchable's load stream and maps its events to ResponseCallback calls.
 * Each live observer is kept in a map under a unique tag taken from a counter. An observer leaves
 * the map when its stream ends or when cancel disposes it, and after that no further calls reach
 * its callback. addRequest reports every item and then the end, while enqueue reports only the
 * end, together with the last item.
 */
package com.prinerel.android.phone.core.network;

import android.content.Context;

import com.prinerel.android.phone.recap.base.Fetchable;

import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs the requests of the older screens. Each request is one of the recap loaders; what it
 * comes to reaches a ResponseCallback, on the thread the loader delivers on (the main thread when
 * it is started there).
 */
public class RequestManager {

    /**
     * A result has arrived from the server; the request has not ended yet.
     */
    public static final int STATE_LOADED = 0;
    /**
     * The request has ended, with its last result or with the error.
     */
    public static final int STATE_DONE = 1;

    /**
     * The one shared manager; its map and counter serve every screen.
     */
    private static final RequestManager INSTANCE = new RequestManager();

    /**
     * Guarded by its own lock because starts, ends and cancels may come from different threads.
     */
    private final Map<String, DisposableObserver<?>> running = new HashMap<>();
    /**
     * incrementAndGet makes the first tag "1", and tags repeat only after the int counter wraps
     * round.
     */
    private final AtomicInteger lastTag = new AtomicInteger();

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    /**
     * Reports each result as it arrives (STATE_LOADED), then the end of the request (STATE_DONE).
     */
    public <T> void addRequest(Fetchable<T> request, ResponseCallback<T> callback) {
        start(request, callback, true);
    }

    /**
     * Reports only the outcome (STATE_DONE), once.
     *
     * @return the tag that cancels the request
     */
    public <T> String enqueue(Fetchable<T> request, ResponseCallback<? super T> callback) {
        return start(request, callback, false);
    }

    /**
     * The request of this tag is dropped: its callback is not called any more. Tags are unique,
     * so the screen that started it (context) is not needed to find it.
     */
    public void cancel(Context context, String tag) {
        DisposableObserver<?> observer;
        synchronized (running) {
            // Removing under the lock makes a second cancel, or a cancel after the request has
            // ended, do nothing.
            observer = running.remove(tag);
        }
        if (observer != null) {
            observer.dispose();
        }
    }

    private <T> String start(Fetchable<T> request, final ResponseCallback<? super T> callback, final boolean eachResult) {
        // The tag is made before the observer so the observer can capture it and finished can find
        // its entry.
        final String tag = String.valueOf(lastTag.incrementAndGet());
        DisposableObserver<T> observer = new DisposableObserver<T>() {
            private T last;

            @Override
            public void onNext(T data) {
                // Only the latest item is kept; at completion it is handed over, or null if the
                // stream completed without any item.
                last = data;
                if (eachResult) {
                    callback.onResponse(STATE_LOADED, ApiResponse.success(), data);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The entry is removed before the callback runs, so a cancel made from inside the
                // callback finds nothing to do.
                finished(tag);
                callback.onResponse(STATE_DONE, ApiResponse.fromError(e), null);
            }

            @Override
            public void onComplete() {
                finished(tag);
                callback.onResponse(STATE_DONE, ApiResponse.success(), last);
            }
        };
        synchronized (running) {
            // Put into the map before subscribe: a source that ends during subscribe calls
            // finished, which then finds and removes this entry instead of leaving it behind.
            running.put(tag, observer);
        }
        request.load().subscribe(observer);
        return tag;
    }

    private void finished(String tag) {
        synchronized (running) {
            running.remove(tag);
        }
    }
}
