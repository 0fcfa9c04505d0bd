package com.prinerel.android.phone.util;

import android.text.TextUtils;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.utils.MapUtils;

import java.util.Map;

/**
 * Reading avatar entries of the shop.
 */
public class AvatarUtils {

    /**
     * The image of an avatar entry: its "link", which the server may give relative to the API
     * host.
     */
    public static String getAvatarUrl(Map<String, Object> avatar) {
        String link = MapUtils.getString("link", avatar);
        if (TextUtils.isEmpty(link) || link.startsWith("http")) {
            return link;
        }
        return AppConfig.API_HOST + link;
    }
}
