/*
 * Key names for a chapter record and its nested topics and tasks, along with the values the state
 * key can take.
 */
package com.prinerel.android.phone.model.scheme;

public interface YCSchemeChapter {
    public static final String _id = "_id";
    public static final String name = "name";
    public static final String icon = "icon";
    public static final String topicUnits = "topicUnits";
    public static final String total = "total";
    public static final String state = "state";

    /**
     * Values for the state key; the keys themselves are the constants above.
     */
    public final static String STATE_UPDATING = "updating";
    public final static String STATE_PUBLISH = "published";
    public final static String STATE_UNPUBLISH = "unpublished";
    public final static String STATE_PREPARE = "prepared";

    /**
     * Topic keys; compared with RemoteChapter.Icourse.Topic these add type and total.
     */
    public interface Topic {
        public static final String _id = "_id";
        public static final String name = "name";
        public static final String type = "type";
        public static final String total = "total";
        public static final String icon = "icon";
        public static final String finishedIcon = "finishedIcon";
        public static final String desc = "desc";
        public static final String disable = "disable";
        public static final String tasks = "tasks";
        public static final String state = "state";

        public interface Task {
            public static final String _id = "_id";
            public static final String type = "type";
        }
    }
}
