/*
 * A deprecated loader whose buildRequest always throws UnsupportedOperationException, so an
 * instance can never produce a request; its result type is a list of string-keyed maps.
 */
package com.prinerel.android.phone.recap.request;

import java.util.List;
import java.util.Map;

import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.data.Request2;

@Deprecated
public class UnsupportedRequest extends DataLoader<List<Map<String, Object>>> {

    @Override
    protected final Request2 buildRequest() {
        throw new UnsupportedOperationException();
    }
}
