/*
 * Converts each fetched result into a Response2 that records its origin: remote results go through
 * HttpResponse.fromRaw together with the HttpResult, and cached ones go through
 * SimpleResponse.create, both with the body parsed by GsonUtils.
 */
package com.prinerel.android.phone.recap.base;

import com.prinerel.android.phone.recap.callback.GsonUtils;
import com.prinerel.android.phone.recap.data.BaseResult;
import com.prinerel.android.phone.recap.data.CachedResult;
import com.prinerel.android.phone.recap.data.HttpResult;
import com.prinerel.android.phone.recap.response.HttpResponse;
import com.prinerel.android.phone.recap.response.Response2;
import com.prinerel.android.phone.recap.response.SimpleResponse;

/**
 * 将结果包装为带来源信息的响应对象的加载器。
 */
public abstract class ParsedLoader<T> extends DataLoader {

    @Override
    protected Object convert(BaseResult result) throws Exception {
        return convertTyped(result);
    }

    protected Response2<T> convertTyped(BaseResult result) {
        Object t = GsonUtils.fromJson2(result.body);
        if (result instanceof HttpResult) {
            return HttpResponse.fromRaw((HttpResult) result, t);
        } else if (result instanceof CachedResult) {
            return SimpleResponse.create(t);
        } else {
            // Any other BaseResult subtype fails the conversion, and DataLoader passes that
            // failure to the error handler.
            throw new IllegalStateException();
        }
    }
}
