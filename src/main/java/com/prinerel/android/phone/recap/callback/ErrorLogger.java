/*
 * Logs any Throwable it receives as an RxJava Consumer. It first peels off RxJava's
 * OnErrorNotImplementedException and UndeliverableException wrappers, then one RuntimeException
 * wrapper that has a cause. HTTP, error-code, timeout, connection, interruption and other IO
 * failures go to Logger.warn. Null, argument and state errors go to Logger.error. Anything else is
 * wrapped in WrappedException before Logger.error.
 */
package com.prinerel.android.phone.recap.callback;

import com.prinerel.android.phone.recap.response.ErrorCodeException;
import com.prinerel.android.phone.recap.response.HttpException;
import com.prinerel.android.phone.utils.Logger;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

public class ErrorLogger implements io.reactivex.functions.Consumer<Throwable> {

    @Override
    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
        // 解卷，去掉多余的包装
        if (throwable instanceof io.reactivex.exceptions.OnErrorNotImplementedException) {
            // If a wrapper has no cause, throwable becomes null here, matches no instanceof check
            // and ends in the final branch.
            throwable = throwable.getCause();
        }
        if (throwable instanceof io.reactivex.exceptions.UndeliverableException) {
            throwable = throwable.getCause();
        }
        // Only a RuntimeException that has a cause is unwrapped, and only one level deep. For
        // example, RuntimeException(IOException) is logged as the IOException at warn level.
        // NullPointerException, IllegalArgumentException and IllegalStateException are
        // RuntimeExceptions too, so one that carries a cause is logged as that cause instead.
        if (throwable instanceof RuntimeException && throwable.getCause() != null) {
            throwable = throwable.getCause();
        }

        // 根据错误类型分类记录
        if (throwable instanceof HttpException) {
            Logger.warn(throwable);
        } else if (throwable instanceof ErrorCodeException) {
            Logger.warn(throwable);
        } else if (throwable instanceof SocketTimeoutException) {
            Logger.warn(throwable);
        } else if (throwable instanceof TimeoutException) {
            Logger.warn(throwable);
        } else if (throwable instanceof ConnectException) {
            Logger.warn(throwable);
        } else if (throwable instanceof UnknownHostException) {
            Logger.warn(throwable);
        } else if (throwable instanceof InterruptedException) {
            Logger.warn(throwable);
        } else if (throwable instanceof IOException) {
            Logger.warn(throwable);
        } else if (throwable instanceof NullPointerException) {
            Logger.error(throwable);
        } else if (throwable instanceof IllegalArgumentException) {
            Logger.error(throwable);
        } else if (throwable instanceof IllegalStateException) {
            Logger.error(throwable);
        } else {
            // The logged entry always has type WrappedException, with the original error kept as
            // its cause.
            Logger.error(new WrappedException(throwable));
        }
    }
}
