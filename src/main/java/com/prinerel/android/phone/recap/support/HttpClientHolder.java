/*
 * Creates the shared OkHttpClient lazily on the first getClient call and returns that same
 * instance afterwards.
 */
package com.prinerel.android.phone.recap.support;

import okhttp3.OkHttpClient;

/**
 * Holds the one OkHttpClient that every request of the app goes through, so all of them share
 * its connection pool and interceptors: API calls get the auth and client headers, and bodies
 * marked Content-Encoding: gzip are compressed.
 */
public class HttpClientHolder {

    private static OkHttpClient client;

    public static synchronized OkHttpClient getClient() {
        // The method is synchronized, so concurrent first calls still build only one client.
        // Interceptors run in the order added: auth, then gzip.
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .addInterceptor(new AuthInterceptor())
                    .addInterceptor(new GzipRequestInterceptor())
                    .build();
        }
        return client;
    }
}
