/*
 * Key names for a config record whose video entry holds domain and prefix.
 */
package com.prinerel.android.phone.model.scheme;

public interface YCSchemeConfig {
    public static final String video = "video";

    public interface Video {
        public static final String domain = "domain";
        public static final String prefix = "prefix";
    }
}
