/*
 * Network data source that turns a Request2 into a blocking OkHttp call on the shared client. It
 * copies protocol, status, final URL and body text into an HttpResult. GET sends params in the
 * query string. POST, PUT and DELETE send a JSON body taken from the explicit body or, when that
 * is empty, from params serialized with Gson. store, remove and clearAll throw
 * UnsupportedOperationException, so the source only fetches.
 */
package com.prinerel.android.phone.recap.data;

import android.support.annotation.WorkerThread;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.prinerel.android.phone.recap.callback.UrlUtils;
import com.prinerel.android.phone.recap.support.HttpClientHolder;

import java.util.Iterator;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RemoteDataSource implements DataSource {

    private static final MediaType JSON_MEDIA_TYPE
            = MediaType.parse("application/json; charset=utf-8");

    private static RemoteDataSource INSTANCE = new RemoteDataSource();

    @WorkerThread
    @Override
    public BaseResult fetch(@NonNull Request2 request) throws Exception {
        return fetchRemote(request);
    }

    public static RemoteDataSource getInstance() {
        return INSTANCE;
    }

    @WorkerThread
    @Override
    public void store(@NonNull Request2 request, @NonNull BaseResult result) {
        throw new UnsupportedOperationException();
    }

    @WorkerThread
    public HttpResult fetchRemote(@NonNull Request2 request) throws Exception {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();

        // The JSON body is built before the method is known, and GET does not attach it. For
        // example, params {id=3} with no body becomes {"id":3}.
        RequestBody jsonBody = RequestBody.create(
                JSON_MEDIA_TYPE,
                TextUtils.isEmpty(request.body) ? new Gson().toJson(request.params) : request.body);

        switch (request.method) {
            case GET:
                // appendParams rejects a URL that already has a query, and adds params in the
                // TreeMap's sorted key order.
                builder.url(UrlUtils.appendParams(request.url, request.params)).get();
                break;
            case POST:
                builder.url(request.url).post(jsonBody);
                break;
            case PUT:
                builder.url(request.url).put(jsonBody);
                break;
            case DELETE:
                builder.url(request.url).delete(jsonBody);
                break;
            default:
                // Reached only by an enum value with no case; a null method throws
                // NullPointerException at the switch instead.
                throw new IllegalStateException();
        }

        // Headers are added in sorted key order, one value per key.
        Iterator<String> iterator = request.headers.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            builder.addHeader(key, request.headers.get(key));
        }

        okhttp3.Response okResponse = null;
        try {
            okhttp3.Request okRequest = builder.build();
            // execute blocks the current thread. Non-2xx statuses still return normally with their
            // code set, and only transport failures throw.
            okResponse = HttpClientHolder.getClient().newCall(okRequest).execute();

            HttpResult response = new HttpResult();
            response.protocol = okResponse.protocol().toString();
            response.code = okResponse.code();
            response.message = okResponse.message();
            // This is the URL of the request that produced the final response, so after a redirect
            // it is the redirected URL.
            response.url = okResponse.request().url().toString();
            // string() reads the whole body into memory. The finally block closes the response
            // whether reading succeeds or throws.
            response.body = okResponse.body().string();
            return response;
        } finally {
            if (okResponse != null) {
                okResponse.close();
            }
        }
    }

    @WorkerThread
    @Override
    public void remove(@NonNull Request2 request) {
        throw new UnsupportedOperationException();
    }

    @WorkerThread
    @Override
    public void clearAll() {
        throw new UnsupportedOperationException();
    }
}
