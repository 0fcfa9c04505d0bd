/*
 * Key names for a chapter detail with a guide video, its topics, and each topic's tasks. Each
 * level has fewer keys than the remote chapter record, and Task holds a single video as flat
 * videoId, videoUrl and finishTime keys instead of a nested list.
 */
package com.prinerel.android.phone.model.scheme;

public interface YCSchemeChapterDetail {
    /**
     * Interface fields are implicitly final, so these behave as constants even without the
     * modifier.
     */
    public static String _id = "_id";
    public static String name = "name";
    public static String icon = "icon";
    public static String guideVideo = "guideVideo";
    public static String topics = "topics";

    public interface Topic {
        public static final String _id = "_id";
        public static final String name = "name";
        public static final String icon = "icon";
        public static final String tasks = "tasks";

        public interface Task {
            public static final String _id = "_id";
            public static final String name = "name";
            public static final String type = "type";
            public static final String videoId = "videoId";
            public static final String videoUrl = "videoUrl";
            public static final String finishTime = "finishTime";
        }
    }

    public interface GuideVideo {
        /**
         * This constant is named id but holds "_id", so GuideVideo lookups must use GuideVideo.id.
         */
        public static final String id = "_id";
        public static final String name = "name";
        public static final String url = "url";
        public static final String finishTime = "finishTime";
    }
}
