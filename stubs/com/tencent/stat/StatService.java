/*
 * Stand-in for Tencent MTA's com.tencent.stat.StatService (app statistics), which no registry
 * serves. The statistics service can't be had here: these calls record nothing.
 */
package com.tencent.stat;

import android.content.Context;

public class StatService {
    private StatService() {
    }

    public static void startStatService(Context context, String appKey, String sdkVersion) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
