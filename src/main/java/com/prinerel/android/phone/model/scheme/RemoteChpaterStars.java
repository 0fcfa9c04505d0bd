/*
 * Key names for a chapter star summary: a total, the chapter, and topics whose items carry topic
 * and stars.
 */
package com.prinerel.android.phone.model.scheme;

public interface RemoteChpaterStars {
    public static final String total = "total";
    public static final String chapter = "chapter";
    public static final String topics = "topics";

    public interface Topic {
        public static final String topic = "topic";
        public static final String stars = "stars";
    }
}
