/*
 * Runs one OkHttp call per subscription on an io thread and emits the response with its body
 * already read as a string. Connection failures and non-2xx responses surface as stream errors.
 * Successful values pass through onResponse, a trace log and transform, in that order, and are
 * delivered on RxJava's single scheduler thread. Subclasses provide the Request and may override
 * the two hooks.
 */
package com.prinerel.android.phone.recap.base;

import com.prinerel.android.phone.recap.support.HttpClientHolder;
import com.prinerel.android.phone.utils.Logger;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 直接执行 OkHttp 请求并返回原始响应的加载器。
 */
public abstract class HttpLoader implements Fetchable<HttpLoader.RawResult> {

    @Override
    public Observable<RawResult> load() {
        // The request is built when load() is called rather than at subscription, so every
        // subscription to the returned Observable reuses it.
        Request httpRequest = buildRequest();
        return Observable.fromCallable(new HttpCall(httpRequest))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnNext(new Consumer<RawResult>() {
                    @Override
                    public void accept(@NonNull RawResult value) throws Exception {
                        onResponse(value);
                    }
                })
                .doOnNext(new Consumer<RawResult>() {
                    @Override
                    public void accept(@NonNull RawResult value) throws Exception {
                        // Logs the value as onResponse left it, before transform can replace it.
                        Logger.trace(value);
                    }
                })
                .map(new Function<RawResult, RawResult>() {
                    @Override
                    public RawResult apply(@NonNull RawResult value) throws Exception {
                        return HttpLoader.this.transform(value);
                    }
                })
                .observeOn(io.reactivex.schedulers.Schedulers.single());
    }

    protected abstract Request buildRequest();

    protected void onResponse(RawResult result) {
    }

    protected RawResult transform(RawResult result) {
        return result;
    }

    private static class HttpCall implements Callable<RawResult> {

        private Request request;

        public HttpCall(Request request) {
            this.request = request;
        }

        @Override
        public RawResult call() throws Exception {
            return execute2();
        }

        public RawResult execute2() throws Exception {

            Response response = HttpClientHolder.getClient().newCall(request).execute();

            if (!response.isSuccessful()) {
                // Closing the unsuccessful response releases its resources before the IOException
                // ends the stream.
                response.close();
                throw new IOException("Unexpected code " + response);
            }

            RawResult result = new RawResult();
            result.response = response;
            // string() reads the whole body and closes it, so the body cannot be read again from
            // the stored response.
            result.body = response.body().string();

            return result;

        }
    }

    public static class RawResult {
        public Response response;
        public String body;
    }
}
