/*
 * Sample fragment that runs ChapterLoader and GithubLoader in several ways and logs the GitHub
 * body. On create and on each resume it loads both in the background and combines them twice. The
 * first way blocks on each loader inside a callable on the io scheduler. The second zips the two
 * observables with remote-first caching. Both are bound to the fragment's lifecycle through
 * RxFragment. It also shows a blocking fetch, and a remote-first fetch with a max age that is
 * bound to the STOP event and treats HTTP 400 apart from other errors.
 */
package com.prinerel.android.phone.recap.component.sample;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Pair;
import android.view.View;

import com.prinerel.android.phone.recap.callback.DeprecatedSafeObserver;
import com.prinerel.android.phone.recap.callback.MainThreadExecutor;
import com.prinerel.android.phone.recap.callback.SafeObserver;
import com.prinerel.android.phone.recap.component.RxFragment;
import com.prinerel.android.phone.recap.base.CachePolicy;
import com.prinerel.android.phone.recap.fetch.sample.ChapterLoader;
import com.prinerel.android.phone.recap.fetch.sample.GithubLoader;
import com.prinerel.android.phone.recap.response.HttpException;
import com.prinerel.android.phone.recap.response.Response2;
import com.prinerel.android.phone.utils.Logger;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class CatDogActivity extends RxFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchBody();
                fetchWithTimeout();
            }
        };
        // onResume follows onCreate and runs both loads again.
        loadCatDogAsync();
        loadAndCombine();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadCatDogAsync();
        loadAndCombine();
    }

    private void loadCatDogAsync() {
        // The callable runs on the io scheduler, so each blockingFirst blocks a background thread
        // until that loader emits its first item. The chapter load finishes before the GitHub load
        // starts.
        Observable.fromCallable(new Callable<Pair<Map<String, Object>, Response2<String>>>() {
            @Override
            public Pair<Map<String, Object>, Response2<String>> call() throws Exception {
                ChapterLoader loader = new ChapterLoader("cat", "dog");
                GithubLoader githubLoader = new GithubLoader();
                // Each loader's output is cast to its expected type: the chapter result to a Map
                // and the GitHub result to Response2. An emission of another type fails with
                // ClassCastException inside the callable.
                return Pair.create((Map<String, Object>) loader.load().blockingFirst(), (Response2<String>) githubLoader.load().blockingFirst());
            }
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<Pair<Map<String, Object>, Response2<String>>>() {
                    @Override
                    public void accept(@NonNull Pair<Map<String, Object>, Response2<String>> pair) throws Exception {
                        logMessage(pair.second.body);
                    }
                });
    }

    private void loadAndCombine() {
        // The combiner gets the chapter result first and the GitHub result second, and the casts
        // in apply rely on that order.
        Observable.zip(new ChapterLoader("cat", "dog").setPolicy(CachePolicy.REMOTE_FIRST).load(),
                new GithubLoader().setPolicy(CachePolicy.REMOTE_FIRST).load(),
                new io.reactivex.functions.BiFunction<Object, Object, String>() {
                    @Override
                    public String apply(@NonNull Object o, @NonNull Object o2) throws Exception {
                        return extractBody((Map<String, Object>) o, (Response2<String>) o2);
                    }

                    public String extractBody(@NonNull Map<String, Object> map, @NonNull Response2<String> response) throws Exception {
                        return response.body;
                    }
                })
                .compose(bindToLifecycle())
                .subscribe(new DeprecatedSafeObserver<String>() {
                    @Override
                    public void onNext(String t) {
                        logResult(t);
                    }

                    public void logResult(String body) {
                        logMessage(body);
                    }
                });
    }

    private void logMessage(String message) {
        Logger.info(message);
    }

    /**
     * simple loading
     */
    private String fetchBody() {
        final GithubLoader loader = new GithubLoader();
        // setRunOnMain(false) together with blockingFirst makes this method block the calling
        // thread until the loader emits.
        loader.setRunOnMain(false);

        Response2<String> response = (Response2<String>) loader.load().blockingFirst();
        String body = response.body;
        return body;
    }

    private void fetchWithTimeout() {
        GithubLoader loader = new GithubLoader();

        ((io.reactivex.Observable<Response2<String>>) loader.setPolicy(CachePolicy.REMOTE_FIRST)
                .setMaxAge(30, TimeUnit.MINUTES)
                .setRunOnMain(true)
                .bindUntilEvent(this, com.trello.rxlifecycle2.android.FragmentEvent.STOP)
                .load())
                .subscribeWith(new SafeObserver<Response2<String>>() {
                    @Override
                    public void onNext(Response2<String> v) {
                        onResponse(v);
                    }

                    public void onResponse(Response2<String> response) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An HttpException with code 400 is handled by posting work to the main
                        // thread and is not logged. Every other error, HTTP or not, goes to
                        // SafeObserver's ErrorLogger.
                        if (e instanceof HttpException && ((HttpException) e).getCode() == 400) {
                            MainThreadExecutor.post(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        } else {
                            super.onError(e);
                        }
                    }

                });
    }
}
