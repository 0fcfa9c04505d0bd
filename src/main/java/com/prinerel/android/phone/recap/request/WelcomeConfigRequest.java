/*
 * Fetches welcome-screen configuration, preloads the image of every entry aimed at android, and
 * yields at most one image URL together with its navigation target. convert passes the body to
 * parseWelcomeItems, which returns an Optional pair so callers can tell when nothing should be
 * shown. Image preloading is posted to the main thread and is not awaited.
 */
package com.prinerel.android.phone.recap.request;

import android.util.Pair;

import com.google.common.base.Optional;
import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.YCMathApplication;
import com.prinerel.android.phone.recap.callback.GsonUtils;
import com.prinerel.android.phone.recap.callback.MainThreadExecutor;
import com.prinerel.android.phone.recap.data.BaseResult;
import com.prinerel.android.phone.recap.data.Request2;
import com.prinerel.android.phone.recap.data.Request2.HttpMethod;
import com.prinerel.android.phone.recap.data.Request2.RequestBuilder;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.utils.JsonPath;

import java.util.List;
import java.util.Map;

public class WelcomeConfigRequest extends DataLoader {
    private static final String BASE_URL = AppConfig.API_HOST;
    private static final String WELCOME_PATH = "/config/welcome";

    @Override
    protected Object convert(BaseResult br) throws Exception {
        return parseWelcomeItems(br);
    }

    @Override
    protected final Request2 buildRequest() {
        return RequestBuilder.create()
                .method(HttpMethod.GET)
                .url(BASE_URL + WELCOME_PATH)
                .build();
    }

    /**
     * The body must be a JSON array of objects. Every android entry is preloaded even when hidden,
     * and a later shown entry overwrites an earlier one, so the last shown entry wins. For entries
     * A (android, shown), B (ios only) and C (android, hidden), A and C are preloaded and A's url
     * and target are returned.
     */
    protected Optional<Pair<String, String>> parseWelcomeItems(BaseResult br) throws Exception {
        List<Map<String, Object>> ret = (List<Map<String, Object>>) GsonUtils.fromJson2(br.body);
        Pair<String, String> imageUrl = null;
        for (Map<String, Object> map : ret) {
            JsonPath path = JsonPath.of(map);
            List<Object> platforms = path.get("platform").asList();
            if (platforms.contains("android")) {
                String url = path.get("url").asString();
                preloadImage(url);
                if (path.get("show").asBoolean()) {
                    final String target = path.get("navigateTarget").asString();
                    imageUrl = Pair.create(url, target);
                }
            }
        }

        // Absent when no android entry has show set.
        return Optional.fromNullable(imageUrl);
    }

    /**
     * Posted through MainThreadExecutor so that parsing does not wait for the download. Skipping
     * the memory cache fetches the image ahead of time without holding it in memory.
     */
    private static void preloadImage(final String url) {
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                com.bumptech.glide.Glide.with(YCMathApplication.getContext()).load(url).skipMemoryCache(true).preload();
            }
        });
    }
}
