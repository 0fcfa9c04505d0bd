/*
 * Immutable pair of a video tag and a play position, both fixed at construction.
 */
package com.prinerel.android.phone.eventbus;

/**
 * 视频被关闭时的播放位置(ms), videoTag 标明是哪一个视频
 */
public class VideoPositionEvent {

    private final String videoTag;
    private final int position;

    public VideoPositionEvent(String videoTag, int position) {
        this.videoTag = videoTag;
        this.position = position;
    }
}
