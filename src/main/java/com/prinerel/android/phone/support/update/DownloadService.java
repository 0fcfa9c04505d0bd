/*
 * Keeps a DownloadReceiver registered while an APK download runs. UpdateManager.enqueueDownload
 * starts the service with the URL extra, the first valid start registers the receiver, and
 * onDestroy unregisters it. A start with no intent or an empty URL stops the service instead.
 */
package com.prinerel.android.phone.support.update;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.prinerel.android.phone.utils.Logger;

public class DownloadService extends Service {
    /**
     * Only checked for being non-empty; the URL itself is not used by the service.
     */
    public static final String EXTRA_DOWNLOAD_URL = "download.url";

    private DownloadReceiver receiver;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.debug("download service onStartCommand");
        if (null != intent) {
            String downloadUrl = intent.getStringExtra(EXTRA_DOWNLOAD_URL);
            if (TextUtils.isEmpty(downloadUrl)) {
                stopSelf();
            } else {
                // Repeated starts reuse the existing receiver, so it is never registered twice.
                if (null == receiver) {

                    receiver = new DownloadReceiver();
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
                    intentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);

                    registerReceiver(receiver, intentFilter);

                }

            }
        } else {
            Logger.debug("onStartCommand intent is null");
            stopSelf();
        }
        return super.onStartCommand(intent, START_REDELIVER_INTENT, startId);
    }


    @Override
    public void onDestroy() {
        Logger.debug("download service onDestroy");
        // The receiver exists only after a valid start, and unregistering one that was never
        // registered would throw IllegalArgumentException.
        if (null != receiver) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroy();
    }
}
