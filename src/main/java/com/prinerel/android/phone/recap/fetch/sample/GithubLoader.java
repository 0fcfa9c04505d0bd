/*
 * Minimal loader that supplies only a fixed URL, relying on the inherited REMOTE_ONLY policy and
 * Response2 wrapping.
 */
package com.prinerel.android.phone.recap.fetch.sample;

import com.prinerel.android.phone.recap.data.Request2;
import com.prinerel.android.phone.recap.base.ParsedLoader;

public class GithubLoader extends ParsedLoader<String> {

    @Override
    protected Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .url("http://github.com")
                .build();
    }
}
