/*
 * Stand-in for Tinker's com.tencent.tinker.lib.service.DefaultTinkerResultService (hot fixes),
 * which no registry serves: the service told the outcome of a patch. TinkerInstaller starts it
 * with the outcome, which it hands to onPatchResult.
 */
package com.tencent.tinker.lib.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DefaultTinkerResultService extends Service {
    public static final String EXTRA_RESULT = "result";

    /**
     * This does nothing here, where Tinker's default ends the patch process and deletes the patch
     * file.
     */
    public void onPatchResult(PatchResult result) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onPatchResult((PatchResult) intent.getSerializableExtra(EXTRA_RESULT));
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
