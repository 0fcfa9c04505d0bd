/*
 * Describes one HTTP request: method, URL, sorted headers and params, an optional raw body, and
 * tags, assembled through RequestBuilder. The sorted collections make toString independent of
 * insertion order, and with it the SHA-1 cacheKey. Equal method, url, params and tags therefore
 * give one cache entry. build checks the URL and returns the builder's single instance.
 */
package com.prinerel.android.phone.recap.data;

import com.google.common.base.Charsets;
import com.google.common.base.Strings;
import com.google.common.hash.Hashing;
import com.google.gson.Gson;

import java.util.Map;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Preconditions.checkState;

/**
 * 原始网络请求
 */
public class Request2 {

    public enum HttpMethod {
        GET,
        POST,
        PUT,
        DELETE
    }

    /* method, url */
    public HttpMethod method;
    public String url;

    /* headers, parameters */
    public SortedMap<String, String> headers;
    public SortedMap<String, Object> params;
    public String body;

    /* tag */
    public SortedSet<String> tags;

    private Request2() {}

    @Override
    public String toString() {
        return String.format("method=%s, url=%s, params=%s, tags=%s", method, url, params, tags);
    }

    /**
     * The key covers method, url, params and tags but not headers or body, so two POSTs to one URL
     * with different bodies share a key. For example, params {b=2, a=1} format as params={a=1,
     * b=2} before being hashed to a 40-hex-digit SHA-1.
     */
    public String cacheKey() {
        String string = this.toString();
        return Hashing.sha1().hashString(string, Charsets.UTF_8).toString();
    }

    public static class RequestBuilder {
        private Request2 request;

        private RequestBuilder() {
            request = new Request2();
            // Defaults are GET and empty sorted collections, so headers, params and tags are not
            // null after building.
            request.method = HttpMethod.GET;
            request.headers = new TreeMap<>();
            request.params = new TreeMap<>();
            request.tags = new TreeSet<>();
        }

        public static RequestBuilder create() {
            return new RequestBuilder();
        }

        public RequestBuilder method(HttpMethod method) {
            this.request.method = method;
            return this;
        }

        public RequestBuilder url(String url) {
            this.request.url = url;
            return this;
        }

        public RequestBuilder header(String key, String value) {
            // An empty key fails with IllegalStateException and a null value with
            // NullPointerException. A repeated key replaces the earlier value.
            checkState(!Strings.isNullOrEmpty(key));
            checkNotNull(value);
            this.request.headers.put(key, value);
            return this;
        }

        public RequestBuilder param(String key, Object value) {
            checkState(!Strings.isNullOrEmpty(key));
            checkNotNull(value);
            this.request.params.put(key, value);
            return this;
        }

        public RequestBuilder params(Map<String, Object> params) {
            checkNotNull(params);
            // Replaces rather than merges any params set earlier, copying them into a TreeMap to
            // keep the key order that cacheKey relies on.
            this.request.params = new TreeMap<>(params);
            return this;
        }

        public RequestBuilder bodyJson(Object object) {
            // bodyJson and body overwrite each other, so the last call wins. For non-GET methods,
            // RemoteDataSource sends a non-empty body in place of params.
            this.request.body = new Gson().toJson(object);
            return this;
        }

        public RequestBuilder body(String body) {
            this.request.body = body;
            return this;
        }

        public RequestBuilder tag(String tag) {
            checkState(!Strings.isNullOrEmpty(tag));
            this.request.tags.add(tag);
            return this;
        }

        public Request2 build() {
            checkState(!Strings.isNullOrEmpty(request.url));
            // Only http or https URLs pass. build returns the same instance each time, so later
            // builder calls change a request that was already built.
            checkState(request.url.matches("(http|https)://.+"));
            return this.request;
        }
    }
}
