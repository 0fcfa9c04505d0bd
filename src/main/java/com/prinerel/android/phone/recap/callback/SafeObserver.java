package com.prinerel.android.phone.recap.callback;

public abstract class SafeObserver<T> extends io.a.i.e<T> {

    private static ErrorLogger errorLogger = new ErrorLogger();

    @Override
    public void a_(T v) {
    }

    // 捕获了异常的Observer的错误报告
    @Override
    public void a(Throwable e) {
        // A failure while logging is rethrown unchecked, because this override cannot declare
        // checked exceptions.
        try {
            errorLogger.a(e);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    @Override
    public void f_() {
    }

}
