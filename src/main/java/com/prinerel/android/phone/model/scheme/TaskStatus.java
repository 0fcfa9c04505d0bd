/*
 * Holds the key strings of a task sheet's status as constants, with the keys of a rewards entry
 * grouped in the nested Rewards interface.
 */
package com.prinerel.android.phone.model.scheme;

/** 功课单状态 */
public interface TaskStatus {
    String chapterId = "chapterId";
    String no = "no";
    String examStatus = "examStatus";
    String finished = "finished";
    String unlock = "unlock";
    String topicStatuses = "topicStatuses";
    String topicFinished = "topicFinished";
    String remainingDays = "remainingDays";

    String rewards = "rewards";

    interface Rewards {
        String _id = "_id";
        String prize = "prize";
        String type = "type";
        String receiveTime = "receiveTime";
    }

}
