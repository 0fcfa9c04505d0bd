/*
 * Key names for one wealth detail entry: userId, type and detailType, timestamp and day, a count,
 * and the activityId and chapterId it refers to.
 */
package com.prinerel.android.phone.model.scheme;

public interface YCSchemeWealthDetail {
    public static final String _id = "_id";
    public static final String userId = "userId";
    public static final String type = "type";
    public static final String timestamp = "timestamp";
    public static final String day = "day";
    public static final String count = "count";
    public static final String activityId = "activityId";
    public static final String chapterId = "chapterId";
    public static final String detailType = "detailType";
}
