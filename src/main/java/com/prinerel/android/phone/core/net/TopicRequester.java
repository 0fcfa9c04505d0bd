/*
 * Starts chapter loads through RequestFactory and turns their Rx events into ResponseCallback
 * calls tagged with the screen. Each observer is registered in a static map under its screen's tag
 * before it subscribes. This lets cancel dispose every request of one screen at once, including
 * answers still in flight.
 */
package com.prinerel.android.phone.core.net;

import android.content.Context;

import com.prinerel.android.phone.data.RequestFactory;
import com.prinerel.android.phone.recap.response.HttpException;

import org.json.JSONObject;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads a chapter's topics for the older chapter screen. The requests of a screen are tagged with
 * the screen's hashCode, which cancel takes.
 */
public class TopicRequester {

    /**
     * Shared by every screen; each access holds its lock because requests may start and be
     * cancelled on different threads.
     */
    private static final Map<Integer, CompositeDisposable> running = new HashMap<>();

    public static void getTopics(Context context, String chapterId, final ResponseCallback<JSONObject> callback) {
        // The tag is the context's hashCode, the same number the screen later passes to cancel.
        final int tag = context.hashCode();
        DisposableObserver<JSONObject> observer = new DisposableObserver<JSONObject>() {
            private boolean loaded;

            @Override
            public void onNext(JSONObject chapter) {
                loaded = true;
                callback.onResponse(tag, 100, chapter);
            }

            @Override
            public void onError(Throwable e) {
                // When the error comes before any chapter, the screen gets two calls: first 400,
                // then 300 or 200.
                if (!loaded) {
                    callback.onResponse(tag, 400, null);
                }
                callback.onResponse(tag, e instanceof HttpException ? 300 : 200, null);
            }

            @Override
            public void onComplete() {
            }
        };
        // Registering before subscribe means a cancel that arrives as soon as the load starts
        // still finds this observer.
        synchronized (running) {
            CompositeDisposable requests = running.get(tag);
            if (requests == null) {
                running.put(tag, requests = new CompositeDisposable());
            }
            requests.add(observer);
        }
        RequestFactory.createChapterRequest(chapterId).load().subscribe(observer);
    }

    /** The requests of the screen of this tag report nothing more. */
    public static void cancel(Context context, int tag) {
        CompositeDisposable requests;
        synchronized (running) {
            // Removing the entry, not just clearing it, lets a later getTopics for the same tag
            // start a fresh CompositeDisposable; a disposed one would dispose every observer added
            // to it straight away.
            requests = running.remove(tag);
        }
        if (requests != null) {
            requests.dispose();
        }
    }
}
