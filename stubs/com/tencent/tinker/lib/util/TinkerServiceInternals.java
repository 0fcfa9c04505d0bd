/*
 * Stand-in for Tinker's com.tencent.tinker.lib.util.TinkerServiceInternals (hot fixes), which no
 * registry serves. No patch process is ever started here, so there is none to end.
 */
package com.tencent.tinker.lib.util;

import android.content.Context;

public class TinkerServiceInternals {
    private TinkerServiceInternals() {
    }

    public static void killTinkerPatchServiceProcess(Context context) {
    }
}
