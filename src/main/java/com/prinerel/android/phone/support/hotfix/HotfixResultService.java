/*
 * Receives Tinker's patch outcome and completes the state flow that HotfixManager.requestPatch
 * started. A successful upgrade patch moves pending to installed, while any other result moves it
 * back to ready so a new request can run.
 */
package com.prinerel.android.phone.support.hotfix;

import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.util.TinkerServiceInternals;
import com.prinerel.android.phone.utils.Logger;

public class HotfixResultService extends DefaultTinkerResultService {
    @Override
    public void onPatchResult(PatchResult result) {
        Logger.trace(result);

        // Done before any state check, so the patch process is killed for every result, including
        // unexpected ones.
        TinkerServiceInternals.killTinkerPatchServiceProcess(getApplicationContext());

        HotfixManager.HotfixState state = HotfixManager.getInstance().getState();
        // A result arriving while not pending did not come from requestPatch, so the state is left
        // untouched.
        if (state != HotfixManager.HotfixState.pending) {
            Logger.error("unexpected state: " + state);
            return;
        }

        // A null result, a failure or a non-upgrade patch all count as failure.
        if (result == null || !result.isSuccess || !result.isUpgradePatch) {
            Logger.error("unexpected result: " + result);
            HotfixManager.getInstance().setState(HotfixManager.HotfixState.ready);
            return;
        }

        Logger.debug(String.format("patch %s has been installed", result.patchTinkerID));
        HotfixManager.getInstance().setState(HotfixManager.HotfixState.installed);
    }
}
