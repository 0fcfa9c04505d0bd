/*
 * Holds the keys topicId, videoId and videoType, plus the two VIDEO_TYPE_ strings.
 */
package com.prinerel.android.phone.model.scheme;

public interface YCSchemeVideoRelation {
    String topicId = "topicId";
    String videoId = "videoId";
    String videoType = "videoType";

    String VIDEO_TYPE_GUIDE = "guide_video";
    String VIDEO_TYPE_NORMAL = "normal_video";
}
