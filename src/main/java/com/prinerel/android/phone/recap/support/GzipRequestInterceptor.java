/*
 * Compresses request bodies with gzip on the way out, but only for requests that already carry a
 * "Content-Encoding: gzip" header. The caller marks the request, and this interceptor makes the
 * body match the header. Everything else passes through untouched.
 */
package com.prinerel.android.phone.recap.support;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

final class GzipRequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        // A request without a body, or without the exact header value "gzip", is sent unchanged.
        if (originalRequest.body() == null ||
                !TextUtils.equals(originalRequest.header("Content-Encoding"), "gzip")) {
            return chain.proceed(originalRequest);
        }
        Request compressedRequest = originalRequest.newBuilder()
                .method(originalRequest.method(), gzip(originalRequest.body()))
                .build();
        return chain.proceed(compressedRequest);
    }

    private RequestBody gzip(final RequestBody body) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            // Returns -1 because the compressed size is unknown until the body is written. OkHttp
            // then sends the body without a fixed Content-Length.
            @Override
            public long contentLength() {
                return -1;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // Closing gzipSink flushes the remaining compressed bytes and writes the gzip
                // trailer. Without the close, the body would end as an incomplete gzip stream.
                BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                body.writeTo(gzipSink);
                gzipSink.close();
            }
        };
    }
}
