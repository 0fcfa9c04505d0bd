/*
 * Common contract for loaders: load returns a non-null Observable of results.
 */
package com.prinerel.android.phone.recap.base;

import io.reactivex.annotations.NonNull;
import io.reactivex.Observable;

/**
 * 可提取数据对象。
 *
 * @param <T> 返回的数据容器类型
 */
public interface Fetchable<T> {
    @NonNull
    Observable<T> load();
}
