/*
 * URL helpers: one checks for the API host prefix, the other builds GET query strings from a
 * parameter map.
 */
package com.prinerel.android.phone.recap.callback;

import android.net.Uri;

import com.google.common.base.Strings;
import com.prinerel.android.phone.AppConfig;

import java.util.Iterator;
import java.util.Map;

import static com.google.common.base.Preconditions.checkArgument;

public class UrlUtils {

    public static boolean isApiUrl(String url) {
        return url.startsWith(AppConfig.API_HOST);
    }

    public static String appendParams(String baseUrl, Map<String, Object> params) {
        checkArgument(!Strings.isNullOrEmpty(baseUrl));
        // Only http or https URLs made of letters, digits, dash, underscore, dot, colon and slash
        // pass, so a base URL that already has ? or = is rejected.
        checkArgument(baseUrl.matches("https?://[a-zA-Z0-9\\-_.:/]+"), baseUrl);
        checkArgument(params != null);

        if (params.isEmpty()) {
            return baseUrl;
        }

        StringBuilder builder = new StringBuilder(baseUrl);
        builder.append("?");

        for (Iterator<String> iterator = params.keySet().iterator(); iterator.hasNext(); ) {
            String key = iterator.next();
            Object value = params.get(key);
            builder.append(key).append("=").append(Uri.encode(String.valueOf(value)));
            builder.append("&");
        }
        // Removes the trailing &. For example, {a=1, b=x y} gives base?a=1&b=x%20y. Values are
        // encoded but keys are not.
        builder.deleteCharAt(builder.length() - 1);
        return builder.toString();
    }
}
