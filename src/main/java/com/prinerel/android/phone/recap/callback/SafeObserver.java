/*
 * Base Observer with no-op onNext and onComplete. Its onError sends the error to a shared
 * ErrorLogger, and any logger failure is rethrown unchecked.
 */
package com.prinerel.android.phone.recap.callback;

public abstract class SafeObserver<T> extends io.reactivex.observers.DisposableObserver<T> {

    private static ErrorLogger errorLogger = new ErrorLogger();

    @Override
    public void onNext(T v) {
    }

    // 捕获了异常的Observer的错误报告
    @Override
    public void onError(Throwable e) {
        try {
            errorLogger.accept(e);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    @Override
    public void onComplete() {
    }

}
