/*
 * Turns the video's address list into a playable source when EVENT_LOAD_VIDEO arrives, and hands
 * the result back as EVENT_SET_URL with a url bundle. Remote URLs are passed on directly. File
 * URIs are first copied by VideoFileCipher on an IO thread, and the resulting Uri is sent from the
 * main thread. An empty result or a failed copy raises event 620 instead. The last picked URL is
 * kept in a field and returned for KEY_VIDEO_URL.
 */
package com.prinerel.android.phone.player.widget.video;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.prinerel.android.phone.utils.BundleBuilder;
import com.prinerel.android.phone.player.util.ContentQuery;
import com.prinerel.android.phone.player.util.FileUriUtils;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.player.widget.controls.HideAllControlsPanel;
import com.prinerel.android.phone.support.download.VideoFileCipher;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class VideoSourceResolver extends HideAllControlsPanel {

    /**
     * 事件
     */
    // 设置视频源
    public static final int EVENT_SET_URL = 1210;
    // 加载视频
    public static final int EVENT_LOAD_VIDEO = EVENT_SET_URL + 10;

    /**
     * 额外参数
     */
    public static final int KEY_VIDEO_URL = 1230;

    /**
     * Null until the first load, and replaced on every load even when no address matches.
     */
    private String videoUrl;

    @Override
    public void onEventReceived(int event, Bundle args) {
        switch (event) {
            case EVENT_LOAD_VIDEO:
                resolveAndPlay();
                break;
        }
    }

    @Override
    public Object tryQuery(int key) {
        switch (key) {
            case KEY_VIDEO_URL:
                return videoUrl;
        }

        return null;
    }

    private void resolveAndPlay() {
        FileUriUtils.isFileUri(videoUrl);

        // pick the mobile hls url for the current quality
        videoUrl = pickHlsUrl((List<Map<String, Object>>) queryValue(438),
                (String) queryValue(830));

        // play a url or local file
        if (TextUtils.isEmpty(videoUrl)) {
            // pickHlsUrl returns null when nothing matches, and TextUtils.isEmpty treats null as
            // empty, so this branch covers both a missing and an empty URL; a toast is shown and
            // then event 620 is raised.
            Toaster.show("视频地址为空！");
            onEvent2(620, null);
        } else if (FileUriUtils.isFileUri(videoUrl)) {
            // Event 2020 tells listeners whether the source is local before loading starts.
            onEvent2(2020, BundleBuilder.create()
                    .put("playLocal", Boolean.valueOf(true)).getBundle());

            // The copy runs on the IO scheduler and its result is observed on the main thread, so
            // both callbacks raise their events there.
            Observable.fromCallable(new Callable<Uri>() {
                @Override
                public Uri call() throws Exception {
                    return VideoFileCipher.copyToCache(context, videoUrl);
                }
            })
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Uri>() {
                        @Override
                        public void accept(@NonNull Uri uri) throws Exception {
                            onEvent2(EVENT_SET_URL, BundleBuilder.create()
                                    .put("url", uri.toString()).getBundle());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            onEvent2(620, null);
                        }
                    });
        } else {
            onEvent2(2020, BundleBuilder.create()
                    .put("playLocal", Boolean.valueOf(false)).getBundle());
            onEvent2(EVENT_SET_URL, BundleBuilder.create().put("url", videoUrl).getBundle());
        }
    }

    /**
     * Returns the URL of the first address that is on the mobile platform, in HLS format and of
     * the requested clarity, or null when none matches.
     */
    private String pickHlsUrl(List<Map<String, Object>> adds, String quality) {
        for (Map<String, Object> add : adds) {
            ContentQuery address = ContentQuery.of((Object) add);
            boolean isMobile = TextUtils.equals(address.get("platform").asString(), "mobile");
            boolean isHls = TextUtils.equals(address.get("format").asString(), "hls");
            boolean qualitySatisfied = TextUtils.equals(address.get("clarity").asString(), quality);

            if (isMobile && isHls && qualitySatisfied) {
                return address.get("url").asString();
            }
        }

        return null;
    }

}
