/*
 * Base class for a request whose raw response of type V, from the network or the cache, is turned
 * into a result of type K. A request moves from IDLE to RUNNING through start. Each onResponse
 * stays RUNNING until a response arrives with isDone set, and onError always moves it to DONE.
 * reset returns a request that is not running to IDLE. For network responses, when cacheKey is
 * set, the arrival time is stored in PreferenceStore, and isCacheValid compares that time with
 * getCacheExpiry.
 */
package com.prinerel.android.phone.domain;

import android.support.annotation.CallSuper;
import android.text.TextUtils;

import com.prinerel.android.phone.error.RequestError;
import com.prinerel.android.phone.recap.data.Request2;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.domain.request.callback.RequestCallback;
import com.prinerel.android.phone.utils.PreferenceStore;

/**
 * 请求响应基类
 * @param <K> domain用的子类型声明
 * @param <V> 网络或缓存返回的原始数据类型
 */
public abstract class Request<K, V> implements ResponseListener<V> {
    /**
     * 1000 * 60 * 30 = 1,800,000 ms.
     */
    private static final int DEFAULT_EXPIRE_MS = 1000 * 60 * 30;//超过半小时就不准

    protected String tag;
    protected String url;
    protected String name;//请求的唯一标识
    protected String cacheKey;

    public Request(String url) {
        this.url = url;
        // The default name joins the simple class name and this object's hashCode with "#";
        // setName can replace it.
        name = getClass().getSimpleName() + "#" + this.hashCode();
    }

    public Request(String url, String tag) {
        this(url);
        this.tag = tag;
    }

    private RequestCallback callback;

    /**
     * Volatile, so a read on another thread sees the latest value written by onResponse.
     */
    private volatile K result;//将network/cache数据统一转化为result

    private volatile State state = State.IDLE;

    public void reset() {
        // Allowed only from IDLE or DONE, so a finished request can be started again after this.
        if (isRunning()) throw new RuntimeException("request is running,so you cannot call reset!");
        state = State.IDLE;
        result = null;
    }

    public void start() {
        // start works only from IDLE; a DONE request must be reset first.
        if (state != State.IDLE)
            throw new IllegalStateException("请求无法重复添加");
        state = State.RUNNING;
        if (getCallback() != null) {
            Logger.log(getClass().getSimpleName());//只保留有效的请求打印
        }
    }

    public K getResult() {
        return result;
    }

    private void updateState(boolean isDone) {
        state = isDone ? State.DONE : State.RUNNING;
    }

    public boolean isRunning() {
        return state == State.RUNNING;
    }

    public boolean isDone() {
        return state == State.DONE;
    }

    public final boolean isCacheValid() {
        boolean valid = false;
        // An empty or null cacheKey always makes the cache invalid.
        if (!TextUtils.isEmpty(cacheKey)) {
            long last = PreferenceStore.getLong(cacheKey);
            // Example: stored at time t, checked at t + 20 min gives 1,200,000 < 1,800,000, so it
            // is valid; at t + 40 min it is not.
            valid = (System.currentTimeMillis() - last) < getCacheExpiry();
        }
        return valid;
    }

    /**
     * 返回该请求结果存入cache的过期时间
     *
     * @return 毫秒
     */
    protected int getCacheExpiry() {
        return DEFAULT_EXPIRE_MS;
    }

    public String getTag() {
        return tag;
    }

    /**
     * The HTTP call RequestDispatcher makes for this request: a GET of url unless a subclass
     * builds another.
     */
    protected Request2 buildRequest() {
        return Request2.RequestBuilder.create().method(Request2.HttpMethod.GET).url(url).build();
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Name is unique identify for each response
     */
    public String getName() {
        return name;
    }

    public void setCallback(RequestCallback callback) {
        this.callback = callback;
    }

    public RequestCallback getCallback() {
        return callback;
    }

    public boolean hasCallback() {
        return callback != null;
    }

    /**
     * Whether the request has ended with a result (a failed one ends with none).
     */
    public boolean isSuccess() {
        return isDone() && result != null;
    }

    @Override
    public void onResponse(DataFrom from, V response, boolean isDone) {
        // Only a non-null network response is parsed and stamps the cache time; cache responses
        // and nulls leave the timestamp unchanged.
        if ((from == DataFrom.NET) && (response != null)) {
            parseResponse(response);
            //记录缓存时间
            saveToCache();
        }
        //从net 或者cache返回最新数据
        result = convertData(response);
        // With isDone false the request stays RUNNING, so a cache response can be followed by a
        // network one.
        updateState(isDone);
        if (getCallback() != null) {
            Logger.log(String.format("onResponse:%s, from=%s, isDone=%s, data=%s", getClass().getSimpleName(), from, isDone, response));
        }
    }

    private void saveToCache() {
        if (!TextUtils.isEmpty(cacheKey)) {
            PreferenceStore.putLong(cacheKey, System.currentTimeMillis());
        }
    }

    @CallSuper
    @Override
    public void onError(RequestError error) {
        // Marks DONE and leaves result as it was. @CallSuper makes overrides call this, or the
        // request would stay RUNNING.
        updateState(true);
    }

    /**
     * Called only for non-null network responses, before convertData.
     */
    protected abstract void parseResponse(V response);

    protected abstract K convertData(V response);

    public static enum State {
        IDLE,
        RUNNING,
        DONE
    }
}
