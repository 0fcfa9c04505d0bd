/*
 * Key names for a star record holding chapterStars and topicStars entries; the inner interfaces
 * name the fields of one entry of each, each with its own _id.
 */
package com.prinerel.android.phone.model.scheme;

public interface YCSchemeChapterStars {
    public static final String chapterStars = "chapterStars";
    public static final String topicStars = "topicStars";

    public interface ChapterStars {
        public static final String _id = "_id";
        public static final String chapter = "chapter";
        public static final String total = "total";
    }

    public interface TopicStars {
        public static final String _id = "_id";
        public static final String topic = "topic";
        public static final String stars = "stars";
    }
}
