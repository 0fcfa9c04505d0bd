/*
 * POSTs the given string body to AppConfig.TRACK_URL with a Content-Encoding: gzip header and
 * ignores the reply. convert discards the result and cacheRemote does nothing, so nothing is
 * parsed or stored after the upload.
 */
package com.prinerel.android.phone.recap.request;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.data.BaseResult;
import com.prinerel.android.phone.recap.data.HttpResult;
import com.prinerel.android.phone.recap.data.Request2;

public class GzipUploadRequest extends DataLoader {

    private String body;

    public GzipUploadRequest(String body) {
        this.body = body;
    }

    @Override
    protected final Request2 buildRequest() {
        // This class only sets the header; the body string is passed on exactly as it was given to
        // the constructor.
        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.POST)
                .header("Content-Encoding", "gzip")
                .url(AppConfig.TRACK_URL)
                .body(body)
                .build();
    }

    // The response body is not used.
    @Override
    protected NullMarker convert(BaseResult result) {
        return NullMarker.INSTANCE;
    }

    @Override
    protected void cacheRemote(HttpResult response) {

    }

}
