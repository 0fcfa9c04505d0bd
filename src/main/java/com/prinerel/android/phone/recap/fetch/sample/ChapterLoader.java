/*
 * Sample loader for a fixed resource path that overrides every DataLoader hook, mostly by
 * delegating to the parent. It sends two caller parameters plus fixed chapter fields, keeps cache
 * entries valid for 30 minutes, returns an HttpResult without network access, and narrows the
 * converted result to a Map.
 */
package com.prinerel.android.phone.recap.fetch.sample;

import com.google.common.collect.Maps;
import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.data.BaseResult;
import com.prinerel.android.phone.recap.data.CachedResult;
import com.prinerel.android.phone.recap.data.HttpResult;
import com.prinerel.android.phone.recap.data.Request2;
import com.prinerel.android.phone.recap.base.CachePolicy;
import com.prinerel.android.phone.recap.base.DataLoader;

import java.util.Map;
import java.util.concurrent.TimeUnit;

@SuppressWarnings("unused")
public class ChapterLoader extends DataLoader {

    private static final String BASE_URL = AppConfig.API_HOST;
    private static final String CHAPTER_PATH = "/path/to/res";

    private String paramOne;
    private String paramTwo;

    public ChapterLoader(String paramOne, String paramTwo) {
        this.paramOne = paramOne;
        this.paramTwo = paramTwo;
    }

    @Override
    protected final Request2 buildRequest() {
        Map map = Maps.newHashMap();
        map.put("chapterId", "54656a1d6dc71d4122cb2ba3");
        map.put("chapterName", "一元一次方程");

        return Request2.RequestBuilder.create()
                .method(Request2.HttpMethod.GET)
                .url(BASE_URL + CHAPTER_PATH)
                .params(map)
                .param("param1", paramOne)
                .param("param2", paramTwo)
                .body("[0, 1, 2]")
                .tag(CurrentUser.get().getId())
                .build();
    }

    @Override
    protected CachePolicy defaultPolicy() {
        return CachePolicy.REMOTE_ONLY;
    }

    @Override
    protected long defaultMaxAge() {
        // 30 minutes is 1,800,000 ms; a cached entry older than that makes fetchLocal throw
        // EXPIRED, which only matters under a policy that reads the cache.
        return TimeUnit.MINUTES.toMillis(30);
    }

    @Override
    protected HttpResult fetchRemote() throws Exception {
        // Returns a new HttpResult instead of calling the remote source, so the base status check
        // and HttpException are bypassed.
        return new HttpResult();
    }

    @Override
    protected CachedResult fetchLocal() throws Exception {
        return super.fetchLocal();
    }

    @Override
    protected void cacheRemote(HttpResult result) throws Exception {
        super.cacheRemote(result);
    }

    @Override
    protected void onLocalResult(CachedResult result) throws Exception {
        super.onLocalResult(result);
    }

    @Override
    protected Map<String, Object> convert(BaseResult result) throws Exception {
        return convertToMap(result);
    }

    protected Map<String, Object> convertToMap(BaseResult result) throws Exception {
        // The cast expects the parent's parsed object to be a Map; anything else, including
        // NullMarker for a null parse, throws ClassCastException, which reaches the error handler.
        return (Map<String, Object>) super.convert(result);
    }

    @Override
    protected void onResult(Object result) throws Exception {
        onMapResult((Map<String, Object>) result);
    }

    protected void onMapResult(Map<String, Object> map) throws Exception {
        super.onResult(map);

        if (this.isRemoteResult()) {
        }
    }
}
