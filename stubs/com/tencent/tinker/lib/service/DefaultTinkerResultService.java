/*
 * Stand-in for Tinker's com.tencent.tinker.lib.service.DefaultTinkerResultService (hot fixes),
 * which no registry serves: the service told the outcome of a patch. No patch is ever applied
 * here (see TinkerInstaller), so it is never told one.
 */
package com.tencent.tinker.lib.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DefaultTinkerResultService extends Service {
    public void onPatchResult(PatchResult result) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
