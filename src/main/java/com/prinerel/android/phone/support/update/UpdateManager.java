/*
 * Drives APK self-update. checkUpdate decides from server update info whether to show a forced or
 * optional dialog, and onDownloadClicked then installs an already-downloaded APK or enqueues a
 * DownloadManager download. When that download completes, DownloadService and DownloadReceiver
 * call back into installApk. The state shared across these steps lives in preferences: the last
 * download id and the update info it was for, written together by saveUpdateInfo and cleared by
 * installApk. Matching a new apkUrl against the saved one is how the code recognises a download it
 * already started.
 */
package com.prinerel.android.phone.support.update;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.prinerel.android.phone.utils.AppUtils;
import com.prinerel.android.phone.utils.DeviceInfo;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.YCMathApplication;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.DialogHelper;
import com.prinerel.android.phone.manager.PreferenceManager;
import com.prinerel.android.phone.manager.ResourceHelper;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.utils.MapUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UpdateManager {
    private static UpdateManager instance;
    public static final String DOWNLOADS_URI = "content://downloads/my_downloads";

    /**
     * Every call takes the class lock, and the instance is created on first use.
     */
    public static UpdateManager getInstance() {
        synchronized (UpdateManager.class) {
            if (null == instance) {
                instance = new UpdateManager();
            }
        }

        return instance;
    }

    private UpdateManager() {
    }

    /**
     * Returns true only when a dialog was shown. The checks run in order: null info, "update"
     * false, build not newer, a non-forced download of the same URL still pending or running, and
     * an ignored version. For example, with build 120, installed code 118, a non-forced strategy,
     * version "2.3" stored as ignore_version and showUpToDate false, no dialog is shown and the
     * method returns false; with showUpToDate true the dialog appears anyway.
     */
    public boolean checkUpdate(FragmentActivity activity, Map<String, Object> updateInfo, boolean showUpToDate) {
        boolean shouldUpdate;
        if (updateInfo == null) {
            if (showUpToDate) {
                Toaster.show("已经是最新版本");
            }
            shouldUpdate = false;
        } else if (!MapUtils.getBoolean("update", updateInfo)) {

            if (showUpToDate) {
                Toaster.show("已经是最新版本");
            }
            shouldUpdate = false;

        } else {

            int build = MapUtils.getInt("build", updateInfo);
            int versionCode = DeviceInfo.getVersionCode();
            // Equal codes count as up to date, so only a strictly larger build offers an update.
            if (versionCode >= build) {
                if (showUpToDate) {
                    Toaster.show("已经是最新版本");
                }
                shouldUpdate = false;
            } else {

                String version = MapUtils.getString("version", updateInfo);
                String strategy = MapUtils.getString("strategy", updateInfo);

                String newUrl = MapUtils.getString("apkUrl", updateInfo);
                String savedUrl = MapUtils.getString("apkUrl", getSavedUpdateInfo());
                // A forced update skips this check so its dialog is always shown. A non-forced
                // update returns quietly here, without even the up-to-date toast.
                if (!TextUtils.equals(strategy, "force") && TextUtils.equals(newUrl, savedUrl)) {
                    // A saved id with no row gives status 0, which passes this check.
                    DownloadInfo info =  queryDownload(getSavedDownloadId());
                    int status = info.getStatus();
                    if (status == DownloadManager.STATUS_PENDING || status == DownloadManager.STATUS_RUNNING) {
                        return false;
                    }
                }

                if (showUpToDate || TextUtils.equals(strategy, "force") || !isVersionIgnored(version)) {

                    boolean isForce = TextUtils.equals(strategy, "force");

                    if (isForce) {
                        DialogHelper.showForceUpdateDialog(activity, updateInfo);
                    } else {
                        DialogHelper.showOptionUpdateDialog(activity, updateInfo);
                    }

                    HashMap<String, Object> data = new HashMap<String, Object>();
                    data.put("downloadVersion", version);
                    data.put("isForce", isForce);
                    Analytics.trackEvent("enterAutoUpdatePop", "site", data);
                    shouldUpdate = true;
                } else {
                    shouldUpdate = false;
                }
            }
        }

        return shouldUpdate;
    }

    private boolean isVersionIgnored(String version) {
        String ignore = PreferenceManager.getString("ignore_version");
        return TextUtils.equals(version, ignore);
    }


    /**
     * The download or install is started before the click event is tracked.
     */
    public void onDownloadClicked(Map<String, Object> updateInfo) {

        downloadOrInstall(updateInfo);


        boolean isForce = TextUtils.equals(MapUtils.getString("strategy", updateInfo), "force");
        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("downloadVersion", MapUtils.getString("version", updateInfo));
        data.put("isForce", isForce);
        Analytics.trackEvent("clickAUPDownload", "site", data);
    }

    /**
     * The id and the info are always written as a pair, so a saved id belongs to the saved apkUrl.
     * installApk passes 0 and null to clear both.
     */
    public void saveUpdateInfo(long downloadId, Map<String, Object> data) {
        PreferenceManager.putLong(ResourceHelper.getString2(R.string.sp_version_upgrade_downloadId), downloadId);
        PreferenceManager.putString(ResourceHelper.getString2(R.string.sp_version_upgrade_info), MapUtils.toJson(data));
    }

    public Map<String, Object> getSavedUpdateInfo() {
        String info = PreferenceManager.getString(ResourceHelper.getString2(R.string.sp_version_upgrade_info));
        return AppUtils.fromJsonMap(info);
    }

    public long getSavedDownloadId() {
        return PreferenceManager.getLong(ResourceHelper.getString2(R.string.sp_version_upgrade_downloadId));
    }

    /**
     * Installs the existing file only when the URL matches the saved one and that row's status is
     * SUCCESSFUL. Any other case, including a different URL, a failed or missing row, or a
     * download still running, enqueues a new download.
     */
    public void downloadOrInstall(Map<String, Object> updateInfo) {
        String newUrl = MapUtils.getString("apkUrl", updateInfo);
        String savedUrl = MapUtils.getString("apkUrl", getSavedUpdateInfo());
        if (TextUtils.equals(newUrl, savedUrl)) {
            DownloadInfo info = queryDownload(getSavedDownloadId());
            if (info.getStatus() == DownloadManager.STATUS_SUCCESSFUL) {
                installApk(YCMathApplication.getContext(), info.getLocalFilename());
                return;
            }
        }

        enqueueDownload(updateInfo);
    }

    private long enqueueDownload(Map<String, Object> data) {
        String url = MapUtils.getString("apkUrl", data);

        Context context = YCMathApplication.getContext();
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        long downloadId;
        try {
            // DownloadManager.Request rejects URIs that are not http or https with
            // IllegalArgumentException, which the catch below handles.
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.allowScanningByMediaScanner();
            request.setTitle("洋葱数学");
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            request.setMimeType("application/vnd.android.package-archive");

            // Every download goes to the same fixed name in the public Downloads directory.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "onion");

            downloadId = downloadManager.enqueue(request);
            // The service listens for the end of the download, to install the package.
            context.startService(new Intent(context, DownloadService.class).putExtra(DownloadService.EXTRA_DOWNLOAD_URL, url));

        } catch (IllegalArgumentException e) {
            // For a rejected URL, the event is tracked and the URL is handed to whatever app
            // handles a VIEW intent. No DownloadManager download exists, so -1 is used as the id.
            HashMap<String, Object> m = new HashMap<>();
            m.put("apkUrl", url);
            m.put("exception", e.getMessage());
            Analytics.trackEvent("ApkDownloadUrlIllegal", "custom", m);
            Intent downloadIntent = new Intent();
            downloadIntent.setAction("android.intent.action.VIEW");
            downloadIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            downloadIntent.setData(Uri.parse(url));
            context.startActivity(downloadIntent);

            downloadId = -1;
        }
        // Saved even when the id is -1, so a later call sees the same URL. queryDownload(-1) then
        // finds no row and reports status 0.
        saveUpdateInfo(downloadId, data);
        HashMap<String, Object> m = new HashMap<>();
        m.put("apkUrl", url);
        Analytics.trackEvent("gotDownloadApkUrl", "custom", m);

        return downloadId;
    }


    /**
     * Returns a DownloadInfo whose defaults survive when no row matches. getColumnIndexOrThrow
     * throws if a column is missing, and the cursor is closed in every case.
     */
    public DownloadInfo queryDownload(long downloadId) {
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.setDownloadId(downloadId);
        DownloadManager downloadManager = (DownloadManager) YCMathApplication.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = null;
        try {
            cursor = downloadManager.query(query);

            if (cursor != null && cursor.moveToFirst()) {
                {
                    int bytesSoFarIndex = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                    downloadInfo.setBytesSoFar(cursor.getInt(bytesSoFarIndex));

                    int totalBytesIndex = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                    downloadInfo.setTotalSize(cursor.getInt(totalBytesIndex));

                    int statusIndex = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS);
                    downloadInfo.setStatus(cursor.getInt(statusIndex));

                    int localFilenameIndex = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_FILENAME);
                    downloadInfo.setLocalFilename(cursor.getString(localFilenameIndex));
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return downloadInfo;

    }

    public void installApk(Context context, String filePath) {

        if (filePath.contains("file://")) {
            filePath = filePath.substring(filePath.indexOf("://") + 3);
        }

        String apkSignature = SignatureUtil.getArchiveSignature(context, filePath);
        String appSignature = SignatureUtil.getAppSignature(context);
        // Installation is refused only when both signatures are known and differ. If either one is
        // null the APK is installed, and both branches clear the saved download.
        if (!TextUtils.isEmpty(apkSignature) && !TextUtils.isEmpty(appSignature) && !TextUtils.equals(apkSignature, appSignature)) {
            Toaster.show("下载apk签名不一致,建议重试或是到大型应用市场下载");
            saveUpdateInfo(0L, null);
            HashMap<String, Object> map = new HashMap<>();
            map.put("apkSign", apkSignature);
            map.put("appSign", appSignature);
            Analytics.trackEvent("downloadApkSignatureDiff", "custom", map);
        } else {
            File apkFile = new File(filePath);

            Intent updateIntent = new Intent();
            updateIntent.setAction("android.intent.action.VIEW");
            updateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            updateIntent.addCategory("android.intent.category.DEFAULT");
            updateIntent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            context.startActivity(updateIntent);

            // Read before saveUpdateInfo clears it below, because the event needs the strategy and
            // version.
            Map<String, Object> updateInfo = getSavedUpdateInfo();
            boolean isForce = TextUtils.equals(MapUtils.getString("strategy", updateInfo), "force");
            HashMap<String, Object> data = new HashMap<String, Object>();
            data.put("downloadVersion", MapUtils.getString("version", updateInfo));
            data.put("isForce", isForce);
            Analytics.trackEvent("enterAUPDownloadSuccess", "site", data);

            saveUpdateInfo(0L, null);
        }
    }


}
