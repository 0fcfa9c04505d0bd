/*
 * Holds a chapter's key strings, with a topic's keys in the nested Topic interface. Both levels
 * carry _id, name, desc and starAmounts with equal values, so either reference gives the same
 * string.
 */
package com.prinerel.android.phone.model.scheme;

public interface YCSchemeChapter3 {
    String _id = "_id";
    String status = "status";
    String publisher = "publisher";
    String semester = "semester";
    String icon = "icon";
    String guideVideo = "guideVideo";
    String name = "name";
    String topics = "topics";
    String desc = "desc";
    String starAmounts = "starAmounts";

    interface Topic {
        String _id = "_id";
        String type = "type";
        String name = "name";
        String starAmounts = "starAmounts";
        String desc = "desc";
        String platform = "platform";
        String icons = "icons";
    }
}
