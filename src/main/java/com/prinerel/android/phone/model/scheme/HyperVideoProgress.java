/*
 * Key names for one playback progress record: action, time, start and end point.
 */
package com.prinerel.android.phone.model.scheme;

/**
 * 超级视频播放进度结构
 */
public interface HyperVideoProgress {
    String actionType = "actionType";

    String time = "time";

    String startPoint = "startPoint";

    String endPoint = "endPoint";
}
