/*
 * Stand-in for Tinker's com.tencent.tinker.lib.tinker.TinkerInstaller (hot fixes), which no
 * registry serves. Patching the running app's code can't be had here: a patch handed over is not
 * applied. As Tinker does when it is done with a patch, the outcome (not applied) goes to the
 * app's result service, the service of its manifest that extends DefaultTinkerResultService.
 */
package com.tencent.tinker.lib.tinker;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;

public class TinkerInstaller {
    private TinkerInstaller() {
    }

    /**
     * patchLocation is never read, so any path, even one with no file behind it, gets the same
     * not-applied outcome.
     */
    public static void onReceiveUpgradePatch(Context context, String patchLocation) {
        PatchResult result = new PatchResult();
        result.isUpgradePatch = true;
        result.isSuccess = false;
        try {
            ServiceInfo[] services = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES).services;
            for (ServiceInfo service : services) {
                // A manifest service whose class fails to load makes this call throw
                // IllegalStateException.
                if (DefaultTinkerResultService.class.isAssignableFrom(Class.forName(service.name))) {
                    context.startService(new Intent().setClassName(context, service.name)
                            .putExtra(DefaultTinkerResultService.EXTRA_RESULT, result));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
