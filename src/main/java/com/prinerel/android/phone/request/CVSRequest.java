/*
 * Loads the lists of textbook publishers or semesters from the "/cvs" endpoint, keeps a local copy
 * in the "grade" cache store, and refetches once the last fetch is more than 30 minutes old.
 * execute uses isCacheExpired to choose between reading the cache and fetching from the server.
 * The cache path falls back to a remote fetch when no usable data comes back. The remote path
 * records the fetch time, stores the response wrapped under a data key, and gives the callback the
 * array named by the requested enum value. For semesters, the cache path first tries the array for
 * the device's own publisher.
 */
package com.prinerel.android.phone.request;

import android.content.Context;

import com.prinerel.android.phone.core.network.ApiResult;
import com.prinerel.android.phone.core.network.BaseRequest;
import com.prinerel.android.phone.core.network.RequestManager;
import com.prinerel.android.phone.core.network.ResponseCallback;
import com.prinerel.android.phone.helper.FetchTimePrefs;
import com.prinerel.android.phone.util.CacheStore;
import com.prinerel.android.phone.util.DeviceUtils;
import com.prinerel.android.phone.util.JsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Teaching Materials Versions Request
 */
public class CVSRequest extends BaseRequest<JSONArray> {

    /**
     * Order matters: the ordinal indexes VERSION_NAMES, so PUBLISHER reads "publishers" and
     * SEMESTER reads "semesters"; reordering either list breaks the lookup.
     */
    public enum VERSIONS {
        PUBLISHER,
        SEMESTER
    }

    private static final String ID_KEY = "_id";
    private static final String DATA_KEY = "data";
    private static String[] VERSION_NAMES = { "publishers", "semesters" };
    private VERSIONS versions;

    public CVSRequest(Context context, VERSIONS versions, ResponseCallback<JSONArray> callback) {
        super(context, "VersionsRequest", callback);

        // The tag is the context's hash code, so every request made from the same context shares
        // one tag.
        this.requestTag = String.valueOf(context.hashCode());
        this.versions = versions;
    }

    @Override
    public boolean isCacheExpired() {
        final long lastCvsFetch = FetchTimePrefs.getLastFetchTime(context, CACHE_KEY);
        // 30 * 60 * 1000;
        final long CONST_DURATION_30MINS = 1800000;
        // Example: a fetch 31 minutes ago gives 1,860,000 ms, which is more than 1,800,000, so the
        // cache is expired; at exactly 30 minutes it is not.
        return (System.currentTimeMillis() - lastCvsFetch) > CONST_DURATION_30MINS;
    }

    @Override
    protected void recordFetchTime() {
        super.recordFetchTime();
        // The timestamp saved here is the one isCacheExpired compares against.
        // fetchAndCacheVersions calls this before checking the status, so a failed fetch also
        // restarts the 30-minute window.
        FetchTimePrefs.saveFetchTime(context, CACHE_KEY, System.currentTimeMillis());
    }

    @Override
    public void execute() {
        if (isCacheExpired()) {
            fetchAndCacheVersions();
        } else {
            readCachedVersions();
        }
    }

    private void readCachedVersions() {
        RequestManager.local().load(context, "/cvs", new String[]{CACHE_KEY}, "grade", requestTag,
                JSONObject.class, new ResponseCallback<JSONObject>() {
                    @Override
                    public void onResponse(int requestId, ApiResult status, JSONObject response) {
                        // Only code 100 with a non-null body is read; any other result goes to a
                        // remote fetch in the else branch.
                        if (100 == status.getCode() && response != null) {
                            JSONObject cvsObj = JsonUtil.getJSONObject(DATA_KEY, response);
                            if (callback != null && versions != null) {
                                JSONArray versionsArray = new JSONArray();
                                if (versions == VERSIONS.SEMESTER) {
                                    // 若請求的是 semester，需要查詢用戶所使用的是哪一個 publisher
                                    final String myPublisher = DeviceUtils.getPublisher(context);
                                    JSONObject cvs = JsonUtil.getJSONObject("cvs", cvsObj);
                                    if (cvs != null) {
                                        // If this per-publisher lookup yields an empty array, the
                                        // length check below falls back to the general semesters
                                        // list.
                                        versionsArray = JsonUtil.getJSONArray(myPublisher, cvs);
                                    }
                                }
                                if (versionsArray.length() == 0) {
                                    versionsArray = JsonUtil.getJSONArray(
                                            VERSION_NAMES[versions.ordinal()], cvsObj);
                                }
    
                                callback.onResponse(requestId, status, versionsArray);
                            }
                        } else {
                            // 如果没有缓存的数据,试下重新请求数据
                            fetchAndCacheVersions();
                        }
                    }
        });
    }

    private void fetchAndCacheVersions() {
        RequestManager.remote().load(context, "/cvs", null, "grade", requestTag, JSONObject.class,
                new ResponseCallback<JSONObject>() {
                    @Override
                    public void onResponse(int requestId, ApiResult status, JSONObject response) {
                        recordFetchTime();
                        // Only a response with code 100 and at least one entry is cached, but the
                        // callback below is still called for every response.
                        if (100 == status.getCode() && response.length() > 0) {
                            // 如果拿到了数据,缓存起来
                            try {
                                JSONObject cache = new JSONObject();
                                // The wrapper's _id is CACHE_KEY, the same key readCachedVersions
                                // passes to the local load, and the payload sits under "data",
                                // where that method reads it.
                                cache.put(ID_KEY, CACHE_KEY);
                                cache.put(DATA_KEY, response);
                                CacheStore.save(context, "grade", JSONObject.class, cache.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (callback != null && versions != null) {
                            // The remote path reads the top-level array directly and skips the
                            // per-publisher semester lookup that the cache path does.
                            JSONArray versionsArray = JsonUtil
                                    .getJSONArray(VERSION_NAMES[versions.ordinal()], response);
                            callback.onResponse(requestId, status, versionsArray);
                        }
                    }
        });
    }
}
