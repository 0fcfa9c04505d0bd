/*
 * JSON key names for a CDN config map; Mobile lists the keys inside its mobile entry.
 */
package com.prinerel.android.phone.model.scheme;

public interface CDNConfig {
    String mobile = "mobile";

    public interface Mobile {
        String https_hls = "https_hls";
        String http_hls = "http_hls";
        String prefix = "prefix";
        String backup_hls = "backup_hls";
    }
}
