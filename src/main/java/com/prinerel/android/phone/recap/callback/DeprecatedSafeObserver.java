package com.prinerel.android.phone.recap.callback;

@Deprecated
public abstract class DeprecatedSafeObserver<T> extends SafeObserver<T> {

    private static ErrorLogger errorLogger = new ErrorLogger();

    private ReportedException marker;

    {
        marker = new ReportedException();
    }

    @Override
    public void onError(Throwable e) {
        // Errors are logged by SafeObserver only.
        super.onError(e);
        onFinish();
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    // 请求结束: called once after onComplete or onError
    protected void onFinish() {
    }

    // attaches the marker as the root cause of the chain, then logs the error
    private static void reportError(Throwable throwable,
                                    ReportedException e) throws Exception {
        Throwable cause = throwable.getCause();
        Throwable root = throwable;
        while (cause != null) {
            root = cause;
            cause = cause.getCause();
        }
        root.initCause(e);
        errorLogger.accept(throwable);
    }

    private static class ReportedException extends Exception {
    }
}
