/*
 * Fixes the raw answer type to String and turns it into the result through GsonUtils.fromJson2.
 * parseResponse is an empty hook that subclasses override to act on the raw string.
 */
package com.prinerel.android.phone.domain.request;

import com.prinerel.android.phone.domain.Request;
import com.prinerel.android.phone.recap.callback.GsonUtils;

/**
 * A domain.Request whose answer is a JSON body, read into maps and lists as the recap loaders
 * read theirs.
 *
 * @param <K> the result: a Map or a List
 */
public abstract class JsonRequest<K> extends Request<K, String> {

    public JsonRequest(String url) {
        super(url);
    }

    @Override
    protected void parseResponse(String response) {
    }

    @Override
    protected K convertData(String response) {
        return GsonUtils.fromJson2(response);
    }
}
