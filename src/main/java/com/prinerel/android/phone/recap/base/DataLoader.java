/*
 * Builds an RxJava chain that reads a result from the remote source, the local cache or both,
 * picked by the cache policy, then converts it and feeds it to subclass hooks. load() wires two
 * cold io-thread tasks, chains them by policy, maps the result through convert and onResult, and
 * reports failures to the shared static handler. It can also move delivery to the main thread and
 * bind one lifecycle. The configuration setters must run before load(), because it reads the
 * fields while assembling the chain.
 */
package com.prinerel.android.phone.recap.base;

import android.os.Looper;
import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.prinerel.android.phone.recap.callback.ErrorToaster;
import com.prinerel.android.phone.recap.callback.GsonUtils;
import com.prinerel.android.phone.recap.component.RxActivity;
import com.prinerel.android.phone.recap.component.RxDialogFragment;
import com.prinerel.android.phone.recap.component.RxFragment;
import com.prinerel.android.phone.recap.data.BaseResult;
import com.prinerel.android.phone.recap.data.CachedResult;
import com.prinerel.android.phone.recap.data.HttpResult;
import com.prinerel.android.phone.recap.data.LocalDataSource;
import com.prinerel.android.phone.recap.data.RemoteDataSource;
import com.prinerel.android.phone.recap.data.Request2;
import com.prinerel.android.phone.recap.response.ErrorCodeException;
import com.prinerel.android.phone.recap.response.HttpException;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * <p>
 * 基础的数据加载者父类。
 * </p>
 * <br />
 * <p>
 * 支持设置全局的 <b>ErrorHandler</b>，对全局的数据加载进行统一错误处理。
 * </p>
 *
 * @param <T> the result container type.
 */
public abstract class DataLoader<T> implements Fetchable<T> {
    /**
     * Static, so one handler serves every loader; while it is null, errors still reach subscribers
     * but nothing else is told.
     */
    private static ErrorToaster errorHandler;

    /**
     * Overwritten in the constructor by defaultPolicy(); DEFAULT survives only if a subclass's
     * defaultPolicy returns it, and load then treats it as REMOTE_ONLY.
     */
    private CachePolicy policy = CachePolicy.DEFAULT;
    /**
     * The base default Long.MAX_VALUE means isExpired rejects no entry with a realistic cachedAt.
     */
    private long maxAgeMillis = 0L;

    /**
     * Tri-state: true forces main-thread delivery, false leaves delivery on the emitting thread,
     * and null decides by whether load() itself runs on the main looper.
     */
    private Boolean runOnMain = null;

    // 是否已绑定 Activity 或 Fragment 的生命周期
    private boolean activityBound = false;
    /**
     * Each bind method requires both flags to be false and then sets one, so a loader takes
     * exactly one lifecycle binding; a second call fails with IllegalStateException.
     */
    private boolean untilEventBound = false;

    // 暂时只支持一个生命周期绑定
    private RxActivity activity = null;
    private com.trello.rxlifecycle2.android.ActivityEvent lifecycleEvent = null;

    private RxFragment component = null;
    private RxDialogFragment fragment = null;
    private com.trello.rxlifecycle2.android.FragmentEvent componentEvent = null;

    /**
     * Set in each task's doOnNext before cacheRemote or onLocalResult, and before convert and
     * onResult, so those hooks can call isRemoteResult or isLocalResult to learn where the value
     * came from.
     */
    private BaseResult lastResult;

    /**
     * defaultPolicy and defaultMaxAge run from this constructor, before the subclass's field
     * initializers, so overrides must not read subclass fields.
     */
    public DataLoader() {
        this.policy = defaultPolicy();
        this.maxAgeMillis = defaultMaxAge();
    }

