/*
 * Stand-in for Tinker's com.tencent.tinker.lib.tinker.TinkerInstaller (hot fixes), which no
 * registry serves. Patching the running app's code can't be had here: a patch handed over is not
 * applied, and no patch result follows.
 */
package com.tencent.tinker.lib.tinker;

import android.content.Context;

public class TinkerInstaller {
    private TinkerInstaller() {
    }

    public static void onReceiveUpgradePatch(Context context, String patchLocation) {
    }
}
