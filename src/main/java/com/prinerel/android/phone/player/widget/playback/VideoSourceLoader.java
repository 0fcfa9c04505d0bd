/*
 * Picks the HLS stream for the current clarity, prefers a finished download for the same theme and
 * video, and hands the final URL back with EVENT_SET_URL. loadVideoSource runs on
 * EVENT_LOAD_SOURCE and stores the chosen URL in videoUrl. QUERY_VIDEO_URL returns that value, and
 * the next load uses it to tell whether the previous source was a file. File URIs are copied to a
 * cache on an I/O thread before the URL is sent on the main thread; remote URLs are sent at once.
 */
package com.prinerel.android.phone.player.widget.playback;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.prinerel.android.phone.utils.BundleBuilder;
import com.prinerel.android.phone.player.util.ContentQuery;
import com.prinerel.android.phone.player.util.FileUriUtils;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.player.widget.controls.HideAllControlsPanel;
import com.prinerel.android.phone.support.download.VideoDownloadManager;
import com.prinerel.android.phone.support.download.VideoFileCipher;

import io.reactivex.annotations.NonNull;
import io.reactivex.Observable;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * 加载视频资源
 */

public class VideoSourceLoader extends HideAllControlsPanel {

    public final static int EVENT_SET_URL       = 1210;
    public final static int EVENT_LOAD_SOURCE   = 1220;

    public final static int QUERY_VIDEO_URL = 1230;

    /**
     * The last URL chosen; null until the first load.
     */
    private String videoUrl;

    @Override
    public void onEventReceived(int what, Bundle extra) {
        switch (what) {
            case EVENT_LOAD_SOURCE: //  加载源
                loadVideoSource();
                break;
        }
    }

    @Override
    public Object tryQuery(int what) {
        switch (what) {
            case QUERY_VIDEO_URL:
                return videoUrl;
        }
        return null;
    }

    private void loadVideoSource() {
        // Read before videoUrl is replaced, so it describes the previous source. If that was a
        // file URI, the download lookup below is skipped and the new HLS URL is used.
        boolean cached = FileUriUtils.isFileUri(videoUrl);
        List<Map<String, Object>> info = (List<Map<String, Object>>) queryValue(438);
        String rate = (String) queryValue(830);

        // No matching stream yields null. The empty check then shows a toast, sends 620 and
        // returns without sending EVENT_SET_URL.
        videoUrl = findHlsUrl(info, rate);
        if (TextUtils.isEmpty(videoUrl)) {
            Toaster.show("视频地址为空！");
            onEvent2(620, null);
            return;
        }

        /* 先从缓存中读取 */
        if (!cached) {
            ContentQuery topicData = ContentQuery.of(queryValue(VideoInfoProvider.KEY_TOPIC_DATA));
            VideoDownloadManager.DownloadQuery downloadQuery = new VideoDownloadManager.DownloadQuery();
            downloadQuery.setThemeId(topicData.get("c_themeId").asString());
            downloadQuery.setVideoId(topicData.get("video", "id").asString());
            List<VideoDownloadManager.DownloadTask> tasks = VideoDownloadManager
                                                                    .getInstance()
                                                                    .queryTasks(downloadQuery);
            // 1323 is sent whenever any task exists. The URL switches to the local file only when
            // the first task is SUCCESSFUL, which also sends 823 and the title with the cached
            // tag.
            if (tasks != null && !tasks.isEmpty()) {
                onEvent2(1323, null);
                VideoDownloadManager.DownloadTask downloadedTask = tasks.get(0);
                if (VideoDownloadManager.DownloadState.SUCCESSFUL == downloadedTask.state) {
                    onEvent2(823, null);
                    Object title = queryValue(431);
                    onEvent2(1620,
                            BundleBuilder.create()
                                         .put("title", "" + title + "[已缓存]")
                                         .getBundle());
                    videoUrl = downloadedTask.systemInfo.localUri; //  从缓存中获取 url
                }
            }
        }

        /* 本地 URL：先复制到缓存再播放 */
        if (FileUriUtils.isFileUri(videoUrl)) {
            onEvent2(2020, BundleBuilder.create()
                                        .put("playLocal", true)
                                        .getBundle());
            // Copying runs on Schedulers.io() and the result arrives on the Android main thread,
            // so EVENT_SET_URL is sent from the UI thread.
            Observable.fromCallable(new Callable<Uri>() {
                @Override
                public Uri call() throws Exception {
                    return VideoFileCipher.copyToCache(context, videoUrl);
                }
            }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.functions.Consumer<Uri>() {
                        @Override
                        public void accept(@NonNull Uri uri) throws Exception {
                            onEvent2(EVENT_SET_URL,
                                    BundleBuilder.create()
                                                 .put("url", uri.toString())
                                                 .getBundle());
                        }
                    }, new io.reactivex.functions.Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            // Copy failed: send 620 and load nothing, as when no stream matches.
                            onEvent2(620, null);
                        }
                    });
        } else {
            /* 远程 URL */
            onEvent2(2020, BundleBuilder.create()
                                        .put("playLocal", false)
                                        .getBundle());
            onEvent2(EVENT_SET_URL, BundleBuilder.create()
                                                 .put("url", videoUrl)
                                                 .getBundle());
        }
    }

    /**
     * Returns the url of the first entry with platform "mobile", format "hls" and clarity equal to
     * rate, or null if none matches. A null info list throws on iteration.
     */
    private String findHlsUrl(List<Map<String, Object>> info, String rate) {
        String url = null;
        for (Map<String, Object> p: info) {
            ContentQuery addr = ContentQuery.of((Object) p);
            boolean isMobile = TextUtils.equals(addr.get("platform").asString(), "mobile");
            boolean isHls = TextUtils.equals(addr.get("format").asString(), "hls");
            boolean isRate = TextUtils.equals(addr.get("clarity").asString(), rate);
            if (isMobile && isHls && isRate) {
                url = addr.get("url").asString();
                break;
            }
        }
        return url;
    }

}
