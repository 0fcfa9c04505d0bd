/*
 * Observer that rethrows every error as a RuntimeException instead of logging it.
 */
package com.prinerel.android.phone.recap.callback;

public abstract class FatalObserver<T> extends SafeObserver<T> {

    // 捕获了异常但是会重新抛出异常
    @Override
    public final void onError(Throwable e) {
        throw new RuntimeException("unhandled exception", e);
    }
}