    @Override
    public Observable<T> load() {
        Observable<BaseResult> remoteTask = Observable.fromCallable(new Callable<BaseResult>() {
            @Override
            public BaseResult call() throws Exception {
                return fetchRemoteResult();
            }

            public BaseResult fetchRemoteResult() throws Exception {
                return fetchRemote();
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).doOnNext(new Consumer<BaseResult>() {
            @Override
            public void accept(@NonNull BaseResult baseResult) throws Exception {
                lastResult = baseResult;
                // An exception here, such as a failed store, becomes a remote-task error, so under
                // REMOTE_FIRST it also triggers the fall back to the cache.
                cacheRemote((HttpResult) baseResult);
            }
        });

        Observable<BaseResult> localTask = Observable.fromCallable(new Callable<BaseResult>() {
            @Override
            public BaseResult call() throws Exception {
                return fetchLocalResult();
            }

            public BaseResult fetchLocalResult() throws Exception {
                return fetchLocal();
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).doOnNext(new Consumer<BaseResult>() {
            @Override
            public void accept(@NonNull BaseResult baseResult) throws Exception {
                lastResult = baseResult;
                onLocalResult((CachedResult) baseResult);
            }
        });

        // Example: under LOCAL_FIRST a missing or expired entry throws NOT_FOUND or EXPIRED, and
        // onErrorResumeNext then subscribes the remote task, which never runs if the local read
        // succeeds; under REMOTE_FIRST a non-2xx HttpException or any other failure switches to
        // the local task, whose own error then reaches the subscriber.
        switch (policy) {
            case LOCAL_ONLY:
                remoteTask = localTask;
                break;
            case DEFAULT:
            case REMOTE_ONLY:
                // just ignore it.
                break;
            case LOCAL_FIRST:
                remoteTask = localTask.onErrorResumeNext(remoteTask);
                break;
            case REMOTE_FIRST:
                remoteTask = remoteTask.onErrorResumeNext(localTask);
                break;

            default:
                throw new IllegalStateException();
        }

        Observable<T> t = remoteTask.map(new Function<BaseResult, T>() {
            @Override
            public T apply(@NonNull BaseResult baseResult) throws Exception {
                return convert(baseResult);
            }
        }).doOnNext(new Consumer<T>() {
            @Override
            public void accept(@NonNull T t) throws Exception {
                onResult(t);
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                // Placed after map and onResult, so failures from convert and onResult reach the
                // handler too; it runs on the emitting thread before observeOn, and the error
                // still continues downstream.
                if (errorHandler != null) {
                    errorHandler.handleError(DataLoader.this, throwable);
                }
            }
        });

        if ((runOnMain != null && runOnMain) ||
                (runOnMain == null && Looper.myLooper() == Looper.getMainLooper())) {
            t = t.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        }

        // The bind methods allow one binding per loader, so at most one of the three targets is
        // set here.
        if (activityBound) {
            // 同时绑定 Activity 和 Fragments 时优先绑定 Activity。
            if (activity != null) {
                t = t.compose(activity.bindToLifecycle());
            } else if (component != null) {
                t = t.compose(component.bindToLifecycle());
            } else if (fragment != null) {
                t = t.compose(fragment.bindToLifecycle());
            }
        } else if (untilEventBound) {
            // 同时绑定 Activity 和 Fragments 时优先绑定 Activity。
            if (activity != null) {
                t = t.compose(activity.bindUntilEvent(lifecycleEvent));
            } else if (component != null) {
                t = t.compose(component.bindUntilState(componentEvent));
            } else if (fragment != null) {
                t = t.compose(fragment.bindUntilState(componentEvent));
            }
        }

        return t;
    }

    /**
     * 数据加载器默认使用的请求策略。
     *
     * @return default policy
     */
    protected CachePolicy defaultPolicy() {
        return CachePolicy.REMOTE_ONLY;
    }

    /**
     * 数据加载器默认使用的缓存有效时长（毫秒）。
     *
     * @return default max age
     */
    protected long defaultMaxAge() {
        return Long.MAX_VALUE;
    }

    /**
     * 远程获取数据。
     *
     * @return HTTP 请求结果
     */
    protected HttpResult fetchRemote() throws Exception {
        HttpResult result = RemoteDataSource.getInstance().fetchRemote(buildRequest());
        // Only codes 200 to 299 pass; for example, 304 or 404 throws an HttpException that carries
        // the result.
        if (!isSuccessful(result)) {
            throw new HttpException(result);
        }

        return result;
    }

    /**
     * 获取本地数据。
     *
     * @return 缓存数据结果
     */
    protected CachedResult fetchLocal() throws Exception {
        CachedResult result = LocalDataSource.getInstance().fetchCachedResult(buildRequest());
        // Turning a missing entry into an exception is what lets LOCAL_FIRST fall through to the
        // remote task.
        if (result == null) {
            throw new ErrorCodeException(ErrorCodeException.NOT_FOUND);
        }

        // Example with maxAgeMillis 1,800,000 (30 minutes): an entry cached 31 minutes ago is
        // 1,860,000 ms old and is rejected as EXPIRED; one exactly 30 minutes old still passes,
        // because the test is strictly greater than.
        if (isExpired(result.cachedAt, maxAgeMillis)) {
            throw new ErrorCodeException(ErrorCodeException.EXPIRED);
        }

        return result;
    }

    /**
     * 基础的缓存策略。
     *
     * @param result HTTP 请求的结果
     */
    protected void cacheRemote(HttpResult result) throws Exception {
        // fetchRemote already throws on non-2xx codes, so this test matters only for subclasses
        // whose fetchRemote skips it; the result is stored for a freshly built request.
        if (isSuccessful(result)) {
            LocalDataSource.getInstance().store(buildRequest(), result);
        }
    }

    protected void onLocalResult(CachedResult result) throws Exception {
    }

    @SuppressWarnings("unchecked")
    protected T convert(BaseResult result) throws Exception {
        // default strategy: Object
        Object obj = GsonUtils.fromJson2(result.body);
        // RxJava 2 forbids map from returning null, so a body that parses to null becomes the
        // NullMarker.INSTANCE sentinel; subscribers should compare against it rather than against
        // null.
        return obj == null ? (T) NullMarker.INSTANCE : (T) obj;
    }

    protected void onResult(T result) throws Exception {
    }

    //----------
    // Extra configuration
    //----------

    public final DataLoader<T> setPolicy(CachePolicy policy) {
        if (policy == CachePolicy.DEFAULT) {
            this.policy = defaultPolicy();
        } else {
            this.policy = policy;
        }
        return this;
    }

    public final DataLoader<T> setMaxAge(long duration, TimeUnit timeUnit) {
        // Example: setMaxAge(30, TimeUnit.MINUTES) stores 1,800,000.
        this.maxAgeMillis = timeUnit.toMillis(duration);
        return this;
    }

    public final DataLoader<T> setRunOnMain(boolean runOnMain) {
        this.runOnMain = runOnMain;
        return this;
    }

    @NonNull
    public final DataLoader<T> bindToActivity(@NonNull RxActivity activity) {
        Preconditions.checkState(!activityBound && !untilEventBound);
        activityBound = true;

        this.activity = activity;
        return this;
    }

    @NonNull
    public final DataLoader<T> bindToComponent(@NonNull RxFragment component) {
        Preconditions.checkState(!activityBound && !untilEventBound);
        activityBound = true;

        this.component = component;
        return this;
    }

    @NonNull
    public final DataLoader<T> bindToFragment(@NonNull RxDialogFragment fragment) {
        Preconditions.checkState(!activityBound && !untilEventBound);
        activityBound = true;

        this.fragment = fragment;
        return this;
    }

    @NonNull
    public final DataLoader<T> bindUntilEvent(@NonNull RxActivity activity, @NonNull com.trello.rxlifecycle2.android.ActivityEvent event) {
        Preconditions.checkState(!activityBound && !untilEventBound);
        untilEventBound = true;

        this.activity = activity;
        this.lifecycleEvent = event;
        return this;
    }

    @NonNull
    public final DataLoader<T> bindUntilEvent(@NonNull RxFragment component, @NonNull com.trello.rxlifecycle2.android.FragmentEvent event) {
        Preconditions.checkState(!activityBound && !untilEventBound);
        untilEventBound = true;

        this.component = component;
        this.componentEvent = event;
        return this;
    }

    @NonNull
    public final DataLoader<T> bindUntilEvent(@NonNull RxDialogFragment fragment, @NonNull com.trello.rxlifecycle2.android.FragmentEvent event) {
        Preconditions.checkState(!activityBound && !untilEventBound);
        untilEventBound = true;

        this.fragment = fragment;
        this.componentEvent = event;
        return this;
    }

    /**
     * 最后一次加载的结果是否来自远程请求。
     *
     * @return is remote result
     */
    protected final boolean isRemoteResult() {
        // Both methods report false until a fetch task has recorded a value, and they reflect only
        // the latest recorded value.
        return lastResult instanceof HttpResult;
    }

    /**
     * 最后一次加载的结果是否来自本地缓存。
     *
     * @return is local result.
     */
    protected final boolean isLocalResult() {
        return lastResult instanceof CachedResult;
    }

    /**
     * 构造请求对象。
     *
     * @return request object
     */
    protected abstract Request2 buildRequest() throws Exception;

    public enum NullMarker {
        INSTANCE
    }

    //----------
    // Static methods
    //----------

    public static void setErrorHandler(ErrorToaster handler) {
        errorHandler = handler;
    }

    private static boolean isSuccessful(HttpResult result) {
        return result.code >= 200 && result.code < 300;
    }

    private static boolean isExpired(long cachedAt, long maxAgeMillis) {
        // +infinite denotes not expired.
        return System.currentTimeMillis() - cachedAt > maxAgeMillis;
    }

}
