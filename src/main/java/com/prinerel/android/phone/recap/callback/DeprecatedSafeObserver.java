package com.prinerel.android.phone.recap.callback;

@Deprecated
public abstract class DeprecatedSafeObserver<T> extends SafeObserver<T> {

    private static ErrorLogger errorLogger = new ErrorLogger();

    private ReportedException marker;

    {
        marker = new ReportedException();
    }

    @Override
    public void a(Throwable e) {
        // Errors are logged by SafeObserver only.
        super.a(e);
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
        errorLogger.a(throwable);
    }

    private static class ReportedException extends Exception {
    }
}
