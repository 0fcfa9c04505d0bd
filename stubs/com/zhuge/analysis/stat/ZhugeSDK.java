/*
 * Stand-in for Zhuge's com.zhuge.analysis.stat.ZhugeSDK (app analytics), which no registry serves.
 * The analytics service can't be had here: nothing is recorded, so there is nothing to send.
 */
package com.zhuge.analysis.stat;

import android.content.Context;

public class ZhugeSDK {
    private static final ZhugeSDK INSTANCE = new ZhugeSDK();

    private ZhugeSDK() {
    }

    public static ZhugeSDK getInstance() {
        return INSTANCE;
    }

    /**
     * Sends the events recorded so far.
     */
    public void flush(Context context) {
    }
}
