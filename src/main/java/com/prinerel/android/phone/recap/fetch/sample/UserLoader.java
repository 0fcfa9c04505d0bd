/*
 * Fetches from a fixed URL but discards the body: after the inherited remote fetch and caching,
 * convert always emits the same constant greeting string.
 */
package com.prinerel.android.phone.recap.fetch.sample;

import com.prinerel.android.phone.recap.data.BaseResult;
import com.prinerel.android.phone.recap.data.Request2;
import com.prinerel.android.phone.recap.base.DataLoader;

public class UserLoader extends DataLoader<String> {
    @Override
    protected Request2 buildRequest() {
        return Request2.RequestBuilder.create()
                .url("http://192.168.1.7:8080/user")
                .build();
    }

    @Override
    protected String convert(BaseResult result) throws Exception {
        return greeting(result);
    }

    protected String greeting(BaseResult result) {
        return "hello from github.com";
    }
}
