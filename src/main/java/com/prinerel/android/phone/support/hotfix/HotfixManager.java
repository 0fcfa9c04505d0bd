/*
 * Fetches and installs a hot patch in three steps. requestPatch asks the server through
 * DeviceInfoUploadRequest, applyResponse reads the patch description from a 200 reply and
 * downloads the bytes into the app's private "patch" directory, and installPatch hands that file
 * to Tinker. A single state value, held by the process-wide instance, goes from ready to pending
 * when a request starts. It returns to ready on a 204 reply, any other status, or any error, and
 * HotfixResultService later moves it from pending to installed or back to ready. Because
 * requestPatch only proceeds from ready, at most one request or install is outstanding at a time.
 */
package com.prinerel.android.phone.support.hotfix;

import android.content.Context;
import android.support.annotation.WorkerThread;
import android.support.annotation.MainThread;

import com.google.common.io.Files;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.prinerel.android.phone.AppInfo;
import com.prinerel.android.phone.YCMathApplication;
import com.prinerel.android.phone.recap.callback.SafeObserver;
import com.prinerel.android.phone.recap.support.HttpClientHolder;
import com.prinerel.android.phone.recap.request.DeviceInfoUploadRequest;
import com.prinerel.android.phone.recap.response.HttpResponse;
import com.prinerel.android.phone.recap.response.Response2;
import com.prinerel.android.phone.utils.JsonPath;
import com.prinerel.android.phone.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.UUID;

import okhttp3.Request;
import okhttp3.internal.Util;

public class HotfixManager {
    /**
     * Created eagerly, so state and patchInfo are shared by every caller in the process, including
     * HotfixResultService.
     */
    private static HotfixManager instance = new HotfixManager();

    /**
     * Starts at ready so the first requestPatch call goes ahead.
     */
    private HotfixState state = HotfixState.ready;
    /**
     * Each field is filled from the JSON key of the same name in a 200 reply; only patchUrl is
     * used by this class.
     */
    public static class PatchInfo {
        public String patchUrl;
        public int patchSize;
        public String patchDescription;
        public String patchPriority;
    }
    /**
     * Overwritten on every 200 reply, before the download or install has succeeded; getPatchInfo
     * hides it until the state is installed.
     */
    private PatchInfo patchInfo = null;

    private HotfixManager() {
    }

    public static HotfixManager getInstance() {
        return instance;
    }

    public HotfixState getState() {
        return state;
    }

    public void setState(HotfixState state) {
        this.state = state;
    }

    /**
     * A patch still pending or one that failed is never exposed, because the result service sets
     * installed only after Tinker reports success.
     */
    public PatchInfo getPatchInfo() {
        return state == HotfixState.installed ? patchInfo : null;
    }

    @MainThread
    public void requestPatch() {
        if (!AppInfo.isPatchable()) {
            return;
        }

        // Pending means a request or Tinker install is still outstanding, and installed means a
        // patch already went in. Both states turn further calls into a logged no-op.
        if (state != HotfixState.ready) {
            Logger.warn("unexpected state: " + state);
            return;
        }
        state = HotfixState.pending;

        // onNext performs the blocking download and install directly, and both helpers it reaches
        // are annotated @WorkerThread.
        new DeviceInfoUploadRequest().setRunOnMain(false).load().subscribe(
                new SafeObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((Response2) o);
                    }

                    // Any exception from reading the JSON, downloading or installing goes to
                    // onError, so a failed attempt never leaves the state stuck at pending.
                    public void handleResponse(Response2<Map<String, Object>> response) {
                        try {
                            applyResponse((HttpResponse) response);
                        } catch (Exception e) {
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Going back to ready lets a later requestPatch try again.
                        state = HotfixState.ready;
                    }
                }
        );
    }

    /**
     * On a 200 reply the state deliberately stays pending, because only HotfixResultService may
     * decide installed or ready. For example, a 204 sets ready at once, and a 500 logs an error
     * and also sets ready.
     */
    private void applyResponse(HttpResponse response) throws Exception {
        switch (response.code) {
            case 200: {
                JsonPath data = JsonPath.of(response.body);
                patchInfo = new PatchInfo();
                patchInfo.patchUrl = data.get("patchUrl").asString();
                patchInfo.patchSize = data.get("patchSize").asInt();
                patchInfo.patchDescription = data.get("patchDescription").asString();
                patchInfo.patchPriority = data.get("patchPriority").asString();

                // Runs synchronously inside this call. An IOException from the download propagates
                // to handleResponse, which routes it to onError.
                File file = downloadPatch(patchInfo.patchUrl);
                installPatch(file);
                break;
            }
            case 204: {
                Logger.debug("Request patch: no patch");
                state = HotfixState.ready;
                break;
            }
            default: {
                Logger.error(new IllegalStateException());
                state = HotfixState.ready;
            }
        }
    }

    @WorkerThread
    private File downloadPatch(String url) throws IOException {
        Request request = new Request.Builder().url(url).build();

        // execute() blocks until the response headers arrive. The body stream is consumed by
        // writeFrom and closed in the finally block whether or not the write succeeds.
        InputStream in = HttpClientHolder.getClient().newCall(request).execute().body().byteStream();
        try {
            File dir = YCMathApplication.getContext().getDir("patch", Context.MODE_PRIVATE);
            // A random UUID gives each download a fresh file name, so an earlier patch file is not
            // overwritten.
            File outFile = new File(dir, UUID.randomUUID().toString());
            Files.asByteSink(outFile).writeFrom(in);
            return outFile;
        } finally {
            Util.closeQuietly(in);
        }
    }

    @WorkerThread
    private void installPatch(File file) {
        // Tinker reports the outcome later through HotfixResultService.onPatchResult, and until
        // then the state remains pending.
        TinkerInstaller.onReceiveUpgradePatch(YCMathApplication.getContext(), file.getAbsolutePath());
    }

    /**
     * ready allows a new request, pending blocks one while work is outstanding, and installed
     * blocks one after success.
     */
    public enum HotfixState {
        ready,
        pending,
        installed,
    }
}
