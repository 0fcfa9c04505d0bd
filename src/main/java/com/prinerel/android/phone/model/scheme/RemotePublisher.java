/*
 * Key names for a publisher record, whose chapters entry holds chapter summaries with the keys of
 * the inner interface.
 */
package com.prinerel.android.phone.model.scheme;

public interface RemotePublisher {
    public static final String _id = "_id";
    public static final String name = "name";
    public static final String chapters = "chapters";
    public static final String version = "version";
    public static final String disabled = "disabled";
    public static final String __v = "__v";

    /**
     * Summary keys only; unlike RemoteChapter they include no icourses or guideVideo.
     */
    public interface ChapterSummary {
        public static final String _id = "_id";
        public static final String name = "name";
        public static final String desc = "desc";
        public static final String icon = "icon";
        public static final String disabled = "disabled";
        public static final String state = "state";
        public static final String __v = "__v";
    }
}
