/*
 * Groups string key constants that name the fields of a chapter record and of the objects nested
 * in it: a guide video, icourse entries, each entry's topic, and that topic's tasks. Each
 * constant's value equals its own name, so code can read the record through these constants
 * instead of literals. The nesting of the interfaces follows the nesting of the keys: Task sits
 * under Topic, which sits under Icourse.
 */
package com.prinerel.android.phone.model.scheme;

public interface RemoteChapter {
    public static final String _id = "_id";
    public static final String name = "name";
    public static final String desc = "desc";
    public static final String icon = "icon";
    public static final String icourses = "icourses";
    public static final String guideVideo = "guideVideo";
    public static final String state = "state";
    public static final String disabled = "disabled";
    public static final String __v = "__v";

    /**
     * Keys inside the object stored under guideVideo.
     */
    public interface GuideVideo {
        public static final String _id = "_id";
        public static final String name = "name";
        public static final String url = "url";
        public static final String thumbnail = "thumbnail";
        public static final String duration = "duration";
        public static final String headerTime = "headerTime";
        public static final String finishTime = "finishTime";
    }

    /**
     * Keys of an entry in icourses; its topic key leads to the Topic keys below.
     */
    public interface Icourse {
        public static final String _id = "_id";
        public static final String row = "row";
        public static final String column = "column";
        public static final String topic = "topic";

        /**
         * The flag here is disable, not disabled as at chapter level, so the two key sets are not
         * interchangeable.
         */
        public interface Topic {
            public static final String _id = "_id";
            public static final String name = "name";
            public static final String icon = "icon";
            public static final String finishedIcon = "finishedIcon";
            public static final String desc = "desc";
            public static final String disable = "disable";
            public static final String tasks = "tasks";
            public static final String state = "state";

            /**
             * Keys of each item under tasks.
             */
            public interface Task {
                public static final String _id = "_id";
                public static final String type = "type";
            }
        }
    }
}
