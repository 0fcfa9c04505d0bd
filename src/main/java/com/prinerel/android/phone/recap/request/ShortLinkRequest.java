/*
 * Posts a URL as the "url" parameter to an external short-link service. Its host is fixed in this
 * class rather than taken from the app's API host, no user tag is set, and the reply is read as a
 * map.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.data.Request2;

import java.util.Map;

public class ShortLinkRequest extends DataLoader<Map<String, Object>> {

    private static final String host = "https://t.shortlink.example";
    private static final String path = "/api/t";
    private String url;

    public ShortLinkRequest(String url) {
        this.url = url;
    }

    @Override
    protected Request2 buildRequest() throws Exception {
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.POST)
                .param("url", this.url)
                .url(host + path)
                .build();
    }
}
