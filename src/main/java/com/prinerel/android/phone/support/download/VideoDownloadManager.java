/*
 * Queues single-file video downloads through the Android DownloadManager and keeps one Realm
 * DownloadEntity per download, keyed by the system download id. enqueue checks the VideoInfo and
 * signs its url through SignVideoRequest; startDownload then refuses a duplicate theme, topic and
 * video unless the existing task is FAILED, enqueues the system request and saves the entity.
 * queryTasks joins each stored entity with its system row and the VideoFileCipher header state to
 * derive a DownloadState. VideoDownloadReceiver reacts to completion by inverting the downloaded
 * file's header, which moves a task from RUNNING to SUCCESSFUL. The manager has no fields; shared
 * state lives in Realm and the system download table.
 */
package com.prinerel.android.phone.support.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.facebook.common.internal.Sets;
import com.google.common.base.Preconditions;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.YCMathApplication;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.recap.callback.DeprecatedSafeObserver;
import com.prinerel.android.phone.recap.callback.SafeObserver;
import com.prinerel.android.phone.recap.request.SignVideoRequest;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.utils.PreferenceStore;

import io.reactivex.Observable;
import io.realm.RealmQuery;
import io.realm.Sort;
import io.realm.Realm;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.collect.Lists.newArrayList;

/**
 * 这是一个专门用来管理视频下载的组件。每一个下载都是单视频单文件，不存在多个视频文件打包的情况。
 * <p/>
 * 注意:
 * <ol>
 * <li>
 * <code>VideoDownloadManager</code>使用Realm来持久化下载记录。
 * </li>
 * </ol>
 */
public class VideoDownloadManager {

    private VideoDownloadManager() {
    }

    /**
     * Created eagerly at class load; since the manager has no fields, every caller shares only the
     * Realm and DownloadManager state behind it.
     */
    private static VideoDownloadManager INSTANCE = new VideoDownloadManager();

    public static VideoDownloadManager getInstance() {
        return INSTANCE;
    }

    /**
     * 任务状态定义对应Android Download Manager的状态以及一些平台本地状态。如遇异常，状态定为<code>FAILED</code>。
     */
    public static enum DownloadState {
        PENDING,
        RUNNING,
        SUCCESSFUL,
        FAILED
    }

    ;

    /**
     * 视频信息。
     */
    public static class VideoInfo {
        public String courseId;
        public String themeId;
        public String unitId;
        public String lessonId;
        public String topicId;
        public String title;
        public String videoId;
        public String url;
    }

    /**
     * 下载任务信息。
     */
    public static class DownloadTask {
        /**
         * Same value as systemInfo.id when a system row exists; it is the DownloadEntity primary
         * key.
         */
        public long id;
        public VideoInfo videoInfo;
        /**
         * Null when the system has no row for this id, in which case state is FAILED.
         */
        public SystemDownloadInfo systemInfo;
        public DownloadState state;

        @Override
        public String toString() {
            return String.format("%s, %s, %s, %s", systemInfo.id, videoInfo.title, videoInfo.url, state);
        }
    }

    /**
     * Android Download Manager的部分下载信息。
     */
    public static class SystemDownloadInfo {
        public long id;
        /**
         * Raw DownloadManager STATUS_* and COLUMN_REASON codes, copied unchanged from the cursor.
         */
        public int status;
        public int reason;
        public long bytesSoFar;
        public long totalSize;
        public String localUri;
    }

    /**
     * 下载队列查询条件。如果不设置任何条件，则默认返回全部下载队列。
     */
    public static class DownloadQuery {
        /**
         * Null or empty strings add no filter, so an empty query matches every stored entity.
         */
        String themeId;
        String topicId;
        String videoId;
        /**
         * Null means no state filter; an empty set, from calling setStates() with no arguments,
         * makes queryTasks drop every task.
         */
        Set<DownloadState> states;

        public void setThemeId(String themeId) {
            this.themeId = themeId;
        }

        public void setTopicId(String topicId) {
            this.topicId = topicId;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        public void setStates(DownloadState... states) {
            this.states = Sets.newHashSet(states);
        }
    }

