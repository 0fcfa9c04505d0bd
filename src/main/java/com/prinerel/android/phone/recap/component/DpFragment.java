/*
 * Runs a data-loader request tied to the fragment's lifecycle and reports it through four
 * overridable hooks: start, success, error and complete. enqueueRequest checks that the request is
 * a DataLoader and forces REMOTE_ONLY. It then subscribes the load stream through RxFragment's
 * bindToLifecycle. The observer converts the empty-data marker to null, wraps results in Result
 * and wraps failures in ErrorInfo. The fragment is also registered with the default EventBus
 * between onStart and onStop.
 */
package com.prinerel.android.phone.recap.component;

import com.google.common.base.Preconditions;
import com.prinerel.android.phone.recap.base.CachePolicy;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.base.Fetchable;
import com.prinerel.android.phone.recap.callback.DeprecatedSafeObserver;
import com.prinerel.android.phone.recap.response.HttpException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 数据更新 Fragment组件, 封装数据更新
 */
@Deprecated
public abstract class DpFragment extends RxFragment {

    @Override
    public void onStart() {
        super.onStart();

        // super.onStart has already emitted START in RxFragment; unregistering in onStop keeps the
        // registration limited to the started period.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIrrelevantEvent(IrrelevantEvent event) {}

    /**
     * 注册请求
     *
     * @param request 请求句柄
     */
    public <T> void enqueueRequest(final Fetchable<T> request) {

        // A request that is not a DataLoader throws IllegalArgumentException before loading. Any
        // cache policy the caller set is replaced by REMOTE_ONLY.
        Preconditions.checkArgument(request instanceof DataLoader);
        ((DataLoader) request).setPolicy(CachePolicy.REMOTE_ONLY);

        /*
         * 注册请求
         */
        request.load().compose(bindToLifecycle()).subscribe(new DeprecatedSafeObserver<T>() {
            // The stream uses bindToLifecycle, so a request enqueued in onViewCreated (after
            // CREATE_VIEW) is disposed at DESTROY_VIEW, and one enqueued after START is disposed
            // at STOP.
            @Override
            protected void onStart() {
                super.onStart();
                // 请求开始
                onRequestStart(request);
            }

            @Override
            protected void onFinish() {

                // 结束请求
                onRequestComplete(request);
            }

            @Override
            public void onNext(T t) {
                // 空数据标记转换为 null
                if (t instanceof DataLoader.NullMarker) {
                    // Subclasses receive a null body for empty data, never the marker object
                    // itself.
                    t = null;
                }

                // Carrying the request next to the body lets one onRequestSuccess override handle
                // several requests.
                Result<T> result = new Result<>();

                result.request  = request;
                result.body     = t;

                onRequestSuccess(result);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);

                // Any non-HTTP throwable ends up as code -1 with an empty message; only
                // HttpException contributes its status code and message.
                int errorCode = -1;
                String errorMessage = "";

                if (throwable instanceof HttpException) {
                    errorCode = ((HttpException) throwable).getCode();
                    errorMessage = throwable.getMessage();
                }

                ErrorInfo errorInfo = new ErrorInfo(errorCode, errorMessage);
                onRequestError(request, errorInfo);
            }
        });
    }

    /**
     * 请求开始, before the request is sent (on the thread that enqueued it)
     *
     * @param request 请求句柄
     */
    @Deprecated
    protected void onRequestStart(Fetchable request) {

    }

    /**
     * 异步请求成功返回, 处理请求的返回结果
     *
     * @param responseResult 异步请求成功返回, 处理请求的返回结果
     */
    @Deprecated
    protected void onRequestSuccess(Result responseResult) {

    }

    /**
     * 请求错误
     *
     * @param request   错误的请求句柄
     */
    @Deprecated
    protected void onRequestError(Fetchable request, ErrorInfo errorInfo) {

    }

    /**
     * 异步请求完成
     */
    @Deprecated
    protected void onRequestComplete(Fetchable request) {

    }

    /**
     * Public fields filled once per emission; the hook receives it raw, so body needs a cast.
     */
    @Deprecated
    public static class Result<T> {

        public Fetchable<T> request;
        public T        body;
    }

    /**
     * A code of -1 marks a failure that was not an HttpException.
     */
    @Deprecated
    public static class ErrorInfo {
        public int      code;
        public String   message;

        public ErrorInfo(int errorCode, String errorMessage) {
            this.code = errorCode;
            this.message = errorMessage;
        }
    }

    public static class IrrelevantEvent {}
}
