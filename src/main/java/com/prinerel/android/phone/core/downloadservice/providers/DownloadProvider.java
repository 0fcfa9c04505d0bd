/*
 * A process-wide singleton that turns VideoDownloadManager's task list into a map of ContentValues
 * rows and pushes it to registered observers. startMonitor and stopMonitor count screens. While
 * the count is above zero, a ContentObserver on UpdateManager.DOWNLOADS_URI and an EventBus
 * subscription both call refresh, which reloads on one worker thread. queryRow is the synchronous
 * path for a single row and uses the same toRow.
 */
package com.prinerel.android.phone.core.downloadservice.providers;

import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;

import com.prinerel.android.phone.support.download.VideoDownloadManager;
import com.prinerel.android.phone.util.DataParser;
import com.prinerel.android.phone.support.update.UpdateManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Hands the video downloads that VideoDownloadManager records to its observers, as one row per
 * video keyed by its refer id (DataParser.buildReferId of the course, theme, topic and video ids).
 * A row holds "_id" (the download id), "refer_id", "title",
 * "status", "reason" and "local_uri". The status is the system DownloadManager status one bit up:
 * 2 pending, 4 running, 8 paused, 16 successful, 32 failed. A record whose system download is gone,
 * as after {@link DownloadManager#pauseDownload(long)}, counts as paused.
 * <p/>
 * While monitored, every change the system reports for the app's downloads, and every finished
 * download, reads the records again on a background thread and calls the observers there.
 */
public class DownloadProvider {

    public interface DownloadObserver {
        /**
         * Called on a background thread. Readers lock the map while they read it, because the
         * next refresh refills the same map under that lock.
         */
        void onDataChanged(Map<String, ContentValues> videos);
    }

    private static DownloadProvider instance;

    /**
     * Synchronized so two threads cannot create two instances. Only the application context is
     * kept, so no activity is held through it.
     */
    public static synchronized DownloadProvider getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadProvider(context.getApplicationContext());
        }
        return instance;
    }

    private final Context context;
    private final DownloadManager downloadManager;
    /**
     * Copy-on-write, so observers can be added or removed while refresh iterates over them on the
     * worker thread.
     */
    private final List<DownloadObserver> observers = new CopyOnWriteArrayList<>();
    /**
     * Filled with new ContentValues on every refresh, so a reader can tell a changed row from the
     * one it kept.
     */
    private final Map<String, ContentValues> videos = new HashMap<>();
    /**
     * One thread, so refreshes run one at a time in the order requested and never overlap in
     * filling the map.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    /**
     * Built with no Handler. It only queues a refresh, so the thread onChange runs on does no
     * reading itself.
     */
    private final ContentObserver changeObserver = new ContentObserver(null) {
        @Override
        public void onChange(boolean selfChange) {
            refresh();
        }
    };
    /**
     * One count per startMonitor not yet matched by stopMonitor. A screen that starts before the
     * previous one stops keeps the monitor running.
     */
    private int monitors;

    private DownloadProvider(Context context) {
        this.context = context;
        this.downloadManager = new DownloadManager(context);
    }

    public DownloadManager getDownloadManager() {
        return downloadManager;
    }

    public void addObserver(DownloadObserver observer) {
        // Adding the same observer twice keeps one entry, so it is notified once per refresh.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(DownloadObserver observer) {
        observers.remove(observer);
    }

    /**
     * Also reads the records once at once, so a new observer gets the current rows.
     */
    public synchronized void startMonitor() {
        // Only the change from 0 to 1 registers. Example: start, start, stop leaves the count at 1
        // with both registrations in place, and the second stop removes them.
        if (monitors++ == 0) {
            context.getContentResolver().registerContentObserver(Uri.parse(UpdateManager.DOWNLOADS_URI), true, changeObserver);
            EventBus.getDefault().register(this);
        }
        refresh();
    }

    public synchronized void stopMonitor() {
        // A stop with no start pending is ignored instead of driving the count negative.
        if (monitors > 0 && --monitors == 0) {
            context.getContentResolver().unregisterContentObserver(changeObserver);
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The system reports success before VideoDownloadManager finishes the file, so the row turns
     * successful only with this event.
     */
    @Subscribe
    public void onDownloadComplete(VideoDownloadManager.DownloadCompleteEvent event) {
        refresh();
    }

    private void refresh() {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                // Records are read before the lock is taken, so readers wait only for the clear
                // and refill, not for the query.
                List<VideoDownloadManager.DownloadTask> tasks = VideoDownloadManager.getInstance().queryAllTasks();
                synchronized (videos) {
                    videos.clear();
                    for (VideoDownloadManager.DownloadTask task : tasks) {
                        videos.put(referId(task), toRow(task));
                    }
                }
                // Observers are called after the lock is released, each with the same map object,
                // on the worker thread.
                for (DownloadObserver observer : observers) {
                    observer.onDataChanged(videos);
                }
            }
        });
    }

    /**
     * The row of the download of this key, or null when there is none.
     */
    public ContentValues queryRow(String referId) {
        // Runs on the caller's thread and reads every record. The first matching refer id wins,
        // and the row returned is freshly built, not the one in the map.
        for (VideoDownloadManager.DownloadTask task : VideoDownloadManager.getInstance().queryAllTasks()) {
            if (referId(task).equals(referId)) {
                return toRow(task);
            }
        }
        return null;
    }

    private static String referId(VideoDownloadManager.DownloadTask task) {
        VideoDownloadManager.VideoInfo info = task.videoInfo;
        return DataParser.buildReferId(info.courseId, info.themeId, info.topicId, info.videoId);
    }

    private static ContentValues toRow(VideoDownloadManager.DownloadTask task) {
        ContentValues row = new ContentValues();
        row.put("_id", task.id);
        row.put("refer_id", referId(task));
        row.put("title", task.videoInfo.title);
        row.put("status", toStatus(task));
        // Without system info, the row still has every column: reason 0 and a null local_uri.
        if (task.systemInfo != null) {
            row.put("reason", task.systemInfo.reason);
            row.put("local_uri", task.systemInfo.localUri);
        } else {
            row.put("reason", 0);
            row.putNull("local_uri");
        }
        return row;
    }

    private static int toStatus(VideoDownloadManager.DownloadTask task) {
        switch (task.state) {
            case PENDING:
                return 2;
            case RUNNING:
                return 4;
            case SUCCESSFUL:
                return 16;
            default:
                // For any other state, no system info or a system paused status gives 8, and
                // anything else gives 32.
                boolean paused = task.systemInfo == null
                        || task.systemInfo.status == android.app.DownloadManager.STATUS_PAUSED;
                return paused ? 8 : 32;
        }
    }
}
