/*
 * Holds the task sheet's key strings as constants, and each nested interface holds the keys of the
 * level named beside it: Topic for topics, Chapter for chapter and Reward for rewards.
 */
package com.prinerel.android.phone.model.scheme;

/** 功课单 scheme string */
public interface TaskScheme {
    String topics = "topics";
    String name = "name";
    String rewards = "rewards";

    interface Topic {
        /**
         * Named id, but the key string is "_id".
         */
        String id = "_id";
        String name = "name";
        String themeId = "themeId";
        String type = "type";
        String pay = "pay";
    }

    String chapter = "chapter";

    interface Chapter {
        String _id = "_id";
        String name = "name";
    }

    String no = "no";
    String exams = "exams";
    String guideVideo = "guideVideo";

    interface Reward {
        String prize = "prize";
        String type = "type";
        /**
         * These TYPE_ strings are values for type, not key names like the two above.
         */
        String TYPE_GOLDEN_TREASURE = "goldenTreasure";
        String TYPE_SILVER_TREASURE = "silverTreasure";
        String TYPE_COIN = "coin";
        String TYPE_AVATAR = "avatar";
        String TYPE_VOUCHER = "voucher";
        String TYPE_QQCOIN = "qqCoin";
    }
}
