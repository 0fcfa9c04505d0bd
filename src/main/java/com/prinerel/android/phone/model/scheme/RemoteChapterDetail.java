/*
 * Defines the JSON key names for a chapter record as nested interfaces. The nesting follows the
 * key names: the chapter constants sit beside Topic and GuideVideo, Topic holds Task, Task holds
 * Activity, and Activity holds Video. Every constant's value equals its own field name, so code
 * can refer to a key by field and the string read or written matches it exactly.
 */
package com.prinerel.android.phone.model.scheme;

public interface RemoteChapterDetail {
    /**
     * These fields omit final, but interface fields are implicitly public static final, so they
     * are constants like the nested ones.
     */
    public static String _id = "_id";
    public static String name = "name";
    public static String desc = "desc";
    public static String icon = "icon";
    public static String disabled = "disabled";
    public static String guideVideo = "guideVideo";
    public static String topics = "topics";
    public static String __v = "__v";

    /**
     * Topic adds requirement and tasks to the keys shared with the chapter level, and has no
     * guideVideo or topics key.
     */
    public interface Topic {
        public static final String _id = "_id";
        public static final String name = "name";
        public static final String desc = "desc";
        public static final String disabled = "disabled";
        public static final String requirement = "requirement";
        public static final String icon = "icon";
        public static final String tasks = "tasks";
        public static final String __v = "__v";

        /**
         * Task keys; activities is the list whose entries use the Activity keys below.
         */
        public interface Task {
            public static final String _id = "_id";
            public static final String name = "name";
            public static final String disabled = "disabled";
            public static final String locked = "locked";
            public static final String type = "type";
            public static final String activities = "activities";
            public static final String bloods = "bloods";
            public static final String __v = "__v";

            public interface Activity {
                public static final String _id = "_id";
                public static final String name = "name";
                public static final String disabled = "disabled";
                public static final String type = "type";
                public static final String videos = "videos";
                public static final String problems = "problems";
                public static final String tags = "tags";
                public static final String thumbnail = "thumbnail";
                public static final String __v = "__v";

                /**
                 * Video has no __v key, unlike the levels that contain it, and carries topics,
                 * problems and tags keys of its own.
                 */
                public interface Video {
                    public static final String _id = "_id";
                    public static final String url = "url";
                    public static final String name = "name";
                    public static final String type = "type";
                    public static final String topics = "topics";
                    public static final String tags = "tags";
                    public static final String problems = "problems";
                    public static final String finishTime = "finishTime";
                    public static final String headerTime = "headerTime";

                    public interface Problems {
                    }
                }
            }
        }
    }

    /**
     * GuideVideo repeats the Video keys except type, and adds __v.
     */
    public interface GuideVideo {
        public static final String _id = "_id";
        public static final String name = "name";
        public static final String url = "url";
        public static final String topics = "topics";
        public static final String problems = "problems";
        public static final String tags = "tags";
        public static final String finishTime = "finishTime";
        public static final String headerTime = "headerTime";
        public static final String __v = "__v";
    }
}
