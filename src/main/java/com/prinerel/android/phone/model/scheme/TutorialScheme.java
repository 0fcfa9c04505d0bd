/*
 * Holds the key strings of a weekly tutorial sheet, with the sheet's own keys at the outer level
 * and a topic's keys in the nested Topic interface.
 */
package com.prinerel.android.phone.model.scheme;

/** 辅导周单详情 string -> */
public interface TutorialScheme {
    String _id = "_id";
    String chapterId = "chapterId";
    String chapterName = "chapterName";
    String weeks = "weeks";
    String createTime = "createTime";
    String state = "state";
    String topics = "topics";

    /**
     * Topic carries both _id and topicId, and chapterId here has the same value as the outer
     * chapterId, so TutorialScheme.chapterId and TutorialScheme.Topic.chapterId give the same
     * string.
     */
    interface Topic {
        String _id = "_id";
        String themeId = "themeId";
        String chapterId = "chapterId";
        String topicId = "topicId";
        String week = "week";
        String name = "name";
        String type = "type";
        String related = "related";
        String parent = "parent";
        String createTime = "createTime";
        String coverPic = "coverPic";
        String desc = "desc";
        String painPoint = "painPoint";
        String keyPoint = "keyPoint";
        String hyperVideo = "hyperVideo";
        String practice = "practice";
        String compatible = "compatible";
        String topicTip = "topicTip";
        String pay = "pay";
        String tutorialId = "tutorialId";
        String recommended = "recommended";
        String status = "status";
        String skills = "skills";

    }
}