    /**
     * 下载完成广播事件。
     */
    public static class DownloadCompleteEvent {
    }

    /**
     * 下载。可能因为3G或网络异常导致不能立即启动下载，进队后可以通过{@link #queryTasks(DownloadQuery)}查询队列。
     * <p/>
     * 此方法没有提供异步回调。如果下载已经完成，会有一个EventBus的广播事件。
     *
     * @param info 下载视频信息
     * @throws IllegalArgumentException 如果传入参数不满足业务逻辑
     */
    public void enqueue(final VideoInfo info) {
        // Each identifier and the url must be non-empty before any network or signing work starts;
        // unitId, lessonId and title are not checked.
        checkArgument(!TextUtils.isEmpty(info.courseId));
        checkArgument(!TextUtils.isEmpty(info.themeId));
        checkArgument(!TextUtils.isEmpty(info.topicId));
        checkArgument(!TextUtils.isEmpty(info.videoId));
        checkArgument(!TextUtils.isEmpty(info.url));

        // Read once here and passed down, so the toast choice in startDownload and the allowed
        // network types of the system request agree.
        final boolean allowCellular = PreferenceStore.getBooleanOrDefault("cellular_video_operation_enable", false);
        if (!allowCellular) {
            ConnectivityManager cm = (ConnectivityManager) YCMathApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // Only warns; the download is still queued and waits for Wi-Fi because the system
            // request will not allow mobile networks.
            if (activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                Toaster.showStringRes(R.string.cache_toast_allow_mobile_network);
            }
        }

        // The raw url is not downloaded directly; startDownload runs only after the signing
        // request emits a signed url.
        new SignVideoRequest(info.url).setRunOnMain(false).load().subscribe(new SafeObserver<String>() {
            @Override
            public void onNext(String signedUrl) {
                try {
                    // Failures here, including the duplicate check's IllegalStateException, are
                    // only logged, so the user gets no failure toast for a duplicate.
                    startDownload(signedUrl, info, allowCellular);
                } catch (Exception e) {
                    Logger.error(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Covers failure of the signing request itself, before anything is written to
                // Realm or the system queue.
                super.onError(e);
                Toaster.showStringRes(R.string.cache_toast_enqueue_failure);
            }
        });
    }

    /**
     * Order matters: the duplicate check and cleanup of a failed attempt come first, then the
     * system enqueue, then the Realm save that uses the new system id.
     */
    private void startDownload(String url, VideoInfo info, boolean allowCellular) throws Exception {
        DownloadQuery query = new DownloadQuery();
        query.setThemeId(info.themeId);
        query.setTopicId(info.topicId);
        query.setVideoId(info.videoId);
        List<DownloadTask> tasks = queryTasks(query);
        // queryTasks sorts by id descending, so tasks.get(0) is the stored record with the highest
        // id for this theme, topic and video.
        if (!tasks.isEmpty()) {
            DownloadTask task = tasks.get(0);
            // A PENDING, RUNNING or SUCCESSFUL task blocks re-download; this throw happens outside
            // the try below, so no exception toast is shown.
            if (task.state != DownloadState.FAILED) {
                throw new IllegalStateException();
            }
            // A failed attempt is cleared from Realm and from the system queue before re-queuing,
            // so only the new id remains for this video.
            removeDownloads(task.id);
        }

        // Overwrites the caller's VideoInfo, so both the system request and the stored entity use
        // the signed url.
        info.url = url;
        long downloadId;
        try {
            // If saveEntity throws after this enqueue succeeds, the system download keeps running
            // with no Realm record, and the receiver ignores its completion.
            downloadId = enqueueSystemDownload(info, allowCellular);
            saveEntity(info, downloadId);
        } catch (Exception e) {
            Toaster.showStringRes(R.string.cache_toast_enqueue_exception);
            throw e;
        }

        // Picks the toast that tells the user whether the download may use mobile data or waits
        // for Wi-Fi.
        if (allowCellular) {
            Toaster.showStringRes(R.string.cache_toast_enqueue_success);
        } else {
            Toaster.showStringRes(R.string.cache_toast_enqueue_success_wifi_only);
        }
    }

    /**
     * 根据下载id删除下载队列。
     */
    public void removeDownloads(final long... downloadIds) {
        // Realm rows go first; each id is deleted if present and missing ids are skipped, then the
        // same ids are removed from the system queue.
        deleteEntities(downloadIds);
        removeSystemDownloads(downloadIds);
    }

    /**
     * 查询下载队列。
     *
     * @param query 如果为null，则返回全部下载队列
     */
    public List<DownloadTask> queryTasks(final DownloadQuery query) {
        List<DownloadTask> tasks = newArrayList();
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            RealmQuery<DownloadEntity> realmQuery = realm.where(DownloadEntity.class);
            // A null query skips every filter; the states filter is applied later, after each
            // task's state is derived.
            if (query != null) {
                if (!TextUtils.isEmpty(query.themeId)) {
                    realmQuery.equalTo("themeId", query.themeId);
                }
                if (!TextUtils.isEmpty(query.topicId)) {
                    realmQuery.equalTo("topicId", query.topicId);
                }
                if (!TextUtils.isEmpty(query.videoId)) {
                    realmQuery.equalTo("videoId", query.videoId);
                }
            }
            // Highest id first; each entity triggers its own DownloadManager query below, even if
            // the states filter later drops it.
            for (DownloadEntity entity : realmQuery.findAllSorted("id", Sort.DESCENDING)) {
                DownloadTask task = new DownloadTask();
                task.id = entity.getDownloadId();
                task.videoInfo = new VideoInfo();
                task.videoInfo.courseId = entity.getCourseId();
                task.videoInfo.themeId = entity.getThemeId();
                task.videoInfo.unitId = entity.getUnitId();
                task.videoInfo.lessonId = entity.getLessonId();
                task.videoInfo.topicId = entity.getTopicId();
                task.videoInfo.title = entity.getTitle();
                task.videoInfo.videoId = entity.getVideoId();
                task.videoInfo.url = entity.getUrl();

                SystemDownloadInfo info = querySystemDownload(entity.getDownloadId());
                task.systemInfo = info;
                // FAILED is the default. It stays FAILED when the system has no row, for
                // STATUS_FAILED, and when the header check throws. STATUS_PAUSED counts as PENDING.
                task.state = DownloadState.FAILED;
                if (info != null) {
                    try {
                        switch (info.status) {
                            case DownloadManager.STATUS_PENDING:
                            case DownloadManager.STATUS_PAUSED:
                                task.state = DownloadState.PENDING;
                                break;
                            case DownloadManager.STATUS_RUNNING:
                                task.state = DownloadState.RUNNING;
                                break;
                            case DownloadManager.STATUS_SUCCESSFUL:
                                // A finished system download is only SUCCESSFUL once its header
                                // has been inverted; the file header decides the final state.
                                VideoFileCipher.EncryptionState encryptionState =
                                        VideoFileCipher.detectState(new File(Uri.parse(info.localUri).getPath()));
                                // Decrypted means the system finished but handleDownloadSuccess
                                // has not yet inverted the header, so the task still reports
                                // RUNNING; Unknown throws, is logged below, and leaves the task
                                // FAILED.
                                switch (encryptionState) {
                                    case Decrypted:
                                        task.state = DownloadState.RUNNING;
                                        break;
                                    case Encrypted:
                                        task.state = DownloadState.SUCCESSFUL;
                                        break;
                                    default:
                                        throw new IllegalStateException();
                                }
                                break;
                        }
                    } catch (Exception e) {
                        Logger.error(e);
                    }
                }
                // Filtering after the state is derived means a query for RUNNING also returns
                // downloads the system has finished but whose header is not yet inverted.
                if (query != null && query.states != null && !query.states.contains(task.state)) {
                    continue;
                }
                tasks.add(task);
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }

        return tasks;
    }

    public List<DownloadTask> queryAllTasks() {
        return queryTasks(null);
    }

    /**
     * Builds and queues the system request, then records an analytics event with the ids; the
     * returned id becomes the entity primary key.
     */
    private long enqueueSystemDownload(VideoInfo info, boolean allowCellular) {
        DownloadManager downloadManager = (DownloadManager) YCMathApplication.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(info.url));
        request.setTitle(info.title);
        // The file name joins theme and video ids, e.g. themeId "t1" and videoId "v9" give "t1-v9"
        // in the app's external Downloads directory.
        request.setDestinationInExternalFilesDir(YCMathApplication.getContext(),
                Environment.DIRECTORY_DOWNLOADS, String.format("%s-%s", info.themeId, info.videoId));
        request.setVisibleInDownloadsUi(false);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        // Wi-Fi is always allowed; mobile is OR-ed in only when allowCellular is true, otherwise
        // the flag adds 0.
        int type = DownloadManager.Request.NETWORK_WIFI | (allowCellular ? DownloadManager.Request.NETWORK_MOBILE : 0);
        request.setAllowedNetworkTypes(type);
        long downloadId = downloadManager.enqueue(request);

        Map<String, Object> props = new HashMap<>();
        props.put("downloadId", downloadId);
        props.put("themeId", info.themeId);
        props.put("topicId", info.topicId);
        props.put("videoId", info.videoId);
        Analytics.trackEvent("downloadEnqueue", "download", props);

        return downloadId;
    }

    /**
     * Reads status, reason, local uri and byte counts for one system download id; returns null
     * when the cursor is null or has no row.
     */
    private SystemDownloadInfo querySystemDownload(long downloadId) {
        Cursor c = null;
        try {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            DownloadManager downloadManager = (DownloadManager) YCMathApplication.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
            c = downloadManager.query(query);
            // Only the first row is read, since the filter is a single id; the cursor is closed in
            // finally on every path.
            if (c != null && c.moveToFirst()) {
                int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                int columnReason = c.getColumnIndex(DownloadManager.COLUMN_REASON);
                int columnLocalUri = c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
                int columnBytesDL = c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                int columnTotalSize = c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);

                int status = c.getInt(columnIndex);
                int reason = c.getInt(columnReason);
                String localUri = c.getString(columnLocalUri);
                long bytesSoFar = c.getLong(columnBytesDL);
                long totalSize = c.getLong(columnTotalSize);

                SystemDownloadInfo info = new SystemDownloadInfo();
                info.id = downloadId;
                info.status = status;
                info.reason = reason;
                info.bytesSoFar = bytesSoFar;
                info.totalSize = totalSize;
                info.localUri = localUri;

                return info;
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return null;
    }

    private void removeSystemDownloads(long... downloadIds) {
        DownloadManager downloadManager = (DownloadManager) YCMathApplication.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        downloadManager.remove(downloadIds);
        for (long id : downloadIds) {
            Map<String, Object> props = new HashMap<>();
            props.put("downloadId", id);
            Analytics.trackEvent("downloadRemove", "download", props);
        }
    }

    /**
     * Returns null when no row has this id, including the -1 default used by the completion
     * handler.
     */
    private DownloadEntity queryEntity(long downloadId) {
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            DownloadEntity entity = realm.where(DownloadEntity.class).equalTo("id", downloadId).findFirst();

            // copyFromRealm returns an unmanaged copy, so the entity stays readable after the
            // Realm below is closed and on other threads.
            return entity == null ? null : realm.copyFromRealm(entity);
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * The entity is built unmanaged and copied in one transaction; copyToRealmOrUpdate replaces
     * any row with the same id instead of failing.
     */
    private void saveEntity(final VideoInfo info, long downloadId) {
        final DownloadEntity entity = new DownloadEntity();
        entity.setDownloadId(downloadId);
        entity.setCourseId(info.courseId);
        entity.setThemeId(info.themeId);
        entity.setUnitId(info.unitId);
        entity.setLessonId(info.lessonId);
        entity.setTopicId(info.topicId);
        entity.setTitle(info.title);
        entity.setVideoId(info.videoId);
        entity.setUrl(info.url);

        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.copyToRealmOrUpdate(entity);
                }
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }

    }

    /**
     * All ids are deleted in one transaction, so either every found row is removed or none is.
     */
    private void deleteEntities(final long... downloadIds) {
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    for (long id : downloadIds) {
                        DownloadEntity entity = realm.where(DownloadEntity.class).equalTo("id", id).findFirst();
                        if (entity != null) {
                            entity.deleteFromRealm();
                        }
                    }
                }
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Receives completion broadcasts for every DownloadManager download. Ids with no stored record
     * are ignored. The offline screens' action_start_download_service finishes the downloads that
     * the system completed while no completion reached this receiver.
     */
    public static class VideoDownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Catch-up pass: finds tasks the system reports as finished but whose header is still
            // plain, and completes them.
            if (intent.getAction().equals("action_start_download_service")) {
                for (DownloadTask task : VideoDownloadManager.getInstance().queryAllTasks()) {
                    // A RUNNING state is only derived when a system row exists, so systemInfo is
                    // non-null in this check.
                    if (task.state == DownloadState.RUNNING && task.systemInfo.status == DownloadManager.STATUS_SUCCESSFUL) {
                        handleDownloadSuccess(VideoDownloadManager.getInstance().queryEntity(task.id), task.systemInfo);
                    }
                }
            } else if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                // Missing extra gives -1, for which queryEntity finds no record and the broadcast
                // is ignored.
                final long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                final DownloadEntity entity = VideoDownloadManager.getInstance().queryEntity(downloadId);
                if (entity != null) {
                    SystemDownloadInfo info = VideoDownloadManager.getInstance().querySystemDownload(downloadId);
                    if (info != null) {
                        // Only success and failure are handled; other statuses on a completion
                        // broadcast are ignored.
                        switch (info.status) {
                            case DownloadManager.STATUS_SUCCESSFUL:
                                handleDownloadSuccess(entity, info);
                                break;
                            case DownloadManager.STATUS_FAILED:
                                handleDownloadFailure(entity, info);
                                break;
                        }
                    } else {
                        Logger.error(new IllegalStateException());
                    }
                }
            }
        }

