/*
 * Every public method posts its work to one single-thread executor. Calls therefore take effect
 * one after another in the order made, and never on the caller's thread. Pause goes straight to
 * the system DownloadManager, while resume, restart, remove and delete work through
 * VideoDownloadManager's task records.
 */
package com.prinerel.android.phone.core.downloadservice.providers;

import android.content.Context;
import android.net.Uri;

import com.prinerel.android.phone.support.download.VideoDownloadManager;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Acts on the rows of {@link DownloadProvider} by download id, on one background thread in call
 * order. The system DownloadManager lets no app pause a download, so pausing stops the system
 * download and keeps VideoDownloadManager's record; resuming and restarting enqueue that record's
 * video again, and VideoDownloadManager replaces a record that has no running download.
 */
public class DownloadManager {

    private final Context context;
    /**
     * One thread for all calls, so a pause followed by a resume always removes before it enqueues
     * again.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    DownloadManager(Context context) {
        this.context = context;
    }

    public void pauseDownload(final long id) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                android.app.DownloadManager system = (android.app.DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                // The row's download id is passed to the system as is. The VideoDownloadManager
                // record is left untouched.
                system.remove(id);
            }
        });
    }

    public void resumeDownload(long id) {
        enqueueAgain(id);
    }

    public void restartDownload(long id) {
        enqueueAgain(id);
    }

    /**
     * Drops the records and their system downloads.
     */
    public void remove(final long... ids) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                VideoDownloadManager.getInstance().removeDownloads(ids);
            }
        });
    }

    /**
     * Like remove, and also deletes the downloaded files.
     */
    public void delete(final long... ids) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                // Files are deleted before the records are removed, because the local uri is known
                // only from a record. Tasks without system info or a local uri have no file to
                // delete.
                for (VideoDownloadManager.DownloadTask task : VideoDownloadManager.getInstance().queryAllTasks()) {
                    if (task.systemInfo != null && task.systemInfo.localUri != null && contains(ids, task.id)) {
                        new File(Uri.parse(task.systemInfo.localUri).getPath()).delete();
                    }
                }
                VideoDownloadManager.getInstance().removeDownloads(ids);
            }
        });
    }

    /**
     * An id with no record does nothing.
     */
    private void enqueueAgain(final long id) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                // Scans all records linearly. The first with this id is enqueued from its stored
                // video info, and the scan stops.
                for (VideoDownloadManager.DownloadTask task : VideoDownloadManager.getInstance().queryAllTasks()) {
                    if (task.id == id) {
                        VideoDownloadManager.getInstance().enqueue(task.videoInfo);
                        return;
                    }
                }
            }
        });
    }

    private static boolean contains(long[] ids, long id) {
        for (long each : ids) {
            if (each == id) {
                return true;
            }
        }
        return false;
    }
}
