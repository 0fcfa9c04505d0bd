/*
 * Key names for a done-activity record: statuses, task and activity scores, scoreType and repeat.
 */
package com.prinerel.android.phone.model.scheme;

public interface YCSchemeDoneActivity {
    public static final String activityStatus = "activityStatus";
    public static final String taskStatus = "taskStatus";
    public static final String taskScore = "taskScore";
    public static final String activityScore = "activityScore";
    public static final String scoreType = "scoreType";
    public static final String repeat = "repeat";

    /**
     * Keys inside activityStatus, tying the result to its topic, chapter, activity and task, with
     * isPassed and from.
     */
    public interface ActivityStatus {
        public static final String topic = "topic";
        public static final String chapter = "chapter";
        public static final String activity = "activity";
        public static final String videos = "videos";
        public static final String task = "task";
        public static final String isPassed = "isPassed";
        public static final String from = "from";
    }
}