        /**
         * Moves the file work to the io scheduler; the entity is an unmanaged copy, so reading it
         * off the receiving thread is allowed.
         */
        public void handleDownloadSuccess(final DownloadEntity entity, final VideoDownloadManager.SystemDownloadInfo info) {
            Observable.just(0).observeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new DeprecatedSafeObserver<Integer>() {
                @Override
                public void onNext(Integer integer) {
                    try {
                        File file = new File(Uri.parse(info.localUri).getPath());
                        // Guards against a second toggle: a file already inverted fails this
                        // check, is logged, and keeps its encrypted header.
                        Preconditions.checkState(VideoFileCipher.detectState(file) ==
                                VideoFileCipher.EncryptionState.Decrypted);
                        // This inversion is what makes queryTasks report the task as SUCCESSFUL
                        // instead of RUNNING.
                        VideoFileCipher.toggleEncryption(file);
                        // Posted only after the header is inverted, so subscribers that query
                        // tasks see the download as SUCCESSFUL.
                        org.greenrobot.eventbus.EventBus.getDefault().post(new DownloadCompleteEvent());

                        Map<String, Object> props = new HashMap<>();
                        props.put("downloadId", entity.getDownloadId());
                        Analytics.trackEvent("downloadOnSuccess", "download", props);
                    } catch (Exception e) {
                        Logger.error(e);
                    }
                }
            });
        }

        public void handleDownloadFailure(final DownloadEntity entity, final VideoDownloadManager.SystemDownloadInfo info) {
            // Shows the title with the raw numeric DownloadManager reason code, not a readable
            // message.
            Toaster.show(String.format("「%s」下载失败（%s）", entity.getTitle(), info.reason));

            Map<String, Object> props = new HashMap<>();
            props.put("downloadId", entity.getDownloadId());
            props.put("downloadInfoStatus", info.status);
            props.put("downloadInfoReason", info.reason);
            Analytics.trackEvent("downloadOnFailure", "download", props);
        }

    }

}
